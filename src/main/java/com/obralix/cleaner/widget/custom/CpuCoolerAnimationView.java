/*
 * Shows a CircleProgress ring and, in initView, draws its finished arc white and its unfinished
 * arc red; the ring field itself is filled in by the matching view binding class.
 */
package com.obralix.cleaner.widget.custom;

import android.graphics.Color;

import butterknife.BindView;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.circleprogress.CircleProgress;

public class CpuCoolerAnimationView extends BaseCustomView {
    @BindView(R.id.circle_progress)
    CircleProgress circleProgress;

    /**
     * Passes a null context up; being protected, it can only be called from subclasses or
     * same-package code.
     */
    protected CpuCoolerAnimationView() {
        super(null);
    }

    @Override
    protected void initView() {
        circleProgress.setFinishedStrokeColor(Color.WHITE);
        circleProgress.setUnfinishedStrokeColor(Color.RED);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_cpu_cooler_animation_view_unused;
    }
}
