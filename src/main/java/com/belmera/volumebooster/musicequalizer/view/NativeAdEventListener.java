/*
 * Shows the Facebook native ad in the booster finish view. A successful load makes
 * storeAppAdsLayout visible, renders the view's nativeAd with the HEIGHT_300 template and adds the
 * result to that layout. An error hides the layout.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

// Shows the native ad in the finish view once it has loaded
class NativeAdEventListener implements NativeAdListener {
    final ViewBoosterFinish viewBoosterFinish;

    NativeAdEventListener(ViewBoosterFinish viewBoosterFinish) {
        this.viewBoosterFinish = viewBoosterFinish;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        viewBoosterFinish.storeAppAdsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        viewBoosterFinish.storeAppAdsLayout.setVisibility(View.VISIBLE);
        // Renders the finish view's nativeAd field, not the ad argument, so that field must
        // already hold the loaded ad. The rendered view is also kept in adView.
        viewBoosterFinish.adView = NativeAdView.render(viewBoosterFinish.context, viewBoosterFinish.nativeAd, NativeAdView.Type.HEIGHT_300);
        // Each load callback appends one more view, and earlier views are not removed here.
        viewBoosterFinish.storeAppAdsLayout.addView(viewBoosterFinish.adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
