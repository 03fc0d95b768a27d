/*
 * onDraw fits a square into the view and draws the grey track first. It then draws the blue
 * progress sweep over the track and centres the percent text. setProgress and
 * setClockwiseDirection only store a value and invalidate, so each change takes effect on the next
 * draw.
 */
package com.obralix.cleaner.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Open arc of 270 degrees, gap at the bottom, filled in proportion to a progress of 0 to 100, with
 * the percent written in the middle. The fill grows from the left end clockwise, or from the right
 * end when the direction is -1.
 */
public class ArcProgress extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 is the lower left; adding 270 ends at
     * 405, that is 45, the lower right.
     */
    private static final float ARC_START = 135f;
    private static final float ARC_ANGLE = 270f;

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int progress = 0;
    private int clockwiseDirection = 1;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; at density 2 this is 16 px.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeCap(Paint.Cap.ROUND);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.LTGRAY);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        textPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 1 fills clockwise from the left end, -1 counter-clockwise from the right end.
     */
    public void setClockwiseDirection(int direction) {
        this.clockwiseDirection = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the square: in a 200 by 300 view
        // with a 16 px stroke, the bounds are 8,58 to 192,242.
        float inset = finishedPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        canvas.drawArc(arcBounds, ARC_START, ARC_ANGLE, false, unfinishedPaint);
        // For example, progress 50 gives a sweep of 135 degrees; at 0 nothing is drawn over the
        // track.
        float sweep = ARC_ANGLE * progress / 100f;
        if (sweep > 0) {
            // With -1 the sweep is placed so it ends at the right end (405 degrees): progress 50
            // starts at 270, the top, and runs clockwise to the lower right.
            float start = clockwiseDirection == -1 ? ARC_START + ARC_ANGLE - sweep : ARC_START;
            canvas.drawArc(arcBounds, start, sweep, false, finishedPaint);
        }

        // Text height is a fifth of the square, e.g. 40 px for a 200 px view.
        textPaint.setTextSize(size / 5);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred vertically.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
    }
}
