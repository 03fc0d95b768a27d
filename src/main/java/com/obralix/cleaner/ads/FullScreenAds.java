/*
 * The interstitial is built on first need through BannerAds.createOtherInterstitialAd(). showAd()
 * displays it only when it has loaded. Otherwise the readiness check itself starts loading, so a
 * show attempt before the ad is ready shows nothing but prepares the next attempt.
 */
package com.obralix.cleaner.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.cleaner.App;
import com.obralix.cleaner.util.AppConstants;
import com.obralix.cleaner.util.SupportLogger;

/**
 * Keeps a single full-screen interstitial, created on demand and reloaded after each onAdClosed(),
 * so one object serves every show.
 */
public class FullScreenAds {
    private static InterstitialAd interstitialAd;
    /**
     * If set, receives onAdClosed() before the reload starts.
     */
    private static AdListener adListener;

    public static void loadAd() {
        // Creates the ad only once; afterwards, reloads come from onAdClosed() rather than from
        // here.
        if (interstitialAd == null) {
            interstitialAd = BannerAds.createOtherInterstitialAd(App.getInstance(), new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    // A request goes out as soon as the ad closes, so a later showAd() can find it
                    // ready.
                    interstitialAd.loadAd(AppConstants.adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    SupportLogger.log("FullScreenAdsUtils onAdFailedToLoad");
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    SupportLogger.log("FullScreenAdsUtils onAdLoaded");
                }
            });
        }
    }

    public static void showAd() {
        if (isAdReady()) {
            interstitialAd.show();
        }
    }

    /**
     * Returns true only when the ad is loaded. A false result also triggers loadAd(), which
     * creates and requests the ad on the first call.
     */
    public static boolean isAdReady() {
        if (BannerAds.isProVersion()) {
            return false;
        }

        if (interstitialAd!=null && interstitialAd.isLoaded()) {
            return true;
        } else {
            loadAd();
        }
        return false;
    }
}
