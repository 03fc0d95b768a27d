/*
 * Binds the no-thanks, later and OK buttons of RequestProVersionDialogFragment to its
 * onViewClicked. Each button gets its own DebouncingOnClickListener that forwards the clicked
 * view. No fragment fields are set; the three views are held here only so unbind can remove their
 * listeners and drop the references.
 */
package com.obralix.cleaner.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class RequestProVersionDialogFragment_ViewBinding implements Unbinder {
  private RequestProVersionDialogFragment target;

  private View btnNoThanksView;

  private View btnLaterView;

  private View btnOkView;

  public RequestProVersionDialogFragment_ViewBinding(
      final RequestProVersionDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the inflated layout has no btn_no_thanks, so a layout missing any
    // of the three buttons fails during binding.
    view = Utils.findRequiredView(source, R.id.btn_no_thanks, "method 'onViewClicked'");
    btnNoThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later, "method 'onViewClicked'");
    btnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RequestProVersionDialogFragment target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnNoThanksView.setOnClickListener(null);
    btnNoThanksView = null;
    btnLaterView.setOnClickListener(null);
    btnLaterView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
