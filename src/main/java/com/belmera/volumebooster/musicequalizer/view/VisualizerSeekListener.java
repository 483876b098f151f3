/*
 * Applies a visualizer seek bar's progress to the running PlayerService2 and logs it. This happens
 * only when AdsLoader.isAvailable accepts the equalizer's context and a service instance exists;
 * otherwise the progress is dropped.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;

class VisualizerSeekListener implements IntListener {
    final ViewEqualizer equalizer;

    VisualizerSeekListener(ViewEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onIntValue(int progress) {
        if (AdsLoader.isAvailable(equalizer.getContext())) {
            if (PlayerService2.getInstance() != null) {
                PlayerService2.getInstance().setVisualizerLevel(progress);
                // The analytics event fires only after the level was applied, so dropped changes
                // are not logged.
                AnalyticsTracker.getInstance(equalizer.context).sendEventWithLabel(equalizer.context, "Main Screen", "Equalizer Screen", "Scroll Seekbar Visualizer", "Change Progress");
            }
        }
    }
}
