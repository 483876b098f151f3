package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// When the music controls have faded out, the booster gauge takes their place and fades in
class MusicFadeOutListener implements Animation.AnimationListener {
    final MainBooster owner;

    MusicFadeOutListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.musicEffect.detach();
        owner.boosterEffect.attach();
        owner.boosterEffect.startAnimation(owner.fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
