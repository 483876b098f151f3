// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing loads, no ad is shown.
// The banner is an empty FrameLayout; loadAd() posts onError("No fill") to the main Looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener current at delivery time hears of it.
                if (adListener != null) {
                    adListener.onError(AdView.this, new AdError(1001, "No fill"));
                }
            }
        });
    }
}
