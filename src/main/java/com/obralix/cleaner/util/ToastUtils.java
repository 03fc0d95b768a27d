/*
 * Shows short toasts without a caller's context: both overloads go through MessageUtils on the
 * application instance, and the resource-id overload looks up its string first.
 */
package com.obralix.cleaner.util;

import android.widget.Toast;

import com.obralix.cleaner.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(int stringResId) {
        showToast(App.getInstance().getString(stringResId));
    }

    public static void showToast(String message) {
        MessageUtils.showMessage(App.getInstance(), message, Toast.LENGTH_SHORT);
    }
}
