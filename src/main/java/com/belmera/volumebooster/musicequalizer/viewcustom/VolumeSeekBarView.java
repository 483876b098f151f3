/*
 * Shows and sets the system music stream volume on a horizontal track. The volume and its maximum
 * are read from AudioManager at construction and again in updateVolumeMode. onDraw maps volume
 * over maxVolume onto the track between insets of one thumb radius. Touch maps an x position back
 * through the same insets to a whole volume step, writes it to AudioManager, redraws and tells the
 * listener. Volume changes made elsewhere only show after updateVolumeMode is called.
 */
package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.view.IntListener;

/**
 * Horizontal bar for the music stream volume. A tap or drag sets the volume and reports it.
 */
public class VolumeSeekBarView extends View {
    private final AudioManager audioManager;
    private IntListener changeProgressListener;
    private int maxVolume;
    /**
     * Cached stream volume in steps from 0 to maxVolume; onDraw draws this cached value and makes
     * no live read.
     */
    private int volume;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VolumeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.color_214a7a));
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.color_21BF8E));
        thumbPaint.setColor(getResources().getColor(R.color.white));
        readVolume();
    }

    private void readVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * "volume_up" and "volume_down" step the music stream by one; any other value just re-reads
     * it. Both redraw.
     */
    public void updateVolumeMode(String mode) {
        // It is read before stepping so the bounds check sees the current level, and read again
        // afterwards so the cache matches what the system applied.
        readVolume();
        if ("volume_up".equals(mode)) {
            if (volume < maxVolume) {
                // Flags 0 asks for no system volume UI or sound for this change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, 0);
            }
        } else if ("volume_down".equals(mode)) {
            if (volume > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1, 0);
            }
        }
        readVolume();
        invalidate();
    }

    public void setChangeProgessToViewParent(IntListener changeProgressListener) {
        this.changeProgressListener = changeProgressListener;
    }

    private float thumbRadius() {
        // The thumb is a third of the height, capped at 10dp; at the 32dp default height a third
        // is about 10.7dp, so 10dp is used.
        return Math.min(getHeight() / 3f, 10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height is 32dp rather than the whole parent.
        int defaultHeight = (int) (32 * getResources().getDisplayMetrics().density);
        // resolveSize gives 32dp for wrap_content, the given size for an exact spec, and the
        // smaller of 32dp and the limit under AT_MOST.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getHeight() / 2f;
        // A view too narrow for the two thumb insets has no track to draw.
        if (right <= left) {
            return;
        }
        // The thumb x is linear in volume; with left 10, right 210 and volume 5 of 15 it sits at
        // 10 + 200 * 5 / 15, about 76.7. A zero maximum keeps it at the left end.
        float x = maxVolume > 0 ? left + (right - left) * volume / maxVolume : left;
        canvas.drawLine(left, cy, right, cy, trackPaint);
        canvas.drawLine(left, cy, x, cy, progressPaint);
        canvas.drawCircle(x, cy, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Once a press starts here, parents such as the pager may not take the drag;
                    // the hold is released on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                setFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                // Every other action is consumed too, so the rest of the gesture stays with this
                // view.
                return true;
        }
    }

    private void setFromTouch(float x) {
        float radius = thumbRadius();
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        if (right <= left || maxVolume <= 0) {
            return;
        }
        // The fraction is clamped to 0..1, so touches past either end give 0 or the maximum; with
        // maxVolume 15 a fraction of 0.5 rounds 7.5 to 8.
        float fraction = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        int newVolume = Math.round(fraction * maxVolume);
        // Only a change of a whole step is applied, so a drag within one step neither sets the
        // stream again nor repeats the listener call.
        if (newVolume != volume) {
            volume = newVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            invalidate();
            if (changeProgressListener != null) {
                changeProgressListener.onIntValue(volume);
            }
        }
    }
}
