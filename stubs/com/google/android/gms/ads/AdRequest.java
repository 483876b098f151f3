// Stand-in for Google Mobile Ads (com.google.android.gms.ads): nothing loads, no ad is shown.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
