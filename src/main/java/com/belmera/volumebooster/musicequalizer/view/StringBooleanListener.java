/*
 * Listener interface notified with a string value and a boolean flag.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface StringBooleanListener {
    void onStringChanged(String value, boolean flag);
}
