/*
 * Follows the main view pager: it refreshes the adapter while scrolling, records the selected page
 * and runs work for pages 0 and 1.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.belmera.volumebooster.musicequalizer.d.AdManager;

class PageChangeHandler implements ViewPager.OnPageChangeListener {
  final MainVolumeBoosterActivity activity;

  PageChangeHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // The first refresh flag is true only when resting exactly on page 0 or 2; position 1 at
    // offset 0, or position 0 at offset 0.3, passes false.
    if ((position == 0 && positionOffset == 0) || (position == 2 && positionOffset == 0)) {
      activity.adapter.refresh(true, true);
    } else {
      activity.adapter.refresh(false, true);
    }
  }

  @Override
  public void onPageSelected(int position) {
    // currentItem is updated before the page-specific calls below.
    activity.currentItem = position;

    if (position == 1) {
      activity.adapter.onBoosterPageSelected();
      // Both ad loads run about 500 ms after page 1 is selected, on a Handler bound to the current
      // thread's looper.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          AdManager.loadAd(activity, "rlt_main_booster__button_music");
          AdManager.loadAd(activity, "rlt_main_booster__button_store");
        }
      }, 500);
    }

    if (position == 0) {
      activity.adapter.onStorePageSelected(true);
    }
  }
}
