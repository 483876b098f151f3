package com.belmera.volumebooster.musicequalizer.view;

// Marker handed to the main booster for its buttons; it is never called
class MainBoosterButtonClickListener implements MarkerInterface {
    final ViewSlidingBoosterAndEqualizer owner;

    MainBoosterButtonClickListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }
}
