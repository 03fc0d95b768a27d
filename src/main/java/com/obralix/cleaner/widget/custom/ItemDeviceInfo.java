/*
 * Title-and-value row. readAttributes copies the itemTitle and itemValue XML attributes into
 * fields, initView writes them into the two bound TextViews, and setValue later replaces the
 * value. initView and setValue write straight into the views, so those must already be bound.
 */
package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.cleaner.v2.R;

public class ItemDeviceInfo extends BaseCustomView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_value)
    TextView tvValue;

    private String title;
    private String value;

    public ItemDeviceInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // An absent attribute yields null, which setText shows as empty.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemDeviceInfo, 0, 0);
        // recycle in finally returns the TypedArray even if a read throws; it must not be read
        // afterwards.
        try {
            title = a.getString(R.styleable.ItemDeviceInfo_itemTitle);
            value = a.getString(R.styleable.ItemDeviceInfo_itemValue);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        tvValue.setText(value);
    }

    /**
     * Keeps the field in step with the shown text; tvValue must be bound, or this throws.
     */
    public void setValue(String value) {
        this.value = value;
        tvValue.setText(value);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_device_info;
    }
}
