/*
 * Single-method listener that receives one boolean value per event.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface BooleanEventListener {

    void onEvent(boolean wantFullscreen);
}
