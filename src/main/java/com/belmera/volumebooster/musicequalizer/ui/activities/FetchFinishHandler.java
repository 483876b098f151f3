package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.f.RequestListener;

class FetchFinishHandler implements RequestListener {
  final MainVolumeBoosterActivity activity;

  FetchFinishHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinish(int statusCode, String response) {
    // Status code and response are ignored, so any finish, failed or not, triggers
    // loadMoreApps.
    activity.loadMoreApps();
  }
}
