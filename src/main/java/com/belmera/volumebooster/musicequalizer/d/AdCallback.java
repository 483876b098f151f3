/*
 * Hooks that AdManager and its adapters call when an ad is shown, requested, closed for a
 * placement, or skipped.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.app.Activity;

public interface AdCallback {
    void onAdShown(Activity activity);

    void onAdClosed(Activity activity, String placement);

    void onAdRequested(Activity activity);

    void onAdSkipped();
}
