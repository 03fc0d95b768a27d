/*
 * onDraw fits a square into the view and draws the whole ring in the unfinished colour. It then
 * draws the finished part over the ring, starting at the top. The two colour setters invalidate,
 * so a change shows on the next draw.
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
 * Progress ring: the whole circle in the unfinished colour with the finished part drawn over it
 * clockwise from the top. No caller sets a progress, so it stays at 0.
 */
public class CircleProgress extends View {
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private int progress = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.LTGRAY);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width keeps the ring inside the square; both paints share the same
        // width, so either one gives the inset.
        float inset = unfinishedPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        circleBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        // A full 360-degree sweep draws the closed ring as the background track.
        canvas.drawArc(circleBounds, 0, 360, false, unfinishedPaint);
        // Minus 90 degrees is 12 o'clock, and the sweep runs clockwise, so progress 25 gives a
        // 90-degree arc from the top to 3 o'clock.
        canvas.drawArc(circleBounds, -90, 360f * progress / 100f, false, finishedPaint);
    }
}
