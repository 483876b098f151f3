/*
 * Declares one callback that receives the selected name as a String.
 */
package com.belmera.volumebooster.musicequalizer.ui.listeners;

public interface OnNameSelectedListener {
    void onNameSelected(String name);
}
