/*
 * Estimates device figures such as battery remaining time, extended time, consumption and
 * temperature from the sticky battery broadcast, memory readings from MemoryUtils and a battery
 * capacity read through reflection. Some results are stored in the default Paper book and reused
 * for 60 seconds: available memory after saveAvailableMemory, the lowest recent temperature, and
 * the saved remaining time that getBatteryExtendedTime writes and standardizeRemainingTime returns
 * while the saving timestamp is fresh. The two timestamp fields live only in memory, so after a
 * process restart the memory and temperature caches start empty. It also scans external storage
 * for files larger than 30 MiB on a background thread.
 */
package com.obralix.cleaner.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.obralix.cleaner.App;
import com.obralix.cleaner.model.FileInfo;
import com.obralix.cleaner.widget.custom.callback.LoadCallback;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.Callable;

public class DeviceUtils {
    /**
     * Set only by saveAvailableMemory; 0 means no snapshot exists in this process.
     */
    private static long lastMemoryTime;
    /**
     * Time of the previous cacheCpuTemp call, updated on every call, not only when the stored
     * value changes.
     */
    private static long lastCpuTempTime;

    public static void saveAvailableMemory() {
        lastMemoryTime = System.currentTimeMillis();

        long availableMemory = MemoryUtils.getAvailableMemory(App.getInstance());
        Paper.book().write("KEY_SAVED_AVAILABLE_MEMORY", availableMemory);
    }

    /**
     * Returns the stored snapshot only within 60 seconds of saveAvailableMemory in this process;
     * otherwise it queries live memory without storing it.
     */
    public static long getCachedAvailableMemory() {

        long nowTime = System.currentTimeMillis();
        if (lastMemoryTime > 0 && nowTime - lastMemoryTime < 60000L) {
            return Paper.book().read("KEY_SAVED_AVAILABLE_MEMORY");
        } else {
            return MemoryUtils.getAvailableMemory(App.getInstance());
        }
    }

    public static int getCpuTemp(Context context) {
        int tempC = 30;
        // The battery broadcast reports tenths of a degree Celsius, so 345 becomes 34; a missing
        // extra gives 20 / 10 = 2.
        int temp = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                .getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 20) / 10;
        // Readings outside 1..99 are replaced by the 30 degree default.
        if (temp > 0 && temp < 100) {
            tempC = temp;
        }

        // Caching and the stored value stay in Celsius; conversion to Fahrenheit happens
        // afterwards, only when the "temp" key exists.
        tempC = cacheCpuTemp(tempC);
        if (Paper.book().exist("temp")) {
            tempC = Utils.toFahrenheit(tempC);
        }

        SupportLogger.log("DeviceUtils getCPUTemp", tempC);
        return tempC;
    }

    /**
     * Within 60 seconds of the previous call, returns the lower of the stored and current values,
     * so the reported temperature does not rise while calls keep coming less than a minute apart.
     * Example: stored 38 and current 41 return 38, then 38 is stored again.
     */
    private static int cacheCpuTemp(int currentCpuTemp) {
        int returnCpuTemp = currentCpuTemp;


        long nowTime = System.currentTimeMillis();
        if (lastCpuTempTime > 0 && nowTime - lastCpuTempTime < 60000L
                && Paper.book().exist("KEY_CPU_CURRENT_TEMP_C")) {
            int cpuTempSaved = Paper.book().read("KEY_CPU_CURRENT_TEMP_C");
            if (cpuTempSaved < currentCpuTemp) {
                returnCpuTemp = cpuTempSaved;
            }
        }
        lastCpuTempTime = nowTime;
        Paper.book().write("KEY_CPU_CURRENT_TEMP_C", returnCpuTemp);

        return returnCpuTemp;
    }

    /**
     * Subtracts a random step of 4..11 when the Fahrenheit flag is set, otherwise 2..6, and never
     * returns below 0.
     */
    public static int coolDownTemp(int currentCpuTemp) {
        int countdownRange = 5;
        int countdownSeed;

        Random rd = new Random();
        if (Paper.book().exist("temp")) countdownSeed = rd.nextInt(8) + 4;
        else countdownSeed = rd.nextInt(countdownRange) + 2;
        currentCpuTemp = Math.max(currentCpuTemp - countdownSeed, 0);
        return currentCpuTemp;
    }

    /**
     * Capacity (mAh) times charge fraction times available-memory ratio times 3.83. Example: 4000
     * * (50 / 100) * 0.25 * 3.83 = 1915. The result is stored as the baseline for
     * getBatteryExtendedTime.
     */
    public static int getBatteryRemainingTime(Context context) {
        double batteryCapacity = getBatteryCapacity();

        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        double scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

        SupportLogger.log("DeviceUtils onReceive", level, scale);
        double percentage = level / scale;
        int remainingTime = (int) (batteryCapacity * percentage * getAvailableMemoryRatio(context) * 3.83);
        // Within 60 seconds after getBatteryExtendedTime, this replaces the fresh estimate with
        // the saved time it stored.
        remainingTime = standardizeRemainingTime(remainingTime);
        Paper.book().write("KEY_BATTERY_REMAINING_TIME", remainingTime);
        SupportLogger.log("DeviceUtils getBatteryRemainingTime", remainingTime);
        return remainingTime;
    }

    /**
     * Expects getBatteryRemainingTime to have stored a baseline first. It recomputes the raw
     * estimate without standardization and returns 30% of any increase, 0 otherwise.
     */
    public static int getBatteryExtendedTime(Context context) {
        int oldRemainingTime = Paper.book().read("KEY_BATTERY_REMAINING_TIME");
        SupportLogger.log("DeviceUtils getBatteryExtendedTime", "oldRemainingTime", oldRemainingTime);
        double batteryCapacity = getBatteryCapacity();

        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        double scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

        SupportLogger.log("DeviceUtils onReceive", level, scale);
        double percentage = level / scale;


        int remainingTime = (int) (batteryCapacity * percentage * getAvailableMemoryRatio(context) * 3.83);
        SupportLogger.log("DeviceUtils getBatteryExtendedTime", "remainingTime", remainingTime);
        // Recorded before the comparison, so even a call with no gain opens the 60-second window
        // in standardizeRemainingTime.
        recordSavingTime();
        if (remainingTime > oldRemainingTime) {
            // Example: old 1000 and new 1500 give 150 extended minutes, and 1150 is saved as the
            // remaining time shown next.
            int extendedTime = (int) (0.3 * Math.abs(remainingTime - oldRemainingTime));
            Paper.book().write("KEY_BATTERY_SAVED_TIME", oldRemainingTime + extendedTime);
            return extendedTime;
        }
        return 0;
    }

    private static int standardizeRemainingTime(int remainingTime) {
        long lastTimeSavingBattery = getLastSavingTime();
        SupportLogger.log("DeviceUtils standardizeRemainingTime", lastTimeSavingBattery, System.currentTimeMillis());
        if (lastTimeSavingBattery > 0 && System.currentTimeMillis() - lastTimeSavingBattery < 60000L
                && Paper.book().exist("KEY_BATTERY_SAVED_TIME")) {
            int oldRemainingTime = Paper.book().read("KEY_BATTERY_SAVED_TIME");
            SupportLogger.log("DeviceUtils standardizeRemainingTime", "old data", oldRemainingTime, remainingTime);
            remainingTime = oldRemainingTime;
        }
        return remainingTime;
    }

    /**
     * Uses the discharged fraction and the used-memory ratio. Example: 4000 * ((100 - 50) / 100) *
     * 0.75 * 0.24 = 360.
     */
    public static int getBatteryConsumption(Context context) {
        double batteryCapacity = getBatteryCapacity();

        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        double scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

        SupportLogger.log("DeviceUtils onReceive", level, scale);
        double percentage = (scale - level) / scale;

        int consumption = (int) (batteryCapacity * percentage * getBatteryUsageRatio(context) * 0.24);
        return consumption;
    }

    public static double getBatteryUsageRatio(Context context) {
        return 1.0 - getAvailableMemoryRatio(context);
    }

    public static double getAvailableMemoryRatio(Context context) {
        return (double) MemoryUtils.getAvailableMemory(context) / MemoryUtils.getTotalMemory(context);
    }

    /**
     * Returns 0 when no sticky battery broadcast is available or the extra is absent.
     */
    public static int getBatteryExtra(Activity activity, String extra) {
        Intent batteryIntent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            return batteryIntent.getIntExtra(extra, 0);
        }
        return 0;
    }

    /**
     * Reads the capacity in mAh from the hidden PowerProfile class by reflection. If either
     * reflective step fails, the exception is printed and 0 is returned.
     */
    public static double getBatteryCapacity() {
        Object mPowerProfile = null;
        double batteryCapacity = 0;

        String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            // If construction fails, mPowerProfile stays null, the instance call below throws, and
            // the result stays 0.
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(App.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS).getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile, "battery.capacity");
            SupportLogger.log("DeviceUtils getBatteryCapacity", batteryCapacity + " mah");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }

    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") String deviceId = tm.getDeviceId();
        return deviceId;
    }

    public static String getScreenResolution(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Produces "widthxheight" in pixels, for example "1080x1920".
        return display.getWidth() + "x" + display.getHeight();
    }


    /**
     * Runs queryLargeFiles on the IO scheduler and hands the list to the callback on the main
     * thread.
     */
    public static void loadLargeFiles(LoadCallback<List<FileInfo>> callback) {
        Observable.fromCallable(new Callable<List<FileInfo>>() {
            @Override
            public List<FileInfo> call() {
                return loadFiles();
            }

            private List<FileInfo> loadFiles() {
                return queryLargeFiles();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        deliver((List<FileInfo>) result);
                    }

                    private void deliver(List<FileInfo> list) {
                        callback.onLoaded(list);
                    }
                });
    }

    /**
     * Walks external storage breadth-first with a queue and collects every regular file larger
     * than 30 MiB (31,457,280 bytes).
     */
    public static List<FileInfo> queryLargeFiles() {
        SupportLogger.log("DeviceUtils queryFileLarge");
        List<FileInfo> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        Queue<File> fileDeque = new LinkedList<>();
        fileDeque.add(root);
        while (!fileDeque.isEmpty()) {
            File file = fileDeque.remove();
            if (file.isDirectory()) {
                try {
                    // listFiles returns null for unreadable directories; Arrays.asList then
                    // throws, and the catch skips that directory.
                    fileDeque.addAll(Arrays.asList(file.listFiles()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (file.length() > 30 * 1024 * 1024) {
                    String lastModTime = Utils.formatDate(file.lastModified());
                    FileInfo fileInfo = new FileInfo(file.getName(), lastModTime, file.length(), file);
                    files.add(fileInfo);
                }
            }
        }
        SupportLogger.log("DeviceUtils queryFileLarge", "done");
        return files;
    }

    /**
     * Last time battery saving was recorded
     */
    private static long getLastSavingTime() {
        // Defaults to 0 when nothing is stored, which standardizeRemainingTime treats as no recent
        // saving.
        return Paper.book().read("KEY_LAST_TIME_SAVING_BATTERY", (long) 0);
    }

    /**
     * Starts the 60-second window during which getBatteryRemainingTime returns the saved remaining
     * time.
     */
    public static void recordSavingTime() {
        Paper.book().write("KEY_LAST_TIME_SAVING_BATTERY", System.currentTimeMillis());
    }
}
