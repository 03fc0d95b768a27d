/*
 * Looks up the title and value TextViews of an ItemDeviceInfo by id and assigns them to its
 * fields. unbind nulls them along with the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.obralix.cleaner.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.cleaner.v2.R;

public class ItemDeviceInfo_ViewBinding implements Unbinder {
    private ItemDeviceInfo target;

    /**
     * Each lookup throws if its id is absent from source or the view found is not a TextView.
     */
    public ItemDeviceInfo_ViewBinding(ItemDeviceInfo target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemDeviceInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvValue = null;
    }
}
