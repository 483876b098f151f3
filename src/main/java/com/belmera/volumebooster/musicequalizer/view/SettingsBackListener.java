package com.belmera.volumebooster.musicequalizer.view;

// Restarts the visualizer that opening the settings page stopped
class SettingsBackListener implements EmptyListener {
    final MainBooster owner;

    SettingsBackListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.musicEffect.setVisualizerHidden(false, true);
    }
}
