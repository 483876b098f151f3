package com.belmera.volumebooster.musicequalizer.moreapp;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one while animation is enabled; otherwise pages keep
 * their full size.
 */
public class MoreAppPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private final ViewPager viewPager;
    private final MoreAppPagerAdapter adapter;
    private boolean animationEnabled = true;

    public MoreAppPageTransformer(ViewPager viewPager, MoreAppPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    /**
     * Takes effect at the pager's next layout or scroll, when it transforms its pages again.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1f;
        if (animationEnabled) {
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
