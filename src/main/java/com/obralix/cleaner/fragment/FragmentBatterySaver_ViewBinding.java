/*
 * Binds the battery-saver screen's estimated-time counter and title text after the superclass
 * constructor has bound its own views. On unbind, it nulls both fields and then delegates to the
 * superclass, which releases the views it bound.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.TimeCounter;

public class FragmentBatterySaver_ViewBinding extends FragmentCpuCooler_ViewBinding {
    private FragmentBatterySaver target;

    public FragmentBatterySaver_ViewBinding(FragmentBatterySaver target, View source) {
        super(target, source);

        this.target = target;

        // Both lookups throw if the layout lacks the id, and they name the field in the error
        // message.
        target.tvEstimateTimeBattery = Utils.findRequiredViewAsType(source, R.id.tv_estimate_time_battery, "field 'tvEstimateTimeBattery'", TimeCounter.class);
        target.tvTitleEstimatedTime = Utils.findRequiredViewAsType(source, R.id.tv_title_estimated_time, "field 'tvTitleEstimatedTime'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentBatterySaver target = this.target;
        // A repeated unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Subclass fields are cleared first, and only after that does super.unbind() run.
        target.tvEstimateTimeBattery = null;
        target.tvTitleEstimatedTime = null;

        super.unbind();
    }
}
