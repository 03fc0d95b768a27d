/*
 * Lists running apps that can be stopped to free RAM, lets the user pick some, and stops them
 * while an animation plays. On setup it either binds CoreService, which scans after a delay and
 * reports back through the CleanerCallback methods, or reuses a scan result kept in static fields
 * that outlive any single fragment instance. Every list update goes through refreshAppList, which
 * drops ignored apps and pushes the result to the adapter and header. Selection changes from the
 * adapter, the select-all row and EventBus all end in updateCounterUI, which stores the selected
 * size in Paper. onDestroyView clears the service callback, the EventBus registration and the view
 * bindings, and releaseResources unbinds the service.
 */
package com.obralix.cleaner.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.adapter.PhoneBoostAdapter;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.model.StorageSize;
import com.obralix.cleaner.model.mvpmodel.BaseBoostFragmentMvpModel;
import com.obralix.cleaner.model.mvpmodel.PhoneBoostMvpModel;
import com.obralix.cleaner.service.CoreService;
import com.obralix.cleaner.util.MemoryUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.ToastUtils;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;
import com.obralix.cleaner.widget.custom.NotificationHelper;
import com.obralix.cleaner.widget.custom.listener.ItemCheckListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentPhoneBoost extends BaseBoostFragment implements CoreService.CleanerCallback {
    /**
     * The list on screen; refreshAppList, showCachedApps, reloadAfterIgnoreList and
     * onSelectAllClick reassign it, and the adapter only sees a new list once
     * updateUIOnScanComplete passes it on.
     */
    List<AppProcessInfo> appList = new ArrayList<>();
    PhoneBoostAdapter adapter;

    @BindView(R.id.header)
    RelativeLayout layoutHeader;
    @BindView(R.id.rcv_phone_boost)
    CustomRecyclerView rcvPhoneBoost;
    @BindView(R.id.textCounter)
    TextView textCounter;
    @BindView(R.id.sufix)
    TextView tvSuffix;
    @BindView(R.id.bottom_lin)
    LinearLayout bottom_lin;
    @BindView(R.id.clear_button)
    Button clearButton;
    @BindView(R.id.txt_memory)
    TextView tvMemory;
    @BindView(R.id.animation_view)
    LottieAnimationView viewAnimation;
    @BindView(R.id.layout_container)
    View viewContainer;
    @BindView(R.id.ll_select_all_container)
    LinearLayout llSelectAllContainer;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_xx_app_found)
    TextView tvXxAppFound;
    @BindView(R.id.rb_phone_boost_select_all)
    RadioButton rbPhoneBoostSelectAll;

    public LinearLayoutManager layoutManager;
    public float selectedRatio;
    /**
     * Wait in milliseconds between the service connecting and the scan starting; setScanDelayMs
     * changes it for connections made afterwards.
     */
    public long scanDelayMs = 3000;
    public CoreService coreService;

    /**
     * Static, so the last scan time and scan result are shared by every instance of this fragment
     * in the process and survive the fragment being recreated; onScanned sets both and
     * onClickClear empties the list.
     */
    private static long lastScanTime = 0;
    private static List<AppProcessInfo> cachedApps = new ArrayList<>();
    /**
     * Used-RAM percent computed in setupViews; it stays 0 below API 26 or when the layout has no
     * txt_memory view.
     */
    private long memoryPercent = 0;
    Unbinder unbinder;

    @Override
    protected void initViews(View view) {
        // Paired with the unregister in onDestroyView; while registered, EventBus delivers String
        // and AppProcessInfo events to the @Subscribe methods below.
        EventBus.getDefault().register(this);
        SupportLogger.log("FragmentPhoneBoost onViewCreated");

        setupViews();
        bindListeners();

        // A fresh scan starts only when there is no recent, non-empty cached result; otherwise the
        // cached list is shown and the rescan button is offered instead.
        if (!hasCachedScanResult()) {
            getActivity().bindService(new Intent(getContext(), CoreService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            fbtnReScan.setVisibility(View.VISIBLE);
            showCachedApps();
        }
    }

    @Override
    public long getLastBoostTime() {
        // Returns 0 when no boost was ever saved under this key; saveLastBoostTime writes the same
        // key.
        long lastBoostTime = Paper.book().read("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", 0L);
        SupportLogger.log("FragmentPhoneBoost getLastBoostingTime", lastBoostTime);
        return lastBoostTime;
    }

    @Override
    public boolean hasCachedScanResult() {
        // An empty cache counts as no result even right after a scan, so a scan that found nothing
        // leads to a new scan next time.
        return isDeviceHasJustBeenScanned() && !org.apache.commons.collections4.CollectionUtils.isEmpty(cachedApps);
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setLastScanTime(long time) {
        FragmentPhoneBoost.lastScanTime = time;
    }

    @Override
    protected void onBoostFinished() {
        handleOnAnimationEnd();
    }

    @Override
    protected void reloadAfterIgnoreList() {
        // Copying the list, not its items, keeps cachedApps unchanged by the filtering in
        // refreshAppList, while checked flags on the shared items still show through both lists.
        appList = new ArrayList<>(cachedApps);
        refreshAppList();
    }

    /*PRIVATE MODIFIER*/
    private void showCachedApps() {
        appList = new ArrayList<>(cachedApps);
        refreshAppList();
    }

    @Override
    protected void setTitleText(String text) {
        rcvPhoneBoost.setEmptyText(text);
    }

    @Override
    protected String getJustBoostedText() {
        return getString(R.string.your_device_has_just_been_boosted);
    }

    public void setupViews() {
        tvNameActivity.setText(R.string.title_activity_phone_boost);
        clearButton.setText(getString(R.string.boost));
        // The adapter starts with the current appList; later lists reach it through
        // setAppProcesses in updateUIOnScanComplete.
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        rcvPhoneBoost.setLayoutManager(layoutManager);
        rcvPhoneBoost.setAdapter(adapter);

        // Used memory is total minus available. With 4000 units total and 1000 free, the text
        // shows the formatted 3000 over 4000, and on API 26 and up memoryPercent is 3000*100/4000
        // = 75; integer division drops any fraction.
        long mAvailableMemory = MemoryUtils.getAvailableMemory(getContext());
        long mTotalMemory = MemoryUtils.getTotalMemory(getContext());
        if (tvMemory != null) {
            tvMemory.setText(String.format("%s/%s", SizeFormatter.formatSize(mTotalMemory - mAvailableMemory),
                    SizeFormatter.formatSize(mTotalMemory)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                memoryPercent = ((mTotalMemory - mAvailableMemory) * 100) / (mTotalMemory);
            }
        }
    }

    /**
     * Ties three selection sources together: recycler state changes refresh the select-all row, a
     * tap on that row toggles every item, and each item check goes to onClickItemApp.
     */
    private void bindListeners() {
        rcvPhoneBoost.setOnStateChangeListener(state -> updateSelectAllState(state));
        llSelectAllContainer.setOnClickListener(this::onSelectAllClick);
        adapter.setListener(new ItemCheckListener<AppProcessInfo>() {
            @Override
            public void onItemCheckChanged(AppProcessInfo item, int position) {
                onClickItemApp(item);
            }
        });

    }

    private void updateSelectAllState(CustomRecyclerView.LoadingState state) {
        rbPhoneBoostSelectAll.setChecked(BaseBoostFragmentMvpModel.isAllItemSelected(appList));
        // The select-all row shows only in the NORMAL loading state and is GONE in every other
        // state.
        llSelectAllContainer.setVisibility(state == CustomRecyclerView.LoadingState.NORMAL ? View.VISIBLE : View.GONE);
    }

    private void onSelectAllClick(View v) {
        // Toggles against the current state: with 2 of 3 items checked, isSelectAll is false, so
        // all 3 become checked; with all 3 checked, all become unchecked.
        boolean isSelectAll = BaseBoostFragmentMvpModel.isAllItemSelected(appList);
        rbPhoneBoostSelectAll.setChecked(!isSelectAll);
        appList = BaseBoostFragmentMvpModel.setSelectedForAllItems(appList, !isSelectAll);
        rbPhoneBoostSelectAll.invalidate();

        updateCounterUI();
        adapter.notifyDataSetChanged();
    }

    public PhoneBoostAdapter createAdapter() {
        return new PhoneBoostAdapter(getContext(), appList);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //CoreService Callbacks Begin
    @Override
    public void onScanStart(Context context) {
        SupportLogger.log("FragmentPhoneBoost onScanStarted");
    }

    @Override
    public void onScanProgress(Context context, int current, int max) {
    }

    @Override
    public void onScanned(Context context, List<AppProcessInfo> apps) {
        // A result that arrives just after a boost is dropped, as decided by
        // skipBoostIfJustBoosted.
        if (skipBoostIfJustBoosted()) return;

        List<AppProcessInfo> items = standardizeData(apps);
        // If the fragment was detached while the scan ran, neither the cache nor the views are
        // touched.
        if (!isAdded()) return;
        setLastScanTime(System.currentTimeMillis());
        SupportLogger.log("FragmentPhoneBoost onScanCompleted", org.apache.commons.collections4.CollectionUtils.size(items));
        // The list is cleared in place and refilled, so the same list object holds the new items,
        // while the cache gets its own copy.
        appList.clear();
        selectedRatio = 0;

        cachedApps = new ArrayList<>(items);
        appList.addAll(items);
        refreshAppList();
    }

    @Override
    public void onCleanStart(Context context) {
    }

    @Override
    public void onCleaned(Context context, long memoryFreed) {
    }
    //CoreService Callbacks End

    @Subscribe
    void onReloadList(String message) {
        SupportLogger.log("FragmentPhoneBoost onReloadList", message);
    }

    /*PRIVATE MODIFIER*/
    private void refreshAppList() {
        // Every list shown passes through here, so ignored apps are removed from fresh scans and
        // from cached results alike.
        appList = BaseBoostFragmentMvpModel.removeIgnoreApps(appList);
        updateUIOnScanComplete(appList);
    }

    public void updateUIOnScanComplete(List<AppProcessInfo> items) {
        SupportLogger.log("FragmentPhoneBoost updateUIOnScanComplete");

        updateCounterUI();
        String textApps = getString(R.string.apps_found);
        String textApp = getString(R.string.app_found);
        // Exactly one item picks the singular string; a count of 0, or 2 and more, picks the
        // plural.
        String strFormat = items.size() == 1 ? textApp : textApps;
        tvXxAppFound.setText(String.format("%s %s", String.valueOf(items.size()), strFormat));

        adapter.setAppProcesses(items);
        adapter.notifyDataSetChanged();
        scheduleHideScanAnim();

        layoutHeader.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the bottom bar's space when no apps were found.
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(items))
            bottom_lin.setVisibility(View.VISIBLE);
        else
            bottom_lin.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs from the adapter's check listener and also for any AppProcessInfo posted on EventBus;
     * the argument is not read, and the state comes from appList.
     */
    @Subscribe
    public void onClickItemApp(AppProcessInfo mAppProcessInfo) {
        boolean isSelectAll = BaseBoostFragmentMvpModel.isAllItemSelected(appList);
        SupportLogger.log("FragmentPhoneBoost onClickItemApp", isSelectAll);
        if (rbPhoneBoostSelectAll != null) {
            rbPhoneBoostSelectAll.setChecked(isSelectAll);
        }

        updateCounterUI();
    }

    @OnClick(R.id.clear_button)
    public void onClickClear() {
        SupportLogger.log("FragmentPhoneBoost onClickClear");
        List<AppProcessInfo> checkedApps = getCheckedApps();
        // Nothing is saved or stopped when no item is checked; the user only gets a toast.
        if (checkedApps.isEmpty()) {
            ToastUtils.showToast(R.string.plz_select_atleast_1_app);
            return;
        }

        // The boost time is saved and the cache emptied before the processes are stopped, so
        // hasCachedScanResult is false afterwards and the next setup runs a fresh scan.
        saveLastBoostTime(System.currentTimeMillis());
        cachedApps.clear();
        // The button is disabled and hidden, so it cannot be pressed again while the boost
        // animation plays.
        clearButton.setClickable(false);
        clearButton.setVisibility(View.GONE);
        playBoostAnimation();

        // checkedApps is a separate list, so clearing cachedApps above does not empty what is
        // passed here.
        CoreService.killProcesses(checkedApps);
        NotificationHelper.cancelNotification(getContext(), 101);
    }

    public void saveLastBoostTime(long value) {
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", value);
    }

    public void handleOnAnimationEnd() {
        SupportLogger.log("FragmentPhoneBoost handleOnAnimationEnd");
        // Records in Paper which screen finished, then posts FragmentCleanSusscess on EventBus for
        // any subscriber.
        Paper.book().write("key_fragment", "fragment_boost");
        EventBus.getDefault().post(new FragmentCleanSusscess());
    }

    public void updateCounterUI() {
        // The selected total is written to Paper under ram_cleaner on every API level, even when
        // the counter shows a percent.
        long memory = PhoneBoostMvpModel.getTotalMemorySelected(appList);
        Paper.book().write("ram_cleaner", memory);
        StorageSize size = SizeFormatter.toStorageSize(memory);
        // Below API 26 the counter shows the selected size with its unit. From API 26 on it shows
        // the overall used-RAM percent computed in setupViews.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (textCounter != null) {
                textCounter.setText(String.format("%s", Utils.oneDecimalFormat.format(size.value)));
            }
            if (tvSuffix != null) {
                tvSuffix.setText(size.suffix);
            }
        } else {
            if (tvDescription != null) {
                tvDescription.setText(getString(R.string.used));
            }

            if (textCounter != null) {
                textCounter.setText("" + memoryPercent);
            }

            if (tvSuffix != null) {
                tvSuffix.setText("%");
            }
        }

    }

    @OnClick(R.id.layout_back)
    void onBackClick() {
        SupportLogger.log("FragmentPhoneBoost onBackClick");
        getActivity().onBackPressed();
    }

    /**
     * Returns a new list, in display order, holding only the checked items; it is empty when
     * nothing is checked.
     */
    public List<AppProcessInfo> getCheckedApps() {
        List<AppProcessInfo> checkedItems = new ArrayList<>();
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).checked) {
                checkedItems.add(appList.get(i));
            }
        }
        return checkedItems;
    }

    @Override
    protected void releaseResources() {
        // unbindService throws IllegalArgumentException when this connection is not bound, as
        // happens when setup reused the cached result; the catch keeps that from crashing
        // teardown.
        try {
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SupportLogger.log("FragmentPhoneBoost onServiceConnected");
            // The binder is cast to CoreService.LocalBinder, so this connection expects the
            // service running in the same process.
            coreService = ((CoreService.LocalBinder) service).getService();
            coreService.setCallback(FragmentPhoneBoost.this);
            // The scan waits scanDelayMs, so its result comes after the scan overlay has started.
            new Handler().postDelayed(coreService::scanRunningApps, scanDelayMs);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Drops the callback and the service reference, so no scan result reaches this
            // fragment after the service goes away.
            coreService.setCallback(null);
            coreService = null;
        }
    };

    public void setScanDelayMs(long delayMs) {
        scanDelayMs = delayMs;
    }

    @Override
    public void onDestroyView() {
        // The service callback is cleared before super.onDestroyView(), so the service no longer
        // reports scans to this fragment once teardown starts.
        if (coreService != null) {
            coreService.clearCallback();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Unbinding comes after super.onDestroyView(); calling an Unbinder a second time throws,
        // so this expects one onDestroyView per bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClickReScan() {
        fbtnReScan.setVisibility(View.INVISIBLE);
        startScanAnim();
        // When setup reused the cached result, the service was never bound, so this bind starts
        // the same delayed scan that initViews would.
        getActivity().bindService(new Intent(getContext(), CoreService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Animation file names handed to the base class: this one for scanning, and data.json for the
     * boost.
     */
    @Override
    public String getScanAnimFileName() {
        return "boost_scanning.json";
    }

    @Override
    public String getBoostAnimFileName() {
        return "data.json";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_boost;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container, savedInstanceState);
        // The Unbinder from this binding is kept so that onDestroyView() can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void prepareBoostAction() {

    }
}
