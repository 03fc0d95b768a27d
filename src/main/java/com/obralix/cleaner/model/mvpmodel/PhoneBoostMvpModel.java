package com.obralix.cleaner.model.mvpmodel;

import com.obralix.cleaner.model.AppProcessInfo;

import java.util.List;

public class PhoneBoostMvpModel {

    /**
     * Sum of the memory, in bytes, of the checked apps.
     */
    public static long getTotalMemorySelected(List<AppProcessInfo> apps) {
        long total = 0;
        for (AppProcessInfo app : apps) {
            if (app.checked) {
                total += app.memory;
            }
        }
        return total;
    }
}
