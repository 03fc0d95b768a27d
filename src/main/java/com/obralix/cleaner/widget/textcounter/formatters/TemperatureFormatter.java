package com.obralix.cleaner.widget.textcounter.formatters;

import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.widget.textcounter.Formatter;

/**
 * A temperature in whole degrees, for example 42; the unit is shown beside the counter.
 */
public class TemperatureFormatter implements Formatter {

    @Override
    public String format(String prefix, String suffix, float value) {
        return prefix + Utils.wholeNumberFormat.format(value) + suffix;
    }
}
