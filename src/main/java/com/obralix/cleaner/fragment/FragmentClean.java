/*
 * Runs the junk-cleaner screen. It binds to CleanerService, which scans for junk and reports back
 * through the listener callbacks. Scan results are copied into static lists so that a fragment
 * created later can show them without scanning again. refreshJunkData turns those lists into one
 * flat list of group header rows and child rows. Clicks posted through EventBus and the select-all
 * row update the checked flags and the selected size. Pressing clean deletes the checked files and
 * starts the base-class boost animation, whose hooks run the name ticker and then post the success
 * event.
 */
package com.obralix.cleaner.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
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

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.obralix.cleaner.BaseBoostActivity;
import com.obralix.cleaner.adapter.CleanAdapter;
import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.model.StorageSize;
import com.obralix.cleaner.model.mvpmodel.BaseBoostFragmentMvpModel;
import com.obralix.cleaner.net.ItemType;
import com.obralix.cleaner.service.CleanerService;
import com.obralix.cleaner.service.junk.JunkHelper;
import com.obralix.cleaner.util.AppLogger;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.ToastUtils;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;
import com.obralix.cleaner.widget.custom.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class FragmentClean extends BaseBoostFragment implements CleanerService.CleanerListener {
    /**
     * Static, so they outlive this fragment. They hold shallow copies of the last scan's results
     * and are read by hasCachedScanResult, reloadAfterIgnoreList and onClickClear.
     */
    private static List<CacheListItem> junkItems, systemItems, emptyFolderItems;
    private static List<CacheListItem> galleryItems = new ArrayList<>();
    private static List<CacheListItem> apkItems = new ArrayList<>();
    /**
     * System and empty-folder groups get only a header row, with no child rows to derive a checked
     * state from, so their state is kept here across rebuilds. Both flags are reset to true after
     * a clean or a rescan.
     */
    private static boolean emptyFolderChecked = true, systemChecked = true;
    /**
     * Copy of the service's junkItemMap, passed to JunkHelper.deleteCheckedFiles.
     */
    private static HashMap<String, CacheListItem> junkIndex;
    /**
     * Set when a scan completes, zeroed by onClickReScan, and returned by getLastScanTime.
     */
    private static long lastScanTime;
    Unbinder unbinder;
    CleanAdapter adapter;

    @BindView(R.id.bottom_lin)
    LinearLayout bottom_lin;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.textCounter)
    TextView textCounter;
    @BindView(R.id.tv_description)
    TextView tvDes;
    @BindView(R.id.sufix)
    TextView tvSuffix;
    @BindView(R.id.tv_xx_app_found)
    TextView tvXxAppFound;
    @BindView(R.id.txt_memory)
    TextView tvMemory;
    @BindView(R.id.clear_button)
    Button clearButton;
    public LinearLayoutManager layoutManager;
    @BindView(R.id.rcv_phone_boost)
    CustomRecyclerView rcvClean;
    @BindView(R.id.rcvheader)
    RecyclerViewHeader rcvheader;
    @BindView(R.id.layout_container)
    View viewContainer;
    @BindView(R.id.tv_app_clean)
    TextView tvAppClean;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.header)
    RelativeLayout layoutHeader;
    @BindView(R.id.ll_select_all_container)
    LinearLayout llSelectAllContainer;
    @BindView(R.id.rb_phone_boost_select_all)
    RadioButton rbPhoneBoostSelectAll;

    private CleanerService cleanerService;
    /**
     * Becomes true only after a refresh that found junk, since the no-junk path returns early.
     * While it is false, onServiceConnected starts a scan.
     */
    private boolean scanCompleted = false;
    private boolean cleanRequested = false;
    /**
     * refreshJunkData and onItemClick change this list in place with clear and addAll rather than
     * replacing it.
     */
    List<CacheListItem> displayItems = new ArrayList<>();
    /**
     * Recomputed from the checked rows by updateSelection. onClickClear stores it under
     * "ram_cleaner".
     */
    public long selectedSize;
    /**
     * Sum of every category at the last refresh. Zero takes the no-junk path.
     */
    private long totalSize;
    private long systemSize, gallerySize, apkSize, appJunkSize, emptyFolderSize;
    /**
     * True only when every row is checked. In that case onClickClear records the last cleaned
     * time.
     */
    private boolean allSelected = false;
    /**
     * Holds the cleaning-name ticker. It is cleared once the ticker passes the last item, or when
     * the view is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            CleanerService.LocalBinder binder = (CleanerService.LocalBinder) service;
            cleanerService = binder.getService();
            cleanerService.setListener(FragmentClean.this);
            // Scans only if the service is idle and no result has been shown yet. A reconnect
            // after results were displayed therefore does not rescan, but a connect following
            // onClickReScan does, because scanCompleted was reset.
            if (!cleanerService.isScanning()) {
                if (!scanCompleted) {
                    cleanerService.scanCache();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches the listener before dropping the reference, so the service stops calling
            // back into this fragment.
            cleanerService.setListener(null);
            cleanerService = null;
        }
    };

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
    }

    @Override
    protected void initViews(View v) {
        // Needed so that onItemClick receives CacheListItem events. onDestroyView unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(FragmentClean.this);
        initEmptyText();
        setupViews();
        bindListeners();
    }

    private void initEmptyText() {
        rcvClean.setEmptyText(getContext().getString(R.string.your_device_is_cleaned));

        rcvClean.setEmptyText(getString(R.string.no_junk_files_found));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void releaseResources() {
        try {
            // Errors such as unbinding a connection that is not registered are printed and
            // swallowed, so release does not crash.
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupViews() {
        tvNameActivity.setText(R.string.title_activity_junk_cleaner);
        clearButton.setText(getString(R.string.text_clean));
        tvDes.setText(R.string.text_suggested);
        clearButton.setText(R.string.text_clean);
        adapter = new CleanAdapter(getContext(), displayItems);
        layoutManager = new LinearLayoutManager(getContext());
        rcvClean.setLayoutManager(layoutManager);
        rcvheader.attachTo(rcvClean.getRecyclerView());
        rcvClean.setAdapter(adapter);
        // BIND_AUTO_CREATE creates the service if needed. The scan then starts from
        // onServiceConnected.
        getActivity().bindService(new Intent(getContext(), CleanerService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // A recent cached result is drawn immediately from the static lists and the rescan button
        // is shown, without waiting for the service.
        if (hasCachedScanResult()) {
            fbtnReScan.setVisibility(View.VISIBLE);
            refreshJunkData(junkItems, systemItems, galleryItems, apkItems, emptyFolderItems);
            scheduleHideScanAnim();
        }
    }

    private void bindListeners() {
        rcvClean.setOnStateChangeListener(this::updateSelectAllVisibility);

        llSelectAllContainer.setOnClickListener(this::onSelectAllClick);
    }

    /**
     * The select-all row is visible only in the NORMAL loading state, and its radio button mirrors
     * whether every row is checked.
     */
    private void updateSelectAllVisibility(CustomRecyclerView.LoadingState state) {
        AppLogger.log("FragmentClean", "initListener rcv state change: ", state);
        rbPhoneBoostSelectAll.setChecked(BaseBoostFragmentMvpModel.isAllItemSelected(displayItems));
        llSelectAllContainer.setVisibility(state == CustomRecyclerView.LoadingState.NORMAL ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles everything: if all rows are checked they are all unchecked, otherwise all are
     * checked. The two static header flags follow, so a later rebuild agrees with the choice.
     */
    private void onSelectAllClick(View v) {
        boolean flagIsAppSelected = !BaseBoostFragmentMvpModel.isAllItemSelected(displayItems);
        displayItems = BaseBoostFragmentMvpModel.setSelectedForAllItems(displayItems, flagIsAppSelected);
        emptyFolderChecked = flagIsAppSelected;
        systemChecked = flagIsAppSelected;
        updateSelection();
    }

    @Override
    public void onScanProgressUpdated(String s) {
        AppLogger.log("FragmentClean", "onScanProgressUpdated 194: ", s);

        // Progress can arrive after the view is gone, or with null text, so both cases are
        // ignored.
        if (tvScanning != null && s != null && !isDetached()) {
            tvScanning.setText(String.format("%s %s", getString(R.string.scanning_junk), s));
        }
    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> items) {
        AppLogger.log("FragmentClean", "onScanCompleted : ");
        if (!isAdded()) {
            return;
        }

        if (super.skipBoostIfJustBoosted()) {
            return;
        }

        if (hasCachedScanResult() || isDeviceHasJustBeenBoosted()) {
            return;
        }
        scheduleHideScanAnim();

        lastScanTime = System.currentTimeMillis();
        // Each list is copied with new ArrayList, a shallow copy, so later changes to the
        // service's own lists do not alter these.
        junkItems = new ArrayList<>(items);
        systemItems = new ArrayList<>(cleanerService.systemJunkItems);
        galleryItems = new ArrayList<>(cleanerService.galleryJunkItems);
        apkItems = new ArrayList<>(cleanerService.apkFileItems);
        emptyFolderItems = new ArrayList<>(cleanerService.emptyFolderItems);
        junkIndex = new HashMap<>(cleanerService.junkItemMap);
        refreshJunkData(junkItems, systemItems, galleryItems, apkItems, emptyFolderItems);
    }

    /**
     * Ignored entries are filtered only from the app and system lists. Gallery, APK and
     * empty-folder lists are used as given. Example: system 50 MB, app 120 MB, APK 30 MB and
     * nothing else gives a totalSize of 200 MB. selectedSize starts at that total, but
     * buildDisplayItems recomputes it from the checked rows.
     */
    private void refreshJunkData(List<CacheListItem> items, List<CacheListItem> system, List<CacheListItem> photos,
                                 List<CacheListItem> apkObsolete, List<CacheListItem> emptyFolder) {
        final List<CacheListItem> filteredItems = JunkHelper.filterIgnoredItems(items);
        final List<CacheListItem> filteredSystem = JunkHelper.filterIgnoredItems(system);

        displayItems.clear();
        layoutHeader.setVisibility(View.GONE);
        layoutHeader.setVisibility(View.VISIBLE);
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(filteredItems))
            bottom_lin.setVisibility(View.VISIBLE);

        systemSize = JunkHelper.sumSystemCacheSize(filteredSystem);
        gallerySize = JunkHelper.sumCacheSize(photos);
        apkSize = JunkHelper.sumCacheSize(apkObsolete);
        emptyFolderSize = JunkHelper.sumCacheSize(emptyFolder);

        appJunkSize = JunkHelper.sumUserCacheSize(filteredItems);

        selectedSize = systemSize + appJunkSize + gallerySize + apkSize + emptyFolderSize;
        totalSize = selectedSize;

        // With nothing found, it records 0 cleaned and marks the activity for a pending back. It
        // then posts the success event without building any rows, so scanCompleted stays false.
        if (totalSize == 0) {
            onNoJunkFound();
            return;
        }

        updateSizeLabels();

        // Example: 3 app rows, 0 photos and 2 APKs give "6", with the plural string. The singular
        // string is used only when all three lists are empty.
        int totalItem = filteredItems.size() + photos.size() + apkObsolete.size() + 1;

        String strJunk = getString(R.string.junks_found);
        if (totalItem == 1) {
            strJunk = getString(R.string.junk_found);
        }

        tvXxAppFound.setText(String.format("%s %s", String.valueOf(totalItem), strJunk));

        buildDisplayItems(filteredItems, photos, apkObsolete, emptyFolder);

        if (!scanCompleted)
            scanCompleted = true;
    }

    private void onNoJunkFound() {
        // Empties the "key_fragment" entry, which notifyCleanSuccess also does before posting the
        // same success event.
        Paper.book().write("ram_cleaner", 0L);
        Paper.book().write("key_fragment", "");
        ((BaseBoostActivity) getActivity()).setPendingBack(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentCleanSusscess());
    }

    /**
     * Row order is: app header and its rows, system header, APK header and its rows, empty-folder
     * header, then gallery header and its rows. Headers that have child rows take their checked
     * state from those children. The system and empty-folder headers take theirs from the static
     * flags. Each header carries its group's total size.
     */
    private void buildDisplayItems(List<CacheListItem> items, List<CacheListItem> photos, List<CacheListItem> apkObsolete, List<CacheListItem> emptyFolder) {
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(items)) {
            CacheListItem headerJunk = new CacheListItem("com.example.aloha", getString(R.string.app_junk),
                    getActivity().getResources().getDrawable(R.drawable.ic_app_junk), appJunkSize);
            headerJunk.itemType = ItemType.APP_HEADER;
            headerJunk.checked = BaseBoostFragmentMvpModel.isAllItemSelected(items);

            displayItems.add(headerJunk);
            displayItems.addAll(items);
        }

        if (systemSize > 0) {
            CacheListItem headerSystem = new CacheListItem("junk/system/apps", getString(R.string.system_junk),
                    getActivity().getResources().getDrawable(R.drawable.ic_system), systemSize);
            headerSystem.itemType = ItemType.SYSTEM_HEADER;
            headerSystem.checked = systemChecked;
            displayItems.add(headerSystem);
        }

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(apkObsolete)) {
            CacheListItem headerApkObsolete = new CacheListItem("junk/system/apps",
                    getString(R.string.obsolete_apk_files),
                    getActivity().getResources().getDrawable(R.drawable.file_apk), apkSize);
            headerApkObsolete.itemType = ItemType.APK_HEADER;
            headerApkObsolete.checked = BaseBoostFragmentMvpModel.isAllItemSelected(apkObsolete);
            displayItems.add(headerApkObsolete);

            // for header group to track selecting in group
            List<CacheListItem> subItems = apkObsolete;
            for (CacheListItem subItem : subItems) {
                subItem.itemType = ItemType.APK;
            }

            displayItems.addAll(apkObsolete);
        }

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(emptyFolder)) {
            CacheListItem headerEmptyFolder = new CacheListItem("emptyFolder",
                    getString(R.string.empty_folder),
                    getActivity().getResources().getDrawable(R.drawable.ic_file_unkown), emptyFolderSize);
            headerEmptyFolder.itemType = ItemType.EMPTY_FOLDER_HEADER;
            headerEmptyFolder.checked = emptyFolderChecked;
            displayItems.add(headerEmptyFolder);
        }

        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(photos)) {
            CacheListItem headerGallery = new CacheListItem("junk/system/apps", getString(R.string.gallery_junk),
                    getActivity().getResources().getDrawable(R.drawable.file_jpg), gallerySize);
            headerGallery.itemType = ItemType.GALLERY_JUNK_HEADER;
            headerGallery.checked = BaseBoostFragmentMvpModel.isAllItemSelected(photos);
            displayItems.add(headerGallery);

            // for header group to track selecting in group
            List<CacheListItem> subItems = photos;
            for (CacheListItem subItem : subItems) {
                subItem.itemType = ItemType.GALLERY_JUNK;
            }

            displayItems.addAll(photos);
        }

        // updateSelection then recomputes selectedSize from the rows just added and refreshes the
        // labels and the adapter.
        rbPhoneBoostSelectAll.setChecked(BaseBoostFragmentMvpModel.isAllItemSelected(displayItems));

        updateSelection();
    }

    @Subscribe
    public void onItemClick(CacheListItem item) {
        // update header status
        List<CacheListItem> newItems = new ArrayList<>(displayItems);

        if (item.isHeaderItem()) {
            JunkHelper.setGroupChecked(newItems, item.itemType, item.checked);
        } else {
            JunkHelper.updateHeaderChecked(newItems, item.itemType);
        }

        if (item.itemType == ItemType.EMPTY_FOLDER_HEADER) {
            emptyFolderChecked = item.checked;
        } else if (item.itemType == ItemType.SYSTEM_HEADER) {
            systemChecked = item.checked;
        }

        displayItems.clear();
        displayItems.addAll(newItems);
        updateSelection();
    }

    public void updateSelection() {
        // Recalculates the selected size, the select-all state and the labels together after any
        // change to the checked flags.
        selectedSize = getSelectedSize();
        allSelected = BaseBoostFragmentMvpModel.isAllItemSelected(displayItems);
        SupportLogger.log("FragmentPhoneBoost onClickItemApp", allSelected);
        rbPhoneBoostSelectAll.setChecked(allSelected);
        updateSizeLabels();
        adapter.notifyDataSetChanged();
    }

    /**
     * Group headers that have child rows are skipped, so their group is represented by the checked
     * children.
     */
    private List<CacheListItem> getSelectedItems() {
        List<CacheListItem> selectedItems = new ArrayList<>();
        for (int i = 0; i < displayItems.size(); i++) {
            CacheListItem item = displayItems.get(i);

            // system and empty-folder headers stand for their whole group
            if (item.checked && (!item.isHeaderItem() || item.itemType == ItemType.SYSTEM_HEADER || item.itemType == ItemType.EMPTY_FOLDER_HEADER)) {
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    /**
     * Example: a checked APK header of 30 MB with checked rows of 10 MB and 20 MB adds 30 MB once,
     * not 60 MB. A checked system header adds its whole group size, because that group has no
     * rows.
     */
    private long getSelectedSize() {
        long selectedSize = 0L;
        for (int i = 0; i < displayItems.size(); i++) {
            CacheListItem item = displayItems.get(i);

            // system and empty-folder headers stand for their whole group
            if (item.checked && (!item.isHeaderItem() || item.itemType == ItemType.SYSTEM_HEADER || item.itemType == ItemType.EMPTY_FOLDER_HEADER)) {
                selectedSize += item.getCacheSize();
            }
        }

        return selectedSize;
    }

    private void updateSizeLabels() {
        // The large counter always shows the total found, while the line below shows only the
        // checked part.
        StorageSize sum = SizeFormatter.toStorageSize(totalSize);
        textCounter.setText(Utils.oneDecimalFormat.format(sum.value));
        tvSuffix.setText(sum.suffix);

        StorageSize selected = SizeFormatter.toStorageSize(selectedSize);
        tvMemory.setText(String.format("%s %s%s", getString(R.string.text_selected), Utils.oneDecimalFormat.format(selected.value), selected.suffix));
    }

    private void notifyCleanSuccess() {
        Paper.book().write("key_fragment", "");
        org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentCleanSusscess());
    }

    /**
     * Spreads the checked names over about 2.7 s using integer division. Example: 4 items gives a
     * period of 675 ms, ticks 0 to 3 show the names, and tick 4 stops the ticker.
     */
    private void startCleaningAnimation() {
        tvAppClean.setVisibility(View.VISIBLE);
        List<CacheListItem> data = getSelectedItems();
        // shows the selected items one after another within about 2.7 seconds
        Disposable disposable = Observable.interval(0L, 2700 / data.size(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> updateCleaningProgress(data, tick));
        disposables.add(disposable);
    }

    private void updateCleaningProgress(List data, Long tick) {
        SupportLogger.log("FragmentClean accept", tick);
        // At the first tick equal to the list size, clearing the container disposes the interval
        // and ends the ticker.
        int index = tick.intValue();
        if (index < data.size()) {
            tvAppClean.setText(String.format("%s %s", getString(R.string.cleaning), ((CacheListItem) data.get(index)).getApplicationName()));
        } else {
            disposables.clear();
        }
    }

    @OnClick(R.id.clear_button)
    public void onClickClear() {
        if (selectedSize <= 0) {
            ToastUtils.showToast(R.string.plz_select_atleast_1_app);
            return;
        }

        if (allSelected) {
            JunkHelper.setLastCleanedTime(System.currentTimeMillis());
        }

        JunkHelper.deleteCheckedFiles(displayItems, junkIndex, emptyFolderItems);
        Utils.clearAll(junkItems, systemItems, apkItems, emptyFolderItems, galleryItems);
        systemChecked = true;
        emptyFolderChecked = true;

        playBoostAnimation();
        clearButton.setClickable(false);
        Paper.book().write("ram_cleaner", selectedSize);
        // The service's cleanCache runs only when the service is connected, neither scanning nor
        // cleaning, and something was found.
        if (cleanerService != null && !cleanerService.isScanning() && !cleanerService.isCleaning() && totalSize > 0) {
            cleanRequested = false;
            cleanerService.cleanCache();
        }

        NotificationHelper.cancelNotification(getContext(), 102);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus, stops the ticker and releases the ButterKnife bindings that
        // onCreateView set up.
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(FragmentClean.this);
        disposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onClickReScan() {
        // Zeroing the scan time stops the old result from counting as a recent scan.
        setLastScanTime(0);

        scanCompleted = false;
        Utils.clearAll(junkItems, systemItems, apkItems, emptyFolderItems, galleryItems);
        systemChecked = true;
        emptyFolderChecked = true;
        fbtnReScan.setVisibility(View.INVISIBLE);
        startScanAnim();
        // Before the service connects, onServiceConnected starts the scan, as scanCompleted is false.
        if (cleanerService != null)
            cleanerService.scanCache();
    }

    @Override
    public long getLastBoostTime() {
        return JunkHelper.getLastCleanedTime();
    }

    @Override
    public boolean hasCachedScanResult() {
        // True only when the base class reports a recent scan and at least one static list still
        // holds items.
        final boolean isDeviceHasJustBeenScannedWithoutBooting =
                isDeviceHasJustBeenScanned() &&
                        Utils.hasAnyItems(junkItems, systemItems,
                                apkItems, galleryItems, emptyFolderItems);

        AppLogger.log("FragmentClean isDeviceHasJustBeenScannedWithoutBooting", isDeviceHasJustBeenScannedWithoutBooting);
        return isDeviceHasJustBeenScannedWithoutBooting;
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setLastScanTime(long time) {
        lastScanTime = time;
    }

    @Override
    protected void prepareBoostAction() {
        startCleaningAnimation();
    }

    @Override
    protected void onBoostFinished() {
        notifyCleanSuccess();
    }

    @Override
    protected void reloadAfterIgnoreList() {
        refreshJunkData(junkItems, systemItems, galleryItems, apkItems, emptyFolderItems);
    }

    @Override
    protected void setTitleText(String s) {
        rcvClean.setEmptyText(s);
    }

    @Override
    protected String getJustBoostedText() {
        return getString(R.string.your_device_has_just_been_cleaned);
    }

    @Override
    public boolean isScanAnimDisabled() {
        return true;
    }

    @Override
    public long getCounterDelay() {
        return 1600L;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_layout;
    }

    @Override
    public String getScanAnimFileName() {
        return "junk_scanning.json";
    }

    @Override
    public String getBoostAnimFileName() {
        return "cleaner.json";
    }

    @Override
    public void onDestroy() {
        if (cleanerService != null) {
            cleanerService.cancelScan();
        }
        super.onDestroy();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Released in the override that also calls disposables.clear().
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCleanCompleted(Context context, long clearedSize) {

    }
}
