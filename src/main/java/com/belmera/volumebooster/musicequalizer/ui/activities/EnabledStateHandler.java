/*
 * Turns the activity's equalizer, bass boost and preset reverb effects on or off together.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.EnabledStateListener;

class EnabledStateHandler implements EnabledStateListener {
  final MainVolumeBoosterActivity activity;

  EnabledStateHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void setControlsEnabled(boolean enabled) {
    // Exceptions are printed and swallowed; if one call throws, the effects after it keep their
    // old state.
    try {
      activity.equalizer.setEnabled(enabled);
      activity.bassBoost.setEnabled(enabled);
      activity.presetReverb.setEnabled(enabled);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
