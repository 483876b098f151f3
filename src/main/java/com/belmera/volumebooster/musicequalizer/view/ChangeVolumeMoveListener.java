package com.belmera.volumebooster.musicequalizer.view;

// Passes a stream bar move of the volume page up
class ChangeVolumeMoveListener implements IntPairCallback {
    final MainBooster owner;

    ChangeVolumeMoveListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onValuesChanged(int progress, int max) {
        owner.moveSeekbarCallback.onValuesChanged(progress, max);
    }
}
