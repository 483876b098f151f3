/*
 * Takes each change of the equalizer's dragged points and forwards it to the activity's points
 * listener, whenever one is registered.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.graphics.Point;

import java.util.List;

// Passes the dragged equalizer points on to the activity
class FromEqualizerToMainListener implements PointsChangeListener {
    final ViewSlidingBoosterAndEqualizer owner;

    FromEqualizerToMainListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onPointsChanged(List<Point> points, int fromY, int toY) {
        // The activity listener is optional; with none set, the change is simply dropped.
        if (owner.onChangeEqualizerListener != null) {
            // The point list and the fromY and toY values are passed on exactly as received.
            owner.onChangeEqualizerListener.onPointsReady(points, fromY, toY);
        }
    }
}
