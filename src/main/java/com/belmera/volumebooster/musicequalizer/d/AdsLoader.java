/*
 * Keeps one on/off flag for the equalizer in the app's default SharedPreferences. The setter
 * writes it, and the getter and both aliases isEnabled and isAvailable read it back, so all three
 * always agree. init, load and applyFont do nothing.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

public class AdsLoader {
    /**
     * The one preference key, shared by the setter and the getter so both touch the same entry.
     */
    private static final String KEY_EQUALIZER_ON = "EQUALIZER_ON";

    public static void init(Context context) {
    }

    public static void load(Activity activity) {
    }

    /**
     * No font asset ships with the app, so the view keeps its typeface. The view may be null.
     */
    public static void applyFont(TextView textView, Context context) {
    }

    public static boolean isEqualizerOn(Context context) {
        // Returns false until setEqualizerOn has been called at least once.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_EQUALIZER_ON, false);
    }

    public static void setEqualizerOn(Context context, boolean on) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_EQUALIZER_ON, on).apply();
    }

    public static boolean isEnabled(Context context) {
        return isEqualizerOn(context);
    }

    public static boolean isAvailable(Context context) {
        return isEqualizerOn(context);
    }
}
