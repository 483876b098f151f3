package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

// Moves the equalizer with the sliding panel and reports the offset to the activity
class BoosterPanelSlideListener extends SlidingUpPanelLayout.SimplePanelSlideListener {
    final ViewSlidingBoosterAndEqualizer owner;

    BoosterPanelSlideListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        owner.viewEqualizer.setTranslateAnimation(slideOffset);
        if (owner.onPanelChangeListener != null) {
            owner.onPanelChangeListener.applySlideOffset(slideOffset);
        }
    }
}
