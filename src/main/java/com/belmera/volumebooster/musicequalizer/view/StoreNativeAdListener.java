/*
 * Reacts to the native ad the owning store view requested. On error it removes the ad area from
 * the layout. On load it renders the owner's ad into a 300-high view and appends it to that area.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

// Shows the store's native ad once it has loaded, or hides its area on failure
class StoreNativeAdListener implements NativeAdListener {
    final ViewStore owner;

    StoreNativeAdListener(ViewStore owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.adsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.adsLayout.setVisibility(View.VISIBLE);
        // Renders owner.nativeAd rather than the ad passed in, so the owner's field must hold the
        // ad this listener was set on. The rendered view is kept in owner.contentView.
        owner.contentView = NativeAdView.render(owner.context, owner.nativeAd, NativeAdView.Type.HEIGHT_300);
        owner.adsLayout.addView(owner.contentView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
