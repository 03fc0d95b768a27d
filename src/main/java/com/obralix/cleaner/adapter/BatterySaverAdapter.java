package com.obralix.cleaner.adapter;

import android.content.Context;

import com.obralix.cleaner.model.AppProcessInfo;

import java.util.List;

/**
 * The power-consuming apps of the battery saver, in phone boost rows.
 */
public class BatterySaverAdapter extends PhoneBoostAdapter {

    public BatterySaverAdapter(Context context, List<AppProcessInfo> appProcesses) {
        super(context, appProcesses);
    }
}
