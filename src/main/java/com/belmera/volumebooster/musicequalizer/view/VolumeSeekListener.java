/*
 * Logs a volume seek bar event and then passes the volume unchanged to the equalizer's
 * moveSeekbarListener.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;

class VolumeSeekListener implements IntListener {

    final ViewEqualizer equalizer;
    VolumeSeekListener(ViewEqualizer equalizer){
        this.equalizer = equalizer;
    }
    @Override
    public void onIntValue(int volume) {
        AnalyticsTracker.getInstance(equalizer.context).sendEvent(equalizer.context, "Main Screen", "Equalizer Screen", "Click Volume (Seekbar)");
        // There is no null check, so moveSeekbarListener must be set before the volume bar moves.
        equalizer.moveSeekbarListener.onIntValue(volume);
    }
}
