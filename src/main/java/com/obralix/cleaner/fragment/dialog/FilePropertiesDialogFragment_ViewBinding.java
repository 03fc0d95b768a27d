/*
 * Wires the six text views of FilePropertiesDialogFragment to their layout ids and the OK view's
 * clicks to onViewClicked, then clears all of it on unbind. Each field is found and checked
 * against TextView, so a missing id or a wrong view type throws during binding rather than later.
 */
package com.obralix.cleaner.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class FilePropertiesDialogFragment_ViewBinding implements Unbinder {
  private FilePropertiesDialogFragment target;

  private View tvOkPropertiesView;

  public FilePropertiesDialogFragment_ViewBinding(final FilePropertiesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvNameProperties = Utils.findRequiredViewAsType(source, R.id.tv_name_properties, "field 'tvNameProperties'", TextView.class);
    target.tvLocationProperties = Utils.findRequiredViewAsType(source, R.id.tv_location_properties, "field 'tvLocationProperties'", TextView.class);
    target.tvTypeProperties = Utils.findRequiredViewAsType(source, R.id.tv_type_properties, "field 'tvTypeProperties'", TextView.class);
    target.tvFilesizeProperties = Utils.findRequiredViewAsType(source, R.id.tv_filesize_properties, "field 'tvFilesizeProperties'", TextView.class);
    target.tvDateProperties = Utils.findRequiredViewAsType(source, R.id.tv_date_properties, "field 'tvDateProperties'", TextView.class);
    // The OK view serves both as a field and as a click source. It is found once, cast separately,
    // and kept in tvOkPropertiesView so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_ok_properties, "field 'tvOkProperties' and method 'onViewClicked'");
    target.tvOkProperties = Utils.castView(view, R.id.tv_ok_properties, "field 'tvOkProperties'", TextView.class);
    tvOkPropertiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilePropertiesDialogFragment target = this.target;
    // Guards against a second unbind; target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it holding the destroyed view hierarchy.
    target.tvNameProperties = null;
    target.tvLocationProperties = null;
    target.tvTypeProperties = null;
    target.tvFilesizeProperties = null;
    target.tvDateProperties = null;
    target.tvOkProperties = null;

    tvOkPropertiesView.setOnClickListener(null);
    tvOkPropertiesView = null;
  }
}
