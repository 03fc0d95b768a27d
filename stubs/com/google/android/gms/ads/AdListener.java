// Stand-in for the Google Mobile Ads AdListener (the ad SDK is not rebuilt): every callback is
// empty, so callers override only the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
