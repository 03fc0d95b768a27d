/*
 * Adds the cooler's five views to the phone-boost binding: the killing-app icon and text, the
 * heating-app header, the animation container and the temperature unit label. The base constructor
 * binds the inherited fields first. unbind() nulls these five and then delegates to the base
 * unbind, and it throws if called twice.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.cleaner.v2.R;

public class FragmentCpuCooler_ViewBinding extends FragmentPhoneBoost_ViewBinding {
    /**
     * A private reference to the target typed as FragmentCpuCooler; unbind() nulls it so that a
     * second call is detected.
     */
    private FragmentCpuCooler target;

    public FragmentCpuCooler_ViewBinding(final FragmentCpuCooler target, View source) {
        super(target, source);

        this.target = target;

        target.tvHeaderHeatingApp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_header_heating_app, "field 'tvHeaderHeatingApp'", TextView.class);
        target.imgKillingAppIcon = butterknife.internal.Utils.findRequiredViewAsType(source,
                R.id.img_killing_app_icon, "field 'imgKillingAppIcon'", ImageView.class);
        target.rlLayoutAnimationContainer = butterknife.internal.Utils.findRequiredViewAsType(source,
                R.id.rl_layout_animation_container, "field 'rlLayoutAnimationContainer'",
                RelativeLayout.class);
        // Unlike the fields around it, tvTempCF is bound with findOptionalViewAsType.
        // setupCoolerViews null-checks it.
        target.tvTempCF = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.tv_temp_c_f, "field 'tvTempCF'", TextView.class);
        target.tvKillingApp = butterknife.internal.Utils.findRequiredViewAsType(source,
                R.id.tv_killing_app, "field 'tvKillingApp'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentCpuCooler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second call throws here, before either level's fields are touched.
        this.target = null;

        target.tvHeaderHeatingApp = null;
        target.imgKillingAppIcon = null;
        target.rlLayoutAnimationContainer = null;
        target.tvTempCF = null;
        target.tvKillingApp = null;

        // The base fields are cleared after this level's, reversing the order in which they were
        // bound.
        super.unbind();
    }
}
