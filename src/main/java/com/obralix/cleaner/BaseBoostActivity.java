/*
 * Base for the boost-style screens. On back it closes the screen, returning to the main screen
 * when needed, and then shows a full-screen ad if one has loaded. On each resume it refreshes the
 * banner in the bound container.
 */
package com.obralix.cleaner;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.ads.FullScreenAds;
import com.obralix.cleaner.v2.R;

public abstract class BaseBoostActivity extends BaseActivity {

    @BindView(R.id.fl_banner_ads_container)
    FrameLayout flBannerAdsContainer;
    private boolean pendingBack;

    @Override
    public void onBackPressed() {
        SupportLogger.log("BaseBoostActivity onBackPressed");
        // A missing extra counts as false, so the screen then relaunches MainActivity instead of
        // just finishing.
        leaveToMain(getIntent().getBooleanExtra("EXTRA_START_FROM_MAIN_ACTIVITY", false));
        if (FullScreenAds.isAdReady()) {
            FullScreenAds.showAd();
        }
    }

    public void leaveToMain(boolean startedFromMain) {
        if (!startedFromMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK drops the current task, so MainActivity becomes
            // the only screen in it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass must bind flBannerAdsContainer in onCreate, before this first resume, or
        // the banner has no container to use.
        BannerAds.showBanner(this, flBannerAdsContainer, View.GONE);
    }

    public void setBannerBackgroundColor(int color) {
        flBannerAdsContainer.setBackgroundColor(color);
    }

    public void setPendingBack(boolean pendingBack) {
        this.pendingBack = pendingBack;
    }

    public boolean getPendingBack() {
        return pendingBack;
    }
}
