/*
 * Forwards the name of the selected preset to the activity's text listener, if one is set.
 */
package com.belmera.volumebooster.musicequalizer.view;

// Passes the selected preset name on to the activity
class PositionChangeListener implements StringListener {
    final ViewSlidingBoosterAndEqualizer owner;

    PositionChangeListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onStringValue(String value) {
        // When no listener is registered, the selection is dropped.
        if (owner.onEffectSelectListener != null) {
            owner.onEffectSelectListener.onTextChanged(value);
        }
    }
}
