package com.obralix.cleaner.model.mvpmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obralix.cleaner.util.AppConstants;

public class MoreAppHelper {

    /**
     * Opens the maker's page in the store; without a store app nothing happens.
     */
    public static void moreApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + AppConstants.brand)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
