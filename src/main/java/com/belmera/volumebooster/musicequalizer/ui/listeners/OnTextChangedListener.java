/*
 * Declares one callback that receives the changed text as a String.
 */
package com.belmera.volumebooster.musicequalizer.ui.listeners;

public interface OnTextChangedListener {
    void onTextChanged(String text);
}
