package com.belmera.volumebooster.musicequalizer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Receives com.android.vending.INSTALL_REFERRER and keeps the referrer where d.ReferrerPrefs
 * reads it.
 */
public class XReceiver extends BroadcastReceiver {

    /**
     * The receiver is declared in the manifest, so there is nothing left to start here.
     */
    public static void start(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        SharedPreferences settings = context.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        settings.edit().putString("referrer", referrer).apply();
    }
}
