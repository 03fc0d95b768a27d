/*
 * Manages banner ads in two ways: one lazily created banner shared across screens, and a new
 * banner per call. Both show paths hide the container, attach the view, then reveal the container
 * once the ad loads. When a load fails, they restore the caller's visibility. It also builds the
 * two interstitials that FullScreenAds and GiftAds keep, and it records an "open_ads" flag in
 * Paper storage whenever a banner is opened. It can also start library initialization on a
 * background thread. Every show path first asks isProVersion(), which returns false here, so ads
 * are always shown.
 */
package com.obralix.cleaner.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.cleaner.App;
import com.obralix.cleaner.util.AppConstants;
import com.obralix.cleaner.util.NetworkUtils;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.ToastUtils;
import com.obralix.cleaner.v2.R;
import com.obralix.lib.LibInitializer;

import io.paperdb.Paper;

public class BannerAds implements AdUnitIds {
    /**
     * Shared banner, created once by getBannerView(). Each showBanner() call moves it, so it sits
     * in at most one container at a time.
     */
    private static AdView bannerView;

    // Creates the shared banner view ahead of its first use
    public static void preloadBanner() {
        getBannerView();
    }

    /**
     * Builds the view with the application context rather than an activity, so it can be reused
     * after the screen that first showed it is gone. Only the first call sends an ad request;
     * later calls return the same object untouched.
     */
    public static AdView getBannerView() {
        if (bannerView == null) {
            bannerView = new AdView(App.getInstance());
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerView.setVisibility(View.VISIBLE);
            bannerView.loadAd(AppConstants.adRequest);
            // This default listener stays in place only until showBanner() installs its own.
            bannerView.setAdListener(bannerAdListener);
        }
        return bannerView;
    }

    /**
     * Unlike getBannerView(), this returns a new, uncached view tied to the given context on every
     * call, and it starts loading at once.
     */
    public static AdView createBannerView(Context context){
        AdView bannerView = new AdView(context);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerView.setVisibility(View.VISIBLE);
        bannerView.loadAd(AppConstants.adRequest);
        bannerView.setAdListener(bannerAdListener);
        return bannerView;
    }

    /**
     * Default listener for banners: on onAdOpened() it stores open_ads as true and shows a toast
     * when there is no connection.
     */
    private static AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            setOpenAdsEnabled(true);

            if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                ToastUtils.showToast(R.string.msg_please_check_internet_connect);
            }
        }
    };

    /**
     * Set after the shared banner reaches onAdLoaded() and never reset, so later calls reveal the
     * container without a new request.
     */
    private static boolean bannerLoaded = false;

    /**
     * Moves the shared banner into the container. The container keeps the given
     * visibility until an ad has loaded.
     *
     * @param context   Context
     * @param container ViewGroup
     */
    public static void showBanner(final Context context, final ViewGroup container, int visibility) {
        // A pro build returns before the container is touched, so it keeps whatever visibility it
        // already had.
        if (isProVersion()) return;

        // The container stays at the caller's visibility (for example GONE) until onAdLoaded()
        // makes it visible.
        container.setVisibility(visibility);
        final AdView adView = getBannerView();

        // A View may have only one parent, and addView() on an attached view throws
        // IllegalStateException, so the banner is first detached from the container that showed it
        // last.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // Once the banner has loaded, the container is revealed after 600 ms with no new request.
        // Until then, a new request is sent; bannerView is the same object as adView here.
        if (bannerLoaded) {
            new Handler().postDelayed(() -> makeVisible(container), 600);
        } else {
            bannerView.loadAd(AppConstants.adRequest);
        }

        // Each call replaces the listener, so callbacks act only on the most recent container; a
        // failure puts that container back to the caller's visibility.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(visibility);
                SupportLogger.logDebug("AdsUtils", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SupportLogger.logDebug("AdsUtils", "onAdLoaded");
                // Recording the load lets later calls skip the request and reveal the container
                // straight away.
                bannerLoaded = true;
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setOpenAdsEnabled(true);

                if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    ToastUtils.showToast(R.string.msg_please_check_internet_connect);
                }
            }
        });

        // Adding happens last, after the view has been detached from any old parent.
        container.addView(adView);
    }

    private static void makeVisible(ViewGroup container){
        // The delayed reveal runs 600 ms later, so it checks the captured container before using
        // it.
        if (container!=null){
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call gets its own banner, so no shared load state applies and bannerLoaded is left
     * alone.
     */
    public static void showFreshBanner(final Context context, final ViewGroup container, int visibility) {
        if (isProVersion()) return;

        container.setVisibility(visibility);
        final AdView adView = createBannerView(context);

        // Clearing the container first stops repeated calls from stacking banners in it.
        container.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // Replaces the default listener set in createBannerView(). The container stays hidden
        // until this banner's own load completes.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(visibility);
                SupportLogger.logDebug("AdsUtils", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                SupportLogger.logDebug("AdsUtils", "onAdLoaded");
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setOpenAdsEnabled(true);

                if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    ToastUtils.showToast(R.string.msg_please_check_internet_connect);
                }
            }
        });

        container.addView(adView);
    }

    /**
     * The listener is set before loadAd(), so it also receives the callbacks of this first
     * request.
     */
    public static InterstitialAd createInterstitialAd(Context context, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_GIFT_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(AppConstants.adRequest);
        return interstitialAd;
    }

    /**
     * Same construction as createInterstitialAd() but with the full-screen unit; FullScreenAds
     * keeps the result.
     */
    public static InterstitialAd createOtherInterstitialAd(Context context, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_FULLSCREEN_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(AppConstants.adRequest);
        return interstitialAd;
    }

    /**
     * Stores the "open_ads" flag.
     *
     * @param isEnabled Boolean
     */
    public static void setOpenAdsEnabled(boolean isEnabled) {
        // Writes to Paper's default book on each ad open. Nothing here writes false back.
        Paper.book().write("open_ads", isEnabled);
    }

    /**
     * LibInitializer.init() runs on a new thread so the caller does not block. Any exception there
     * is printed rather than thrown, and the caller gets no signal when it finishes.
     */
    public static void initAdsInBackground(final Context context) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        LibInitializer.init(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs and returns false, so every isProVersion() guard in these classes lets ads through.
     */
    public static boolean isProVersion() {
        SupportLogger.log("AdsUtils isProVersion", "standar");
        return false;
    }
}
