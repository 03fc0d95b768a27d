/*
 * Wires five child views of a CustomRecyclerView into its fields and later releases them. The
 * constructor finds each view by id in source and checks its class, so a missing or wrongly typed
 * view fails at bind time rather than at first use. unbind forgets the target and nulls every
 * field, so it can succeed only once per binding.
 */
package com.obralix.cleaner.widget.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class CustomRecyclerView_ViewBinding implements Unbinder {
    private CustomRecyclerView target;

    public CustomRecyclerView_ViewBinding(CustomRecyclerView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.flLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'flLoadingView'", FrameLayout.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        // Kept as a plain View: findRequiredView applies no type check, so any view with this id
        // is accepted.
        target.llEmptyViewContainer = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'llEmptyViewContainer'");
        target.flAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'flAdsContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CustomRecyclerView target = this.target;
        // Clearing this.target first marks the binding as spent, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.flLoadingView = null;
        target.tvEmptyText = null;
        target.llEmptyViewContainer = null;
        target.flAdsContainer = null;
    }
}
