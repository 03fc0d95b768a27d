/*
 * A battery-saver variant of the FragmentCpuCooler screen. It supplies battery animations, texts,
 * an adapter, and its own stored scan and boost times, and shows an estimated remaining battery
 * time. The estimate is read in setupViews(), shown by updateCounterUI(), and refreshed by a
 * battery-change receiver that onResume() registers from the second resume on. onDestroyView()
 * unregisters the receiver, and a second unbinder binds the two views declared here.
 */
package com.obralix.cleaner.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralix.cleaner.adapter.BatterySaverAdapter;
import com.obralix.cleaner.adapter.PhoneBoostAdapter;
import com.obralix.cleaner.util.DeviceUtils;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.TimeCounter;

import io.paperdb.Paper;

public class FragmentBatterySaver extends FragmentCpuCooler {

    @BindView(R.id.tv_estimate_time_battery)
    TimeCounter tvEstimateTimeBattery;
    @BindView(R.id.tv_title_estimated_time)
    TextView tvTitleEstimatedTime;


    /**
     * Separate unbinder for the fields declared here; released in onDestroyView() after the
     * parent's teardown.
     */
    Unbinder batterySaverUnbinder;
    /**
     * The latest estimate from DeviceUtils, shown by updateCounterUI() and refreshed by the
     * receiver.
     */
    private int estimatedTime = 0;
    /**
     * Created on first registration and reused after that.
     */
    private BroadcastReceiver batteryReceiver;
    /**
     * The first onResume() run only sets the flag; the receiver is registered from the second
     * run on.
     */
    private boolean wasResumed = false;

    /**
     * Static, so all instances share it for the life of the process. It starts at 0, which
     * isDeviceHasJustBeenScanned() treats as long ago.
     */
    private static long lastScanTime = 0;

    @Override
    public void setupViews() {
        super.setupViews();
        tvNameActivity.setText(R.string.battery_saver);
        clearButton.setText(getString(R.string.save_battery));
        tvTitleEstimatedTime.setText(getString(R.string.estimated) + "\n" + getString(R.string.battery_life));
        rcvPhoneBoost.setEmptyText(getString(R.string.no_power_consuming_app_found));
        // Uses getActivity() as the context, so setupViews() must run while the fragment is
        // attached.
        estimatedTime = DeviceUtils.getBatteryRemainingTime(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_battery_saver;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasResumed) {
            registerBatteryReceiver();
        }

        wasResumed = true;
    }


    // Updates the estimated battery time whenever the battery state changes
    private void registerBatteryReceiver() {
        if (batteryReceiver == null)
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs on each ACTION_BATTERY_CHANGED broadcast. Because that action is
                    // sticky, registering also delivers the current state, so the estimate
                    // refreshes right after registration.
                    estimatedTime = DeviceUtils.getBatteryRemainingTime(getContext());

                    tvEstimateTimeBattery.showTime(estimatedTime);
                }
            };
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, intentFilter);


    }

    @Override
    public String getScanAnimFileName() {
        return "battery_scanning.json";
    }

    @Override
    public String getBoostAnimFileName() {
        return "battery.json";
    }

    @Override
    public PhoneBoostAdapter createAdapter() {
        return new BatterySaverAdapter(getContext(), appList);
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
    public String getClosingMessage() {
        return getResources().getString(R.string.close_power_consuming_app) + "\n";
    }

    @Override
    public long getLastBoostTime() {
        // Defaults to 0 when nothing was stored, so a first run never counts as just boosted.
        return Paper.book().read("KEY_LAST_TIME_BOOSTING_FROM_BATTERY_SAVER", 0L);
    }

    @Override
    public void saveLastBoostTime(long time) {
        // Writes the current clock time under the key getLastBoostTime() reads, so
        // isDeviceHasJustBeenBoosted() is true for the next minute.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_BATTERY_SAVER", System.currentTimeMillis());
    }

    @Override
    protected String getJustBoostedText() {
        return getString(R.string.your_battery_has_just_been_saved);
    }

    @Override
    public void postSuccessEvent() {
        // Posts a new FragmentBatterySaverSuccess instance on the default EventBus for its
        // subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentBatterySaverSuccess());
    }

    @Override
    public void updateCounterUI() {
        SupportLogger.log("FragmentBatterySaver refreshTextCounter");
        // The catch covers a null tvEstimateTimeBattery after the views are unbound.
        try {
            tvEstimateTimeBattery.showTime(estimatedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after the parent has created the view, so the fields declared here bind against
        // that same layout.
        batterySaverUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        batterySaverUnbinder.unbind();

        // Throws when the receiver was never registered, e.g. if the screen closed before a second
        // onResume() run.
        try {
            getActivity().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
