/*
 * Holds the ViewSearchSing that created it, but every callback is empty. Attaching it to the
 * search bar's show animation therefore changes nothing when that animation starts, repeats or
 * ends.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// Show animation of the search bar; nothing follows it
class ShowSearchAnimationListener implements Animation.AnimationListener {
    final ViewSearchSing owner;

    ShowSearchAnimationListener(ViewSearchSing owner) {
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
