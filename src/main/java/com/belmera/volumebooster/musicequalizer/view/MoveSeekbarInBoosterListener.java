package com.belmera.volumebooster.musicequalizer.view;

// Receives volume bar moves from the main booster; nothing on this side takes them
class MoveSeekbarInBoosterListener implements IntPairCallback {
    final ViewSlidingBoosterAndEqualizer owner;

    MoveSeekbarInBoosterListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onValuesChanged(int progress, int max) {
    }
}
