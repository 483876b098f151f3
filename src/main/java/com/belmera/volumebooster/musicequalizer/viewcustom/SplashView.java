package com.belmera.volumebooster.musicequalizer.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belmera.volumebooster.musicequalizer.R;

/**
 * Splash with the app name and icon, laid over the pager until the start-up ad is done.
 */
public class SplashView extends RelativeLayout {
    private ViewGroup parentGroup;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated with a null root; the parent travels through setTag.
     */
    public static SplashView create(Context context, ViewGroup parent) {
        SplashView splashView = (SplashView) LayoutInflater.from(context).inflate(R.layout.view_splash, null);
        splashView.setTag(parent);
        return splashView;
    }

    public void show() {
        if (this.parentGroup != null && getParent() == null) {
            this.parentGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    /**
     * Removed from the parent, so isShown() turns false.
     */
    public void hide() {
        if (this.parentGroup != null) {
            this.parentGroup.removeView(this);
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
