/*
 * Runnable that AdManager.scheduleShow posts 2000 ms ahead to end a wait for an ad. For the splash
 * placement, it drops the click mark and reports onAdRequested. For other placements, if the user
 * tapped and nothing has loaded, it clears the placement and closes through the callback. A
 * placement that loaded in the meantime is left as it is.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.app.Activity;

final class DelayedShowTask implements Runnable {
    final Activity activity;
    final String placement;

    DelayedShowTask(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (AdManager.callback == null || activity == null) return;
        if (placement != null && placement.equals(AdManager.splashPlacement)) {
            AdManager.removeClicked(placement);
            AdManager.callback.onAdRequested(activity);
            return;
        }

        if (AdManager.isClicked(placement)) {
            if (!AdManager.isLoaded(placement)) {
                AdManager.clearPlacement(placement);
                AdManager.callback.onAdRequested(activity);
                AdManager.callback.onAdClosed(activity, placement);
            }
        }
    }
}
