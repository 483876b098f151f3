package com.belmera.volumebooster.musicequalizer.view;

// Receives the booster finish report; nothing on this side takes it
class FinishBoosterListener implements StringCallback {
    final ViewSlidingBoosterAndEqualizer owner;

    FinishBoosterListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
    }
}
