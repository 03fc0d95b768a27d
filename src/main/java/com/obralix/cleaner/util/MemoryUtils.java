/*
 * Reads system memory figures: available memory from ActivityManager and total memory parsed from
 * the first line of /proc/meminfo. Both return values are in bytes.
 */
package com.obralix.cleaner.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static long getTotalMemory(Context context) {
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] parts;
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // The first line has the form "MemTotal: <number> kB", so after splitting on
            // whitespace the number is parts[1].
            firstLine = reader.readLine();//first line of meminfo
            parts = firstLine.split("\\s+");
            for (String num : parts) {
                SupportLogger.log(MemoryUtils.class, num + "\t");
            }
            // Example: "MemTotal: 3858292 kB" gives 3858292, returned as 3858292 * 1024 bytes.
            initial_memory = Integer.valueOf(parts[1]).intValue();//total Memory
            reader.close();
            // value is reported in kB
            return initial_memory * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception; returns 0 when parsing failed before the value was
        // read.
        return 1024 * initial_memory;
    }
}
