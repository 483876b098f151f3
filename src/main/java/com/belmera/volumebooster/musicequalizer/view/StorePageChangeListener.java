/*
 * Holds the ViewStore that created it, but all three pager callbacks are empty, so scrolling or
 * selecting a page triggers nothing.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.support.v4.view.ViewPager;

// Page changes of the more-apps pager; nothing follows them
class StorePageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewStore owner;

    StorePageChangeListener(ViewStore owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
