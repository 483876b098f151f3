package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Main pager. Swiping can be switched off while a panel, a seek bar or a page needs the touch
 * events, and all events can be refused once the activity is being destroyed.
 */
public class ViewPagerConFlict extends ViewPager {
    private boolean pagingEnabled = true;
    private boolean touchSlideDown = false;
    private boolean mAcceptEvents = true;

    public ViewPagerConFlict(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * While set, the pager does not intercept, so the sliding panel inside gets the gesture.
     */
    public void setTouchSlideDown(boolean touchSlideDown) {
        this.touchSlideDown = touchSlideDown;
    }

    public void setmAcceptEvents(boolean acceptEvents) {
        this.mAcceptEvents = acceptEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mAcceptEvents || !pagingEnabled || touchSlideDown) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mAcceptEvents || !pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
