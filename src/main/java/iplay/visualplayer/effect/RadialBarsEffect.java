/*
 * Draws a circular spectrum visualizer. Each call to draw places 36 bars evenly around the view
 * center, each pointing outward from a ring whose radius pulses with overall loudness, over a
 * translucent center disk and an optional logo. Bar lengths and the pulse are smoothed across
 * frames by lerping stored values (barHeights, pulseFactor) toward each frame's target, so the
 * object carries state from one draw to the next. loadSettings copies the stored preferences into
 * the fields and reloads the logo. The public setters change the same fields directly until the
 * next loadSettings call overwrites them.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.common.VisualizerWrapper;
import iplay.visualplayer.activities.ImagePickListener;
import iplay.visualplayer.util.CropHelper;
import iplay.visualplayer.util.MathListUtils;

public class RadialBarsEffect extends VisualEffect{
    /**
     * Share of the shorter view side used as the ring radius; on a 1080 by 1920 view this gives
     * 1080 * 0.15 = 162 px.
     */
    private final float barLengthFactor = 0.15f;
    private final float borderMultiplier = 2f;
    private final float baseScale = 1f;
    private final float barSpacing = 9f;
    private final float minOffset = 0f;
    private final float maxBorder = 12f;

    private Paint barPaint;
    private Paint borderPaint;

    private Bitmap logo;
    private boolean useCustomLogo;
    private Paint logoPaint;
    private float logoSize;

    private float sensitivity;
    private float damping;
    private float centerDamping;
    private float scale;
    private int[] colors = new int[3];
    private float barWidth;
    private float borderWidth;
    private boolean hueColor;
    private float centerSensitivity;
    private boolean scaleToBeat;
    private float [] barHeights;
    private float pulseFactor = 1f;
    private int [] center = {0,0};
    private int barRadius;


    public RadialBarsEffect(Context context) {
        super(context);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap( Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeCap( Paint.Cap.ROUND);

        logoPaint  = new Paint();
        logoPaint.setFilterBitmap(true);
        logoPaint.setAntiAlias(true);

        // Sized from sampleCount, so draw() indexes fft and barHeights with the same bound; fft must
        // hold at least sampleCount values.
        barHeights = new float[sampleCount];

        // loadSettings still reads hidden keys such as KEY_BORDER_WIDTH and KEY_COL_3 like any
        // other, so their values still take effect.
        settings.addSettings(
                new FloatSetting("KEY_SENSITIVITY", "Sensitivity", 1f, 0, 10),
                new FloatSetting("KEY_CENTER_SENSITIVITY", "Beat Sensitivity", 1f, 0, 10),
                new FloatSetting("KEY_BAR_WIDTH", "Bar Width", 5f, 1, 10),
                new FloatSetting("KEY_BORDER_WIDTH", "Border Width", 0f, 0, maxBorder),
                new BooleanSetting("KEY_SCALE_TO_BEAT", "Scale to Beat", true),
                new ColorSetting("KEY_FILL_COLOR", "Set Fill Color", Color.MAGENTA),
                new BooleanSetting("KEY_FILL_TYPE_BOOL", "Hue Gradient", true),
                new ColorSetting("KEY_KEY_BORDER_COLOR", "Set Border Color", Color.WHITE),
                new ColorSetting("KEY_COL_3", "Set Center Color", Color.rgb(40, 40, 40)),
                new LogoSetting("LOGO", "Pick Custom Logo", "RadialBars_customlogo.png", new ImagePickListener() {
                    @Override
                    public void onImagePicked(String path) {
                    }
                }),
                new BooleanSetting("KEY_USE_CUSTOM_LOGO", "Show Custom Logo", false),
                new FloatSetting("KEY_CUSTOM_LOGO_SIZE", "Custom Logo Size", 1f, 0f, 5f),
                new FloatSetting("DAMPING", "Damping", 0.68f, 0.5f, 0.95f),
                new FloatSetting("CENTER_DAMPING", "Center Damping", 0.8f, 0.4f, 0.95f),
                new FloatSetting("SCALE", "Scale", 1f, 0.1f, 2.5f)
        );
        settings.hideSetting("KEY_CENTER_SENSITIVITY");
        settings.hideSetting("KEY_BORDER_WIDTH");
        settings.hideSetting("KEY_SCALE_TO_BEAT");
        settings.hideSetting("KEY_FILL_TYPE_BOOL");
        settings.hideSetting("KEY_COL_3");
        settings.hideSetting("KEY_CUSTOM_LOGO_SIZE");

        // Must come after addSettings, because loadSettings looks each key up by name.
        loadSettings();
    }

    /**
     * The bitmap is published to the static VisualizerWrapper.logoBitmap only when loading
     * returned one, so a missing file leaves whatever bitmap was shared before; draw reads that
     * shared field rather than logo.
     */
    private void loadLogo() {
        logo = CropHelper.loadBitmap(context, "RadialBars" + "_customlogo.png");
        if(logo != null) logo.setHasAlpha(true);
        if (logo != null) VisualizerWrapper.logoBitmap = logo;
    }

    @Override
    public String getName() {
        return "RadialBars";
    }

    @Override
    public void draw(int xstart, int ystart, int width, int height, Canvas canvas,
                     float[] fft) {
        // The center is recomputed from the draw rectangle every frame, so xstart and ystart shift
        // the whole effect; integer division drops half a pixel on odd sizes.
        center[0] = width / 2 + xstart;
        center[1] = height / 2 + ystart;

        // Paired with the restore at the end of draw, which undoes the scale so it does not build
        // up across frames.
        canvas.save();
        if(scale != 1){
            canvas.scale(scale, scale, center[0], center[1]);
        }

        // Recomputed every frame, so the ring follows changes in view size.
        barRadius = (int) (Math.min(width, height) * barLengthFactor);
        if (this.scaleToBeat) {
            float beat = 0;
            for (int i = 0; i < sampleCount; i++)
                beat += fft[i];
            // Mean bin value divided by 20: a bin sum of 360 gives beat = 360 / (36 * 20) = 0.5,
            // and a pulse target of 1 + 0.5 / 1.2 ≈ 1.42.
            beat /= sampleCount * 20;

            // Moves pulseFactor toward the target with weight 1 - centerDamping, so the default
            // 0.8 closes a fifth of the gap per frame and higher damping gives a slower pulse.
            pulseFactor = MathListUtils.lerp(pulseFactor, 1 + beat / 1.2f, 1.0f - centerDamping);
        } else {
            // A fixed, enlarged ring when beat scaling is off; loadSettings always turns beat
            // scaling on, so this branch runs only after setScaleBeat(false).
            pulseFactor = 1.6f;
        }

        barPaint.setStrokeWidth(0);
        barPaint.setColor (colors[2]);

        // setAlpha overwrites the paint color's alpha, so the original is saved and restored
        // around the half-transparent center disk.
        int alpha = barPaint.getAlpha();
        barPaint.setAlpha(127);
        // The disk radius is two thirds of the ring radius and pulses with it, so the disk stays
        // inside the ring where the bars start.
        canvas.drawCircle (center[0], center[1], 0.67f * barRadius * pulseFactor, barPaint);
        barPaint.setAlpha (alpha);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Bar and border widths are kept in dp and converted to pixels on every draw.
        float barWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
        float borderWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, metrics);

        barPaint.setStrokeWidth(barWidthPx);
        // The border stroke is the bar width plus the border width, so a border drawn underneath
        // shows borderWidthPx / 2 on each side of the bar.
        borderPaint.setStrokeWidth(barWidthPx + borderWidthPx);
        borderPaint.setColor(colors[1]);

        for (int i = 0; i < sampleCount; i++) {
            // The target length scales with the ring: at barRadius 160, a bin value of 10 with
            // sensitivity 1 aims for 20 px, and at barRadius 320 it aims for 40 px. The weight 1 -
            // damping smooths it the same way as the pulse.
            barHeights[i] = MathListUtils.lerp(barHeights[i], fft[i] * 2 * sensitivity * (barRadius / 160f), 1f - damping);

            if(hueColor) {
                // The hue steps 10 degrees per bar, going once around the color wheel over the 36
                // bars.
                float angle = i * 1f/ sampleCount * 360f;
                barPaint.setColor(Color.HSVToColor(new float[]{angle, 1f, 1f}));
            }else{
                barPaint.setColor(colors[0]);
            }

            canvas.save();
            // The translate and rotate are undone by the restore after each bar, so every bar is
            // placed from the unrotated canvas.
            canvas.translate(center[0], center[1]);


            // Bar i is turned i * 10 degrees minus 180, so bar 0 points straight down and the rest
            // follow around the circle. Each bar is drawn along the negative y axis of the rotated
            // canvas.
            canvas.rotate(i * 360f / sampleCount - 180f);
            // Drawn before the bar, so the wider border stroke sits underneath it.
            if (borderWidthPx > 0f) {
                canvas.drawLine (
                        0, -barRadius * pulseFactor,
                        0, -barRadius * pulseFactor - barHeights[i] -1, borderPaint);
            }
            // The extra 1 px keeps a zero-height bar visible as a short round-capped line at the
            // ring.
            canvas.drawLine (
                    0, -barRadius * pulseFactor,
                    0, -barRadius * pulseFactor - barHeights[i] -1, barPaint);

            canvas.restore();
        }

        // This local shadows the field and is a half-width, so at logo size 1 the logo square's
        // half-side equals the center disk's radius.
        int logoSize = (int) (0.67f * barRadius * pulseFactor * this.logoSize);
        if (useCustomLogo) {
            // Draws the shared logoBitmap, which loadLogo sets to the picked logo.
            canvas.drawBitmap(VisualizerWrapper.logoBitmap, null, new RectF(center[0] - logoSize, center[1] - logoSize, center[0] + logoSize, center[1] + logoSize), logoPaint);
        }

        // Matches the save at the top and undoes the scale.
        canvas.restore();
    }

    @Override
    protected int getSampleCount() {
        // Fixes the number of bars and the length of barHeights.
        return 36;
    }

    /**
     * Reads the preferences first, then copies each setting into its field, and ends with
     * loadLogo, so every reload re-reads the logo file.
     */
    @Override
    public void loadSettings() {
        settings.loadPreferences();
        sensitivity = settings.getFloatSetting("KEY_SENSITIVITY").value;
        centerSensitivity = settings.getFloatSetting("KEY_CENTER_SENSITIVITY").value;
        scaleToBeat = settings.getBooleanSetting("KEY_SCALE_TO_BEAT").value;
        // always on, whatever the stored preference says
        scaleToBeat = true;
        damping = settings.getFloatSetting("DAMPING").value;
        centerDamping = settings.getFloatSetting("CENTER_DAMPING").value;
        scale = settings.getFloatSetting("SCALE").value;
        colors[0] = settings.getColorSetting("KEY_FILL_COLOR").value;
        colors[1] = settings.getColorSetting("KEY_KEY_BORDER_COLOR").value;
        colors[2] = settings.getColorSetting("KEY_COL_3").value;
        barWidth = settings.getFloatSetting("KEY_BAR_WIDTH").value;
        borderWidth = settings.getFloatSetting("KEY_BORDER_WIDTH").value;
        // The hue gradient is forced on here; KEY_FILL_TYPE_BOOL is never read.
        hueColor = true;
        useCustomLogo = settings.getBooleanSetting("KEY_USE_CUSTOM_LOGO").value;
        logoSize = settings.getFloatSetting("KEY_CUSTOM_LOGO_SIZE").value;

        loadLogo();
    }




    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }
    public void setCenterSensitivity(float sensitivity){this.centerSensitivity = sensitivity;}

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public float getDamping() {
        return damping;
    }

    public void setCenterDamping(float centerDamping) {
        this.centerDamping = centerDamping;
    }

    public float getCenterDamping() {
        return centerDamping;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }



    public void setFillColor(int fillColor) {
        colors[0] = fillColor;
    }

    public void setCenterColor(int centerColor) {
        colors[2] = centerColor;
    }

    public void setBorderColor(int borderColor) {
        colors[1] = borderColor;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setHueColor(boolean hue) {
        this.hueColor = hue;
    }

    public void setSizeLogo(float size) {
        this.logoSize = size;
    }

    public float getSizeLogo() {
        return logoSize;
    }



    public float getSensitivity() {
        return sensitivity;
    }
    public float getCenterSensitivity(){return centerSensitivity;}


    /**
     * Overrides the value that loadSettings forces on, until loadSettings runs again.
     */
    public void setScaleBeat(boolean scale) {
        this.scaleToBeat = scale;
    }
    public boolean getScaleBeat(){return scaleToBeat;}
}
