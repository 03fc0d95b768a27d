package com.obralix.cleaner.util;

import android.os.SystemClock;

public class ClickUtils {
    private static long lastClickTime;

    /**
     * True for a tap that comes within 500 ms of the previous one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
