/*
 * Shows short toasts one at a time: a previous toast still on screen is cancelled before the new
 * one is created and shown.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static Toast toast;

    public static void showToast(Context context, String toastMsg) {

        if(toast != null){
            toast.cancel();
        }else{
            toast = new Toast(context);
        }

        toast = Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

}
