/*
 * Logs an analytics event for each drag of an equalizer point. It then passes the points list and
 * both base y values unchanged to the equalizer's mainAppListener.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.graphics.Point;

import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;

import java.util.List;

// Forwards dragged equalizer points
class DragPointListener implements PointsChangeListener {

    final ViewEqualizer equalizer;

    DragPointListener(ViewEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onPointsChanged(List<Point> points, int baseFromy, int baseToy) {
        AnalyticsTracker.getInstance(equalizer.context).sendEventWithLabel(equalizer.context, "Main Screen", "Equalizer Screen", "Drag Item Equalizer", "Custom Volume");
        // With no listener attached, the drag is still logged but is not forwarded anywhere.
        if (equalizer.mainAppListener != null) {
            equalizer.mainAppListener.onPointsChanged(points, baseFromy, baseToy);
        }
    }
}
