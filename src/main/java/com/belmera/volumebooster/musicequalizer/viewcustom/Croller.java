/*
 * Paints a background arc and a progress arc over the same 270 degrees, an inner filled disc, an
 * indicator dot at the current angle, and a label under the ring. The colour and label setters
 * each repaint. While canChange is true, a drag turns the touch angle into a value from 0 to 40
 * and reports only real changes to the listener. setProgress repaints without reporting.
 */
package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.view.IntListener;

/**
 * Rotary knob with a 0..40 range over a 270 degree arc, a label underneath and an indicator dot.
 * Dragging around the centre turns it while changes are allowed.
 */
public class Croller extends View {
    /**
     * Integer steps, so each step covers 270/40 = 6.75 degrees of arc.
     */
    private static final int MAX = 40;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 is bottom-left and 135+270 ends at
     * bottom-right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;
    private String label = "";
    private int progress = 0;
    /**
     * When false, onTouchEvent refuses the whole gesture so touches pass to the views underneath.
     */
    private boolean canChange = true;
    private IntListener progressListener;
    private final Paint backCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backCirclePaint.setStyle(Paint.Style.FILL);
        backCirclePaint.setColor(0xFF214A7A);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setStrokeWidth(6 * density);
        secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryPaint.setColor(0xFF214A7A);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeWidth(6 * density);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint.setColor(0xFF21BF8E);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(0xFF21BF8E);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(14 * density);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setBackCircleColor(int color) {
        backCirclePaint.setColor(color);
        invalidate();
    }

    public void setProgressPrimaryColor(int color) {
        primaryPaint.setColor(color);
        invalidate();
    }

    public void setProgressSecondaryColor(int color) {
        secondaryPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setLabelColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the knob without telling the listener.
     */
    public void setProgress(int progress) {
        // Values outside 0..40 are clamped.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public void setOnProgressChangedListener(IntListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelSpace = labelPaint.getTextSize() * 1.6f;
        float stroke = primaryPaint.getStrokeWidth();
        // The ring fits the width and the height left after the label; subtracting the stroke
        // twice keeps the round caps from clipping.
        float size = Math.min(getWidth(), getHeight() - labelSpace) - stroke * 2;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        // The ring is placed at the top rather than centred, leaving the bottom of the view for
        // the label.
        float cy = stroke + size / 2f;
        float radius = size / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP, false, secondaryPaint);
        // Example: progress 20 gives a sweep of 135, putting the indicator at 270 degrees,
        // straight up.
        float sweep = SWEEP * progress / MAX;
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, primaryPaint);
        }
        // The disc covers 72% of the radius. The dot sits at 70% of the disc's radius and is 12%
        // of it in size.
        float inner = radius * 0.72f;
        canvas.drawCircle(cx, cy, inner, backCirclePaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        float dotDistance = inner * 0.7f;
        canvas.drawCircle(cx + (float) (dotDistance * Math.cos(angle)), cy + (float) (dotDistance * Math.sin(angle)),
                inner * 0.12f, indicatorPaint);
        // The label baseline falls just below the ring's outer edge plus the stroke.
        canvas.drawText(label, cx, cy + radius + stroke + labelPaint.getTextSize() * 1.2f, labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canChange) {
            // Returning false also on DOWN means none of the gesture's later events reach this
            // view.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture over while the knob turns.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                updateFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Maps the touch angle around the knob's centre onto 0..40. The 90 degree gap at the bottom
     * snaps to the nearer end.
     */
    private void updateFromTouch(float x, float y) {
        float stroke = primaryPaint.getStrokeWidth();
        // Repeats onDraw's geometry; the two must stay in sync or touches will map to the wrong
        // angle.
        float size = Math.min(getWidth(), getHeight() - labelPaint.getTextSize() * 1.6f) - stroke * 2;
        float cx = getWidth() / 2f;
        float cy = stroke + size / 2f;
        double degrees = Math.toDegrees(Math.atan2(y - cy, x - cx));
        // Adding 720 keeps the value positive before the modulo. Example: a touch straight up
        // gives atan2 -90, so (-90-135+720)%360 = 135, which is progress 20.
        double fromStart = (degrees - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP) {
            // The gap spans 270..360 from the start, with 315 as its midpoint. Above it snaps to 0
            // and otherwise to 40. Straight down gives (90-135+720)%360 = 315, which snaps to 40.
            fromStart = fromStart > SWEEP + (360 - SWEEP) / 2 ? 0 : SWEEP;
        }
        int newProgress = (int) Math.round(fromStart * MAX / SWEEP);
        // The listener is told only when the rounded step changes.
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (progressListener != null) {
                progressListener.onIntValue(progress);
            }
        }
    }
}
