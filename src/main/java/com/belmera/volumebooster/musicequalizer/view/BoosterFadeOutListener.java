package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// When the booster gauge has faded out, the music controls take its place and fade in
class BoosterFadeOutListener implements Animation.AnimationListener {
    final MainBooster owner;

    BoosterFadeOutListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.boosterEffect.detach();
        owner.musicEffect.attach();
        owner.musicEffect.startAnimation(owner.fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
