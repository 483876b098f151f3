package com.belmera.volumebooster.musicequalizer.ui.listeners;

/**
 * Gets the panel slide offset, from 0 to 1.
 */
public interface SlideOffListener {
    void applySlideOffset(float slideOffset);
}
