/*
 * Binds the ad container and placeholder image of a FragmentAdsViewPager by id, failing if either
 * is missing. unbind() nulls both fields and throws IllegalStateException on a second call.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class FragmentAdsViewPager_ViewBinding implements Unbinder {
  private FragmentAdsViewPager target;

  public FragmentAdsViewPager_ViewBinding(FragmentAdsViewPager target, View source) {
    this.target = target;

    target.viewAds = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'viewAds'", ViewGroup.class);
    target.imgAdsViewPagerPlaceholder = Utils.findRequiredViewAsType(source, R.id.img_ads_view_pager_placeholder, "field 'imgAdsViewPagerPlaceholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentAdsViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.viewAds = null;
    target.imgAdsViewPagerPlaceholder = null;
  }
}
