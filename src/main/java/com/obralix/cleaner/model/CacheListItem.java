package com.obralix.cleaner.model;

import android.graphics.drawable.Drawable;

import com.obralix.cleaner.net.ItemType;

/**
 * One row of the junk list: an app's data folder, a file, an empty folder or a group header.
 */
public class CacheListItem extends CheckableItem {
    public String mPackageName;
    public String mApplicationName;
    public long mCacheSize;
    public String junkFileName;
    public Drawable mIcon;
    public ItemType itemType = ItemType.APP;

    public CacheListItem() {
    }

    public CacheListItem(String packageOrPath, String appName, Drawable icon, long size) {
        mPackageName = packageOrPath;
        mApplicationName = appName;
        mIcon = icon;
        mCacheSize = size;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    /**
     * App folders found by the scan carry only their package name, which stands for the name.
     */
    public String getApplicationName() {
        return mApplicationName != null ? mApplicationName : mPackageName;
    }

    public boolean isHeaderItem() {
        return itemType.name().endsWith("_HEADER");
    }
}
