// Stand-in for Google Analytics (com.google.android.gms.analytics): hits are built and sent nowhere.
// The setters fill the screen/app fields; send() keeps nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void setAppName(String appName) {
        fields.put("&an", appName);
    }

    public void setAppId(String appId) {
        fields.put("&aid", appId);
    }

    public void setReferrer(String referrer) {
        fields.put("&dr", referrer);
    }

    public void setLanguage(String language) {
        fields.put("&ul", language);
    }

    public void setAppVersion(String appVersion) {
        fields.put("&av", appVersion);
    }

    public void send(Map<String, String> params) {
    }
}
