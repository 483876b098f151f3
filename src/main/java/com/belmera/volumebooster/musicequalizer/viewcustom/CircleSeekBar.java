/*
 * Draws a full track circle, a progress arc from the top clockwise, and a thumb at the arc's end.
 * A touch that starts near the ring turns the angle into progress and reports each change to the
 * seek listener. The gesture is bracketed by onChanged(true) and onChanged(false) on the touch
 * listener, and the parent is kept from intercepting until release. setCurProcess only redraws.
 */
package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.view.BooleanListener;

/**
 * Circular song-position bar, starting at the top and running clockwise. Only touches on the ring
 * are taken; the rest pass to the views underneath.
 */
public class CircleSeekBar extends View {
    /**
     * The default max is 100 until setMaxProcess changes it. A max of 0 or less draws no arc.
     */
    private int maxProcess = 100;
    private int curProcess = 0;
    private OnCircleSeekBarChangeListener seekBarChangeListener;
    private BooleanListener touchChangeListener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float ringWidth;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        trackPaint.setColor(getResources().getColor(R.color.white_50));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.color_21BF8E));
        thumbPaint.setColor(getResources().getColor(R.color.white));
    }

    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
        invalidate();
    }

    /**
     * Sets the position without telling the listener.
     */
    public void setCurProcess(int curProcess) {
        // Clamped to 0..maxProcess. A negative max would clamp every value to that negative max.
        this.curProcess = Math.max(0, Math.min(maxProcess, curProcess));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircleSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public void setOnTouchChangeConflict(BooleanListener listener) {
        this.touchChangeListener = listener;
    }

    private float thumbRadius() {
        return ringWidth * 2;
    }

    private float ringRadius() {
        // The ring is inset by the thumb radius so the thumb stays inside the view. Example: a
        // 200-pixel view at density 2 gives ringWidth 8, thumbRadius 16 and a ring radius of
        // 100-16 = 84.
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = ringRadius();
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        // Example: progress 30 of 120 gives a sweep of 90 degrees, a quarter turn.
        float sweep = maxProcess > 0 ? 360f * curProcess / maxProcess : 0;
        if (sweep > 0) {
            // Canvas angles start at 3 o'clock and run clockwise, so -90 starts the arc at 12
            // o'clock.
            canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
        }
        // The thumb sits at the arc's end; at a sweep of 0 it rests at the top.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float distance = (float) Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
                // Example with ring radius 84 and thumb radius 16: a touch is taken only between
                // 52 and 116 pixels from the centre. Returning false on DOWN means no further
                // events of that gesture arrive here.
                if (Math.abs(distance - ringRadius()) > thumbRadius() * 2) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (touchChangeListener != null) {
                    // The touch listener hears true only after a DOWN is accepted, and false on UP
                    // or CANCEL.
                    touchChangeListener.onChanged(true);
                }
                updateFromTouch(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (touchChangeListener != null) {
                    touchChangeListener.onChanged(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void updateFromTouch(float x, float y) {
        // atan2 puts 0 at 3 o'clock; adding 90 moves 0 to 12 o'clock, and the range -90..270 is
        // wrapped to 0..360. Example: a touch straight left gives 180+90 = 270, which is 75 with
        // max 100.
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f)) + 90;
        if (degrees < 0) {
            degrees += 360;
        }
        // Just left of the top the rounding can reach maxProcess; the clamp keeps the result
        // within range.
        int progress = (int) Math.round(degrees * maxProcess / 360);
        if (progress > maxProcess) {
            progress = maxProcess;
        }
        // The listener is notified only when the rounded value actually changes, so small moves
        // within one step are silent.
        if (progress != curProcess) {
            curProcess = progress;
            invalidate();
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onProgressChanged(this, progress);
            }
        }
    }
}
