package com.obralix.cleaner.model;

import com.obralix.cleaner.util.Utils;

/**
 * A size split into a number and its unit, e.g. 1.5 and "GB".
 */
public class StorageSize {
    public float value;
    public String suffix;

    @Override
    public String toString() {
        return Utils.oneDecimalFormat.format(value) + " " + suffix;
    }
}
