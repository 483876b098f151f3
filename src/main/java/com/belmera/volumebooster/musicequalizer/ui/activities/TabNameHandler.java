/*
 * Maps a selected tab name to a pager page: "tab_music" goes to page 2 and "tab_store" to page 0.
 * Any other name leaves the page as it is.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.OnNameSelectedListener;

class TabNameHandler implements OnNameSelectedListener {
  final MainVolumeBoosterActivity activity;

  TabNameHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNameSelected(String name) {
    // name must not be null.
    if (name.equals("tab_music")) {
      activity.viewPager.setCurrentItem(2);
    } else if (name.equals("tab_store")) {
      activity.viewPager.setCurrentItem(0);
    }
  }
}
