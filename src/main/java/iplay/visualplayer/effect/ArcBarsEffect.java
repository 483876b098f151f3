/*
 * Draws the first 36 magnitudes as nine pairs of mirrored arcs on nested ellipses, each arc's
 * sweep set by the level of its group of four samples. draw averages each group, smooths it into
 * barHeights from frame to frame and strokes two arcs per bar, one opening around 0 degrees and
 * one around 180. loadSettings copies the EffectSettings built in the constructor into the fields
 * that draw reads on every frame.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import iplay.visualplayer.util.MathListUtils;

public class ArcBarsEffect extends VisualEffect {
    private final int barCount;
    private final float barGain;
    private final int samplesPerBar;
    private final float strokeScale;
    private final float bandScale;
    private final float offset;
    private final float radius;
    private float[] barHeights;
    private float sensitivity;
    private float damping;
    private float scale;
    private int[] colors;
    private float barWidth;
    private float borderWidth;
    private boolean hueGradient;
    private int[] center;
    private Paint fillPaint;
    private Paint borderPaint;

    public ArcBarsEffect(Context context) {
        super(context);
        this.barGain = 1.9f;
        this.samplesPerBar = 4;
        this.barCount = 9;
        this.strokeScale = 1.0f;
        this.bandScale = 7.0f;
        this.offset = 0.0f;
        this.radius = 12.0f;
        this.colors = new int[2];
        this.center = new int[]{0, 0};
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStrokeCap(Paint.Cap.ROUND);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // sampleCount is set by the base constructor from getSampleCount before this body runs, so
        // the array holds 36 entries while draw only uses the first nine.
        this.barHeights = new float[this.sampleCount];
        this.settings.addSettings(new FloatSetting("KEY_SENSITIVITY", "Sensitivity", 1.0f, 0.0f, 10.0f), new FloatSetting("KEY_BAR_WIDTH", "Bar Width", 4.0f, 1.0f, 8.0f), new FloatSetting("KEY_BORDER_WIDTH", "Border Width", 0.0f, 0.0f, 12.0f), new ColorSetting("KEY_FILL_COLOR", "Set Fill Color", Color.YELLOW), new BooleanSetting("KEY_FILL_TYPE_BOOL", "Hue Gradient", true), new ColorSetting("KEY_KEY_BORDER_COLOR", "Set Border Color", Color.WHITE), new FloatSetting("DAMPING", "Damping", 0.66f, 0.5f, 0.95f), new FloatSetting("SCALE", "Scale", 1.0f, 0.1f, 5.0f));
        // Hidden settings get no dialog control but are still loaded, saved and reset with the
        // rest.
        this.settings.hideSetting("KEY_SENSITIVITY");
        this.settings.hideSetting("KEY_BORDER_WIDTH");
        this.settings.hideSetting("KEY_FILL_TYPE_BOOL");
        this.settings.hideSetting("KEY_KEY_BORDER_COLOR");
        loadSettings();
    }

    @Override
    public String getName() {
        return "ArcBars";
    }

    @Override
    public void draw(int x, int y, int width, int height, Canvas c, float[] mag) {
        this.center[0] = (width / 2) + x;
        this.center[1] = (height / 2) + y;
        // The matching restore at the end undoes the optional scale, which pivots on the area's
        // centre so the drawing grows or shrinks in place.
        c.save();
        if (this.scale != 1.0f) {
            c.scale(this.scale, this.scale, this.center[0], this.center[1]);
        }
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        float pxBarSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.barWidth, displayMetrics);
        // The border stroke is the bar width plus the border width, both in dp; with the default
        // border width of 0 the two widths match and no border is drawn.
        float pxBarBig = pxBarSmall + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.borderWidth, displayMetrics);
        this.fillPaint.setStrokeWidth(pxBarSmall);
        this.borderPaint.setStrokeWidth(pxBarBig);
        this.borderPaint.setColor(this.colors[1]);
        // From here x holds a margin, not the area's left edge, which is why the centre is
        // computed first. Example: width 700 gives a margin of 50 and an inset step of 600 / 17 =
        // 35 pixels.
        x = width / 14;
        int offset = (width - (x * 2)) / 17;
        for (int i = 0; i < this.barCount; i++) {
            float sum = 0.0f;
            for (int j = 0; j < this.samplesPerBar; j++) {
                // Bars read the samples in reverse groups of four: bar 0 averages samples 32 to 35
                // and bar 8 samples 0 to 3, so 9 × 4 covers all 36.
                sum += mag[((this.barCount - 1) - i) * this.samplesPerBar + j];
            }
            // The target sweep in degrees is the group average × 1.9 × sensitivity + 1, so silence
            // still leaves a one-degree arc. It goes to MathListUtils.lerp with the previous
            // frame's height and a factor of 1 - damping.
            this.barHeights[i] = MathListUtils.lerp(this.barHeights[i], (((sum / this.samplesPerBar) * this.barGain) * this.sensitivity) + 1.0f, 1.0f - this.damping);
            // Each bar's ellipse moves one more step inward on both sides while its height stays
            // fixed. Example at 700 × 500: every bar is 400 tall, bar 0 starts 50 pixels in from
            // each side, and bar 8 starts 330 in, leaving it 40 wide.
            RectF bounds = new RectF(((this.center[0] - (width / 2)) + x) + (i * offset), (this.center[1] - (Math.min(height, width) / 2)) + x, (this.center[0] + (width / 2)) - (x + (i * offset)), (this.center[1] + (Math.min(height, width) / 2)) - x);
            // Border arcs go first so the narrower fill strokes cover their middle and the border
            // shows only along the edges.
            if (pxBarBig > pxBarSmall) {
                c.drawArc(bounds, (-this.barHeights[i]) / 2.0f, this.barHeights[i], false, this.borderPaint);
                c.drawArc(bounds, 180.0f - (this.barHeights[i] / 2.0f), this.barHeights[i], false, this.borderPaint);
            }
            if (this.hueGradient) {
                // Hue steps down from 320 degrees for bar 0 to 0 for bar 8, and brightness is 0.3
                // + sweep / 100, so a 40-degree arc gets 0.7.
                this.fillPaint.setColor(Color.HSVToColor(new float[]{(((this.barCount - 1) - i) * 1.0f) / this.barCount * 360.0f, 1.0f, (this.barHeights[i] / 100.0f) + 0.3f}));
            } else {
                this.fillPaint.setColor(this.colors[0]);
            }
            // Both arcs are centred on the horizontal axis: a sweep of 40 covers -20 to 20 degrees
            // and 160 to 200 degrees.
            c.drawArc(bounds, (-this.barHeights[i]) / 2.0f, this.barHeights[i], false, this.fillPaint);
            c.drawArc(bounds, 180.0f - (this.barHeights[i] / 2.0f), this.barHeights[i], false, this.fillPaint);
        }
        c.restore();
    }

    @Override
    protected int getSampleCount() {
        return 36;
    }

    @Override
    public void loadSettings() {
        this.settings.loadPreferences();
        this.sensitivity = this.settings.getFloatSetting("KEY_SENSITIVITY").value;
        this.damping = this.settings.getFloatSetting("DAMPING").value;
        this.scale = this.settings.getFloatSetting("SCALE").value;
        this.colors[0] = this.settings.getColorSetting("KEY_FILL_COLOR").value;
        this.colors[1] = this.settings.getColorSetting("KEY_KEY_BORDER_COLOR").value;
        this.barWidth = this.settings.getFloatSetting("KEY_BAR_WIDTH").value;
        this.borderWidth = this.settings.getFloatSetting("KEY_BORDER_WIDTH").value;
        this.hueGradient = this.settings.getBooleanSetting("KEY_FILL_TYPE_BOOL").value;
        this.hueGradient = true;
    }

    /**
     * The flag holds only until the next loadSettings call sets it to true again.
     */
    public void setHueColor(boolean hueGradient) {
        this.hueGradient = hueGradient;
    }
}
