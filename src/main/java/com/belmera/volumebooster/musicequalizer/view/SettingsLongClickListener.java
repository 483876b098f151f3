package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

// Shows the "Settings" tooltip next to the settings icon
class SettingsLongClickListener implements View.OnLongClickListener {
    final MainBooster owner;

    SettingsLongClickListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.showToast(v, "Settings");
        return true;
    }
}
