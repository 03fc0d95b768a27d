/*
 * Binds BaseBoostActivity's banner container from the given view tree and clears it again on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class BaseBoostActivity_ViewBinding implements Unbinder {
  private BaseBoostActivity target;

  public BaseBoostActivity_ViewBinding(BaseBoostActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks this id or the view is not a FrameLayout.
    target.flBannerAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_ads_container, "field 'flBannerAdsContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBannerAdsContainer = null;
  }
}
