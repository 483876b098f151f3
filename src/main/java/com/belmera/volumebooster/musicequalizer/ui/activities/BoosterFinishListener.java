/*
 * Keeps a reference to a BoosterActivity and implements StringBooleanListener with an empty
 * onStringChanged, so the callbacks it receives have no effect.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import com.belmera.volumebooster.musicequalizer.view.StringBooleanListener;

class BoosterFinishListener implements StringBooleanListener {
    final BoosterActivity activity;
    BoosterFinishListener(BoosterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStringChanged(String name, boolean status) {
    }
}
