/*
 * Ties the view pager to a slide offset. Paging is off only at offset 0, and touch slide-down is
 * turned off at either end, 0 or 1.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.SlideOffListener;

class SlideOffHandler implements SlideOffListener {
  final MainVolumeBoosterActivity activity;

  SlideOffHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void applySlideOffset(float slideOffset) {
    if (slideOffset == 0) {
      activity.viewPager.setPagingEnabled(false);
    } else {
      activity.viewPager.setPagingEnabled(true);
    }

    // The latest offset is kept on the activity.
    activity.slideOffset = slideOffset;
    if (slideOffset == 1 || slideOffset == 0) {
      activity.viewPager.setTouchSlideDown(false);
    }
  }
}
