package com.belmera.volumebooster.musicequalizer.view;

import android.view.animation.Animation;

// Once the search bar has slid out it is removed, and the cancel and close listeners are told
class HideSearchAnimationListener implements Animation.AnimationListener {
    final ViewSearchSing owner;

    HideSearchAnimationListener(ViewSearchSing owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.detachFromParent();
        owner.onCancelListener.onAction();
        owner.openCloseListener.onChanged(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
