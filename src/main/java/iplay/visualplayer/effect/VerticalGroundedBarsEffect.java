/*
 * Draws 18 bars as an audio visualizer. Each bar is shown as two mirrored halves that grow toward
 * the middle from lines near the top and bottom of the area. The constructor registers the
 * settings and calls loadSettings, which copies their values into fields. draw reads only those
 * fields, so a changed setting takes effect after the next loadSettings. Bar heights persist in
 * barHeights between frames and are eased toward each new FFT reading, so draw keeps state across
 * calls and reads 36 FFT values per frame.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import iplay.visualplayer.util.MathListUtils;

public class VerticalGroundedBarsEffect extends VisualEffect {

    private float sensitivity;
    private float barWidth;
    private boolean hueColor;
    private float borderWidth;
    private float horizontalPadding;
    private float damping;

    /**
     * Multiplier applied on top of the sensitivity setting when an FFT average is turned into a
     * target height.
     */
    private final float sensitivityFactor = 2.5f;
    private final int barCount = 18;
    private final float minBarWidth = 1f;
    private final float maxBarWidth = 15f;
    private final float minPadding = 0f;
    private final float maxPadding = 12f;

    private int[] colors = new int[2];
    private int[] center = new int[]{0, 0};

    /**
     * Smoothed heights carried from frame to frame; draw reads and writes only the first barCount
     * entries.
     */
    private float[] barHeights;

    private Paint paint;
    private Paint borderPaint;

    public VerticalGroundedBarsEffect(Context context) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeCap(Paint.Cap.SQUARE);

        // Sized from the superclass's sampleCount; draw needs at least barCount entries here.
        barHeights = new float[sampleCount];

        settings.addSettings(
                new FloatSetting("KEY_SENSITIVITY", "Sensitivity", 1f, 0f, 10f),
                new FloatSetting("KEY_BAR_WIDTH", "Bar Width", 5f, minBarWidth, 16f),
                new FloatSetting("KEY_BORDER_WIDTH", "Border Width", 0f, minPadding, maxPadding),
                new ColorSetting("KEY_FILL_COLOR", "Set Fill Color", Color.rgb(255, 128, 0)),
                new BooleanSetting("KEY_FILL_TYPE_BOOL", "Hue Gradient", true),
                new ColorSetting("KEY_KEY_BORDER_COLOR", "Set Border Color", Color.WHITE),
                new FloatSetting("DAMPING", "Damping", 0.68f, 0.5f, 0.95f),
                new FloatSetting("SCALE", "Horizontal Padding", 0f, 0f, 300f));

        settings.hideSetting("KEY_SENSITIVITY");
        settings.hideSetting("KEY_BORDER_WIDTH");
        settings.hideSetting("KEY_FILL_TYPE_BOOL");
        settings.hideSetting("KEY_KEY_BORDER_COLOR");

        // Must run after addSettings so every key read in loadSettings exists.
        loadSettings();
    }

    @Override
    public String getName() {
        return "VerticalGroundedBars";
    }

    @Override
    public void draw(int l, int t, int w, int h, Canvas c, float[] fft) {
        int i;

        center[0] = l + w / 2;
        center[1] = t + h / 2;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Settings are in dp and applyDimension scales them by screen density, so a 5 dp bar at
        // density 2 becomes 10 px.
        float barWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
        float borderWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, metrics);
        float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, metrics);
        // Each side's padding is capped at w / 2.1 so the width left for slots stays positive:
        // with w = 1000 the cap is about 476 px, leaving about 48 px.
        float actualPadding = Math.min(paddingPx, w / 2.1f);

        paint.setStrokeWidth(barWidthPx);
        // The border stroke is wider than the fill by the border width, so when drawn underneath
        // it shows as an outline around the fill.
        borderPaint.setStrokeWidth(borderWidthPx + barWidthPx);
        borderPaint.setColor(colors[1]);

        // The width is split into barCount + 1 slots and bars sit on the inner slot boundaries,
        // leaving one slot of margin on each side. With w = 1000 and no padding, 1000 / 19
        // truncates to 52, so bars stand at x = 52, 104, up to 936 past the left edge.
        int slotWidth =(int) ((w - 2 * actualPadding) / (barCount + 1));

        for (i = 0; i < barCount; i++) {
            // Each bar takes two adjacent FFT bins, fft[2i] and fft[2i+1]. Their average times 2.5
            // times sensitivity, plus 1, is the target: bins 10 and 20 at sensitivity 1 give 38.5.
            // The third lerp argument is 1 - damping, which is 0.32 at the default of 0.68.
            barHeights[i] = MathListUtils.lerp(barHeights[i], ((fft[i * 2] + fft[i * 2 + 1]) / 2) * sensitivityFactor * sensitivity + 1, 1 - damping);

            // With h = 500 the gap is 200. The lower half starts 200 px below the centre, at 90%
            // of the height, and the upper half starts 200 px above it.
            int barGap = (int) (h / 2.5);

            float x = l + actualPadding + (i + 1) * slotWidth;

            // Equivalent to borderWidthPx > 0. Border lines are drawn before the fill lines so the
            // fill covers their middle.
            if (borderWidthPx + barWidthPx > barWidthPx) {
                c.drawLine(x, (float) center[1] + barGap, x, (float) center[1] + barGap - barHeights[i]/2, borderPaint);
                c.drawLine(x, (float) center[1] - barGap, x, (float) center[1] - barGap + barHeights[i]/2, borderPaint);
            }

            if (hueColor) {
                // Hue spreads across the bars by index, so bar 9 of 18 gets 180 degrees.
                // Brightness rises with height: a height of 20 gives 0.5.
                paint.setColor(Color.HSVToColor(new float[]{((float) i * 1) / barCount * 360, 1, barHeights[i] / 100 + 0.3f}));
            } else {
                paint.setColor(colors[0]);
            }

            // Each half is half the smoothed height long, so the two halves together span the full
            // height.
            c.drawLine(x, (float) center[1] + barGap, x, (float) center[1] + barGap - barHeights[i]/2, paint);
            c.drawLine(x, (float) center[1] - barGap, x, (float) center[1] - barGap + barHeights[i]/2, paint);
        }
    }

    @Override
    protected int getSampleCount() {
        // Two FFT values per bar for 18 bars.
        return 36;
    }

    @Override
    public void loadSettings() {
        // Runs from the constructor and whenever settings must be re-read; every key fetched below
        // is registered in the constructor.
        settings.loadPreferences();

        sensitivity = settings.getFloatSetting("KEY_SENSITIVITY").value;
        damping = settings.getFloatSetting("DAMPING").value;
        horizontalPadding = settings.getFloatSetting("SCALE").value;
        colors[0] = settings.getColorSetting("KEY_FILL_COLOR").value;
        colors[1] = settings.getColorSetting("KEY_KEY_BORDER_COLOR").value;
        barWidth = settings.getFloatSetting("KEY_BAR_WIDTH").value;
        borderWidth = settings.getFloatSetting("KEY_BORDER_WIDTH").value;
        hueColor = settings.getBooleanSetting("KEY_FILL_TYPE_BOOL").value;
        hueColor = true;
    }

    /**
     * Sets the fill mode directly; draw picks it up on the next frame.
     */
    public void setHueColor(boolean hue) {
        this.hueColor = hue;
    }
}
