package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.viewcustom.OnVolumeClickListener;

/**
 * Logs the click, then passes the volume to moveSeekbarListener, which is called without a null
 * check.
 */
class VolumeSeekListener implements OnVolumeClickListener {

    final ViewEqualizer equalizer;
    VolumeSeekListener(ViewEqualizer equalizer){
        this.equalizer = equalizer;
    }
    @Override
    public void onVolumeClick(int volume) {
        AnalyticsTracker.getInstance(equalizer.context).sendEvent(equalizer.context, "Main Screen", "Equalizer Screen", "Click Volume (Seekbar)");
        equalizer.moveSeekbarListener.onIntValue(volume);
    }
}
