package com.obralix.cleaner.widget.textcounter;

/**
 * Turns a CounterView value into the text it shows.
 */
public interface Formatter {
    String format(String prefix, String suffix, float value);
}
