package com.belmera.volumebooster.musicequalizer.view;

// Receives equalizer volume bar moves; nothing on this side takes them
class CustomSeekbarMoveListener implements IntListener {
    final ViewSlidingBoosterAndEqualizer owner;

    CustomSeekbarMoveListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onIntValue(int value) {
    }
}
