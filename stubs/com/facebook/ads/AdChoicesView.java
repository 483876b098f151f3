// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing loads, no ad is shown.
// An empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeBannerAd nativeBannerAd, boolean expandable) {
        super(context);
    }
}
