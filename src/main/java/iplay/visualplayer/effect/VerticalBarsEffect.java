/*
 * Draws 18 vertical bars spaced evenly across the view, each centered on the view's middle line
 * and as tall as the smoothed average of two neighbouring spectrum bins. barHeights keeps each
 * bar's height between frames and moves it toward the new target on every draw. loadSettings
 * copies the stored preferences into the fields, and the public setters change them until the next
 * reload.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import iplay.visualplayer.util.MathListUtils;

public class VerticalBarsEffect extends VisualEffect{
    /**
     * Multiplier from the averaged bin value to bar height in pixels.
     */
    private final float amplitudeFactor = 2.4f;
    /**
     * Added to every target height, so a silent bar still settles at 1 px tall.
     */
    private final float minScale = 1;
    private final float maxHeight = 15;
    private final float minOffset = 0;
    private final float maxBorder = 12;
    private Paint barPaint;
    private Paint borderPaint;
    private float sensitivity;
    private float damping;
    private float scale;
    private int[] colors = new int[2];
    private float barWidth;
    private float borderWidth;

    private float[] barHeights;
    private boolean hueColor;
    private int[] center = {0,0};
    /**
     * 18 bars read bins 0..35, so fft needs at least 2 * barCount values; setBarCount above
     * 18 reads past 36 bins.
     */
    private int barCount = 18;


    public VerticalBarsEffect(Context context) {
        super(context);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap( Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeCap( Paint.Cap.ROUND);

        // The length comes from sampleCount; it must be at least barCount.
        barHeights = new float[sampleCount];


        settings.addSettings(
                new FloatSetting("KEY_SENSITIVITY", "Sensitivity", 1f, 0, 10),
                new FloatSetting("KEY_BAR_WIDTH", "Bar Width", 5f, 1, 8),
                new FloatSetting("KEY_BORDER_WIDTH", "Border Width", 0f, 0, maxBorder),
                new ColorSetting("KEY_FILL_COLOR", "Set Fill Color", Color.CYAN),
                new BooleanSetting("KEY_FILL_TYPE_BOOL", "Hue Gradient", true),
                new ColorSetting("KEY_KEY_BORDER_COLOR", "Set Border Color", Color.WHITE),
                new FloatSetting("DAMPING", "Damping", 0.68f, 0.5f, 0.95f),
                new FloatSetting("SCALE", "Horizontal Padding", 0f, 0f, 300f)
        );
        settings.hideSetting("KEY_SENSITIVITY");
        settings.hideSetting("KEY_BORDER_WIDTH");
        settings.hideSetting("KEY_FILL_TYPE_BOOL");
        settings.hideSetting("KEY_KEY_BORDER_COLOR");
        // Must follow addSettings, because loadSettings looks keys up by name.
        loadSettings();

    }

    @Override
    public String getName() {
        return "VerticalBars";
    }

    @Override
    public void draw(int xstart, int ystart, int width, int height, Canvas canvas,
                     float[] fft) {
        center[0] = width / 2 + xstart;
        center[1] = height / 2 + ystart;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float barWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
        float borderWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, metrics);

        // Here the SCALE setting is the horizontal padding in dp, not a zoom factor.
        float horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale, metrics);
        // Capped at width / 2.1 so the space between the two paddings stays positive; on a 1080 px
        // view the padding is at most about 514 px.
        horizontalPadding = Math.min(horizontalPadding, width/2.1f);

        barPaint.setStrokeWidth(barWidthPx);
        borderPaint.setStrokeWidth(borderWidthPx + barWidthPx);
        borderPaint.setColor(colors[1]);



        // The inner width is split into 19 gaps and the bars sit at gaps 1 to 18, leaving one gap
        // before the first bar and after the last. Width 1080 with no padding gives spacing 56 and
        // bars at x 56 to 1008; truncation leaves any remainder on the right.
        int spacing = (int)((width - 2*horizontalPadding)/19f);

        for (int i = 0; i < barCount; i++) {
            int coord = 2*i; //each bar averages two neighbouring bins

            // Example: bins of 3 and 5 average 4, giving a target of 4 * 2.4 * 1 + 1 = 10.6 px at
            // sensitivity 1. The weight 1 - damping sets how much of the gap closes each frame.
            barHeights[i] = MathListUtils.lerp(barHeights[i], ((((fft[coord]+fft[coord+1])/2) * amplitudeFactor * sensitivity) + minScale), 1f - damping);
            float x = xstart + horizontalPadding + (i+1)*spacing;
            // True exactly when the border width is positive; the wider border line is drawn first
            // so the bar covers its middle.
            if(borderWidthPx + barWidthPx > barWidthPx) {
                // Bars extend half their height above and half below center[1].
                canvas.drawLine(x, center[1]-barHeights[i]/2, x, center[1]+barHeights[i]/2, borderPaint);
            }

            if(hueColor) {
                // The hue steps 20 degrees per bar, one turn over 18 bars. Brightness starts at
                // 0.3 and rises with height, reaching 1 at 70 px.
                float angle = i * 1f/ 18f * 360f;
                barPaint.setColor(Color.HSVToColor(new float[]{angle , 1f, 0.3f+barHeights[i]/100f}));
            }else{
                barPaint.setColor(colors[0]);
            }

            canvas.drawLine(x, center[1]-barHeights[i]/2, x, center[1]+barHeights[i]/2, barPaint);
        }

    }

    @Override
    protected int getSampleCount() {
        return 36;
    }

    @Override
    public void loadSettings() {
        settings.loadPreferences();
        // Hidden keys such as KEY_SENSITIVITY are still read here like any other.
        this.sensitivity = settings.getFloatSetting("KEY_SENSITIVITY").value;
        this.damping = settings.getFloatSetting("DAMPING").value;
        this.scale = settings.getFloatSetting("SCALE").value;
        this.colors[0] = settings.getColorSetting("KEY_FILL_COLOR").value;
        this.colors[1] = settings.getColorSetting("KEY_KEY_BORDER_COLOR").value;
        this.barWidth = settings.getFloatSetting("KEY_BAR_WIDTH").value;
        this.borderWidth = settings.getFloatSetting("KEY_BORDER_WIDTH").value;
        // Forced on; KEY_FILL_TYPE_BOOL is never read.
        this.hueColor = true;
    }



    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setBarCount(int count) {
        this.barCount = count;
    }

    /**
     * Sets the horizontal padding in dp, which draw converts and caps on each frame.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setFillColor(int fillColor) {
        colors[0] = fillColor;
    }

    public void setBorderColor(int borderColor) {
        colors[1] = borderColor;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setHueColor(boolean hue) {
        this.hueColor = hue;
    }

}
