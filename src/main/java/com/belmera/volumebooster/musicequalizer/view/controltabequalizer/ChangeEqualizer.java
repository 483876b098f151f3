/*
 * Draws a grid of five horizontal lines, then a smooth curve through seven points with the area
 * under it filled, then a dot and a frequency label at each point. The levels array is the source
 * of truth for point heights; placePoints turns it into pixel coordinates whenever the size or the
 * bands change. A touch picks the point nearest in x and drags it vertically. On release, a copy
 * of all points goes to the listener along with the 0..height range. When built in code, the tab
 * passed through setTag is where attach adds the view.
 */
package com.belmera.volumebooster.musicequalizer.view.controltabequalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belmera.volumebooster.musicequalizer.view.PointsChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draggable equalizer curve of 7 points. Points 0-1 stand for band 0, points 2-4 for bands 1-3
 * and points 5-6 for band 4. A point's y is measured from the bottom, 0 being the lowest level.
 */
public class ChangeEqualizer extends RelativeLayout {
    /**
     * Must match the lengths of LABELS, levels and the bandOfPoint table in setBands, which all
     * assume seven points.
     */
    private static final int POINT_COUNT = 7;
    /**
     * Points 0 and 5 carry empty labels, so each of the two-point bands shows its frequency only
     * once, under points 1 and 6.
     */
    private static final String[] LABELS = {"", "60", "230", "910", "3.6k", "", "14k"};
    private final ArrayList<Point> points = new ArrayList<>();
    // Point heights as a fraction 0..1 of the curve area, kept across size changes.
    private final float[] levels = {0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
    private PointsChangeListener pointsChangeListener;
    private ViewGroup parentTab;
    /**
     * -1 means no point is being dragged; otherwise it indexes both points and levels.
     */
    private int dragIndex = -1;
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public ChangeEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default; without this line the curve would never be
        // painted.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3 * density);
        curvePaint.setColor(0xFF21BF8E);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(density);
        pointPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(11 * density);
        // Gives the grid, fill and label paints their first colours before anything is drawn.
        setTextWithOnOffEqualizer("#182C6B");
        // Points start at (0,0); onSizeChanged fills in their real positions once the view has a
        // size.
        for (int i = 0; i < POINT_COUNT; i++) {
            points.add(new Point());
        }
    }

    /**
     * Built in code; the tab the curve goes into travels through setTag.
     */
    public static ChangeEqualizer create(Context context, ViewGroup parentTab) {
        ChangeEqualizer changeEqualizer = new ChangeEqualizer(context, null);
        // Goes through the overridden setTag, which also stores the tab as parentTab for attach.
        changeEqualizer.setTag(parentTab);
        return changeEqualizer;
    }

    public void attach() {
        // Skipping the add when a parent already exists means repeated attach calls cannot add the
        // view twice.
        if (getParent() == null && this.parentTab != null) {
            this.parentTab.addView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setFromChangeEqualizerToViewParentTabEqualizer(PointsChangeListener listener) {
        this.pointsChangeListener = listener;
    }

    /**
     * Places the points on the given band levels (points 0-1 on band 0, 2-4 on bands 1-3, 5-6 on
     * band 4) and redraws. applyBandLevels sets bands 0 and 4 to half a point's level plus half the
     * maximum, so their points go to twice the band level less the maximum, where it reads the same
     * band back; below 0 they rest at the bottom.
     */
    public void setBands(int[] bandLevels, int min, int max) {
        if (bandLevels == null || bandLevels.length < 5) {
            return;
        }
        int[] bandOfPoint = {0, 0, 1, 2, 3, 4, 4};
        for (int i = 0; i < POINT_COUNT; i++) {
            // Guards against dividing by zero when the range is empty; every point is then
            // centred.
            if (max == min) {
                levels[i] = 0.5f;
            } else {
                int band = bandLevels[bandOfPoint[i]];
                if (bandOfPoint[i] == 0 || bandOfPoint[i] == 4) {
                    // Example with min -1500 and max 1500: a band 0 level of 600 becomes
                    // 2*600-1500 = -300, which gives a level of (-300+1500)/3000 = 0.4. A level of
                    // -500 becomes -2500, which clamps to 0.
                    band = 2 * band - max;
                }
                float level = (float) (band - min) / (max - min);
                levels[i] = Math.max(0f, Math.min(1f, level));
            }
        }
        placePoints();
        invalidate();
    }

    /**
     * Colours the labels, the grid and the area under the curve, e.g. "#182C6B" when the effect is
     * on and "#162F58" when it is off.
     */
    public void setTextWithOnOffEqualizer(String hex) {
        int color = Color.parseColor(hex);
        labelPaint.setColor(Color.argb(255, Math.min(255, Color.red(color) * 4), Math.min(255, Color.green(color) * 4),
                Math.min(255, Color.blue(color) * 3)));
        gridPaint.setColor(color);
        fillPaint.setColor(Color.argb(160, Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    private float labelSpace() {
        return labelPaint.getTextSize() * 1.8f;
    }

    private float margin() {
        return 10 * density;
    }

    /**
     * The curve area's height; a point's y runs from 0 (bottom) to this.
     */
    private int curveHeight() {
        // Clamped at 0 so a view shorter than the labels and margins yields no curve area rather
        // than a negative one.
        return Math.max(0, (int) (getHeight() - labelSpace() - 2 * margin()));
    }

    private void placePoints() {
        float left = margin();
        float width = getWidth() - 2 * margin();
        int height = curveHeight();
        for (int i = 0; i < POINT_COUNT; i++) {
            Point p = points.get(i);
            // Points are spread evenly between the margins. Example: a width of 620 at density 1
            // gives a margin of 10 and a span of 600, so point 3 lands at x = 10 + 600*3/6 = 310.
            p.x = (int) (left + width * i / (POINT_COUNT - 1));
            p.y = Math.round(levels[i] * height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pixel positions are rebuilt from the stored fractions, so a resize keeps every point at
        // the same relative height.
        placePoints();
    }

    private float screenY(Point p) {
        // Turns a bottom-based y into canvas coordinates; a y of 0 maps to the bottom of the curve
        // area.
        return margin() + curveHeight() - p.y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = curveHeight();
        // Nothing is drawn while the view is too small to hold a curve area.
        if (height <= 0) {
            return;
        }
        float top = margin();
        float bottom = top + height;
        for (int i = 0; i <= 4; i++) {
            float y = top + height * i / 4f;
            canvas.drawLine(margin(), y, getWidth() - margin(), y, gridPaint);
        }
        path.reset();
        Point first = points.get(0);
        path.moveTo(first.x, screenY(first));
        for (int i = 1; i < POINT_COUNT; i++) {
            Point prev = points.get(i - 1);
            Point cur = points.get(i);
            // Both control points sit at the horizontal midpoint, each at one end's height. The
            // curve is therefore flat at every point and S-shaped between neighbours.
            float midX = (prev.x + cur.x) / 2f;
            path.cubicTo(midX, screenY(prev), midX, screenY(cur), cur.x, screenY(cur));
        }
        // The curve is stroked before the path is extended and closed. Stroking after closing
        // would also outline the bottom and side edges of the fill.
        canvas.drawPath(path, curvePaint);
        Point last = points.get(POINT_COUNT - 1);
        path.lineTo(last.x, bottom);
        path.lineTo(first.x, bottom);
        path.close();
        canvas.drawPath(path, fillPaint);
        for (int i = 0; i < POINT_COUNT; i++) {
            Point p = points.get(i);
            // Labels sit one labelSpace below the curve area's bottom, inside the space that
            // curveHeight reserves for them.
            canvas.drawCircle(p.x, screenY(p), 6 * density, pointPaint);
            canvas.drawText(LABELS[i], p.x, bottom + labelSpace(), labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = curveHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = nearestPoint(event.getX());
                // A height of 0 is refused here because moveTo divides by height.
                if (dragIndex < 0 || height <= 0) {
                    return false;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture over while a point is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getY(), height);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    moveTo(event.getY(), height);
                }
                // Moves are consumed even without a drag, since a refused DOWN never leads to MOVE
                // events here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0) {
                    // The release position is applied first, so the listener receives the final
                    // heights.
                    moveTo(event.getY(), height);
                    dragIndex = -1;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (pointsChangeListener != null) {
                        // The listener gets copies, so changes it makes do not reach this view,
                        // and later drags do not change the list it holds.
                        List<Point> copy = new ArrayList<>();
                        for (Point p : points) {
                            copy.add(new Point(p));
                        }
                        // The y values in the copies run from 0 at the bottom to height at the
                        // top, matching the range passed here.
                        pointsChangeListener.onPointsChanged(copy, 0, height);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int nearestPoint(float x) {
        int nearest = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < POINT_COUNT; i++) {
            float d = Math.abs(points.get(i).x - x);
            // The strict comparison means a touch exactly midway between two points picks the
            // lower index.
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        return nearest;
    }

    private void moveTo(float touchY, int height) {
        // Inverts screenY. Example: a margin of 10, height 200 and touchY 60 give (10+200-60)/200
        // = 0.75, which is then clamped to 0..1.
        float level = (margin() + height - touchY) / height;
        levels[dragIndex] = Math.max(0f, Math.min(1f, level));
        points.get(dragIndex).y = Math.round(levels[dragIndex] * height);
        invalidate();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Tags that are not ViewGroups are still stored by super but leave parentTab as it was.
        if (tag instanceof ViewGroup) {
            this.parentTab = (ViewGroup) tag;
        }
    }
}
