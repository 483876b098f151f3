/*
 * Holds the ViewSettings that created it, but every callback is empty. Attaching it to the
 * settings page's show animation therefore changes nothing when that animation starts, repeats or
 * ends.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// Show animation of the settings page; nothing follows it
class SettingsShowAnimationListener implements Animation.AnimationListener {
    final ViewSettings owner;

    SettingsShowAnimationListener(ViewSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
