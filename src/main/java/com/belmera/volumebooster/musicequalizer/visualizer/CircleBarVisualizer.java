/*
 * Opens its own Visualizer on each setPlayer call, releasing the previous one first, and keeps
 * each waveform capture in a field that onDraw reads. Captures arrive off the UI thread, so the
 * listener only swaps the array reference and calls postInvalidate. onDraw always draws the
 * circle, then picks 60 evenly spaced bytes from the latest capture and draws each as a radial
 * line whose length grows with the sample's distance from the silent midpoint.
 */
package com.belmera.volumebooster.musicequalizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fallback visualizer: a circle with radial bars whose lengths follow the waveform of an audio
 * session.
 */
public class CircleBarVisualizer extends View {
    private static final int CAPTURE_SIZE = 256;
    private static final int BAR_COUNT = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer visualizer;
    /**
     * Latest waveform, replaced whole by the capture callback; onDraw copies the reference into a
     * local so one frame uses one array.
     */
    private byte[] bytes;

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF21BF8E);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Attaches to the audio session. A session that cannot be opened (e.g. -1) leaves the view
     * drawing its bare circle.
     */
    public void setPlayer(int audioSessionId) {
        try {
            if (visualizer != null) {
                visualizer.release();
                visualizer = null;
            }
            visualizer = new Visualizer(audioSessionId);
            // It is disabled while the capture size is set, since setCaptureSize is refused on an
            // enabled Visualizer.
            visualizer.setEnabled(false);
            int size = CAPTURE_SIZE;
            int[] range = Visualizer.getCaptureSizeRange();
            if (range != null && range.length == 2) {
                // The wanted 256 is clamped into the device's supported range; a range of 128 to
                // 1024 keeps 256.
                size = Math.max(range[0], Math.min(range[1], size));
            }
            visualizer.setCaptureSize(size);
            // The rate is half the maximum capture rate, and only waveform capture is requested,
            // so onFftDataCapture has nothing to do.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    bytes = waveform;
                    postInvalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Leaving the field null means the next setPlayer has no failed instance to release.
            visualizer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle radius is a quarter of the smaller side; with bars up to 0.9 of it plus 2px,
        // the drawing stays within about 0.475 of that side from the centre.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, paint);
        byte[] data = bytes;
        if (data == null || data.length == 0) {
            return;
        }
        float maxLength = radius * 0.9f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Waveform samples are unsigned 8-bit values centred on 128.
            int sample = data[i * data.length / BAR_COUNT] & 0xFF;
            // The index i * length / 60 spreads bars over the capture: with 256 bytes bar 1 reads
            // byte 4 and bar 30 reads byte 128. Samples of 0 or 255 give about full amplitude, 128
            // gives none.
            float amplitude = Math.abs(sample - 128) / 128f;
            // Angle 0 points right, and because screen y grows downward the bars go clockwise.
            double angle = 2 * Math.PI * i / BAR_COUNT;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // Each bar is at least 2 pixels, so silence still shows a ring of short stubs.
            float length = 2 + amplitude * maxLength;
            canvas.drawLine(cx + radius * cos, cy + radius * sin, cx + (radius + length) * cos, cy + (radius + length) * sin, paint);
        }
    }
}
