/*
 * Binds the estimated-time counter of the battery-saver success screen after the superclass
 * binding has filled in its own views. On unbind, it clears that field before passing control up,
 * so both levels release their views.
 */
package com.obralix.cleaner.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.TimeCounter;

public class FragmentBatterySaverSuccess_ViewBinding extends FragmentCleanSusscess_ViewBinding {
    private FragmentBatterySaverSuccess target;

    public FragmentBatterySaverSuccess_ViewBinding(FragmentBatterySaverSuccess target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife throws if the layout has no view with this id, and it quotes the field name
        // in that error.
        target.tvEstimateTimeBattery = Utils.findRequiredViewAsType(source, R.id.tv_estimate_time_battery, "field 'tvEstimateTimeBattery'", TimeCounter.class);
    }

    @Override
    public void unbind() {
        FragmentBatterySaverSuccess target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEstimateTimeBattery = null;

        super.unbind();
    }
}
