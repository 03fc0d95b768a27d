package com.obralix.cleaner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.net.ItemType;
import com.obralix.cleaner.service.junk.JunkHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bound service that scans the external storage for junk and cleans it. Work runs on a worker
 * thread; every listener call is posted to the main thread. The public lists hold the last scan's
 * results.
 */
public class CleanerService extends Service {
    public List<CacheListItem> systemJunkItems = new ArrayList<>();
    public List<CacheListItem> galleryJunkItems = new ArrayList<>();
    public List<CacheListItem> apkFileItems = new ArrayList<>();
    public List<CacheListItem> emptyFolderItems = new ArrayList<>();
    public HashMap<String, CacheListItem> junkItemMap = new HashMap<>();

    private final LocalBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CleanerListener listener;
    private volatile boolean scanning = false;
    private volatile boolean cleaning = false;
    private volatile boolean scanCancelled = false;

    public class LocalBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    public interface CleanerListener {
        void onScanProgressUpdated(String path);

        void onScanCompleted(Context context, List<CacheListItem> appJunk);

        default void onCleanStarted(Context context) {
        }

        default void onCleanFinished(Context context) {
        }

        void onCleanCompleted(Context context, long cleanedSize);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setListener(CleanerListener listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isCleaning() {
        return cleaning;
    }

    public void cancelScan() {
        scanCancelled = true;
    }

    /**
     * Scans and reports the app junk. A cancelled scan reports nothing.
     */
    public void scanCache() {
        scanning = true;
        scanCancelled = false;
        new Thread(() -> {
            List<CacheListItem> appJunk = scanJunk();
            scanning = false;
            if (appJunk != null) {
                postToListener(l -> l.onScanCompleted(this, appJunk));
            }
        }).start();
    }

    /**
     * Deletes the system junk of the last scan, but for ignored apps, when the caller's clean took
     * the system group: deleting its checked header has just saved the system clean time. The
     * caller has already deleted the other files the user selected.
     */
    public void cleanCache() {
        cleaning = true;
        new Thread(() -> {
            postToListener(l -> l.onCleanStarted(this));
            List<CacheListItem> systemItems = JunkHelper.isSystemCacheCleanedRecently()
                    ? JunkHelper.filterIgnoredItems(systemJunkItems) : new ArrayList<>();
            long cleanedSize = JunkHelper.sumCacheSize(systemItems);
            JunkHelper.deleteCheckedFiles(systemItems, junkItemMap, emptyFolderItems);
            cleaning = false;
            postToListener(l -> l.onCleanFinished(this));
            postToListener(l -> l.onCleanCompleted(this, cleanedSize));
        }).start();
    }

    /**
     * One-step clean: scans, reports the app junk, then deletes everything the scan found but the
     * junk of ignored apps.
     */
    public void startClean() {
        scanning = true;
        scanCancelled = false;
        new Thread(() -> {
            List<CacheListItem> scanned = scanJunk();
            scanning = false;
            if (scanned == null) {
                return;
            }
            List<CacheListItem> appJunk = JunkHelper.filterIgnoredItems(scanned);
            postToListener(l -> l.onScanCompleted(this, appJunk));

            cleaning = true;
            postToListener(l -> l.onCleanStarted(this));
            List<CacheListItem> items = new ArrayList<>(appJunk);
            items.addAll(JunkHelper.filterIgnoredItems(systemJunkItems));
            items.addAll(apkFileItems);
            items.addAll(galleryJunkItems);
            long cleanedSize = JunkHelper.sumCacheSize(items) + JunkHelper.sumCacheSize(emptyFolderItems);
            for (CacheListItem item : items) {
                item.checked = true;
            }
            // This header makes deleteCheckedFiles remove the empty folders.
            CacheListItem emptyFolderHeader = new CacheListItem();
            emptyFolderHeader.itemType = ItemType.EMPTY_FOLDER_HEADER;
            items.add(emptyFolderHeader);
            JunkHelper.deleteCheckedFiles(items, junkItemMap, emptyFolderItems);
            long now = System.currentTimeMillis();
            if (!systemJunkItems.isEmpty()) {
                JunkHelper.saveSystemCacheCleanTime(now);
            }
            JunkHelper.setLastCleanedTime(now);
            cleaning = false;
            postToListener(l -> l.onCleanFinished(this));
            postToListener(l -> l.onCleanCompleted(this, cleanedSize));
        }).start();
    }

    /**
     * Runs on a worker thread. Walks each top-level entry of the external storage, fills the
     * public lists and returns the junk of non-system apps, or null when the scan was cancelled.
     * System apps' junk is left out when the system cache was cleaned within the last day.
     */
    private List<CacheListItem> scanJunk() {
        List<CacheListItem> galleryItems = new ArrayList<>();
        List<CacheListItem> apkItems = new ArrayList<>();
        List<CacheListItem> emptyFolders = new ArrayList<>();
        HashMap<String, CacheListItem> itemMap = new HashMap<>();
        File[] entries = Environment.getExternalStorageDirectory().listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (scanCancelled) {
                    return null;
                }
                String path = entry.getPath();
                postToListener(l -> l.onScanProgressUpdated(path));
                JunkHelper.scanJunkFiles(entry, galleryItems, apkItems, itemMap, emptyFolders);
            }
        }
        if (scanCancelled) {
            return null;
        }

        List<CacheListItem> systemItems = new ArrayList<>();
        List<CacheListItem> appJunk = new ArrayList<>();
        boolean systemCleanedRecently = JunkHelper.isSystemCacheCleanedRecently();
        for (CacheListItem item : itemMap.values()) {
            if (JunkHelper.isSystemApp(item.getPackageName())) {
                if (!systemCleanedRecently) {
                    systemItems.add(item);
                }
            } else {
                appJunk.add(item);
            }
        }
        systemJunkItems = systemItems;
        galleryJunkItems = galleryItems;
        apkFileItems = apkItems;
        emptyFolderItems = emptyFolders;
        junkItemMap = itemMap;
        return appJunk;
    }

    /**
     * Runs the call on the main thread with the listener set at that moment, if any.
     */
    private void postToListener(ListenerCall call) {
        handler.post(() -> {
            if (listener != null) {
                call.call(listener);
            }
        });
    }

    private interface ListenerCall {
        void call(CleanerListener listener);
    }
}
