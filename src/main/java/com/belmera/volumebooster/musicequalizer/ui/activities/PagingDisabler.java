/*
 * Maps the flag inversely onto the pager: true disables paging and false enables it.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.PagingListener;

class PagingDisabler implements PagingListener {
  final MainVolumeBoosterActivity activity;

  PagingDisabler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void togglePaging(boolean paging) {
    activity.viewPager.setPagingEnabled(!paging);
  }
}
