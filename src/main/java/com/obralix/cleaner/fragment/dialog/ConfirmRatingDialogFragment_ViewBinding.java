/*
 * Connects the three rating-dialog buttons to ConfirmRatingDialogFragment.onViewClicked and
 * removes that link on unbind. The constructor finds each button in the inflated view and keeps a
 * reference to it. It installs a DebouncingOnClickListener that passes the clicked view through,
 * so the fragment's switch can tell the buttons apart by id. unbind detaches the listeners and
 * drops every held reference.
 */
package com.obralix.cleaner.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class ConfirmRatingDialogFragment_ViewBinding implements Unbinder {
  private ConfirmRatingDialogFragment target;

  private View btnCancelView;

  private View btnLaterView;

  private View btnRateView;

  public ConfirmRatingDialogFragment_ViewBinding(final ConfirmRatingDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id; the description string names what
    // needed the view in that error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_rate, "method 'onViewClicked'");
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmRatingDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first; the fragment calls it once in
    // each onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnLaterView.setOnClickListener(null);
    btnLaterView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
  }
}
