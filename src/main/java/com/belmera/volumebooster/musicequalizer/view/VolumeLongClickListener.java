package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

// Shows the "Volume" tooltip next to the volume icon
class VolumeLongClickListener implements View.OnLongClickListener {
    final MainBooster owner;

    VolumeLongClickListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.showToast(v, "Volume");
        return true;
    }
}
