// Stand-in for the ad-config client (package f), offline: no ad is ever loaded or shown.
// SharedPreferences file "adconfig_stub" (MODE_PRIVATE):
//   key "default_<placement>": the placement defaults given to setDefaultAds, as
//       "network|unitId|n1|n2|n3|n4|n5|n6";
//   key "more_app": the more-apps JSON that getMoreApp returns ("[]" when absent). No main code
//       writes it, so a test can store a JSON array of objects with string keys cover, icon, id,
//       info, name, package_name, url and int keys priority, status.
// loadAds/loadAndShowAds post onError(placement, "offline: no ad") and showAds posts
// onDismissed(placement), each to the main Looper and to the listener set at delivery time.
package com.belmera.volumebooster.musicequalizer.f;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdConfig {
    public static final String PREFS = "adconfig_stub";
    public static final String KEY_MORE_APP = "more_app";

    private static AdsListener adListener;

    public static void setDefaultAds(Context context, String placement, String network, String unitId,
                                     int n1, int n2, int n3, int n4, int n5, int n6) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("default_" + placement, network + "|" + unitId + "|" + n1 + "|" + n2 + "|"
                        + n3 + "|" + n4 + "|" + n5 + "|" + n6)
                .apply();
    }

    public static String getMoreApp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MORE_APP, "[]");
    }

    public static void setAdListener(AdsListener listener) {
        adListener = listener;
    }

    public static void loadAds(String placement, Activity activity) {
        postError(placement);
    }

    public static void showAds(final String placement, Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onDismissed(placement);
                }
            }
        });
    }

    public static void loadAndShowAds(String placement, Activity activity) {
        postError(placement);
    }

    private static void postError(final String placement) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(placement, "offline: no ad");
                }
            }
        });
    }
}
