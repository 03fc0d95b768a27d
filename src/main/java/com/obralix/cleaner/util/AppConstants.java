/*
 * Constants created once when the interface initializes: a brand label, one reusable ad request
 * and a shared alpha animation.
 */
package com.obralix.cleaner.util;

import android.view.animation.AlphaAnimation;

import com.google.android.gms.ads.AdRequest;

public interface AppConstants {
    CharSequence brand = brandName();

    static CharSequence brandName() {
        return "acme";
    }

    AdRequest adRequest = new AdRequest.Builder().build();

    AlphaAnimation fadeInAnimation = new AlphaAnimation(1f, 0.5f);
}
