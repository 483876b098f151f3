/*
 * Turns the equalizer's on/off switch event into a call to the activity's enabled-state listener.
 */
package com.belmera.volumebooster.musicequalizer.view;

// Passes the effect on/off switch on to the activity
class OnOffEqualizerToMainListener implements BooleanEventListener {
    final ViewSlidingBoosterAndEqualizer owner;

    OnOffEqualizerToMainListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(boolean enabled) {
        // No listener is required; without one the switch change goes no further.
        if (owner.onOffEqualizerListener != null) {
            // true enables the controls, false disables them.
            owner.onOffEqualizerListener.setControlsEnabled(enabled);
        }
    }
}
