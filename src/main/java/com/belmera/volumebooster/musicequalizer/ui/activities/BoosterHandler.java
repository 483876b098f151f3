/*
 * Updates the booster screen from messages posted to this handler. For messages with what 100,
 * arg1 is shown as a percentage along with a stage message. Reaching 100 raises each stream in the
 * activity's volumeStreams. If "remove_ads" is owned, it then shows the finish view and starts the
 * media player; otherwise it displays the "booster_finish" ad.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.AdManager;

class BoosterHandler extends Handler {
    final BoosterActivity activity;
    BoosterHandler(BoosterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            activity.percentText.setText(msg.arg1 + " %");
            // The checks run top down, and the first bound that arg1 does not exceed wins. For
            // example, arg1 45 fails 10 through 40, passes 50, and shows boost_mgs2. Values above
            // 100 change only the percentage text.
            if (msg.arg1 <= 10) activity.messageText.setText(R.string.boost_mg_alarm);
            else if (msg.arg1 <= 10) activity.messageText.setText(R.string.boost_mg_media);
            else if (msg.arg1 <= 20) activity.messageText.setText(R.string.boost_mg_notify);
            else if (msg.arg1 <= 30) activity.messageText.setText(R.string.boost_mg_phone);
            else if (msg.arg1 <= 40) activity.messageText.setText(R.string.boost_mgs1);
            else if (msg.arg1 <= 50) activity.messageText.setText(R.string.boost_mgs2);
            else if (msg.arg1 <= 70) activity.messageText.setText(R.string.boost_mgs6);
            else if (msg.arg1 <= 90) activity.messageText.setText(R.string.boost_mgs7);
            else if (msg.arg1 <= 100) activity.messageText.setText(R.string.boost_mgs8);
            // Only exactly 100 completes the boost; 99 or 101 runs no completion step.
            if (msg.arg1 == 100) {
                for (int stream : activity.volumeStreams) {
                    activity.maximizeVolume(stream);
                }
                // The purchase is read from the billing processor at this point. When billing is
                // unavailable or not yet initialized, the ad path is taken.
                if (activity.billingAvailable && activity.billingInitialized) {
                    activity.removeAdsPurchased = activity.billingProcessor.isPurchased("remove_ads");
                    if (activity.removeAdsPurchased) {
                        activity.boosterFinishView.show();
                        if (activity.mediaPlayer != null) {
                            activity.mediaPlayer.start();
                        }
                    } else {
                        AdManager.display(activity, "booster_finish");
                    }
                } else {
                    AdManager.display(activity, "booster_finish");
                }
            }
        }
    }
}
