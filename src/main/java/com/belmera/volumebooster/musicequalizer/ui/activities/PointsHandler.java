/*
 * Hands points from an OnPointsListener to the activity, which applies them as equalizer band
 * levels.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.graphics.Point;

import com.belmera.volumebooster.musicequalizer.ui.listeners.OnPointsListener;

import java.util.List;

class PointsHandler implements OnPointsListener {
  final MainVolumeBoosterActivity activity;

  PointsHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPointsReady(List<Point> points, int fromY, int toY) {
    // The points and their y range are passed on unchanged.
    activity.applyBandLevels(points, fromY, toY);
  }
}
