/*
 * Declares one no-argument callback, onRetry, for implementers to supply.
 */
package com.belmera.volumebooster.musicequalizer.ui.listeners;

public interface OnRetryListener {
    void onRetry();
}
