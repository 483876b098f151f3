package com.belmera.volumebooster.musicequalizer.ui.listeners;

/**
 * Gets the name of a page and whether it has just opened or closed.
 */
public interface PageStateListener {
    void onPageStateChanged(String page, boolean open);
}
