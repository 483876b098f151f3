/*
 * Sends the current search text to the owner's listener on each change. The before and after
 * callbacks stay empty, so each edit reports exactly once.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.text.Editable;
import android.text.TextWatcher;

// Passes every change of the search text on
class SearchTextWatcher implements TextWatcher {
    final ViewSearchSing owner;

    SearchTextWatcher(ViewSearchSing owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This has no null check, so onTextChangeListener must be set before the text can change.
        owner.onTextChangeListener.onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
