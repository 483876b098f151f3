package com.belmera.volumebooster.musicequalizer.view;

// Restarts the visualizer that opening the volume page stopped
class ChangeVolumeBackListener implements EmptyListener {
    final MainBooster owner;

    ChangeVolumeBackListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.musicEffect.setVisualizerHidden(false, true);
    }
}
