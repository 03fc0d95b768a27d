/*
 * The gift interstitial comes from BannerAds.createInterstitialAd() and is reused for every show.
 * Callers register an optional listener, ask isAdReady(), and call showAd(). A readiness check
 * that fails starts loading as a side effect. After each close, the same object sends a new
 * request.
 */
package com.obralix.cleaner.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.cleaner.App;
import com.obralix.cleaner.util.AppConstants;
import com.obralix.cleaner.util.SupportLogger;

/**
 * Same lifecycle as FullScreenAds but for the gift unit, and it forwards onAdLoaded() and
 * onAdClosed() to an optional listener.
 */
public class GiftAds {
    private static InterstitialAd giftAd;
    /**
     * Read at callback time, so it can be set before or after loadAd() and still hears later
     * events.
     */
    private static AdListener giftListener;

    public static void loadAd() {
        if (giftAd == null){
            giftAd = BannerAds.createInterstitialAd(App.getInstance(), new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (giftListener != null) giftListener.onAdClosed();
                    // Requests the next ad immediately, after the listener has heard of the close.
                    giftAd.loadAd(AppConstants.adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    SupportLogger.log("GiftAdsUtils onAdFailedToLoad");
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Lets a caller learn when a gift becomes available without polling
                    // isAdReady().
                    if (giftListener != null) giftListener.onAdLoaded();
                    SupportLogger.log("GiftAdsUtils onAdLoaded");
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public static void setGiftListener(AdListener listener) {
        giftListener = listener;
    }

    public static void showAd() {
        if (isAdReady()) {
            giftAd.show();
        }
    }

    /**
     * For example, the first call finds giftAd null, creates it and returns false; a call after
     * onAdLoaded() returns true.
     */
    public static boolean isAdReady() {
        if (BannerAds.isProVersion()) {
            return false;
        }

        if (giftAd!=null && giftAd.isLoaded()) {
            return true;
        } else {
            loadAd();
        }
        return false;
    }
}
