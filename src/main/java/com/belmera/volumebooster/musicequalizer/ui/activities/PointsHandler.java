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
  public void onPointsReady(List<Point> points, int minLevel, int maxLevel) {
    // The points and level range are passed on unchanged.
    activity.applyBandLevels(points, minLevel, maxLevel);
  }
}
