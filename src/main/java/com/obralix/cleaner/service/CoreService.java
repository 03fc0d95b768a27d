/*
 * Finds the running apps through the activity manager and, on request, kills their background
 * processes. Each scan groups the running processes by package and attaches each app's label, icon
 * and memory. It reports the start, each process's progress and the finished list to whatever
 * callback is set when each post is delivered. A clean repeats the scan, drops the apps on the
 * ignore list and kills the rest. clearCallback makes any deliveries still queued do nothing.
 */
package com.obralix.cleaner.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obralix.cleaner.App;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.model.mvpmodel.BaseBoostFragmentMvpModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound service that lists the running apps and kills their processes. Scans run on a worker
 * thread; every callback is posted to the main thread, so none arrives inside the call that
 * started it.
 */
public class CoreService extends Service {
    private final LocalBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read on the main thread when each post runs, so a later setCallback also receives the rest
     * of a scan already under way.
     */
    private CleanerCallback callback;

    public class LocalBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    public interface CleanerCallback {
        void onScanStart(Context context);

        void onScanProgress(Context context, int current, int max);

        void onScanned(Context context, List<AppProcessInfo> apps);

        void onCleanStart(Context context);

        void onCleaned(Context context, long memoryFreed);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setCallback(CleanerCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Scans the running apps and reports start, progress and the list to the callback.
     */
    public void scanRunningApps() {
        new Thread(() -> {
            List<AppProcessInfo> apps = scanProcesses();
            postToCallback(c -> c.onScanned(this, apps));
        }).start();
    }

    /**
     * Scans, kills every app found but the ignored ones and reports the apps killed, then the
     * memory they held.
     */
    public void cleanRunningApps() {
        new Thread(() -> {
            // Every app left is killed, whatever its checked flag.
            List<AppProcessInfo> apps = BaseBoostFragmentMvpModel.removeIgnoreApps(scanProcesses());
            postToCallback(c -> c.onScanned(this, apps));
            postToCallback(c -> c.onCleanStart(this));
            killProcesses(apps);
            // The total is the memory measured during the scan, not what the system reports as
            // freed afterwards.
            long memoryFreed = 0;
            for (AppProcessInfo app : apps) {
                memoryFreed += app.memory;
            }
            final long freed = memoryFreed;
            postToCallback(c -> c.onCleaned(this, freed));
        }).start();
    }

    public static void killProcesses(List<AppProcessInfo> apps) {
        ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (AppProcessInfo app : apps) {
            activityManager.killBackgroundProcesses(app.packageName);
        }
    }

    /**
     * Runs on a worker thread. Processes of one package become one entry holding their summed
     * memory; this app and processes without an installed package are left out.
     */
    private List<AppProcessInfo> scanProcesses() {
        postToCallback(c -> c.onScanStart(this));
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // The call may return null; treating that as empty still gives onScanned an empty list.
        if (processes == null) {
            processes = new ArrayList<>();
        }
        Map<String, AppProcessInfo> apps = new LinkedHashMap<>();
        final int max = processes.size();
        for (int i = 0; i < max; i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            final int current = i + 1;
            // Progress counts every process, skipped ones included, so current runs from 1 to max.
            postToCallback(c -> c.onScanProgress(this, current, max));

            // The process's first package names the app; without one, the process name stands in,
            // and the lookup below drops it if no such package is installed.
            String packageName = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList[0] : process.processName;
            if (packageName == null || packageName.equals(getPackageName())) {
                continue;
            }
            // Debug.MemoryInfo reports PSS in kilobytes.
            long memory = 0;
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            if (memoryInfos != null && memoryInfos.length > 0) {
                // A PSS of 2,048 KB becomes 2,097,152 bytes; the long literal keeps the product
                // from overflowing int.
                memory = memoryInfos[0].getTotalPss() * 1024L;
            }

            // Later processes of a known package only add their memory, so an app with two 40 MB
            // processes shows 80 MB; LinkedHashMap keeps the apps in the order first seen.
            AppProcessInfo app = apps.get(packageName);
            if (app != null) {
                app.memory += memory;
                continue;
            }
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                app = new AppProcessInfo();
                app.packageName = packageName;
                app.appName = applicationInfo.loadLabel(packageManager).toString();
                app.icon = toBitmap(applicationInfo.loadIcon(packageManager));
                app.memory = memory;
                apps.put(packageName, app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(apps.values());
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 and createBitmap rejects sizes below 1, so
        // these fall back to 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw nothing into the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Runs the call on the main thread with the callback set at that moment, if any.
     */
    private void postToCallback(CallbackCall call) {
        handler.post(() -> {
            if (callback != null) {
                call.call(callback);
            }
        });
    }

    private interface CallbackCall {
        void call(CleanerCallback callback);
    }
}
