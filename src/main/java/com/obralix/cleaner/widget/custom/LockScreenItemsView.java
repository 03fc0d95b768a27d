/*
 * Row of five shortcut items that passes taps to a caller-supplied ItemClickListener.
 * onViewClicked routes each item's id to the matching listener method. With no listener set, taps
 * are ignored. setOnClickItemListener can set or replace the listener at any time, and only the
 * latest one is called.
 */
package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obralix.cleaner.v2.R;

public class LockScreenItemsView extends BaseCustomView {
    @BindView(R.id.item_boost)
    LinearLayout itemBoost;
    @BindView(R.id.item_clean)
    LinearLayout itemClean;
    @BindView(R.id.item_cooler)
    LinearLayout itemCooler;
    @BindView(R.id.item_battery)
    LinearLayout itemBattery;
    @BindView(R.id.item_flashlight)
    LinearLayout itemFlashlight;

    ItemClickListener listener;

    public LockScreenItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lock_screen_items_view;
    }

    /**
     * Reached through the binding's click listeners for the five ids; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.item_boost, R.id.item_clean, R.id.item_cooler, R.id.item_battery, R.id.item_flashlight})
    public void onViewClicked(View v) {
        // The listener stays null until setOnClickItemListener is called, so taps before then are
        // dropped.
        if (listener == null)
            return;
        switch (v.getId()) {
            case R.id.item_boost:
                listener.onBoostClicked();
                break;
            case R.id.item_clean:
                listener.onCleanClicked();
                break;
            case R.id.item_cooler:
                listener.onCoolerClicked();
                break;
            case R.id.item_battery:
                listener.onBatteryClicked();
                break;
            case R.id.item_flashlight:
                listener.onFlashlightClicked();
                break;
        }
    }

    public void setOnClickItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onBoostClicked();

        void onCleanClicked();

        void onCoolerClicked();

        void onBatteryClicked();

        void onFlashlightClicked();
    }
}
