/*
 * Debug-only logger with a fixed tag, used by the utility classes to join arguments into one line.
 */
package com.obralix.cleaner.util;

import android.util.Log;

public class SupportLogger {
    public static String tag = "android.support.v4";
    private static boolean enabled = true;

    public static void logDebug(String TAG, String msg) {
        if (enabled) {
            if (msg == null) {
                msg = "";
            }

            Log.d(TAG, msg);
        }
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Skips null arguments and appends " | " after each one; a call with no arguments writes
     * nothing.
     */
    public static void log(Object... args) {
        if (args == null || args.length == 0)
            return;
        StringBuilder builder = new StringBuilder();
        for (Object obj : args) {
            if (obj != null) {
                builder.append(obj.toString()).append(" | ");
            }
        }
        debug(tag, builder.toString());
    }

}
