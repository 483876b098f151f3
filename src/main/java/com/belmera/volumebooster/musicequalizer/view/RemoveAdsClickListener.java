package com.belmera.volumebooster.musicequalizer.view;

// Marker handed to the main booster for the remove-ads image; it is never called
class RemoveAdsClickListener implements MarkerInterface {
    final ViewSlidingBoosterAndEqualizer owner;

    RemoveAdsClickListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }
}
