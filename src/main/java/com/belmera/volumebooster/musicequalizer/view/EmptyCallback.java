/*
 * Callback interface with one argument-free method, signalling that something happened.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface EmptyCallback {
    void onTriggered();
}
