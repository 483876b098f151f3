package com.belmera.volumebooster.musicequalizer.view;

/**
 * Listener told of every change of the search text.
 */
public interface OnSearchTextChangeListener {
    void onTextChanged(CharSequence text);
}
