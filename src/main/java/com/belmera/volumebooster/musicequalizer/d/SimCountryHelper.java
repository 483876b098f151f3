/*
 * Returns the SIM provider's lower-case ISO country code from TelephonyManager, or an empty string
 * when it is unavailable.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCountryHelper {
    public static String getSimCountry(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimCountryIso();
    }
}
