/*
 * When the preset text changes, applies the preset whose index matches that name. It reads back
 * the first five band levels into the activity's array and pushes them, with the min and max
 * level, to the adapter.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.ui.listeners.OnTextChangedListener;

class PresetHandler implements OnTextChangedListener {
  final MainVolumeBoosterActivity activity;

  PresetHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(String text) {
    activity.equalizer.usePreset((short) activity.indexOfPreset(text));
    // The band count is fixed at five, so bandLevels needs at least five slots.
    for (int equalizerBand = 0; equalizerBand < 5; equalizerBand++) {
      activity.bandLevels[equalizerBand] = activity.equalizer.getBandLevel((short) equalizerBand);
    }
    activity.adapter.updateBandLevels(activity.bandLevels, activity.minBandLevel, activity.maxBandLevel);
  }
}
