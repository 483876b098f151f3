package com.belmera.volumebooster.musicequalizer.ui.listeners;

/**
 * Gets whether a page over the list (the search bar) is open.
 */
public interface PageOpenListener {
    void onPageOpenChanged(boolean pageOpen);
}
