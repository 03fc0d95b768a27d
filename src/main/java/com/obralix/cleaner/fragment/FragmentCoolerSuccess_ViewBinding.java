/*
 * Extends the clean-success binding with the four cooler views. All four are required, so the
 * cooler layout must contain each of them or binding throws. The base constructor binds the
 * inherited fields first. unbind() nulls this level's fields and then lets the base clear its own.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.TextView;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.textcounter.CounterView;

public class FragmentCoolerSuccess_ViewBinding extends FragmentCleanSusscess_ViewBinding {
    private FragmentCoolerSuccess target;

    public FragmentCoolerSuccess_ViewBinding(FragmentCoolerSuccess target, View source) {
        super(target, source);

        this.target = target;

        // The base binds this id as the optional txtDataSize, but here it is required, so the
        // cooler layout must have it.
        target.textCounter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textCounter, "field 'textCounter'", CounterView.class);
        target.tvDropped = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_dropped, "field 'tvDropped'", TextView.class);
        target.tvTempCF = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_temp_c_f, "field 'tvTempCF'", TextView.class);
        target.tvDroppedCF = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_dropped_c_f, "field 'tvDroppedCF'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentCoolerSuccess target = this.target;
        // A second unbind() throws here, before any base field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textCounter = null;
        target.tvDropped = null;
        target.tvTempCF = null;
        target.tvDroppedCF = null;

        super.unbind();
    }
}
