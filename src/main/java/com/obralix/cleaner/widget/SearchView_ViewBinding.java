/*
 * ButterKnife binder for SearchView: the constructor finds the container, the edit text and the
 * clear button in source and sends the button's clicks to SearchView.onClick, and unbind undoes
 * this.
 */
package com.obralix.cleaner.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View clickableView;

  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the message names the field.
    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_dimmis, "method 'onClick'");
    clickableView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    // target is set to null below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.edtSearch = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
