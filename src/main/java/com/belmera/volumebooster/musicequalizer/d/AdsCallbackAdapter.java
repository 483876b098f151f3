/*
 * Turns AdConfig's dismissed, error and loaded events into AdManager state changes and AdCallback
 * calls, handling the splash placement apart from tapped ones. A dismissal clears the placement,
 * reloads it and navigates. An error marks the placement ready and may retry. A load marks it
 * loaded and shows it if the user has already tapped. Each event first calls onAdRequested when a
 * callback exists.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.app.Activity;
import android.util.Log;

import com.belmera.volumebooster.musicequalizer.f.AdsListener;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

final class AdsCallbackAdapter implements AdsListener {
    final AdCallback callback;
    final Activity activity;

    AdsCallbackAdapter(AdCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }


    @Override
    public void onDismissed(String placement) {
        if (callback != null) {
            callback.onAdRequested(AdManager.activity);

        }

        // Clearing must come before loadAd, which skips a placement still marked loaded or
        // requested.
        AdManager.clearPlacement(placement);
        if (callback != null && !placement.equals(AdManager.splashPlacement)) {
            if (AdManager.enabled) {
                AdManager.loadAd(AdManager.activity, placement);
            }
            callback.onAdClosed(AdManager.activity, placement);
        }
        if (placement.equals(AdManager.splashPlacement)) {
            ((MainVolumeBoosterActivity) activity).splashView.hide();
            ((MainVolumeBoosterActivity) activity).adapter.setPage("KO_SPLASH");
        } else if (callback == null && (placement.equals("rlt_main_booster__button_booster") ||
                placement.equals("rlt_main_booster__button_store") ||
                placement.equals("rlt_main_booster__button_music") ||
                placement.equals("img_main_booster__volume") ||
                placement.equals("img_main_booster__settings"))) {
            // Only without a callback: otherwise onAdClosed above has already opened the page.
            ((MainVolumeBoosterActivity) activity).adapter.setPage(placement);

        }

        // Every dismissal, splash included, advances the stored counter. Example: with adShowCount
        // 3 and no limit stored, the purchase check runs when the count goes from 2 to 3, and the
        // next dismissal wraps it to 0.
        AdCounterPrefs.incrementCurrentShowRemoveAds(activity);
        if (AdCounterPrefs.getCurrentShowRemoveAds(activity) >=
                ((MainVolumeBoosterActivity) activity).adShowCount) {
            ((MainVolumeBoosterActivity) activity).buyRemoveAdsIfNeeded();
        }
    }

    /**
     * A message containing "Not have" returns right after onAdRequested, so the placement is not
     * marked ready, not retried, and the splash handling below is skipped.
     */
    @Override
    public void onError(String placement, String message) {
        if (callback != null) {
            callback.onAdRequested(AdManager.activity);
        }
        if (message.contains(AdManager.notHaveMessage)) {
            return;
        }

        // Ready records that this load ended in error; display then closes at once instead of
        // waiting.
        AdManager.markReady(placement);
        if (callback != null && !placement.equals(AdManager.splashPlacement)) {
            // The ad was shown, or the user tapped while it loaded, so the user is waiting: close
            // through the callback and reset the counter.
            if (AdManager.isShown(placement) ||
                    (AdManager.isRequested(placement) && AdManager.isClicked(placement))) {
                AdManager.clearPlacement(placement);
                AdManager.failCount = 0;
                callback.onAdClosed(AdManager.activity, placement);
                return;
            }

            // Removing the requested mark lets loadAd pass its guard, while "Not time" drops the
            // mark without reloading. Example: the first two errors reload (failCount 0, then 1),
            // and the third does not (failCount 2).
            if (AdManager.failCount < 2 && AdManager.enabled && AdManager.isRequested(placement)) {
                AdManager.removeRequested(placement);
                if (!message.contains(AdManager.notTimeMessage)) {
                    AdManager.loadAd(AdManager.activity, placement);
                }
            }


            // Counts each tapped-placement error that did not close above, whether or not it was
            // retried.
            AdManager.failCount++;
        }

        // Splash errors other than "Not have" clear state, leave the splash screen and report
        // onAdSkipped.
        if (placement.equals(AdManager.splashPlacement)) {
            AdManager.clearPlacement(placement);
            ((MainVolumeBoosterActivity) activity).splashView.hide();
            ((MainVolumeBoosterActivity) activity).adapter.setPage("KO_SPLASH");

            if (callback != null) {
                callback.onAdSkipped();
            }
        }

    }

    @Override
    public void onLoaded(String placement) {
        Log.e("TAG", "onLoaded: " + placement);

        if (callback != null) {
            callback.onAdRequested(AdManager.activity);
        }

        AdManager.markLoaded(placement);
        // Once loaded, the requested mark is dropped, so later loadAd calls are blocked by the
        // loaded check instead.
        AdManager.removeRequested(placement);
        // Shows the ad immediately only if the user has already tapped; otherwise it waits for the
        // next display call.
        if (AdManager.isClicked(placement) && AdManager.enabled && !placement.equals(AdManager.splashPlacement)) {
            AdManager.showAd(AdManager.activity, placement);
        }

        // Nothing is shown from here for a loaded splash ad; the callback only gets onAdSkipped.
        if (placement.equals(AdManager.splashPlacement) && callback != null) {
            callback.onAdSkipped();
        }
    }
}
