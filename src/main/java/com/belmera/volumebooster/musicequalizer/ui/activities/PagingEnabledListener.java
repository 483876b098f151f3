/*
 * Disables swiping on the activity's pager while a page reports itself open, and re-enables it
 * when the page closes; it changes nothing else.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.PageOpenListener;

class PagingEnabledListener implements PageOpenListener {
    final MainVolumeBoosterActivity activity;
    PagingEnabledListener(MainVolumeBoosterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageOpenChanged(boolean pageOpen) {
        activity.viewPager.setPagingEnabled(!pageOpen);
    }
}
