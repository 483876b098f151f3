// Stand-in for the ad-config client's start-up request (package f), offline: the config server
// is never reached, and onFinish(-1, "offline") is posted to the main Looper.
package com.belmera.volumebooster.musicequalizer.f;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class App {
    public static void start(Activity activity, int numberSplashDefault, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(-1, "offline");
            }
        });
    }
}
