/*
 * Shows a banner ad in its container: a large banner on tablets and a smart banner otherwise. On
 * tablets a placeholder image stays visible until an ad loads and returns if loading fails. On
 * phones the placeholder is hidden from the start and stays hidden.
 */
package com.obralix.cleaner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.ads.LargeBannerAds;
import com.obralix.cleaner.ads.SmartBannerAds;
import com.obralix.cleaner.v2.R;

public class FragmentAdsViewPager extends Fragment {


    @BindView(R.id.ads_container)
    ViewGroup viewAds;

    @BindView(R.id.img_ads_view_pager_placeholder)
    ImageView imgAdsViewPagerPlaceholder;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_viewpager, container, false);
        // The bindings must exist before updatePlaceholderVisibility() touches the placeholder.
        // unbinder is released in onDestroyView().
        unbinder = ButterKnife.bind(this, view);

        updatePlaceholderVisibility();

        return view;
    }

    private void updatePlaceholderVisibility() {
        if (Utils.isTablet()) {
            imgAdsViewPagerPlaceholder.setVisibility(View.VISIBLE);
        } else {
            imgAdsViewPagerPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SupportLogger.log("FragmentAdsViewPager onResume");

        // A new listener and banner request on every run; the callbacks check for null because
        // onDestroyView() clears the bindings.
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (imgAdsViewPagerPlaceholder != null)
                    imgAdsViewPagerPlaceholder.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // On phones a failed load leaves the placeholder hidden.
                if (Utils.isTablet() && imgAdsViewPagerPlaceholder != null) {
                    imgAdsViewPagerPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        };

        if (Utils.isTablet()) {
            LargeBannerAds.showBanner(viewAds, listener);
        } else {
            SmartBannerAds.showBanner(viewAds, listener);
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound after the parent's teardown, so any later ad callback sees null
        // fields.
        super.onDestroyView();
        unbinder.unbind();
    }
}
