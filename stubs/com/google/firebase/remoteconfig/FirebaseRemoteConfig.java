// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), offline: every fetch fails.
// Nothing is ever fetched or activated, so the getters give the "no value" answers 0 and false.
package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private int defaultsResId;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(int resourceId) {
        this.defaultsResId = resourceId;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new FailedFetch();
    }

    public boolean activateFetched() {
        return false;
    }

    public long getLong(String key) {
        return 0L;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    // The offline fetch: unsuccessful, and its listeners are called posted to the main Looper.
    private static class FailedFetch extends Task<Void> {
        @Override
        public Task<Void> addOnCompleteListener(Activity activity, final OnCompleteListener<Void> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FailedFetch.this);
                }
            });
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }
    }
}
