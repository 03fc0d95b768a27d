// Stand-in for the maker's rate-and-feedback library (that library is not rebuilt): asks once to
// rate the app, and remembers in its own preferences when the user rated or refused.
package com.obralix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class lib_rate_report {
    private static final String PREFS = "lib_rate_report";
    private static final String KEY_STATE = "state";

    private static boolean finished = false;

    // The int argument is not used by this stand-in.
    public static boolean showRateDialog(final Activity activity, int unused, final String email,
                                         String appName) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.contains(KEY_STATE)) {
            return false;
        }

        finished = false;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putString(KEY_STATE, "rated").apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putString(KEY_STATE, "refused").apply();
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + email)));
                    }
                })
                .setNegativeButton("Later", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finished = true;
            }
        });
        dialog.show();
        return true;
    }

    public static boolean isFinished() {
        return finished;
    }
}
