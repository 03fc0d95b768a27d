/*
 * Turns the scan-and-kill flow of FragmentPhoneBoost into a CPU cooler by swapping in its own
 * layout, animation files, texts, adapter, scan delay and last-run times, and by showing a
 * temperature in the counter. setupViews sets the scan delay before the base setup runs, then
 * adjusts the texts and reads the CPU temperature. When the boost starts, prepareBoostAction steps
 * through the checked apps' icons and names over about four seconds on an Rx interval.
 * onBoostFinished then posts a new FragmentCoolerSuccess on the default EventBus. The scan time is
 * kept in a static field and the boost time in Paper storage.
 */
package com.obralix.cleaner.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.cleaner.adapter.HiddenMemoryPhoneBoostAdapter;
import com.obralix.cleaner.adapter.PhoneBoostAdapter;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.paperdb.Paper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentCpuCooler extends FragmentPhoneBoost {

    /**
     * Static, so every instance shares it and it lasts as long as the process. getLastScanTime and
     * setLastScanTime read and write it.
     */
    private static long lastScanTime;

    /**
     * Starts at 40 and is replaced by loadTemperature during setupViews; updateCounterUI prints
     * it.
     */
    private float temperature = 40;

    @BindView(R.id.img_killing_app_icon)
    ImageView imgKillingAppIcon;
    @BindView(R.id.tv_header_heating_app)
    TextView tvHeaderHeatingApp;
    @BindView(R.id.rl_layout_animation_container)
    RelativeLayout rlLayoutAnimationContainer;
    @BindView(R.id.tv_temp_c_f)
    TextView tvTempCF;
    @BindView(R.id.tv_killing_app)
    TextView tvKillingApp;

    /**
     * Holds the icon-stepping interval; clearing it stops that interval.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setupViews() {
        // Set before super.setupViews, so the value is already in place when the base setup runs.
        setScanDelayMs(5500);

        super.setupViews();
        setupCoolerViews();
        loadTemperature();
    }

    public void setupCoolerViews() {
        tvNameActivity.setText(R.string.title_activity_cpu_cooler);
        clearButton.setText(getString(R.string.cool_down));
        rcvPhoneBoost.setEmptyText(getString(R.string.no_heating_apps_found));

        // The binding looks this up as optional, hence the null check. A "temp" key in Paper
        // storage selects F whatever its value.
        if (tvTempCF != null) {
            boolean isFarenheit = Paper.book().exist("temp");
            if (isFarenheit) {
                tvTempCF.setText("F");
            } else {
                tvTempCF.setText("C");
            }
        }

        viewAnimation.setSpeed(0.5f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cpu_cooler;
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    @Override
    public void setLastScanTime(long time) {
        lastScanTime = time;
    }

    @Override
    public long getLastBoostTime() {
        // Reads 0 when the key has never been written.
        return Paper.book().read("KEY_LAST_TIME_BOOSTING_FROM_CPU_COOLER", 0l);
    }

    @Override
    protected String getJustBoostedText() {
        return getString(R.string.your_cpu_has_just_been_cooled);
    }

    @Override
    public PhoneBoostAdapter createAdapter() {
        return new HiddenMemoryPhoneBoostAdapter(getContext(), appList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public long getCounterDelay() {
        return 3000;
    }

    @Override
    public void updateCounterUI() {
        // Returns early when the counter view is not bound.
        if (textCounter == null) return;

        String format = "%s";

        // The value goes through Utils.wholeNumberFormat; the "%s" format adds nothing around it.
        textCounter.setText(String.format(format, Utils.wholeNumberFormat.format(temperature)));
    }

    @Override
    public void updateUIOnScanComplete(List<AppProcessInfo> result) {
        SupportLogger.log("FragmentCpuCooler updateUIOnScanComplete");
        super.updateUIOnScanComplete(result);
    }

    @Override
    public void playBoostAnimation() {
        // The container is made visible before the base animation starts, so that the animation
        // can be seen.
        rlLayoutAnimationContainer.setVisibility(View.VISIBLE);
        super.playBoostAnimation();
    }

    @Override
    public void saveLastBoostTime(long time) {
        // Writes under the same key that getLastBoostTime reads.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_CPU_COOLER", System.currentTimeMillis());
    }

    @Override
    public String getScanAnimFileName() {
        return "cpu_scanning.json";
    }

    @Override
    public String getBoostAnimFileName() {
        return "cool.json";
    }

    @Override
    protected void prepareBoostAction() {
        showKillingApps();
    }

    @Override
    protected void onBoostFinished() {
        postSuccessEvent();
    }

    public void postSuccessEvent() {
        // Subscribers receive a newly built FragmentCoolerSuccess instance as the event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentCoolerSuccess());
    }

    private void showKillingApps() {
        tvKillingApp.setVisibility(View.VISIBLE);

        final List<AppProcessInfo> checkApps = getCheckedApps();
        // The checked list must not be empty, because its size is the divisor. With 4 apps each
        // one shows 1000 ms after the last; with 3 apps integer division gives 1333 ms.
        long delayTime = 4000L / checkApps.size();

        SupportLogger.log("FragmentCpuCooler showKillingAppIcons", delayTime, 4000L);

        // The interval first fires at once and then every delayTime ms. Emissions are observed on
        // the main thread because showKillingAppAt changes views.
        Disposable subscription = Observable.interval(0L, delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position -> showKillingAppAt(checkApps, position));
        // Added to disposables so that onDestroyView() clears it with the fragment.
        disposables.add(subscription);
    }

    private void showKillingAppAt(List<AppProcessInfo> checkApps, Long position) {
        SupportLogger.log("FragmentCpuCooler accept", position);
        // Position n shows the nth checked app. With 4 apps, positions 0 to 3 show an icon and
        // name, and position 4 stops the interval.
        int index = position.intValue();
        // Positions past the last checked app show nothing, and disposables.clear() is called
        // instead.
        if (index < checkApps.size()) {
            Bitmap killingAppIcon = checkApps.get(index).icon;
            imgKillingAppIcon.setImageBitmap(killingAppIcon);
            tvKillingApp.setText(String.format("%s%s",
                    getClosingMessage(), checkApps.get(index).appName));
        } else {
            disposables.clear();
        }
    }

    public String getClosingMessage() {
        // The trailing newline puts the app name on the next line of tvKillingApp.
        return getResources().getString(R.string.close_heating_app) + "\n";
    }

    private void loadTemperature() {
        // Overwrites the default of 40 before the counter first shows it.
        temperature = DeviceUtils.getCpuTemp(getActivity());
        SupportLogger.log("FragmentCpuCooler onReceive", temperature);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the interval so that it no longer updates views after the view is destroyed.
        disposables.clear();
    }
}
