package com.belmera.volumebooster.musicequalizer.viewcustom;

/**
 * Told when the user drags the circular seek bar to a new position.
 */
public interface OnCircleSeekBarChangeListener {
    void onProgressChanged(CircleSeekBar seekBar, int progress);
}
