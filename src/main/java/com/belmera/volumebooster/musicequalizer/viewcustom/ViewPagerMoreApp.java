package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the store page, one page per group of three more-apps.
 */
public class ViewPagerMoreApp extends ViewPager {

    public ViewPagerMoreApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
