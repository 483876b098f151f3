package com.belmera.volumebooster.musicequalizer.ui.listeners;

/**
 * Gets the new on/off state of the equalizer controls.
 */
public interface EnabledStateListener {
    void setControlsEnabled(boolean enabled);
}
