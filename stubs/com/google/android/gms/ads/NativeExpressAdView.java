// Stand-in for Google Mobile Ads (com.google.android.gms.ads): nothing loads, no ad is shown.
// Behaves as the stand-in AdView: an empty FrameLayout whose loadAd() posts onAdFailedToLoad(3).
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
