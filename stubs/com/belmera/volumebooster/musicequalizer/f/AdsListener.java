// Stand-in for the ad-config client's ad callback (package f).
package com.belmera.volumebooster.musicequalizer.f;

public interface AdsListener {
    void onDismissed(String placement);

    void onError(String placement, String message);

    void onLoaded(String placement);
}
