/*
 * Hides the header's native banner container when the AdMob ad fails to load or is closed. A
 * successful load leaves the visibility as it is.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class HeaderAdmobListener extends AdListener {

    final ViewHeaderListView headerList;

    HeaderAdmobListener(ViewHeaderListView headerList) {
        this.headerList = headerList;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only a VISIBLE container is switched to GONE; an INVISIBLE one keeps its state.
        if (headerList.nativeBannerContainer.getVisibility() == View.VISIBLE)
            headerList.nativeBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        if (headerList.nativeBannerContainer.getVisibility() == View.VISIBLE)
            headerList.nativeBannerContainer.setVisibility(View.GONE);
    }
}
