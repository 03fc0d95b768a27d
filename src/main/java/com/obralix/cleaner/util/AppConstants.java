package com.obralix.cleaner.util;

import android.view.animation.AlphaAnimation;

import com.google.android.gms.ads.c_2;

public interface AppConstants {
    CharSequence brand = brandName();

    static CharSequence brandName() {
        return "acme";
    }

    c_2 adRequest = new c_2.a_2().a();

    /**
     * Alpha runs from 1 down to 0.5; no duration is set here.
     */
    AlphaAnimation fadeInAnimation = new AlphaAnimation(1f, 0.5f);
}
