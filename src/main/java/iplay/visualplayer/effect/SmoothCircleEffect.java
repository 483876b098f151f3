/*
 * Draws a filled, smoothly curved blob whose outline bulges with the spectrum, plus three nested
 * center circles that pulse with overall loudness and an optional logo. The outline uses 36
 * points: 19 placed on a half circle from the first 19 spectrum bins and 17 mirrored across the
 * vertical axis. They are joined by cubic curves whose end points are rewritten as midpoints.
 * distances and pulseFactor are smoothed across frames, so each draw depends on the previous one.
 * loadSettings copies preferences into fields and reloads the logo.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.common.ThemeUtils;
import iplay.visualplayer.activities.ImagePickListener;
import iplay.visualplayer.model.AngleVector;
import iplay.visualplayer.util.CropHelper;
import iplay.visualplayer.util.MathListUtils;

public class SmoothCircleEffect extends VisualEffect{
    /**
     * Number of points on the computed half of the outline; points 0 to 18 span angles 0 to pi in
     * steps of pi / 18.
     */
    private final int pointCount = 19;
    private final float pointSpread = 0.9f;
    private Bitmap logo;
    private boolean useCustomLogo;
    private Paint logoPaint;
    private float logoSize;
    private float sensitivity = 1f;
    private float damping;
    private float centerDamping;
    private float centerSensitivity = 1f;
    private float scale;
    private int[] colors = new int[4];
    private float pulseFactor = 1f;
    private float[] distances;
    private int[] center = {0,0};
    private int radius;
    private AngleVector points[];
    private Paint paint;
    private int[] offsetCenter = {0,0};


    public SmoothCircleEffect(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap( Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // 36 slots: 19 computed points plus 17 mirrored ones, since the two end points on the axis
        // are not mirrored.
        distances = new float[36];
        points = new AngleVector[distances.length];
        for(int i = 0; i<points.length; i++){
            points[i] = new AngleVector();
        }

        logoPaint = new Paint();
        logoPaint.setFilterBitmap(true);
        logoPaint.setAntiAlias(true);

        settings.addSettings(
                new FloatSetting("KEY_SENSITIVITY", "Sensitivity", 1f, 0, 10),
                new FloatSetting("KEY_CENTER_SENSITIVITY", "Beat Sensitivity", 1f, 0, 10),
                new ColorSetting("KEY_COL_0", "Set Main Color", Color.YELLOW),
                new ColorSetting("KEY_COL_2", "Set Color 1", Color.MAGENTA),
                new ColorSetting("KEY_COL_1", "Set Color 2", Color.CYAN),
                new ColorSetting("KEY_COL_3", "Set Center Color", context.getResources().getColor(ThemeUtils.resolveColorAttr(context,"visualizerBackground"))),
                new LogoSetting("LOGO", "Pick Custom Logo", "SmoothCircle_customlogo.png", new ImagePickListener() {
                    @Override
                    public void onImagePicked(String path) {
                    }
                }),
                new BooleanSetting("KEY_USE_CUSTOM_LOGO", "Show Custom Logo", false),
                new FloatSetting("KEY_CUSTOM_LOGO_SIZE", "Custom Logo Size", 1f, 0f, 5f),
                new FloatSetting("DAMPING", "Damping", 0.68f, 0.4f, 0.95f),
                new FloatSetting("CENTER_DAMPING", "Center Damping", 0.8f, 0.4f, 0.95f),
                new FloatSetting("SCALE", "Scale", 1f, 0.1f, 2.5f)
        );
        settings.hideSetting("KEY_CENTER_SENSITIVITY");
        settings.hideSetting("KEY_COL_3");
        settings.hideSetting("KEY_CUSTOM_LOGO_SIZE");
        loadSettings();
        //colors [0] holds the main color; colors [3] holds the center color

    }
    /**
     * The bitmap is kept only in this instance; draw skips the logo while it is null.
     */
    private void loadLogo() {
        logo = CropHelper.loadBitmap(context, "SmoothCircle" + "_customlogo.png");
        if(logo != null) logo.setHasAlpha(true);

    }
    @Override
    public String getName() {
        return "SmoothCircle";
    }
    @Override
    public void draw(int xstart, int ystart, int width, int height, Canvas canvas,
                     float[] fft) {
        center[0] = width / 2 + xstart;
        center[1] = height / 2 + ystart;
        canvas.save();
        if(scale != 1){
            canvas.scale(scale, scale, center[0], center[1]);
        }
        float pulse = 0f;
        for(float f : fft)
            pulse += f;

        // Divides by fft.length, so the pulse is the mean bin value over 20 for whatever array
        // draw receives. For example, 36 bins summing to 720 give 1, and a target of 1 +
        // centerSensitivity / 1.2.
        pulse /= fft.length * 20;

        pulseFactor = MathListUtils.lerp(pulseFactor, 1f + pulse * centerSensitivity / 1.2f, 1f - centerDamping);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converting 0 dp gives 0, so the stroke width is zero; with the default fill style, the
        // path and circles are drawn filled.
        float borderWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        paint.setStrokeWidth(borderWidthPx);
        paint.setColor(colors[0]);


        // Narrow views use a quarter of the width, others a quarter of the shorter side: width 400
        // gives 100, and a 1080 by 600 view gives 150.
        radius = width<500 ? width/4 : (Math.min(width, height)/4);

        // Everything after this is drawn around the origin; the restore at the end undoes this
        // along with the scale.
        canvas.translate(center[0],center[1]);
        for (int i = 0; i < points.length; i++) {
            //the first points lie on a half circle pushed out by the spectrum, the rest mirror them
            if(i < pointCount){
                // The smoothed distance is the base radius plus the bin value times 0.9 times
                // sensitivity, so in silence the outline settles to a circle of radius radius.
                distances[i] = MathListUtils.lerp(distances[i], ((fft[i] * pointSpread) * sensitivity + radius), 1f - damping);

                points[i].x = 0;
                points[i].y = 0;
                // A vector built from (0, distances[i]) is rotated by i / 18 of pi and added to
                // the zeroed point, placing it on the half circle.
                AngleVector a = new AngleVector(0, distances[i]);
                a.rotate((float)(i/(float)(pointCount-1)*Math.PI));

                points[i].add(a);
            }else{
                // For i from 19 to 35 the source index i - 2 * (i - 18) equals 36 - i: point 19
                // copies 17 and point 35 copies 1. Copying before negating x leaves the source
                // point unchanged.
                points[i] = points[i-(i-pointCount+1)*2].copy();
                points[i].x *= -1;
            }
        }

        // Point 0 becomes the midpoint of points 1 and 35, so the closing curve meets the start
        // with matching direction.
        points[0] = AngleVector.midpoint(points[1], points[points.length-1]);
        Path p = new Path();
        p.moveTo((float) points[0].x, (float) points[0].y);
        // With 36 points the loop runs for i = 0, 3, ..., 30, giving eleven curves. Each uses
        // points i+1 and i+2 as controls and ends at point i+3, which is first rewritten as the
        // midpoint of its neighbours so adjacent curves join smoothly.
        for(int i = 0; i<points.length-3; i+=3){
            points[i+3] = AngleVector.midpoint(points[i+2], points[i+4]);
            p.cubicTo(	(float) points[i+1].x, (float) points[i+1].y,
                    (float) points[i+2].x, (float) points[i+2].y,
                    (float) points[i+3].x, (float) points[i+3].y	);
        }
        // The twelfth curve uses points 34 and 35 as controls and closes the outline at point 0.
        p.cubicTo((float) points[points.length-2].x, (float) points[points.length-2].y,
                (float) points[points.length-1].x, (float) points[points.length-1].y,
                (float) points[0].x, (float) points[0].y	);
        //draw main circle
        paint.setColor(colors[0]);
        canvas.drawPath(p, paint);

        //draw smaller ones
        paint.setStrokeWidth(0);
        paint.setColor(colors[2]);
        // The three circles shrink from 0.47 to 0.27 of the radius and pulse together; largest
        // first, so each shows as a ring around the next.
        canvas.drawCircle(0,0, 0.47f*radius * pulseFactor, paint);
        paint.setColor(colors[1]);
        canvas.drawCircle(0,0, 0.37f*radius * pulseFactor, paint);
        paint.setColor(colors[3]);
        canvas.drawCircle(0,0, 0.27f*radius * pulseFactor, paint);

        // Half-width of the logo square; at logo size 1 it is 0.30 of the radius, slightly larger
        // than the center-color circle.
        int logoRad = (int) (radius * .30f * pulseFactor * logoSize);
        if (logo != null && useCustomLogo) {
            canvas.drawBitmap(logo, null, new RectF(-logoRad, -logoRad, logoRad, logoRad), logoPaint);
        }

        canvas.restore();
    }
    @Override
    protected int getSampleCount() {
        return 36;
    }
    /**
     * Reads the preferences first, then copies each setting into its field, then reloads the logo
     * file.
     */
    @Override
    public void loadSettings() {settings.loadPreferences();

        this.sensitivity = settings.getFloatSetting("KEY_SENSITIVITY").value;
        this.centerSensitivity = settings.getFloatSetting("KEY_CENTER_SENSITIVITY").value;
        this.damping = settings.getFloatSetting("DAMPING").value;
        this.centerDamping = settings.getFloatSetting("CENTER_DAMPING").value;
        this.scale = settings.getFloatSetting("SCALE").value;
        this.colors[0] = settings.getColorSetting("KEY_COL_0").value;
        this.colors[1] = settings.getColorSetting("KEY_COL_1").value;
        this.colors[2] = settings.getColorSetting("KEY_COL_2").value;
        this.colors[3] = settings.getColorSetting("KEY_COL_3").value;
        this.useCustomLogo = settings.getBooleanSetting("KEY_USE_CUSTOM_LOGO").value;
        this.logoSize = settings.getFloatSetting("KEY_CUSTOM_LOGO_SIZE").value;

        loadLogo();
    }
}
