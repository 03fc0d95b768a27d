/*
 * Binds the CircleProgress field of a CpuCoolerAnimationView: the constructor looks up the
 * required view by id and keeps the target, and unbind clears both. The binding can therefore be
 * released only once.
 */
package com.obralix.cleaner.widget.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.CircleProgress;

public class CpuCoolerAnimationView_ViewBinding implements Unbinder {
    private CpuCoolerAnimationView target;

    public CpuCoolerAnimationView_ViewBinding(CpuCoolerAnimationView target, View source) {
        this.target = target;

        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
    }

    @Override
    public void unbind() {
        CpuCoolerAnimationView target = this.target;
        // A second unbind finds the target already null and throws instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleProgress = null;
    }
}
