/*
 * Binds IgnoreListActivity's view fields and its two click handlers under a source view, and
 * undoes both on unbind. The plus icon (toolbar_ads) becomes imgLogo and calls onEventClick.
 * layout_back has no field and only calls onEventBack. Both clicked views are kept so unbind can
 * detach their listeners.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class IgnoreListActivity_ViewBinding implements Unbinder {
  private IgnoreListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewToolbarAds;

  private View viewLayoutBack;

  public IgnoreListActivity_ViewBinding(final IgnoreListActivity target, View source) {
    this.target = target;

    View view;
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_ignore_apps, "field 'viewRoot'");
    target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_ads, "field 'imgLogo' and method 'onEventClick'");
    target.imgLogo = Utils.castView(view, R.id.toolbar_ads, "field 'imgLogo'", ImageView.class);
    viewToolbarAds = view;
    // DebouncingOnClickListener ignores taps that arrive right after an accepted one, so a quick
    // burst of taps switches mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventClick();
      }
    });
    target.toolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.imgClear = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imgClear'");
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onEventBack'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventBack();
      }
    });
  }

  @Override
  public void unbind() {
    IgnoreListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvNameActivity = null;
    target.imgLogo = null;
    target.toolBar = null;
    target.imgClear = null;

    // Detaching the listeners stops clicks from reaching the unbound activity.
    viewToolbarAds.setOnClickListener(null);
    viewToolbarAds = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
