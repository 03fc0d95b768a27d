/*
 * Offers two actions on one large file, opening it or viewing its properties, in a dialog whose
 * background is not dimmed. The FileInfo comes from the arguments under the same key the
 * properties dialog reads. Opening hands the file to FileUtils.openFile, while showing properties
 * passes that FileInfo on to a new FilePropertiesDialogFragment. Either choice ends by dismissing
 * this dialog.
 */
package com.obralix.cleaner.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.cleaner.fragment.dialog.base.DelayedDismissDialog;
import com.obralix.cleaner.model.FileInfo;
import com.obralix.cleaner.util.FileUtils;
import com.obralix.cleaner.v2.R;

import java.io.IOException;

public class LargeFilesActionDialogFragment extends DelayedDismissDialog {
  @BindView(R.id.tv_open_file)
  TextView tvOpenFile;

  Unbinder unbinder;
  private FileInfo fileInfo;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_large_file_action, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    fileInfo = (FileInfo) getArguments().getSerializable("BUNDLE_KEY_LARGE_FILE_INFO");
    initViews(rootView);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // FLAG_DIM_BEHIND is set with a dim amount of 0, so the activity behind stays at full
    // brightness.
    lp.dimAmount = 0;
    lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    window.setAttributes(lp);
  }

  private void initViews(View rootView) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.tv_open_file, R.id.tv_property_file})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_open_file:
        // The dialog is dismissed whether or not opening throws.
        openFile();
        dismiss();
        break;
      case R.id.tv_property_file:
        // Shows the properties dialog before dismissing this one, so getFragmentManager is called
        // while this fragment is still attached.
        showProperties();
        dismiss();
        break;
    }
  }

  private void openFile() {
    try {
      FileUtils.openFile(getContext(), fileInfo.file);
    } catch (IOException e) {
      // An IOException is only logged; the user gets no message.
      e.printStackTrace();
    }
  }

  private void showProperties() {
    FilePropertiesDialogFragment filePropertiesDialogFragment = new FilePropertiesDialogFragment();
    Bundle bundleSendData = new Bundle();
    // Sends the same FileInfo object under the key that FilePropertiesDialogFragment reads in
    // onCreateView.
    bundleSendData.putSerializable("BUNDLE_KEY_LARGE_FILE_INFO", fileInfo);
    filePropertiesDialogFragment.setArguments(bundleSendData);
    filePropertiesDialogFragment.show(getFragmentManager(), "");
  }
}
