package com.belmera.volumebooster.musicequalizer.view;

/**
 * Callback that delivers a bar's new progress together with its maximum.
 */
public interface IntPairCallback {
    void onValuesChanged(int progress, int max);
}
