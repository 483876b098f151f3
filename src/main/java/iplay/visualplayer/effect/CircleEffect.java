/*
 * Draws the first 36 magnitudes as a closed radial shape, filled three times in different colours
 * at small opposite rotations over three concentric discs, with an optional logo. Each frame first
 * smooths the overall level into rotation, which sets both the turn angles and the disc sizes. It
 * then smooths each sample into smoothedBars, which sets the shape's radii. loadSettings copies
 * the stored settings into fields and reloads the logo, and the logo picker's callback calls
 * loadLogo again after a new pick.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;

import com.common.ThemeUtils;

import iplay.visualplayer.model.AngleVector;
import iplay.visualplayer.util.CropHelper;
import iplay.visualplayer.util.MathListUtils;

public class CircleEffect extends VisualEffect {
    private final float waveScale;
    private Bitmap logo;
    private float sensitivity;
    private float centerSensitivity;
    private float damping;
    private float centerDamping;
    private float scale;
    private float logoSize;
    private int[] colors;
    private int[] lastColors;
    private boolean useCustomLogo;
    private float rotation;
    private int[] center;
    private int radius;
    private Paint strokePaint;
    private Paint logoPaint;
    private float[] smoothedBars;

    public CircleEffect(Context context) {
        super(context);
        this.waveScale = 0.9f;
        this.colors = new int[4];
        this.rotation = 1.0f;
        this.center = new int[]{0, 0};
        this.lastColors = new int[]{0, 0};
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.smoothedBars = new float[this.sampleCount];
        this.logoPaint = new Paint();
        this.logoPaint.setFilterBitmap(true);
        this.logoPaint.setAntiAlias(true);
        // The centre colour defaults to the theme's visualizerBackground colour attribute.
        this.settings.addSettings(new FloatSetting("KEY_SENSITIVITY", "Sensitivity", 1.0f, 0.0f, 10.0f), new FloatSetting("KEY_CENTER_SENSITIVITY", "Beat Sensitivity", 1.0f, 0.0f, 10.0f), new ColorSetting("KEY_COL_0", "Set Main Color", Color.YELLOW), new ColorSetting("KEY_COL_2", "Set Color 1", Color.MAGENTA), new ColorSetting("KEY_COL_1", "Set Color 2", Color.CYAN), new ColorSetting("KEY_COL_3", "Set Center Color", context.getResources().getColor(ThemeUtils.resolveColorAttr(context, "visualizerBackground"))), new LogoSetting("LOGO", "Pick Custom Logo", "Circle_customlogo.png", new CircleLogoPickCallback(this, context)), new BooleanSetting("KEY_USE_CUSTOM_LOGO", "Show Custom Logo", false), new FloatSetting("KEY_CUSTOM_LOGO_SIZE", "Custom Logo Size", 1.0f, 0.0f, 5.0f), new FloatSetting("DAMPING", "Damping", 0.68f, 0.4f, 0.95f), new FloatSetting("CENTER_DAMPING", "Center Damping", 0.8f, 0.4f, 0.95f), new FloatSetting("SCALE", "Scale", 1.0f, 0.1f, 2.5f));
        this.settings.hideSetting("KEY_CENTER_SENSITIVITY");
        this.settings.hideSetting("KEY_COL_3");
        this.settings.hideSetting("KEY_CUSTOM_LOGO_SIZE");
        loadSettings();
    }

    final void loadLogo() {
        // The file may be missing, so the result is checked, and draw skips the logo while it is
        // null.
        this.logo = CropHelper.loadBitmap(this.context, "Circle_customlogo.png");
        if (this.logo != null) {
            this.logo.setHasAlpha(true);
        }
    }

    @Override
    public String getName() {
        return "Circle";
    }

    @Override
    public void draw(int x, int y, int width, int height, Canvas c, float[] mag) {
        int i;
        this.center[0] = (width / 2) + x;
        this.center[1] = (height / 2) + y;
        c.save();
        if (this.scale != 1.0f) {
            c.scale(this.scale, this.scale, this.center[0], this.center[1]);
        }
        float avg = 0.0f;
        for (i = 0; i < this.sampleCount; i++) {
            avg += mag[i];
        }
        // rotation is passed to lerp with a factor of 1 - centerDamping, toward 1 + mean magnitude
        // / 20 × centerSensitivity / 1.2. Example: a mean of 24 at sensitivity 1 gives 24 / 20 /
        // 1.2 + 1 = 2, and silence gives 1.
        this.rotation = MathListUtils.lerp(this.rotation, (((avg / (this.sampleCount * 20)) * this.centerSensitivity) / 1.2f) + 1.0f, 1.0f - this.centerDamping);
        // Zero dp gives zero pixels. The paint keeps its default fill style, so the shape and
        // discs are filled, not outlined.
        float strokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, this.context.getResources().getDisplayMetrics());
        this.strokePaint.setStrokeWidth(strokeWidthPx);
        // Areas narrower than 500 pixels take a quarter of the width even when the height is
        // smaller; an 800 × 600 area gives 150.
        this.radius = (width >= 500 ? Math.min(width, height) : width) / 4;
        Path p = new Path();
        // The first vertex uses the previous frame's smoothedBars[0], because the array is only
        // updated in the loop below.
        p.moveTo(0.0f, this.smoothedBars[0]);
        for (i = 0; i < this.sampleCount; i++) {
            float amplitude = (mag[i] * this.waveScale) * this.sensitivity;
            // Each point's target is the base radius + magnitude × 0.9 × sensitivity, so in
            // silence the points settle on a circle of the base radius.
            this.smoothedBars[i] = MathListUtils.lerp(this.smoothedBars[i], amplitude + this.radius, 1.0f - this.damping);
            // The angle starts at 2π and drops by 2π / 36, that is 10 degrees, per sample. Vertex
            // 0 is covered by moveTo, so lineTo starts at i = 1.
            AngleVector v = new AngleVector(6.283185307179586d - 6.283185307179586d / this.sampleCount * i);
            v.scale(this.smoothedBars[i]);
            if (i > 0) {
                p.lineTo((float) v.x, (float) v.y);
            }
        }
        p.close();
        avg = 0.0f;
        int count = this.sampleCount / 5;
        for (i = 0; i < count; i++) {
            avg += this.smoothedBars[i];
        }
        avg /= count * 5;
        if (avg < 30.0f) {
            avg = MathListUtils.lerp(avg, 0.0f, 0.3f);
        }
        this.lastColors[0] = (int) MathListUtils.lerp(this.lastColors[0], MathListUtils.randomInt((int) avg), 0.4f);
        this.lastColors[1] = (int) MathListUtils.lerp(this.lastColors[1], MathListUtils.randomInt((int) avg), 0.4f);
        // Rotations are in degrees and add up: the three fills end up at -3, +3 and 0 times
        // rotation, so rotation 2 turns them -6, +6 and 0 degrees, with the main colour drawn last
        // on top.
        c.translate(this.center[0], this.center[1]);
        c.rotate(rotation * -3f);
        strokePaint.setColor(colors[1]);
        c.drawPath(p, strokePaint);

        c.rotate(rotation * 6f);
        strokePaint.setColor(colors[2]);
        c.drawPath(p, strokePaint);

        c.rotate(rotation * -3f);
        strokePaint.setColor(colors[0]);
        c.drawPath(p, strokePaint);

        // Discs are drawn largest first so each smaller one stays visible; with radius 150 and
        // rotation 1 their radii are 70.5, 55.5 and 40.5.
        strokePaint.setStrokeWidth(0.0f);
        strokePaint.setColor(colors[2]);
        c.drawCircle(0, 0, radius * 0.47f * rotation, strokePaint);

        strokePaint.setColor(colors[1]);
        c.drawCircle(0, 0, radius * 0.37f * rotation, strokePaint);

        strokePaint.setColor(colors[3]);
        c.drawCircle(0, 0, radius * 0.27f * rotation, strokePaint);

        // The logo's square is the innermost disc's radius times logoSize, so a size of 1 fits the
        // disc's bounding square.
        int logoRadius = (int) (0.27f * this.radius * rotation * this.logoSize);
        if (this.useCustomLogo && this.logo != null) {
            c.drawBitmap(this.logo, null, new RectF(-logoRadius, -logoRadius, logoRadius, logoRadius), this.logoPaint);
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
        this.centerSensitivity = this.settings.getFloatSetting("KEY_CENTER_SENSITIVITY").value;
        this.damping = this.settings.getFloatSetting("DAMPING").value;
        this.centerDamping = this.settings.getFloatSetting("CENTER_DAMPING").value;
        this.scale = this.settings.getFloatSetting("SCALE").value;
        this.colors[0] = this.settings.getColorSetting("KEY_COL_0").value;
        this.colors[1] = this.settings.getColorSetting("KEY_COL_1").value;
        this.colors[2] = this.settings.getColorSetting("KEY_COL_2").value;
        this.colors[3] = this.settings.getColorSetting("KEY_COL_3").value;
        this.useCustomLogo = this.settings.getBooleanSetting("KEY_USE_CUSTOM_LOGO").value;
        this.logoSize = this.settings.getFloatSetting("KEY_CUSTOM_LOGO_SIZE").value;
        // The bitmap is reread on every settings reload, not only after a pick.
        loadLogo();
    }
}
