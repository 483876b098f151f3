/*
 * Callback interface that delivers one string result to its implementer.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface StringCallback {
    void onResult(String value);
}
