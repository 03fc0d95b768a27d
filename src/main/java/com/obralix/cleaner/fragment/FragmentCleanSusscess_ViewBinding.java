/*
 * Binds FragmentCleanSusscess's view fields from an inflated layout and wires its back button,
 * acting as the ButterKnife Unbinder. The constructor looks up each view by id. Required lookups
 * throw if the view is missing or has the wrong type, while optional lookups and the plain
 * findViewById leave the field null. unbind() nulls every field and detaches the click listener,
 * and it may run only once per instance.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.textcounter.CounterView;

public class FragmentCleanSusscess_ViewBinding implements Unbinder {
    private FragmentCleanSusscess target;
    private View layoutBackView;

    public FragmentCleanSusscess_ViewBinding(final FragmentCleanSusscess target, View source) {
        this.target = target;

        // txtDataSize, tvSuffix, tvDesSuccess and tvDeviceHasJustClean are optional lookups, which
        // is why FragmentCleanSusscess null-checks them.
        target.txtDataSize = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.textCounter, "field 'txtDataSize'", CounterView.class);
        target.tvSuffix = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.sufix, "field 'tvSuffix'", TextView.class);
        target.tvNameActivity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
        target.imgLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_ads, "field 'imgLogo'", ImageView.class);
        target.tvDesSuccess = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_description_success, "field 'tvDesSuccess'", TextView.class);
        target.viewAdsLargeNative = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_large_ads_native, "field 'viewAdsLargeNative'", FrameLayout.class);
        target.viewAdsLargeNativeTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_large_ads_native_two, "field 'viewAdsLargeNativeTwo'", FrameLayout.class);
        target.viewBannerAdsThree = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_large_ads_native_three, "field 'viewBannerAdsThree'", FrameLayout.class);
        // A plain findViewById, so like the optional lookups it leaves the field null when the id
        // is absent.
        target.rlCleanResultContainer = source.findViewById(R.id.rl_clean_result_container);
        target.tvDeviceHasJustClean = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_device_has_just_clean, "field 'tvDeviceHasJustClean'", TextView.class);

        layoutBackView = butterknife.internal.Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a quick double tap calls onBackClick once.
        layoutBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentCleanSusscess target = this.target;
        // A second unbind() finds target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDataSize = null;
        target.tvSuffix = null;
        target.tvNameActivity = null;
        target.imgLogo = null;
        target.tvDesSuccess = null;
        target.viewAdsLargeNative = null;
        target.viewAdsLargeNativeTwo = null;
        target.viewBannerAdsThree = null;
        target.rlCleanResultContainer = null;
        target.tvDeviceHasJustClean = null;

        // Removing the listener also drops the reference it holds to target, so the back view no
        // longer keeps the fragment reachable.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
