/*
 * Connects a BaseBoostFragment to its inflated layout. The constructor finds each view by id,
 * casts it and stores it in the fragment's field, failing if an id is missing, and wires the
 * re-scan button to onClickReScan(). unbind() undoes this once by nulling the fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.obralix.cleaner.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.v2.R;

public class BaseBoostFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeat call is detected.
   */
  private BaseBoostFragment target;

  /**
   * Held so unbind() can detach the click listener from the same view.
   */
  private View reScanClickView;

  public BaseBoostFragment_ViewBinding(BaseBoostFragment target, View source) {
    this.target = target;

    target.lottieScanningAnim = Utils.findRequiredViewAsType(source, R.id.lottie_scanning_anim, "field 'lottieScanningAnim'", LottieAnimationView.class);
    target.flScanAnimContainer = Utils.findRequiredView(source, R.id.fl_scan_anim_container, "field 'flScanAnimContainer'");
    target.tvScanning = Utils.findRequiredViewAsType(source, R.id.tv_scanning, "field 'tvScanning'", TextView.class);
    target.imgGiftAds = Utils.findRequiredViewAsType(source, R.id.toolbar_ads, "field 'imgGiftAds'", ImageView.class);
    target.imgIgnoreList = Utils.findRequiredViewAsType(source, R.id.img_toolbar_ignore, "field 'imgIgnoreList'", ImageView.class);
    target.viewAnimation = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'viewAnimation'", LottieAnimationView.class);
    // One lookup serves both the field and the click binding, so the error message names both.
    View view = Utils.findRequiredView(source, R.id.fbtn_re_scan, "field 'fbtnReScan' and method 'onClickReScan'");
    target.fbtnReScan = Utils.castView(view, R.id.fbtn_re_scan, "field 'fbtnReScan'", FloatingActionButton.class);
    reScanClickView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a fast double tap calls
    // onClickReScan() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReScan();
      }
    });
  }

  @Override
  public void unbind() {
    BaseBoostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieScanningAnim = null;
    target.flScanAnimContainer = null;
    target.tvScanning = null;
    target.imgGiftAds = null;
    target.imgIgnoreList = null;
    target.viewAnimation = null;
    target.fbtnReScan = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    reScanClickView.setOnClickListener(null);
    reScanClickView = null;
  }
}
