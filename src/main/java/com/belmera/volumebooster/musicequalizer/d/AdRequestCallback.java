/*
 * Handles App's finish callback from AdManager.start by starting the main screen's extra content
 * once and then requesting the startup ad.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.app.Activity;

import com.belmera.volumebooster.musicequalizer.f.AdConfig;
import com.belmera.volumebooster.musicequalizer.f.RequestListener;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

final class AdRequestCallback implements RequestListener {
    final Activity activity;

    AdRequestCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(int statusCode, String response) {

        // The cast requires a MainVolumeBoosterActivity; its started flag limits loadMoreApps to
        // the first finish.
        if (!((MainVolumeBoosterActivity) activity).started) {
            ((MainVolumeBoosterActivity) activity).started = true;
            ((MainVolumeBoosterActivity) activity).loadMoreApps();
        }

        try {
            if (AdManager.isNetworkAvailable(AdManager.activity) && AdManager.enabled) {
                // Posted before the load, so DelayedShowTask reports onAdRequested for the splash
                // placement after 2000 ms unless another scheduleShow replaces it.
                AdManager.scheduleShow(AdManager.activity, AdManager.splashPlacement);
                AdConfig.loadAndShowAds(AdManager.splashPlacement, AdManager.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
