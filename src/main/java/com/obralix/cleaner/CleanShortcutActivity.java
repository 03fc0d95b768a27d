/*
 * Shortcut screen that cleans cached files through CleanerService. After the service connects, it
 * registers as the listener and starts a clean. The scan result size and the cleaned byte count
 * are stored for the base class to show when its animation ends. A finished clean records a
 * timestamp that blocks another run for 30 seconds.
 */
package com.obralix.cleaner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.service.CleanerService;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

import java.util.List;

public class CleanShortcutActivity extends BaseShortcutActivity implements CleanerService.CleanerListener {


    private CleanerService cleanerService;
    /**
     * The service reference is valid only while connected; a disconnect clears both the listener
     * and the field.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cleanerService = ((CleanerService.LocalBinder) service).getService();
            cleanerService.setListener(CleanShortcutActivity.this);
            cleanerService.startClean();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cleanerService.setListener(null);
            cleanerService = null;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context for the intent, but the binding belongs to this activity,
        // which unbinds in onDestroy.
        bindService(new Intent(getApplicationContext(), CleanerService.class), connection, BIND_AUTO_CREATE);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clean_shortcut;
    }

    @Override
    public void onScanProgressUpdated(String appName) {

    }

    @Override
    protected int getTitleResId() {
        return R.string.your_device_is_cleaned;
    }

    @Override
    public boolean isRecentlyRun() {
        return super.wasRunRecently("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT");
    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> result) {
        // The number of cache entries found is shown as the processes count.
        processesCount = result.size();
    }

    @Override
    public void onCleanStarted(Context context) {
        SupportLogger.log("CleanShortcutActivity onCleanStarted");
    }

    @Override
    public void onCleanFinished(Context context) {

    }


    @Override
    public void onCleanCompleted(Context context, long cleanedSize) {
        SupportLogger.log("CleanShortcutActivity onCleanCompleted");
        memoryCleared = cleanedSize;
        // Writes the same key that isRecentlyRun checks.
        Paper.book().write("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
