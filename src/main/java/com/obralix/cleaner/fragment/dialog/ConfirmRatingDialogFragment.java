/*
 * Shows a rating prompt with three buttons and passes the choice to a RatingActionListener the
 * caller supplies. Rate calls onRate, cancel calls onCancel, and later only closes the dialog.
 * ButterKnife binds the buttons when the view is created and unbinds them when it is destroyed.
 */
package com.obralix.cleaner.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.cleaner.fragment.dialog.base.DelayedDismissDialog;
import com.obralix.cleaner.util.ClickUtils;
import com.obralix.cleaner.v2.R;

public class ConfirmRatingDialogFragment extends DelayedDismissDialog {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_confirm_rate_app, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.btn_cancel, R.id.btn_later, R.id.btn_rate})
  public void onViewClicked(View view) {
    // A click that ClickUtils.isFastClick flags is dropped entirely, so the dialog also stays
    // open.
    if (ClickUtils.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_cancel:
        if (listener != null) {
          listener.onCancel();
        }
        break;

      case R.id.btn_rate:
        if (listener != null) {
          listener.onRate();
        }
        break;
    }
    // Every accepted click closes the dialog, including btn_later, which has no case and notifies
    // nobody.
    dismiss();
  }

  public interface RatingActionListener {
    void onRate();

    void onCancel();
  }

  /**
   * Stays null unless setListener is called; each callback is guarded, so with no listener the
   * buttons still dismiss.
   */
  RatingActionListener listener;

  public void setListener(RatingActionListener listener) {
    this.listener = listener;
  }

  Unbinder unbinder;
}
