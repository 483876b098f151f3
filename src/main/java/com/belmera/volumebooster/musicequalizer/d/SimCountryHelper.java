package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCountryHelper {
    public static String getSimCountry(Context context){
        String simCountry;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simCountry =  telephonyManager.getSimCountryIso();

        return simCountry;
    }
}
