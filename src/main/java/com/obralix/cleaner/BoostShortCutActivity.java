/*
 * Shortcut screen that boosts memory by binding to CoreService. Once connected, it registers
 * itself as the callback and asks the service to clean running apps. The scan and clean callbacks
 * store the process count and the cleared bytes, which the base class shows when its animation
 * ends. They also record the time of the run, so a repeat within 30 seconds is refused.
 */
package com.obralix.cleaner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.service.CoreService;
import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

import java.util.List;

public class BoostShortCutActivity extends BaseShortcutActivity implements CoreService.CleanerCallback {

    /**
     * The service is reachable only between onServiceConnected and onServiceDisconnected.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            coreService = ((CoreService.LocalBinder) service).getService();
            coreService.setCallback(BoostShortCutActivity.this);
            coreService.cleanRunningApps();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches this activity from the service before dropping the reference.
            coreService.setCallback(null);
            coreService = null;
        }
    };
    private Context context;
    private CoreService coreService;


    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindView(R.id.tv_process_cleaned_suffix)
    TextView tvProcessCleanedSuffix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // View binding and the recent-run check both happen inside super.onCreate, so the suffix
        // view is ready by the next lines.
        super.onCreate(savedInstanceState);
        context = this;
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(context, CoreService.class), connection, BIND_AUTO_CREATE);
        tvProcessCleanedSuffix.setText(R.string.proccess_boosted);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_boost_shortcut;
    }

    @Override
    protected int getTitleResId() {
        return R.string.your_device_is_boosted;
    }

    @Override
    public boolean isRecentlyRun() {
        return super.wasRunRecently("KEY_LAST_TIME_BOOST_FROM_SHORTCUT");
    }

    @Override
    public void onScanStart(Context context) {

    }

    @Override
    public void onScanProgress(Context context, int position, int total) {

    }

    @Override
    public void onScanned(Context context, List<AppProcessInfo> availableProcess) {
        // The number of processes found by the scan becomes the displayed count.
        processesCount = availableProcess.size();
    }

    @Override
    public void onCleanStart(Context context) {

    }

    @Override
    public void onCleaned(Context context, long totalCleared) {
        memoryCleared = totalCleared;
        // Stores the timestamp that isRecentlyRun reads under the same key.
        Paper.book().write("KEY_LAST_TIME_BOOST_FROM_SHORTCUT", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        // Unbinds before the activity is torn down, so the connection does not outlive it.
        unbindService(connection);
        super.onDestroy();
    }
}
