/*
 * Connects LockScreenItemsView to its layout. For each of the five items, the constructor finds
 * the view by id, casts it into the matching LinearLayout field, saves it in a private field, and
 * installs a debouncing click listener that calls onViewClicked. unbind reverses this: it nulls
 * the target's fields, then removes each click listener and drops the saved views. The private
 * view fields exist so that unbind can still reach the views after the target's fields are gone.
 */
package com.obralix.cleaner.widget.custom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class LockScreenItemsView_ViewBinding implements Unbinder {
    private LockScreenItemsView target;

    /**
     * Saved so unbind can detach the click listeners.
     */
    private View boostView;
    private View cleanView;
    private View coolerView;
    private View batteryView;
    private View flashlightView;

    public LockScreenItemsView_ViewBinding(final LockScreenItemsView target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps, so a missing id and a view that is not a
        // LinearLayout each raise their own error, naming both the field and the handler.
        view = Utils.findRequiredView(source, R.id.item_boost, "field 'itemBoost' and method 'onViewClicked'");
        target.itemBoost = Utils.castView(view, R.id.item_boost, "field 'itemBoost'", LinearLayout.class);
        boostView = view;
        // DebouncingOnClickListener passes a click to doClick but drops a repeat that arrives
        // before it re-enables, so a quick double tap fires one action; the same pattern repeats
        // for the other four items.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The constructor parameter is declared final so this anonymous class can capture
                // it.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_clean, "field 'itemClean' and method 'onViewClicked'");
        target.itemClean = Utils.castView(view, R.id.item_clean, "field 'itemClean'", LinearLayout.class);
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cooler, "field 'itemCooler' and method 'onViewClicked'");
        target.itemCooler = Utils.castView(view, R.id.item_cooler, "field 'itemCooler'", LinearLayout.class);
        coolerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_battery, "field 'itemBattery' and method 'onViewClicked'");
        target.itemBattery = Utils.castView(view, R.id.item_battery, "field 'itemBattery'", LinearLayout.class);
        batteryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_flashlight, "field 'itemFlashlight' and method 'onViewClicked'");
        target.itemFlashlight = Utils.castView(view, R.id.item_flashlight, "field 'itemFlashlight'", LinearLayout.class);
        flashlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LockScreenItemsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemBoost = null;
        target.itemClean = null;
        target.itemCooler = null;
        target.itemBattery = null;
        target.itemFlashlight = null;

        // Listeners are removed through the saved views because the target's fields were already
        // nulled above.
        boostView.setOnClickListener(null);
        boostView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        coolerView.setOnClickListener(null);
        coolerView = null;
        batteryView.setOnClickListener(null);
        batteryView = null;
        flashlightView.setOnClickListener(null);
        flashlightView = null;
    }
}
