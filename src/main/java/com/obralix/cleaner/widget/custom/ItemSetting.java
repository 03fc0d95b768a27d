/*
 * Settings row with a title and a SwitchCompat. readAttributes loads the title and a showCreate
 * flag from XML. initView shows the title and, when showCreate is true, reveals the create label
 * and hides the switch while keeping its space. The other public methods read, set, toggle or hide
 * the switch, or attach a listener to it, each acting directly on the bound view.
 */
package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.cleaner.v2.R;

public class ItemSetting extends BaseCustomView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_button)
    SwitchCompat switchButton;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    private String title = "";
    private boolean showCreate = false;

    public ItemSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // A missing title replaces the "" default with null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSetting, 0, 0);
        try {
            title = a.getString(R.styleable.ItemSetting_itemTitle);
            showCreate = a.getBoolean(R.styleable.ItemSetting_showCreate, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        // When showCreate is false nothing changes here, so tvCreate and the switch keep the
        // visibility the layout gives them.
        if (showCreate) {
            tvCreate.setVisibility(VISIBLE);
            switchButton.setVisibility(INVISIBLE);
        }

    }

    public void setChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * Goes through setChecked, so an attached OnCheckedChangeListener fires on every toggle, just
     * as it would for a user tap.
     */
    public void toggleChecked() {
        switchButton.setChecked(!switchButton.isChecked());
    }

    /**
     * INVISIBLE keeps the switch's layout space, so the rest of the row does not shift.
     */
    public void hideSwitch() {
        switchButton.setVisibility(INVISIBLE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_setting;
    }
}
