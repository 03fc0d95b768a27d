/*
 * Connects FragmentHomeViewPager's annotated fields and click methods to the views under a given
 * root view. The constructor looks up each view by id and writes it into the fragment's
 * package-private fields; ButterKnife's lookup throws if a view is missing or of the wrong type.
 * The two arc views get debouncing click listeners that call onClickBoost and onClickClean. unbind
 * drops every view reference and detaches those listeners, so the fragment no longer holds the
 * views.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.ArcProgress;

public class FragmentHomeViewPager_ViewBinding implements Unbinder {
    private FragmentHomeViewPager target;

    /**
     * The clickable arc views are kept only so unbind can detach their listeners.
     */
    private View arcLeftView;
    private View arcRightView;

    public FragmentHomeViewPager_ViewBinding(final FragmentHomeViewPager target, View source) {
        this.target = target;

        target.arcRAM = Utils.findRequiredViewAsType(source, R.id.arc_ram, "field 'arcRAM'", ArcProgress.class);
        target.arcStorage = Utils.findRequiredViewAsType(source, R.id.arc_storage, "field 'arcStorage'", ArcProgress.class);
        target.txtRamMemory = Utils.findRequiredViewAsType(source, R.id.txt_ram_memory, "field 'txtRamMemory'", TextView.class);
        target.txtStorageMemory = Utils.findRequiredViewAsType(source, R.id.txt_storage_memory, "field 'txtStorageMemory'", TextView.class);
        target.imageViewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageViewPlaceHolder'", ImageView.class);
        arcLeftView = Utils.findRequiredView(source, R.id.arc_left, "method 'onClickBoost'");
        // The debouncing listener guards against a repeated click in quick succession starting the
        // activity twice.
        arcLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBoost();
            }
        });
        arcRightView = Utils.findRequiredView(source, R.id.arc_right, "method 'onClickClean'");
        arcRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClean();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentHomeViewPager target = this.target;
        // A second unbind throws here, because the first call already nulled target before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arcRAM = null;
        target.arcStorage = null;
        target.txtRamMemory = null;
        target.txtStorageMemory = null;
        target.imageViewPlaceHolder = null;

        arcLeftView.setOnClickListener(null);
        arcLeftView = null;
        arcRightView.setOnClickListener(null);
        arcRightView = null;
    }
}
