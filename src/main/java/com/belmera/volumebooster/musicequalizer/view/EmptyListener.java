/*
 * Listener interface with one argument-free method, invoked for a plain action.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface EmptyListener {
    void onAction();
}
