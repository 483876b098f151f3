/*
 * When finished, switches the main view pager to page 1.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.OnFinishListener;

class SecondPageHandler implements OnFinishListener {
  final MainVolumeBoosterActivity activity;

  SecondPageHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.viewPager.setCurrentItem(1);
  }
}
