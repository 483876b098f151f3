/*
 * Reacts to ad events for the main activity. A requested ad dismisses the progress hud, and a
 * shown ad shows it. A closed ad passes its id to the adapter as a page; for "booster_finish" it
 * also shows the booster finish view and restarts its media player.
 */
package com.belmera.volumebooster.musicequalizer.ui.activities;

import android.app.Activity;

import com.belmera.volumebooster.musicequalizer.d.AdCallback;

class AdCallbackHandler implements AdCallback {
  final MainVolumeBoosterActivity activity;

  AdCallbackHandler(MainVolumeBoosterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdRequested(Activity adActivity) {
    try {
      if (activity.progressHud != null) {
        if (activity.progressHud.isShowing()) activity.progressHud.dismiss();
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onAdShown(Activity adActivity) {
    if (activity.progressHud != null) {
      activity.progressHud.show();
    }
  }

  @Override
  public void onAdClosed(Activity adActivity, String internalId) {
    activity.adapter.setPage(internalId);
    // internalId must not be null, since equals is called on it.
    if (internalId.equals("booster_finish")) {
      // If no BoosterActivity instance exists, nothing more happens.
      if (BoosterActivity.getInstance() != null) {
        BoosterActivity.getInstance().boosterFinishView.show();
        if (BoosterActivity.getInstance().mediaPlayer != null) {
          BoosterActivity.getInstance().mediaPlayer.start();
        }
      }
    }
  }

  @Override
  public void onAdSkipped() {
  }
}
