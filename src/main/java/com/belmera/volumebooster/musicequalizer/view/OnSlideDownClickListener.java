package com.belmera.volumebooster.musicequalizer.view;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

// Dismisses the equalizer: the panel goes back to the main booster, then the activity is told
class OnSlideDownClickListener implements EmptyListener {
    final ViewSlidingBoosterAndEqualizer owner;

    OnSlideDownClickListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.slidingLayout.setPanelState(PanelState.ANCHORED);
        if (owner.onClickSlideDownListener != null) {
            owner.onClickSlideDownListener.onRetry();
        }
    }
}
