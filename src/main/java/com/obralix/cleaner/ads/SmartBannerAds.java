/*
 * Works like LargeBannerAds, but every view uses AdSize.SMART_BANNER. One view per unit id is
 * created lazily with the application context and starts loading at creation. showBannerAt() moves
 * the view for an index into a container and reveals it 300 ms later if it has loaded before.
 * Otherwise it sends a request and reveals the container on onAdLoaded().
 */
package com.obralix.cleaner.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obralix.cleaner.App;
import com.obralix.cleaner.util.AppConstants;
import com.obralix.cleaner.util.NetworkUtils;
import com.obralix.cleaner.util.ToastUtils;
import com.obralix.cleaner.v2.R;

public class SmartBannerAds {
    /**
     * viewShown must stay the same length as this array. It is written with three entries, so it
     * matches unitIds only while unitIds has three ids.
     */
    private static AdView[] adViews = new AdView[AdUnitIds.unitIds.length];
    // Whether the ad at each index has loaded at least once
    private static boolean[] viewShown = new boolean[]{false, false, false};

    /**
     * Creates views for indexes 0 to 2 so requests are already in flight.
     */
    public static void preloadAll(Context context) {
        for (int i = 0; i < AdUnitIds.unitIds.length; i++) {
            getAdView(i);
        }
    }

    /**
     * Indexes run from 0 to unitIds.length - 1; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public static AdView getAdView(int index) {
        if (adViews[index] == null) {
            adViews[index] = new AdView(App.getInstance());
            adViews[index].setAdSize(AdSize.SMART_BANNER);
            adViews[index].setAdUnitId(AdUnitIds.unitIds[index]);
            adViews[index].setVisibility(View.VISIBLE);
            adViews[index].loadAd(AppConstants.adRequest);
        }
        return adViews[index];
    }

    public static void showBanner(final ViewGroup container, AdListener listener) {
        // Shows the index-0 banner, keeping the container GONE until it loads.
        showBannerAt(container, 0, View.GONE, listener);
    }

    /**
     * The listener must be non-null, since failures and loads are forwarded to it directly.
     */
    public static void showBannerAt(final ViewGroup container, final int index, int visibility, AdListener listener) {
        if (BannerAds.isProVersion()) return;

        container.setVisibility(visibility);
        AdView adView = getAdView(index);

        // A view can have one parent only, so it is removed from its last container before being
        // added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // An index that has loaded once is revealed after 300 ms without a new request.
        if (viewShown[index]) {
            new Handler().postDelayed(() -> makeVisible(container), 300);
        } else {
            adView.loadAd(AppConstants.adRequest);
        }

        // Replaces the listener from any earlier call, so only the newest container reacts; a
        // failure restores the caller's visibility.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(visibility);
                listener.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Records the first load, which is what lets later calls skip the request.
                viewShown[index] = true;
                container.setVisibility(View.VISIBLE);
                listener.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    ToastUtils.showToast(R.string.msg_please_check_internet_connect);
                }
            }

        });

        // Added after any detach, so addView() never meets an attached view.
        container.addView(adView);
    }

    private static void makeVisible(ViewGroup container){
        container.setVisibility(View.VISIBLE);
    }

}
