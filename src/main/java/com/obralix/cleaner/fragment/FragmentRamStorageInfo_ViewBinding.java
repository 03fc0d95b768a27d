/*
 * Binds FragmentRamStorageInfo's views. The constructor looks up four required views by id and
 * assigns them to the target's fields. It also routes clicks on arc_left and arc_right to
 * onClickBoost and onClickClean through debouncing listeners. unbind() reverses all of this and
 * may run only once.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.ArcProgress;

public class FragmentRamStorageInfo_ViewBinding implements
  Unbinder {
    private FragmentRamStorageInfo target;

    /**
     * Kept so that unbind() can remove the click listener it set on this view.
     */
    private View arcLeftView;

    private View arcRightView;

    public FragmentRamStorageInfo_ViewBinding(final FragmentRamStorageInfo target,
                                              View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the exception thrown when the view is missing
        // or has the wrong type.
        target.arcRAM = Utils.findRequiredViewAsType(source, R.id.arc_ram, "field 'arcRAM'", ArcProgress.class);
        target.arcStorage = Utils.findRequiredViewAsType(source, R.id.arc_storage, "field 'arcStorage'",
          ArcProgress.class);
        target.txtRamMemory = Utils.findRequiredViewAsType(source, R.id.txt_ram_memory, "field 'txtRamMemory'",
          TextView.class);
        target.txtStorageMemory = Utils.findRequiredViewAsType(source, R.id.txt_storage_memory, "field 'txtStorageMemory'",
          TextView.class);
        view = Utils.findRequiredView(source, R.id.arc_left, "method 'onClickBoost'");
        arcLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBoost();
            }
        });
        view = Utils.findRequiredView(source, R.id.arc_right, "method 'onClickClean'");
        arcRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClean();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentRamStorageInfo target = this.target;
        // A second unbind() throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.arcRAM = null;
        target.arcStorage = null;
        target.txtRamMemory = null;
        target.txtStorageMemory = null;

        // Clearing the listeners stops these views from keeping the listeners, and through them
        // the fragment, reachable.
        arcLeftView.setOnClickListener(null);
        arcLeftView = null;
        arcRightView.setOnClickListener(null);
        arcRightView = null;
    }
}
