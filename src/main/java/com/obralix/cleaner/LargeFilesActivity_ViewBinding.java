/*
 * Holds the activity reference from construction until unbind and fills its fields from a layout
 * that must already be in place. Every lookup is required, so a missing id or a wrong view type
 * fails when the binding is made.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

/**
 * Looks up each view by id, assigns the activity's fields, and wires the delete button to
 * onViewClicked. unbind() undoes all of this.
 */
public class LargeFilesActivity_ViewBinding implements Unbinder {
    private LargeFilesActivity target;

    /**
     * Kept so that unbind can remove the click listener from the delete button.
     */
    private View deleteView;

    public LargeFilesActivity_ViewBinding(LargeFilesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, so a layout change that drops or retypes one of these views fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_large_files, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
        target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        deleteView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap leads to one confirmation
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", RadioButton.class);
        target.cbSelectAllContainer = Utils.findRequiredView(source, R.id.fl_cb_container, "field 'cbSelectAllContainer'");
    }

    @Override
    public void unbind() {
        LargeFilesActivity target = this.target;
        // A binding is used only once; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first, so any further unbind call reaches the exception above.
        this.target = null;

        target.mRecyclerView = null;
        target.tvItemCount = null;
        target.tvTotalSize = null;
        target.btnDelete = null;
        target.cbSelectAll = null;
        target.cbSelectAllContainer = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
