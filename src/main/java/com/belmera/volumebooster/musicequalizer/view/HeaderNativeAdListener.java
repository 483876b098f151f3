/*
 * Handles the header list's Facebook native banner. An error logs the message, hides the container
 * and calls refreshBanner. A load binds the ad only when it is the one the header currently holds.
 * Media, click and impression events are ignored.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class HeaderNativeAdListener implements NativeAdListener {

    final ViewHeaderListView headerList;

    HeaderNativeAdListener(ViewHeaderListView headerList) {
        this.headerList = headerList;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(ViewHeaderListView.TAG, "onError: " + adError.getErrorMessage());

        headerList.nativeBannerContainer.setVisibility(View.GONE);
        headerList.refreshBanner();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Drops callbacks from an ad that has since been replaced or cleared, so an old load
        // cannot be bound over the current ad.
        if (headerList.nativeBannerAd == null || headerList.nativeBannerAd != ad) {
            return;
        }
        headerList.bindNativeBannerAd(headerList.nativeBannerAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
