/*
 * Callback interface that hands one boolean state to its implementer.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface BooleanCallback {
    void onToggled(boolean state);
}
