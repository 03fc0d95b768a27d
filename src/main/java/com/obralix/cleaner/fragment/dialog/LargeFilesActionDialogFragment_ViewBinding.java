/*
 * Hooks the open and properties views of LargeFilesActionDialogFragment to its onViewClicked and
 * removes those hooks on unbind. The clicked view is passed along so the fragment can switch on
 * its id. Only the open view is also stored in a fragment field; the properties view is kept here
 * solely so its listener can be cleared.
 */
package com.obralix.cleaner.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class LargeFilesActionDialogFragment_ViewBinding implements Unbinder {
  private LargeFilesActionDialogFragment target;

  private View tvOpenFileView;

  private View tvPropertyFileView;

  public LargeFilesActionDialogFragment_ViewBinding(final LargeFilesActionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_file, "field 'tvOpenFile' and method 'onViewClicked'");
    target.tvOpenFile = Utils.castView(view, R.id.tv_open_file, "field 'tvOpenFile'", TextView.class);
    tvOpenFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_property_file, "method 'onViewClicked'");
    tvPropertyFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LargeFilesActionDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference before the listeners are removed from both views.
    target.tvOpenFile = null;

    tvOpenFileView.setOnClickListener(null);
    tvOpenFileView = null;
    tvPropertyFileView.setOnClickListener(null);
    tvPropertyFileView = null;
  }
}
