/*
 * Records which page opened or closed into the activity's currentPage and pageOpen, which back
 * presses and resumes read, and locks pager swiping while that page is open.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.PageStateListener;

class PagingStateListener implements PageStateListener {
    final MainVolumeBoosterActivity activity;
    PagingStateListener(MainVolumeBoosterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageStateChanged(String page, boolean open) {
        activity.viewPager.setPagingEnabled(!open);
        activity.currentPage = page;
        activity.pageOpen = open;
    }
}
