/*
 * Returns the string saved under "referrer" in the private PREFERENCES_NAME preferences, or an
 * empty string when the key is absent.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;
import android.content.SharedPreferences;

public class ReferrerPrefs {
    public static String getReferrer(Context c) {
        SharedPreferences settings = c.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        return settings.getString("referrer", "");
    }
}
