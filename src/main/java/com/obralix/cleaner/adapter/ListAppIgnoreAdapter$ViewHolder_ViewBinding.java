/*
 * Binds the ignore-list row holder's views by id from an inflated row and clears them again on
 * unbind; construct it once per holder and call unbind at most once.
 */
package com.obralix.cleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class ListAppIgnoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAppIgnoreAdapter.ViewHolder target;

  public ListAppIgnoreAdapter$ViewHolder_ViewBinding(ListAppIgnoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row or holds
    // a view of another type.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_app, "field 'tvName'", TextView.class);
    target.imgPlus = Utils.findRequiredViewAsType(source, R.id.img_plus, "field 'imgPlus'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ListAppIgnoreAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.imgPlus = null;
    target.rlContainer = null;
  }
}
