package com.obralix.cleaner;

import com.obralix.cleaner.v2.R;

/**
 * The attribute arrays the custom views read, in the index order of attrs.xml.
 */
public class AttributeResources {

    public static class Styleable {
        public static final int[] ItemDeviceInfo = R.styleable.ItemDeviceInfo;
        public static final int[] ItemSetting = R.styleable.ItemSetting;
        public static final int[] NavigationItem = R.styleable.NavigationItem;
        public static final int[] TimeCounter = R.styleable.TimeCounter;
    }
}
