/*
 * Debug and error logging under a shared tag, where null messages are logged as empty strings and
 * varargs are joined into one message.
 */
package com.obralix.cleaner.util;

public class AppLogger {

    public static String tag = "com.obralix.cleaner.v2";
    private static boolean enabled = true;

    public static void logError(String TAG, String msg) {
        if (AppLogger.enabled) {
            if (msg == null) {
                msg = "";
            }
            android.util.Log.e(TAG, msg);
        }
    }

    public static void logErrorMessage(String tag, String message) {
        logError(tag, message);
    }

    public static void logDebug(String TAG, String msg) {
        if (AppLogger.enabled) {
            if (msg == null) {
                msg = "";
            }

            android.util.Log.d(TAG, msg);
        }
    }

    public static void logDebugMessage(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Unlike SupportLogger.log, a call with no arguments still writes an empty debug line.
     */
    public static void log(Object... args) {
        AppLogger.logDebugMessage(tag, buildMessage(args));
    }

    /**
     * Skips null arguments and puts " | " after each remaining one, trailing separator included,
     * so ("a", null, 3) becomes "a | 3 | ".
     */
    private static String buildMessage(Object[] args) {
        if (args == null || args.length == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (Object obj : args) {
            if (obj != null) {
                builder.append(obj.toString()).append(" | ");
            }
        }
        return builder.toString();
    }

}
