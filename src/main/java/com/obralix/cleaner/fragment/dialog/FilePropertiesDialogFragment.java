/*
 * Displays the name, folder, type, size and modification date of one file in a dialog with a
 * single OK button. The FileInfo arrives as a serializable argument and is read in onCreateView
 * after ButterKnife has bound the text views. initViews then fills each view from it. onStart
 * widens the dialog to most of the activity's width, and OK dismisses after a short delay.
 */
package com.obralix.cleaner.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.cleaner.fragment.dialog.base.DelayedDismissDialog;
import com.obralix.cleaner.model.FileInfo;
import com.obralix.cleaner.util.ClickUtils;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.util.FileUtils;
import com.obralix.cleaner.util.SizeFormatter;
import com.obralix.cleaner.v2.R;

public class FilePropertiesDialogFragment extends DelayedDismissDialog {
  @BindView(R.id.tv_name_properties)
  TextView tvNameProperties;
  @BindView(R.id.tv_location_properties)
  TextView tvLocationProperties;
  @BindView(R.id.tv_type_properties)
  TextView tvTypeProperties;
  @BindView(R.id.tv_filesize_properties)
  TextView tvFilesizeProperties;
  @BindView(R.id.tv_date_properties)
  TextView tvDateProperties;
  @BindView(R.id.tv_ok_properties)
  TextView tvOkProperties;

  Unbinder unbinder;
  private FileInfo fileInfo;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_large_file_properties, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // Requires arguments holding a FileInfo under this key, as
    // LargeFilesActionDialogFragment.showProperties supplies; initViews dereferences it without a
    // null check.
    fileInfo = (FileInfo) getArguments().getSerializable("BUNDLE_KEY_LARGE_FILE_INFO");
    // Must follow the bind call, because initViews writes into the bound text views.
    initViews(rootView);
    return rootView;
  }

  private void initViews(View rootView) {
    tvNameProperties.setText(fileInfo.getFileName());
    tvLocationProperties.setText(FileUtils.getFileLocation(fileInfo.file));
    tvTypeProperties.setText(FileUtils.getFileType(getContext(), fileInfo.getFileName()));
    tvFilesizeProperties.setText(SizeFormatter.formatSize(fileInfo.getFileLength()));
    tvDateProperties.setText(Utils.formatDate(fileInfo.file.lastModified()));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.tv_ok_properties)
  public void onViewClicked() {
    if (ClickUtils.isFastClick()){
      return;
    }
    // Dismisses 150 ms later through a Handler on the current thread's looper rather than at once.
    new Handler().postDelayed(this::dismiss, 150);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog().getWindow() != null) {
      // Width is 95% of the activity's decor width, truncated to int: a 1080-pixel decor gives 9.5
      // * 1080 / 10 = 1026 pixels; height wraps the content.
      getDialog().getWindow().setLayout((int) (9.5 * getActivity().getWindow().getDecorView().getWidth() / 10), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
