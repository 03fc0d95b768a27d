/*
 * Fills PrivacyActivity's WebView and loading-overlay fields from the inflated hierarchy and
 * clears them on unbind. findRequiredViewAsType fails at bind time if either id is missing or has
 * the wrong type.
 */
package com.obralix.cleaner;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity activity;

    public PrivacyActivity_ViewBinding(PrivacyActivity activity, View view) {
        this.activity = activity;
        activity.webviewPrivacty = Utils.findRequiredViewAsType(view, R.id.webview_privacty, "field 'webviewPrivacty'", WebView.class);
        activity.flLoadingView = Utils.findRequiredViewAsType(view, R.id.fl_loading_view, "field 'flLoadingView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Dropping the activity reference before clearing fields makes any second unbind throw
        // instead of silently repeating.
        PrivacyActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.webviewPrivacty = null;
        target.flLoadingView = null;
    }
}
