/*
 * Listener interface that reports one boolean value on each change.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface BooleanListener {
    void onChanged(boolean isActivated);
}
