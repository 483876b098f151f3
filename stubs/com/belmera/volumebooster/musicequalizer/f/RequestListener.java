// Stand-in for the ad-config client's request callback (package f): told when App.start is done.
package com.belmera.volumebooster.musicequalizer.f;

public interface RequestListener {
    void onFinish(int statusCode, String response);
}
