package com.obralix.cleaner.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {

    /**
     * Free memory in bytes, as reported by ActivityManager.MemoryInfo.availMem.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Reads MemTotal from the first line of /proc/meminfo and returns it in bytes. The Context is
     * unused.
     */
    public static long getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            str2 = localBufferedReader.readLine();//first line of meminfo
            // "MemTotal:  3891234 kB" splits into ["MemTotal:", "3891234", "kB"], so index 1 holds
            // kilobytes.
            arrayOfString = str2.split("\\s+");
            for (String num : arrayOfString) {
                SupportLogger.log(MemoryUtils.class, num + "\t");
            }
            // Parsed as int, then widened to long before the multiply, e.g. 3891234 kB becomes
            // 3,984,623,616 bytes.
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue();//total Memory
            localBufferedReader.close();
            // value is reported in kB
            return initial_memory * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If nothing was parsed, this returns 0.
        return 1024 * initial_memory;
    }
}
