/*
 * Stores a limit and a running count under fixed keys in the default SharedPreferences, plus a
 * helper that writes any int key. incrementCurrentShowRemoveAds advances the count and wraps it to
 * zero once it passes the limit.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdCounterPrefs {
    public static long getNumberShowRemoveAds(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 5 when no limit has been stored yet.
        long total = pref.getLong("NUMBER_SHOW_REMOVE_ADS", 5);  // default value
        return total;
    }

    public static void setNumberShowRemoveAds(Context context, long numberShow) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong("NUMBER_SHOW_REMOVE_ADS", numberShow);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read already sees the new value.
        edit.apply();
    }

    public static void saveInt(String keyType, int value, Context context) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt(keyType, value)
                .apply();
    }

    public static long getCurrentShowRemoveAds(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long total = pref.getLong("CURENT_SHOW_REMOVE_ADS", 0);  // default value
        return total;
    }

    public static void incrementCurrentShowRemoveAds(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long total = pref.getLong("CURENT_SHOW_REMOVE_ADS", 0);  // default value

        total = total + 1;
        // Falls back to 3, not the getter's 5, when no limit is stored.
        long n = pref.getLong("NUMBER_SHOW_REMOVE_ADS", 3);
        // Example with a limit of 3: the count steps 0, 1, 2, 3, and then 3 + 1 = 4 exceeds 3, so
        // 0 is saved and the cycle restarts.
        if (total > n)
            total = 0;
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong("CURENT_SHOW_REMOVE_ADS", total);
        edit.apply();
    }
}
