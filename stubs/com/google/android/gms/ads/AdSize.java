// Stand-in for Google Mobile Ads (com.google.android.gms.ads): nothing loads, no ad is shown.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
