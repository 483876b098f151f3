package com.belmera.volumebooster.musicequalizer.view;

/**
 * Callback that delivers a pair of minimum and maximum values.
 */
public interface IntPairCallback {
    void onValuesChanged(int minValue, int maxValue);
}
