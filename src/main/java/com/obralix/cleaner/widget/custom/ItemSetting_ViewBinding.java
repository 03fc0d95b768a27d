/*
 * Binds the four child views of an ItemSetting (title, switch, container and create label) by id
 * with type checks. unbind clears its own target, then nulls those fields. A view missing from
 * source or of the wrong class makes the constructor throw, so the layout and these ids must stay
 * in step.
 */
package com.obralix.cleaner.widget.custom;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class ItemSetting_ViewBinding implements Unbinder {
    private ItemSetting target;

    public ItemSetting_ViewBinding(ItemSetting target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchCompat.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemSetting target = this.target;
        // Guards against a double unbind, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.switchButton = null;
        target.rlContainer = null;
        target.tvCreate = null;
    }
}
