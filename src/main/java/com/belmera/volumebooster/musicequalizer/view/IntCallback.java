/*
 * Callback interface that delivers one int result to its implementer.
 */
package com.belmera.volumebooster.musicequalizer.view;

public interface IntCallback {
    void onIntResult(int value);
}
