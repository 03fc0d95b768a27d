/*
 * Binds recyclerListApps of a BaseIgnoredListFragment from its layout, failing if the id is
 * missing. unbind() nulls the field and throws IllegalStateException on a second call.
 */
package com.obralix.cleaner.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

public class BaseIgnoredListFragment_ViewBinding implements Unbinder {
  private BaseIgnoredListFragment target;

  public BaseIgnoredListFragment_ViewBinding(BaseIgnoredListFragment target, View source) {
    this.target = target;

    target.recyclerListApps = Utils.findRequiredViewAsType(source, R.id.rcv_list_apps, "field 'recyclerListApps'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseIgnoredListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerListApps = null;
  }
}
