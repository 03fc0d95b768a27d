package com.obralix.cleaner.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.f.a_2;
import com.afollestad.materialdialogs.f.j;
import com.obralix.cleaner.v2.R;

import java.util.List;

public class DialogUtils {

    /**
     * Only the Yes button runs confirmCallback. No has no listener and just dismisses.
     */
    public static void showMessageDialog(Context context, int stringResId, DialogInterface.OnClickListener confirmCallback) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(stringResId))
                .setPositiveButton(R.string.yes, confirmCallback)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * stringList and initialSelectionIndex are passed through unchecked. The title uses the
     * language-selection label and the button uses Done.
     */
    public static void showSingleChoiceDialog(Context context, List<String> stringList,
                                              int initialSelectionIndex,
                                              j listener) {
        new a_2(context)
                .a(R.string.lbl_select_language)
                .a(stringList)
                .a(initialSelectionIndex,
                        (dialog, view, which, text) -> acceptSelection(dialog, view, which, text))
                .c(R.string.Done)
                .a(listener)
                .b()
                .show();
    }

    /**
     * Ignores all its arguments and always returns true.
     */
    private static boolean acceptSelection(f dialog, View view, int which, CharSequence text) {
        return true;
    }
}
