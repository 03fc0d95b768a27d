/*
 * Ties MainActivity to its layout by filling its view fields and sending clicks on seven views to
 * its handler methods. The toolbar image is both a field and a click target. The six feature tiles
 * have no fields and all call one handler, which tells them apart by view id. Every clickable view
 * is stored so that unbind can remove its listener, and a binding can be cleared only once.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.NavigationView;

/**
 * Assigns three fields and wires six tiles plus the toolbar image. Each clickable view is kept so
 * unbind() can detach its listener.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Stores the toolbar image only so unbind can detach its listener; the activity keeps its own
     * reference in toolbarLogo.
     */
    private View adsView;

    /**
     * The tile views are held here only for unbind, because the activity has no fields for them.
     */
    private View phoneBoostView;
    private View appLockerView;
    private View appManagerView;
    private View batterySaverView;
    private View cleanView;
    private View cpuView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.flBottomAdsMain = Utils.findRequiredViewAsType(source, R.id.fl_bottom_ads_main, "field 'flBottomAdsMain'", FrameLayout.class);
        View view;
        // One required lookup serves both the toolbarLogo field and the onClickAds listener, so
        // the error text names both.
        view = Utils.findRequiredView(source, R.id.toolbar_ads, "field 'toolbarLogo' and method 'onClickAds'");
        target.toolbarLogo = Utils.castView(view, R.id.toolbar_ads, "field 'toolbarLogo'", ImageView.class);
        adsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAds();
            }
        });
        target.navViewContent = Utils.findRequiredViewAsType(source, R.id.nav_view_content, "field 'navViewContent'", NavigationView.class);
        view = Utils.findRequiredView(source, R.id.img_phone_boost, "method 'onClickSwitchActivity'");
        phoneBoostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClickSwitchActivity can switch on its id; all
                // six tiles share this pattern.
                target.onClickSwitchActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_app_locker, "method 'onClickSwitchActivity'");
        appLockerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_app_manager, "method 'onClickSwitchActivity'");
        appManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_battery_saver, "method 'onClickSwitchActivity'");
        batterySaverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_clean, "method 'onClickSwitchActivity'");
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_cpu, "method 'onClickSwitchActivity'");
        cpuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchActivity(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the target is cleared the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Only the three fields the constructor set are cleared; the activity's other fields are
        // left alone.
        target.flBottomAdsMain = null;
        target.toolbarLogo = null;
        target.navViewContent = null;

        // Each stored view loses its listener, so a later tap cannot reach the unbound activity.
        adsView.setOnClickListener(null);
        adsView = null;

        phoneBoostView.setOnClickListener(null);
        phoneBoostView = null;
        appLockerView.setOnClickListener(null);
        appLockerView = null;
        appManagerView.setOnClickListener(null);
        appManagerView = null;
        batterySaverView.setOnClickListener(null);
        batterySaverView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        cpuView.setOnClickListener(null);
        cpuView = null;
    }
}
