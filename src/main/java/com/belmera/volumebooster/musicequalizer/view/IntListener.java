/*
 * Listener interface that receives one int value per event.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface IntListener {
    void onIntValue(int value);
}
