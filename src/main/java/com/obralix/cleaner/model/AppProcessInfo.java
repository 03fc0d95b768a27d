package com.obralix.cleaner.model;

import android.graphics.Bitmap;

/**
 * A running app as the boost screens list it. Processes are killed and filtered by packageName.
 */
public class AppProcessInfo extends CheckableItem {
    public String packageName;
    public String appName;
    public Bitmap icon;
    /**
     * In bytes.
     */
    public long memory;
}
