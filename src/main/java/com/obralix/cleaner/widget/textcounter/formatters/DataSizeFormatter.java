package com.obralix.cleaner.widget.textcounter.formatters;

import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.widget.textcounter.Formatter;

/**
 * A size with one decimal, for example 12.5; the unit is shown beside the counter.
 */
public class DataSizeFormatter implements Formatter {

    @Override
    public String format(String prefix, String suffix, float value) {
        return prefix + Utils.oneDecimalFormat.format(value) + suffix;
    }
}
