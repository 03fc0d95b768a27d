package com.obralix.cleaner.widget.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts from a start value to an end value, one increment every time interval,
 * on the main thread. It counts down when the end is below the start and always stops exactly
 * on the end value. With auto start on, setting the start or end value starts the count.
 */
public class CounterView extends TextView {
    private boolean autoFormat = false;
    private boolean autoStart = false;
    private Formatter formatter;
    private float increment = 1f;
    private long timeInterval = 50;
    private float startValue = 0f;
    private float endValue = 0f;
    private float currentValue = 0f;

    private final Runnable countStep = new Runnable() {
        @Override
        public void run() {
            boolean countingUp = endValue >= startValue;
            float step = Math.abs(increment);
            float next = countingUp ? currentValue + step : currentValue - step;
            if (countingUp ? next >= endValue : next <= endValue) {
                setCurrentTextValue(endValue);
            } else {
                setCurrentTextValue(next);
                postDelayed(this, timeInterval);
            }
        }
    };

    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without a formatter, true shows one decimal and false a whole number.
     */
    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
        if (autoStart) {
            start();
        }
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
        if (autoStart) {
            start();
        }
    }

    /**
     * Shows the start value and counts from there; a count still running is dropped first.
     */
    public void start() {
        removeCallbacks(countStep);
        setCurrentTextValue(startValue);
        if (startValue != endValue) {
            postDelayed(countStep, timeInterval);
        }
    }

    public void setCurrentTextValue(float value) {
        currentValue = value;
        setText(formatValue(value));
    }

    private String formatValue(float value) {
        if (formatter != null) {
            return formatter.format("", "", value);
        }
        return autoFormat ? String.format("%.1f", value) : String.valueOf((int) value);
    }
}
