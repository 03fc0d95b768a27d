/*
 * Connects NavigationView's fields and click handling to the views inside its inflated layout,
 * following the ButterKnife binding pattern. The constructor finds each required view by id and
 * assigns the three field views onto the target. It also gives every clickable item a debouncing
 * listener that forwards to target.onViewClicked. References to all eleven clicked views are kept
 * here so that unbind can later detach their listeners and drop every reference. unbind may be
 * called only once.
 */
package com.obralix.cleaner.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class NavigationView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that the bindings were already cleared.
   */
  private NavigationView target;

  /**
   * Kept only so unbind can remove the listener; the other view fields below serve the same
   * purpose.
   */
  private View promotionView;

  private View requestProVersionView;

  private View imageView;

  private View deviceInfoView;

  private View largeFilesView;

  private View ignoreListView;

  private View settingView;

  private View feedbackView;

  private View rateUsView;

  private View moreAppView;

  private View shareView;

  public NavigationView_ViewBinding(NavigationView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout mismatch fails at bind time instead of as a later
    // NullPointerException.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    // Promotion is both a field and a click target. It is looked up once as a plain View and cast
    // for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.promotion, "field 'promotion' and method 'onViewClicked'");
    target.promotion = Utils.castView(view, R.id.promotion, "field 'promotion'", NavigationItem.class);
    promotionView = view;
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself on
    // the main thread, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as promotion: requestProVersion is looked up once, assigned to the target field
    // and given the forwarding listener.
    view = Utils.findRequiredView(source, R.id.request_pro_version, "field 'requestProVersion' and method 'onViewClicked'");
    target.requestProVersion = Utils.castView(view, R.id.request_pro_version, "field 'requestProVersion'", NavigationItem.class);
    requestProVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // imageView and the items after it are click targets only; NavigationView holds no field for
    // them, so they are only stored here.
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onViewClicked'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info, "method 'onViewClicked'");
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.large_files, "method 'onViewClicked'");
    largeFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore_list, "method 'onViewClicked'");
    ignoreListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us, "method 'onViewClicked'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_app, "method 'onViewClicked'");
    moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationView target = this.target;
    // A second unbind throws here instead of reaching the view fields below, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, initView would fail on the null fields; setPromotionVisibility checks for null
    // and does nothing.
    target.tvVersion = null;
    // Nulling these makes setPromotionVisibility skip its work after unbinding.
    target.promotion = null;
    target.requestProVersion = null;

    // Each anonymous listener captures the target, so removing it stops these views from keeping
    // the NavigationView reachable.
    promotionView.setOnClickListener(null);
    promotionView = null;
    requestProVersionView.setOnClickListener(null);
    requestProVersionView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    largeFilesView.setOnClickListener(null);
    largeFilesView = null;
    ignoreListView.setOnClickListener(null);
    ignoreListView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    moreAppView.setOnClickListener(null);
    moreAppView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
