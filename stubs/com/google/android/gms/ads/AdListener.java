// Stand-in for Google Mobile Ads (com.google.android.gms.ads): nothing loads, no ad is shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
