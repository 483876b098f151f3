package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// Once the settings page has slid out it is removed and the back listener is told
class SettingsHideAnimationListener implements Animation.AnimationListener {
    final ViewSettings owner;

    SettingsHideAnimationListener(ViewSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.detachFromParent();
        owner.onBackListener.onAction();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
