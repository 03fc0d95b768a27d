package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Compound view that inflates getLayoutResource() into itself and binds it. Subclasses then read
 * their attributes in readAttributes and set up their views in initView, both called from the
 * constructor in that order.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        readAttributes(attrs);
        initView();
    }

    protected void readAttributes(AttributeSet attrs) {
    }

    protected void initView() {
    }

    protected abstract int getLayoutResource();
}
