/*
 * On cancel, returns the main view pager to page 1.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.OnCancelListener;

class TabSwitchHandler implements OnCancelListener {
  final MainVolumeBoosterActivity activity;

  TabSwitchHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    activity.viewPager.setCurrentItem(1);
  }
}
