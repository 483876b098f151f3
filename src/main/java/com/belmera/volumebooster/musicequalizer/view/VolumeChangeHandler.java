package com.belmera.volumebooster.musicequalizer.view;

// Marker kept by the main booster; it is never called
class VolumeChangeHandler implements MarkerInterface {
    final MainBooster owner;

    VolumeChangeHandler(MainBooster owner) {
        this.owner = owner;
    }
}
