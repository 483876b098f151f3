/*
 * LinearLayout that keeps its context. When setTag receives a ViewGroup, it also stores that group
 * as its container. Tags of other types are set but leave the container unchanged.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewTransparent extends LinearLayout {
    private Context context;
    private ViewGroup container;

    public ViewTransparent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            container = (ViewGroup) tag;
        }
    }

}
