/*
 * Binds SettingActivity's annotated fields to views in the inflated hierarchy. It attaches
 * debounced click listeners to the ads icon, the temperature row and the back layout, each calling
 * its activity method. Those three views are kept so unbind can detach their listeners. unbind
 * nulls every bound field and the activity reference, so a second unbind throws.
 */
package com.obralix.cleaner;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.ItemSetting;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity activity;

  /**
   * The three views that carry click listeners, kept only so unbind can remove them.
   */
  private View toolbarAdsView;
  private View tempContainerView;
  private View backLayoutView;

  public SettingActivity_ViewBinding(SettingActivity activity, View view) {
    this.activity = activity;

    activity.scTemp = Utils.findRequiredViewAsType(view, R.id.sw_temp, "field 'scTemp'", SwitchCompat.class);
    activity.swBoost = Utils.findRequiredViewAsType(view, R.id.switch_button_boost, "field 'swBoost'", ItemSetting.class);
    activity.swClean = Utils.findRequiredViewAsType(view, R.id.switch_button_clean, "field 'swClean'", ItemSetting.class);
    activity.swNotificationToolbar = Utils.findRequiredViewAsType(view, R.id.switch_button_notice_toolbar, "field 'swNotificationToolbar'", ItemSetting.class);
    activity.swBoostNotice = Utils.findRequiredViewAsType(view, R.id.switch_button_boost_notice, "field 'swBoostNotice'", ItemSetting.class);
    activity.swJunkNotice = Utils.findRequiredViewAsType(view, R.id.switch_button_junk_notice, "field 'swJunkNotice'", ItemSetting.class);
    activity.swLockScreen = Utils.findRequiredViewAsType(view, R.id.switch_button_lock_screen, "field 'swLockScreen'", ItemSetting.class);
    activity.itemChangeLanguage = Utils.findRequiredViewAsType(view, R.id.item_change_language, "field 'itemChangeLanguage'", ItemSetting.class);
    activity.tvNameActivity = Utils.findRequiredViewAsType(view, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    // findRequiredView followed by castView is used where one view both fills a field and takes a
    // click handler; the description names both so the error for a missing id says which bindings
    // failed.
    View toolbarAds = Utils.findRequiredView(view, R.id.toolbar_ads, "field 'toolbarLogo' and method 'onClickAds'");
    activity.toolbarLogo = Utils.castView(toolbarAds, R.id.toolbar_ads, "field 'toolbarLogo'", ImageView.class);
    toolbarAdsView = toolbarAds;
    // The debouncing listener ignores further clicks until it re-enables itself, so a double tap
    // does not call onClickAds twice.
    toolbarAds.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickAds();
      }
    });
    View tempContainer = Utils.findRequiredView(view, R.id.rl_sw_temp_container, "field 'rlTempContainer' and method 'onClickTempUnit'");
    activity.rlTempContainer = tempContainer;
    tempContainerView = tempContainer;
    tempContainer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickTempUnit();
      }
    });
    // Bound as a plain View with no cast, matching the field's type.
    activity.toolBar = Utils.findRequiredView(view, R.id.toolbar, "field 'toolBar'");
    // layout_back fills no field; only its click is forwarded.
    View backLayout = Utils.findRequiredView(view, R.id.layout_back, "method 'onEventBack'");
    backLayoutView = backLayout;
    backLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onEventBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the activity reference first makes any later unbind call fail with
    // IllegalStateException.
    activity = null;

    target.scTemp = null;
    target.swBoost = null;
    target.swClean = null;
    target.swNotificationToolbar = null;
    target.swBoostNotice = null;
    target.swJunkNotice = null;
    target.swLockScreen = null;
    target.itemChangeLanguage = null;
    target.tvNameActivity = null;
    target.toolbarLogo = null;
    target.rlTempContainer = null;
    target.toolBar = null;

    // Removing the listeners stops the views from calling into the activity after it is unbound.
    toolbarAdsView.setOnClickListener(null);
    toolbarAdsView = null;
    tempContainerView.setOnClickListener(null);
    tempContainerView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
