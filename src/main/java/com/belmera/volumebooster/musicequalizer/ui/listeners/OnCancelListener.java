/*
 * Declares one no-argument callback, onCancel, for implementers to supply.
 */
package com.belmera.volumebooster.musicequalizer.ui.listeners;

public interface OnCancelListener {
    void onCancel();
}
