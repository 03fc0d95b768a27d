/*
 * Asks the user about the pro version with three buttons. No thanks records the refusal in Paper
 * storage, OK opens the store listing through Utils.openProVersionInStore, and later does neither.
 * All three then dismiss the dialog.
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
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.v2.R;

import io.paperdb.Paper;

public class RequestProVersionDialogFragment extends DelayedDismissDialog {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_request_pro_version, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.btn_no_thanks, R.id.btn_later, R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_no_thanks:
        // Persists true under this key, so the refusal outlives both the dialog and the process.
        Paper.book().write("KEY_USER_REFUSED_TO_REMOVED_ADS", true);
        break;

      case R.id.btn_ok:
        openProVersionInStore();
        break;
    }
    // Runs for every bound button, including btn_later, which has no case.
    dismiss();
  }

  private void openProVersionInStore() {
    Utils.openProVersionInStore(getContext());
  }

  Unbinder unbinder;
}
