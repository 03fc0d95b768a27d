/*
 * Keeps one large-banner view per entry of AdUnitIds.unitIds, each created lazily with the
 * application context and loading as soon as it exists. showBannerAt() moves the view for an index
 * into a container. If that index has loaded before, the container is revealed after 300 ms.
 * Otherwise a request is sent and the container stays at the caller's visibility until
 * onAdLoaded(). Load results reach the caller's listener. The fixed helpers pick index 0, 1 or 2
 * with GONE as the starting visibility.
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

public class LargeBannerAds {
    /**
     * Both arrays must match unitIds in length. viewShown is written with three entries, so adding
     * a fourth id would make viewShown[3] throw ArrayIndexOutOfBoundsException.
     */
    private static AdView[] adViews = new AdView[AdUnitIds.unitIds.length];
    // Whether the ad at each index has loaded at least once
    private static boolean[] viewShown = new boolean[]{false, false, false};

    /**
     * Walks indexes 0 to 2 so every view exists and has a request in flight before it is needed.
     */
    public static void preloadAll(Context context) {
        for (int i = 0; i < AdUnitIds.unitIds.length; i++) {
            getAdView(i);
        }
    }

    /**
     * The index must be within unitIds; 0, 1 and 2 are valid here.
     */
    public static AdView getAdView(int index) {
        if (adViews[index] == null) {
            adViews[index] = new AdView(App.getInstance());
            adViews[index].setAdSize(AdSize.LARGE_BANNER);
            adViews[index].setAdUnitId(AdUnitIds.unitIds[index]);
            adViews[index].setVisibility(View.VISIBLE);
            adViews[index].loadAd(AppConstants.adRequest);
        }
        return adViews[index];
    }

    public static void showBanner(final ViewGroup container, AdListener listener) {
        // Hides the container until the index-0 banner has loaded.
        showBannerAt(container, 0, View.GONE, listener);
    }

    public static void showDefaultBanner(final ViewGroup bannerContainer) {
        // An empty AdListener gives showBannerAt() a non-null target to forward to.
        showBannerAt(bannerContainer, 0, View.GONE, new AdListener() {
        });
    }

    public static void showSecondBanner(final ViewGroup bannerContainer) {
        showBannerAt(bannerContainer, 1, View.GONE, new AdListener() {
        });
    }

    public static void showThirdBanner(final ViewGroup bannerContainer) {
        showBannerAt(bannerContainer, 2, View.GONE, new AdListener() {
        });
    }

    /**
     * The listener must not be null, because the callbacks call it without a check.
     */
    public static void showBannerAt(final ViewGroup container, final int index, int visibility, AdListener listener) {
        if (BannerAds.isProVersion()) return;

        container.setVisibility(visibility);
        AdView adView = getAdView(index);

        // Detaching first lets one view move between screens; otherwise addView() throws
        // IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        if (viewShown[index]) {
            new Handler().postDelayed(() -> makeVisible(container), 300);
        } else {
            // For an index that has never loaded, a request goes out here, even if getAdView() has
            // just started one while creating the view.
            adView.loadAd(AppConstants.adRequest);
        }

        // Replaces the listener from any earlier call for this index. The caller's listener is
        // forwarded failures and onAdLoaded().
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
                // Marks the index as loaded, so later calls reveal the container after 300 ms
                // without a new request.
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

        // The view is attached while the container may still be hidden; the visibility calls above
        // decide when it appears.
        container.addView(adView);
    }

    /**
     * The container is taken from the showBannerAt() call and is used without a null check.
     */
    private static void makeVisible(ViewGroup container){
        container.setVisibility(View.VISIBLE);
    }

}
