/*
 * Connects a splash screen's views to its fields and its click methods. The constructor looks up
 * each view in the source and stores it in the target's field. For three of the views it also
 * installs a listener that calls the matching method, and it keeps those three views so unbind can
 * detach their listeners. unbind must run once, after binding, and clears every reference the
 * binding set.
 */
package com.obralix.cleaner;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

/**
 * Binds SplashActivity's five fields and routes the start button and the two links to their
 * methods.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private SplashActivity target;

    private View privacyView;
    private View termsOfServiceView;
    private View startView;

    /**
     * Each lookup throws an exception naming the field and method when the id is absent from the
     * source, so a layout missing any of these five ids fails at bind time.
     */
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClickTvShowPrivacy'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        privacyView = view;
        // Repeat taps are dropped until the main thread re-enables clicks, so a quick double tap
        // calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTvShowPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "field 'tvTermsOfService' and method 'onClickTvTermsOfService'");
        target.tvTermsOfService = Utils.castView(view, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
        termsOfServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTvTermsOfService();
            }
        });
        target.llPrivacyTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_privacy_text_container, "field 'llPrivacyTextContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_splash_start, "field 'btnSplashStart' and method 'onClickStart'");
        target.btnSplashStart = Utils.castView(view, R.id.btn_splash_start, "field 'btnSplashStart'", Button.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStart();
            }
        });
        target.cbAgreePrivacy = Utils.findRequiredViewAsType(source, R.id.cb_agree_privacy, "field 'cbAgreePrivacy'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrivacy = null;
        target.tvTermsOfService = null;
        target.llPrivacyTextContainer = null;
        target.btnSplashStart = null;
        target.cbAgreePrivacy = null;

        // Removing the listeners stops a later tap from reaching the released activity.
        privacyView.setOnClickListener(null);
        privacyView = null;
        termsOfServiceView.setOnClickListener(null);
        termsOfServiceView = null;
        startView.setOnClickListener(null);
        startView = null;
    }
}
