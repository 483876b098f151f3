/*
 * Reacts to the equalizer view's Facebook banner. A load makes the banner layout visible. An error
 * logs the AdError, hides the layout and asks the equalizer for the AdMob banner. Clicks and
 * impressions are ignored.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

// Falls back to the AdMob banner when the Facebook banner fails
class EqualizerAdListener implements AdListener {
    final ViewEqualizer equalizer;

    EqualizerAdListener(ViewEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(ViewEqualizer.className, "AAAAAAAA: " + adError);
        // The layout is hidden before the fallback request, so the failed banner's space is not
        // left showing.
        if (equalizer.bannerLayout.getVisibility() == View.VISIBLE) equalizer.bannerLayout.setVisibility(View.GONE);
        equalizer.showAdMobBanner();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        equalizer.bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
