/*
 * Shows a duration given in minutes as separate hour and minute counters, which can either count
 * up from zero or jump straight to a value. The text size comes from the counterTextSize attribute
 * and is applied in pixels to both counters and both unit labels. setTime stores the minutes, and
 * startCounting splits them and runs both counters up to their targets.
 */
package com.obralix.cleaner.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.v2.R;
import com.obralix.cleaner.widget.textcounter.CounterView;

public class TimeCounter extends BaseCustomView {

    @BindView(R.id.counter_view_hours)
    CounterView counterViewHours;
    @BindView(R.id.tv_h)
    TextView tvH;
    @BindView(R.id.counter_view_minutes)
    CounterView counterViewMinutes;
    @BindView(R.id.tv_m)
    TextView tvM;

    /**
     * Duration in whole minutes, split into hours with / 60 and minutes with % 60.
     */
    private int time;
    private int textSize;

    public TimeCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimeCounter, 0, 0);
        try {
            // getDimension converts the XML dimension to pixels, but the fallback 12 is returned
            // as-is, so a missing attribute gives 12 px.
            textSize = (int) a.getDimension(R.styleable.TimeCounter_counterTextSize, 12);
            SupportLogger.log("TimeCounter initAttrs", textSize);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        configureCounter(counterViewHours);
        configureCounter(counterViewMinutes);
        // Relies on textSize having been set by readAttributes; COMPLEX_UNIT_PX applies it without
        // further scaling because getDimension already converted it.
        counterViewHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        counterViewMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvH.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvM.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void configureCounter(CounterView counterView) {
        // Counters wait for an explicit start() and then advance by 3 every 50 ms.
        counterView.setAutoStart(false);
        counterView.setIncrement(3);
        counterView.setTimeInterval(50);
    }

    public void setTime(int timeMn) {
        time = timeMn;
    }

    /**
     * Uses the value stored by setTime. For 135 minutes the hours counter runs from 0 to 2 and the
     * minutes counter from 0 to 15; without a prior setTime both end at 0.
     */
    public void startCounting() {
        counterViewHours.setStartValue(0);
        counterViewMinutes.setStartValue(0);
        int hours = time / 60;
        int minutes = time % 60;
        counterViewHours.setEndValue(hours);
        counterViewMinutes.setEndValue(minutes);
        counterViewHours.start();
        counterViewMinutes.start();
    }

    /**
     * Stores the new time and sets the counter text directly with no animation, so 75 shows 1 hour
     * and 15 minutes.
     */
    public void showTime(int currentTimeInMns) {
        setTime(currentTimeInMns);
        int hours = time / 60;
        int minutes = time % 60;
        counterViewHours.setCurrentTextValue(hours);
        counterViewMinutes.setCurrentTextValue(minutes);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.time_counter;
    }
}
