/*
 * Binds FragmentClean's views on top of those BaseBoostFragment_ViewBinding binds, and wires two
 * click handlers: the back layout calls onViewClicked and the clear button calls onClickClear.
 * Each view that is both a field and a click target is found once with findRequiredView, then cast
 * to its field type with castView. It is also kept in a private field so that unbind() can remove
 * its listener. tvSuffix is the only optional lookup; every other lookup throws if the layout
 * lacks the id or holds another type. unbind() clears this class's fields and listeners first,
 * then calls super.unbind() so the base binding clears its own.
 */
package com.obralix.cleaner.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.custom.CustomRecyclerView;

public class FragmentClean_ViewBinding extends BaseBoostFragment_ViewBinding {
    /**
     * Kept apart from the base binding's target so that each level clears only its own fields and
     * detects its own second unbind.
     */
    private FragmentClean target;

    /**
     * Held only so that unbind() can detach the listener; the cast field in target is nulled
     * separately.
     */
    private View layoutBackView;
    private View clearButtonView;

    public FragmentClean_ViewBinding(final FragmentClean target, View source) {
        // The base constructor runs first, so the inherited fields are bound before these.
        super(target, source);

        this.target = target;

        // The description names both the field and the method, and it appears in the message
        // thrown when the view is missing.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        // castView checks the type: a view with this id that is not a LinearLayout makes binding
        // fail.
        target.layoutBack = butterknife.internal.Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        layoutBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });

        target.rcvheader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcvheader, "field 'rcvheader'", RecyclerViewHeader.class);
        target.rcvClean = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcv_phone_boost, "field 'rcvClean'", CustomRecyclerView.class);
        target.layoutHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", RelativeLayout.class);
        // Bound here as a plain TextView, while the success screens bind the same id as a
        // CounterView.
        target.textCounter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textCounter, "field 'textCounter'", TextView.class);
        // The only optional lookup in this class, so tvSuffix may be null in FragmentClean.
        target.tvSuffix = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.sufix, "field 'tvSuffix'", TextView.class);
        target.bottom_lin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottom_lin'", LinearLayout.class);


        // The local variable is reused for the second clickable view, and its value is copied to
        // clearButtonView below.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClickClear'");
        target.clearButton = butterknife.internal.Utils.castView(view, R.id.clear_button, "field 'clearButton'", Button.class);
        clearButtonView = view;
        clearButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClear();
            }
        });


        target.tvMemory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_memory, "field 'tvMemory'", TextView.class);


        // findRequiredView returns a plain View, so viewContainer needs no cast.
        target.viewContainer = butterknife.internal.Utils.findRequiredView(source, R.id.layout_container, "field 'viewContainer'");
        target.tvNameActivity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
        target.tvDes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDes'", TextView.class);
        target.tvAppClean = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_app_clean, "field 'tvAppClean'", TextView.class);
        target.tvXxAppFound = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_xx_app_found, "field 'tvXxAppFound'", TextView.class);
        target.rbPhoneBoostSelectAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_phone_boost_select_all, "field 'rbPhoneBoostSelectAll'", RadioButton.class);

        target.llSelectAllContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_select_all_container, "field 'llSelectAllContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragmentClean target = this.target;
        // Throws on a second call before super.unbind() is reached, so the base fields are cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBack = null;
        target.rcvheader = null;
        target.rcvClean = null;
        target.layoutHeader = null;
        target.textCounter = null;
        target.tvSuffix = null;
        target.bottom_lin = null;
        target.clearButton = null;
        target.tvMemory = null;
        target.viewContainer = null;
        target.tvNameActivity = null;
        target.tvDes = null;
        target.tvAppClean = null;
        target.tvXxAppFound = null;
        target.rbPhoneBoostSelectAll = null;

        target.llSelectAllContainer = null;


        // The anonymous listeners hold target, so leaving them set would keep the fragment
        // reachable from these views.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;

        // Called last, so the base level clears its fields after this level has cleared its own.
        super.unbind();
    }
}
