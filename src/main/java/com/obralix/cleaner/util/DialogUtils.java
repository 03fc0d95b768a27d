/*
 * Builds and shows two dialogs: a yes/no confirmation whose positive button runs the given
 * callback, and a single-choice list titled with the language label whose Done button passes the
 * dialog to the given listener.
 */
package com.obralix.cleaner.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.cleaner.v2.R;

import java.util.List;

public class DialogUtils {

    public static void showMessageDialog(Context context, int stringResId, DialogInterface.OnClickListener confirmCallback) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(stringResId))
                .setPositiveButton(R.string.yes, confirmCallback)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public static void showSingleChoiceDialog(Context context, List<String> stringList,
                                              int initialSelectionIndex,
                                              MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(context)
                .title(R.string.lbl_select_language)
                .items(stringList)
                .itemsCallbackSingleChoice(initialSelectionIndex,
                        (dialog, view, which, text) -> acceptSelection(dialog, view, which, text))
                .positiveText(R.string.Done)
                .onPositive(listener)
                .build()
                .show();
    }

    /**
     * Returning true lets every tapped item become the selected radio choice.
     */
    private static boolean acceptSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        return true;
    }
}
