/*
 * Declares one no-argument callback, onFinish, for implementers to supply.
 */
package com.belmera.volumebooster.musicequalizer.ui.listeners;

public interface OnFinishListener {
    void onFinish();
}
