/*
 * Handles a tap on an equalizer mode. It reports the chosen mode's title to positionListener, logs
 * the click, sets every other mode's state to 0 and refreshes the mode adapter. Nothing happens
 * when positionListener is null or AdsLoader.isAvailable is false.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;

// Selects an equalizer mode and clears the others
class EqualizerItemClickListener implements IntCallback {
    final ViewEqualizer equalizer;

    EqualizerItemClickListener(ViewEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onIntResult(int position) {
        try {
            if (equalizer.positionListener != null && AdsLoader.isAvailable(equalizer.context)) {
                equalizer.positionListener.onStringValue(equalizer.modes.get(position).getTitle());
                AnalyticsTracker.getInstance(equalizer.context).sendEvent(equalizer.context, "Main Screen", "Equalizer Screen", "Click Item Equalizer");
                // The tapped mode keeps its current state. For example, with five modes and
                // position 2, indexes 0, 1, 3 and 4 become 0.
                for (int i = 0; i < equalizer.modes.size(); i++) {
                    if (i != position) {
                        equalizer.modes.get(i).setState(0);
                    }
                }
                equalizer.modeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
