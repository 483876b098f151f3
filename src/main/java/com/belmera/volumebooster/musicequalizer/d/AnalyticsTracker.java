/*
 * Lazily creates one Google Analytics Tracker from the global_tracker XML config and sends
 * category/action events, with or without a label. Before each hit, both send methods overwrite
 * the tracker's screen name, app name, app id, referrer, language and app version, so these always
 * reflect the latest call.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;

import com.belmera.volumebooster.musicequalizer.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {
    private static AnalyticsTracker instance = null;
    private Tracker tracker;

    private AnalyticsTracker(Context c) {
        tracker = GoogleAnalytics.getInstance(c).newTracker(R.xml.global_tracker);
    }

    /**
     * Only the first call's Context builds the tracker; later calls return the same instance
     * whatever Context they pass, and the lock prevents two instances.
     */
    public static AnalyticsTracker getInstance(Context c) {
        synchronized (AnalyticsTracker.class) {
            if (instance == null)
                instance = new AnalyticsTracker(c);
        }
        return instance;
    }

    public void sendEvent(Context c,String screen, String category, String action) {
        tracker.setScreenName(screen);
        tracker.setAppName(c.getResources().getString(R.string.app_name));
        tracker.setAppId("com.belmera.volumebooster.musicequalizer");
        // Read from preferences on every send; it stays empty until something stores a referrer.
        tracker.setReferrer(ReferrerPrefs.getReferrer(c));
        // The language field is filled with the SIM country code from SimCountryHelper.
        tracker.setLanguage(SimCountryHelper.getSimCountry(c));
        tracker.setAppVersion("21");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public void sendEventWithLabel(Context c,String screen,String category, String action, String label) {
        tracker.setScreenName(screen);
        tracker.setAppName(c.getResources().getString(R.string.app_name));
        tracker.setAppId("com.belmera.volumebooster.musicequalizer");
        tracker.setReferrer(ReferrerPrefs.getReferrer(c));
        tracker.setLanguage(SimCountryHelper.getSimCountry(c));
        tracker.setAppVersion("21");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
