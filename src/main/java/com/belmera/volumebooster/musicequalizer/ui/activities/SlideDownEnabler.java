/*
 * On retry, turns the view pager's touch slide-down back on.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.OnRetryListener;

class SlideDownEnabler implements OnRetryListener {
  final MainVolumeBoosterActivity activity;

  SlideDownEnabler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    activity.viewPager.setTouchSlideDown(true);
  }
}
