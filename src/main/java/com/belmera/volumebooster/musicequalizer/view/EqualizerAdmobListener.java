/*
 * Keeps the equalizer's banner layout visibility in step with AdMob banner events. The layout is
 * shown after a load and set to GONE after a failure or after the ad is closed.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class EqualizerAdmobListener extends AdListener {

    final ViewEqualizer equalizer;

    EqualizerAdmobListener(ViewEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Visibility changes only when the layout is currently VISIBLE, so repeated failures do
        // nothing.
        if (equalizer.bannerLayout.getVisibility() == View.VISIBLE)
            equalizer.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // Only GONE is switched to VISIBLE, so a layout set to INVISIBLE stays invisible after a
        // load.
        if (equalizer.bannerLayout.getVisibility() == View.GONE)
            equalizer.bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {
        if (equalizer.bannerLayout.getVisibility() == View.VISIBLE)
            equalizer.bannerLayout.setVisibility(View.GONE);
    }
}
