/*
 * Wires the phone-boost row holder's views from an inflated row and clears them on unbind, so the
 * same holder type fits layouts with or without a memory label or a container.
 */
package com.obralix.cleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class PhoneBoostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneBoostAdapter.ViewHolder target;

  public PhoneBoostAdapter$ViewHolder_ViewBinding(PhoneBoostAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIconApp = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIconApp'", ImageView.class);
    target.tvNameApp = Utils.findRequiredViewAsType(source, R.id.tv_name_app, "field 'tvNameApp'", TextView.class);
    // Optional lookup: a row without tv_memory leaves the field null instead of failing.
    target.tvMemory = Utils.findOptionalViewAsType(source, R.id.tv_memory, "field 'tvMemory'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.choice_radio, "field 'radioButton'", RadioButton.class);
    // Plain lookup with no type check; it gives null when the row has no item_container, which
    // turns off the holder's click toggle.
    target.viewContainer = source.findViewById(R.id.item_container);
  }

  @Override
  public void unbind() {
    PhoneBoostAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIconApp = null;
    target.tvNameApp = null;
    target.tvMemory = null;
    target.radioButton = null;
    target.viewContainer = null;
  }
}
