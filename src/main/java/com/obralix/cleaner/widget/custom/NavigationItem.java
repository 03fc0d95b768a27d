/*
 * Navigation entry with an icon and a label. readAttributes reads an icon resource, text and a
 * tint color resource from XML, using -1 to mark an absent resource. initView then sets the icon
 * and the tint only when present, and always sets the label text.
 */
package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.cleaner.v2.R;

public class NavigationItem extends BaseCustomView {
    @BindView(R.id.nav_icon)
    ImageView navIcon;
    @BindView(R.id.nav_text)
    TextView navText;

    private int iconRes = -1;
    private String text = "";
    private int tintColorRes = -1;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // A missing text attribute yields null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);
        try {
            iconRes = a.getResourceId(R.styleable.NavigationItem_navIcon, -1);
            text = a.getString(R.styleable.NavigationItem_navText);
            tintColorRes = a.getResourceId(R.styleable.NavigationItem_navTint, -1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        // With no navIcon attribute, iconRes stays -1 and the ImageView keeps whatever the layout
        // inflated.
        if(iconRes != -1) {
            navIcon.setImageDrawable(getResources().getDrawable(iconRes));
        }

        // The tint is resolved as a color resource and applied as a color filter over the icon;
        // when absent, no filter is set.
        if(tintColorRes != -1) {
            navIcon.setColorFilter(getResources().getColor(tintColorRes));
        }

        // A missing navText attribute leaves text null, which shows as an empty label.
        navText.setText(text);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_navigation;
    }

}
