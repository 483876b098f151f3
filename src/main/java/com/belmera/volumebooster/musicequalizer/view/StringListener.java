/*
 * Listener interface that receives one string value per event.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface StringListener {
    void onStringValue(String value);
}
