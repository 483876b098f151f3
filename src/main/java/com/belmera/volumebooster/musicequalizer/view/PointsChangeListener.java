/*
 * Listener interface that receives a list of points together with two y values.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.graphics.Point;

import java.util.List;

public interface PointsChangeListener {
    void onPointsChanged(List<Point> points, int fromY, int toY);
}
