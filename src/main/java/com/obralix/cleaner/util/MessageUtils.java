/*
 * Shows a toast with the given context, text and duration, passed straight to Toast.makeText.
 */
package com.obralix.cleaner.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static void showMessage(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
