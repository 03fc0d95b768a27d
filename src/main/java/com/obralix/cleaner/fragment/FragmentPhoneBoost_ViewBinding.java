/*
 * Connects FragmentPhoneBoost's fields and click methods to the views under a root view, after the
 * base class binding's constructor has run. ButterKnife throws when a required view is missing or
 * of the wrong type. textCounter, tvSuffix, tvMemory and tvDescription are optional and stay null
 * when the layout lacks them, which is why the fragment null-checks them. Taps on clear_button and
 * layout_back go through debouncing listeners to onClickClear and onBackClick. unbind nulls this
 * class's fields and listeners, then hands off to the base unbind, so both levels are released in
 * one call.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

public class FragmentPhoneBoost_ViewBinding extends BaseBoostFragment_ViewBinding {
    /**
     * Set after super(...) returns and nulled first in unbind, so a second unbind call can be
     * detected.
     */
    private FragmentPhoneBoost target;

    private View clearButtonView;
    private View backView;

    public FragmentPhoneBoost_ViewBinding(final FragmentPhoneBoost target, View source) {
        super(target, source);
        this.target = target;

        target.rcvPhoneBoost = Utils.findRequiredViewAsType(source, R.id.rcv_phone_boost, "field 'rcvPhoneBoost'", CustomRecyclerView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", RelativeLayout.class);
        // Optional lookup: null is stored when the layout has no such view, instead of throwing.
        target.textCounter = Utils.findOptionalViewAsType(source, R.id.textCounter, "field 'textCounter'", TextView.class);
        target.tvSuffix = Utils.findOptionalViewAsType(source, R.id.sufix, "field 'tvSuffix'", TextView.class);
        target.bottom_lin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottom_lin'", LinearLayout.class);
        // One lookup serves both the clearButton field and its click listener; castView then
        // checks the type, so a non-Button view at this id throws.
        View view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClickClear'");
        target.clearButton = Utils.castView(view, R.id.clear_button, "field 'clearButton'", Button.class);
        // Kept only so unbind can remove the listener.
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClear();
            }
        });
        target.tvMemory = Utils.findOptionalViewAsType(source, R.id.txt_memory, "field 'tvMemory'", TextView.class);
        target.viewAnimation = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'viewAnimation'", LottieAnimationView.class);
        target.viewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'viewContainer'");
        target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
        target.tvDescription = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvXxAppFound = Utils.findRequiredViewAsType(source, R.id.tv_xx_app_found, "field 'tvXxAppFound'", TextView.class);
        target.rbPhoneBoostSelectAll = Utils.findRequiredViewAsType(source, R.id.rb_phone_boost_select_all, "field 'rbPhoneBoostSelectAll'", RadioButton.class);
        target.llSelectAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_select_all_container, "field 'llSelectAllContainer'", LinearLayout.class);
        // layout_back is bound only for its click; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentPhoneBoost target = this.target;
        // A second unbind fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvPhoneBoost = null;
        target.layoutHeader = null;
        target.textCounter = null;
        target.tvSuffix = null;
        target.bottom_lin = null;
        target.clearButton = null;
        target.tvMemory = null;
        target.viewAnimation = null;
        target.viewContainer = null;
        target.tvNameActivity = null;
        target.tvDescription = null;
        target.tvXxAppFound = null;
        target.rbPhoneBoostSelectAll = null;
        target.llSelectAllContainer = null;

        // The click listeners are detached so the views no longer reference the fragment through
        // them.
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base unbind runs last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
