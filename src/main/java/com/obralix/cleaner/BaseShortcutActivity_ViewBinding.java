/*
 * Binds BaseShortcutActivity's six views and connects the close icon and the outer container to
 * their click handlers. The two clickable views are also kept in their own fields, so unbind can
 * detach their listeners after the activity's references are cleared. Unbind works once and throws
 * on a second call.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.v2.R;

public class BaseShortcutActivity_ViewBinding implements Unbinder {
  private BaseShortcutActivity target;

  private View viewImgClose;

  private View viewRlContainer;

  public BaseShortcutActivity_ViewBinding(final BaseShortcutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has the wrong type, so
    // the layout from getLayoutResId must contain all of these views.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.llCleanResultContainer = Utils.findRequiredView(source, R.id.ll_clean_result_container, "field 'llCleanResultContainer'");
    target.tvProcessesCount = Utils.findRequiredViewAsType(source, R.id.tv_processes_count, "field 'tvProcessesCount'", TextView.class);
    target.tvMemoryCleared = Utils.findRequiredViewAsType(source, R.id.tv_memory_cleared, "field 'tvMemoryCleared'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = view;
    viewImgClose = view;
    // DebouncingOnClickListener drops a click that follows another bound click before the next
    // frame, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_boost_shortcut_container, "field 'rlContainer' and method 'onClickOutside'");
    target.rlContainer = view;
    viewRlContainer = view;
    // Setting a listener makes the container clickable; BaseShortcutActivity turns that off again
    // until the result is shown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
  }

  @Override
  public void unbind() {
    BaseShortcutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.llCleanResultContainer = null;
    target.tvProcessesCount = null;
    target.tvMemoryCleared = null;
    target.imgClose = null;
    target.rlContainer = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // at this point.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;
  }
}
