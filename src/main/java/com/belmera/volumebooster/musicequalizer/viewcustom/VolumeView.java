/*
 * Draws a fixed 270 degree background arc, the swept part over it from the same start angle, and a
 * percent label centred inside. The sweep and the label come from separate setters, and neither
 * value is derived from the other here. Each setter stores its value and invalidates, and onDraw
 * recomputes the square arc bounds from the current view size.
 */
package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.R;

/**
 * Arc gauge of the booster page: a 270 degree track, the swept part, and the percent in the
 * middle.
 */
public class VolumeView extends View {
    /**
     * Canvas angles run clockwise from the 3 o'clock position, so 135 is lower left and 135 + 270
     * ends at lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float MAX_SWEEP = 270f;
    private int finalDegrees = 0;
    private int scanDegrees = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(12 * density);
        trackPaint.setColor(getResources().getColor(R.color.color_214a7a));
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);
        sweepPaint.setStrokeWidth(12 * density);
        sweepPaint.setColor(getResources().getColor(R.color.color_21BF8E));
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * The percent shown in the middle.
     */
    public void setFinalDegrees(int percent) {
        this.finalDegrees = percent;
        invalidate();
    }

    /**
     * The swept part of the arc, 0..270 degrees.
     */
    public void setScanDegrees(int sweep) {
        // Values outside the range are clamped: 300 draws the full 270 and -5 draws no sweep.
        this.scanDegrees = Math.max(0, Math.min((int) MAX_SWEEP, sweep));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // One stroke width is taken off the square so half a stroke fits on each side; a 300 by
        // 200 view with a 24px stroke gives 200 - 24 = 176.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, START_ANGLE, MAX_SWEEP, false, trackPaint);
        if (scanDegrees > 0) {
            canvas.drawArc(arcRect, START_ANGLE, scanDegrees, false, sweepPaint);
        }
        // The text is a fifth of the arc size, and shifting the baseline by half of ascent plus
        // descent centres the glyphs vertically on the arc centre.
        textPaint.setTextSize(size / 5f);
        float y = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(finalDegrees + "%", arcRect.centerX(), y, textPaint);
    }
}
