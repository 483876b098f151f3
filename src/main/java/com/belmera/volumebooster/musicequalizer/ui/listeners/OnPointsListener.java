package com.belmera.volumebooster.musicequalizer.ui.listeners;

import android.graphics.Point;

import java.util.List;

/**
 * Gets the point list together with the y range, fromY to toY, it belongs to.
 */
public interface OnPointsListener {
    void onPointsReady(List<Point> points, int fromY, int toY);
}
