/*
 * Holds its MainBooster but does nothing in any of its three callbacks, so the fade-in it is
 * attached to runs with no follow-up step once it ends.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// Fade-in of the music controls; nothing follows it
class MusicFadeInListener implements Animation.AnimationListener {
    final MainBooster owner;

    MusicFadeInListener(MainBooster owner) {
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
