/*
 * Assigns the icon ImageView and label TextView of a NavigationItem from source by id and type,
 * throwing if either is missing. unbind nulls both fields and throws on any later call.
 */
package com.obralix.cleaner.widget.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class NavigationItem_ViewBinding implements Unbinder {
    private NavigationItem target;

    public NavigationItem_ViewBinding(NavigationItem target, View source) {
        this.target = target;

        target.navIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'navIcon'", ImageView.class);
        target.navText = Utils.findRequiredViewAsType(source, R.id.nav_text, "field 'navText'", TextView.class);
    }

    @Override
    public void unbind() {
        NavigationItem target = this.target;
        // The target was set to null on the first unbind, which is what makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navIcon = null;
        target.navText = null;
    }
}
