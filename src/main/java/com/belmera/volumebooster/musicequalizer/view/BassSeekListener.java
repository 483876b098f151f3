package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.services.PlayMusicBoosterService;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.viewcustom.OnProgressChangeListener;

class BassSeekListener implements OnProgressChangeListener {
    final ViewEqualizer equalizer;

    BassSeekListener(ViewEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Skipped when AdsLoader.isAvailable is false, or when the service is not running.
        if (AdsLoader.isAvailable(equalizer.getContext())) {
            if (PlayMusicBoosterService.getInstance() != null) {
                PlayMusicBoosterService.getInstance().setBassLevel(progress);
                // The event is sent on every progress change, so a single drag can send many
                // events.
                AnalyticsTracker.getInstance(equalizer.context).sendEventWithLabel(equalizer.context, "Main Screen", "Equalizer Screen", "Scroll Seekbar Bass", "Change Progress");
            }
        }
    }
}
