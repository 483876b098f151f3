/*
 * Callback interface that delivers a string together with a boolean flag.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface StringBooleanCallback {
    void onStringResult(String value, boolean flag);
}
