/*
 * Routes each player broadcast into the main booster by matching its action against PlayerActions
 * constants. The first match wins, and any other action is ignored. The branches switch between
 * the booster label and the song name, fade back to the gauge, or pass repeat, shuffle and list
 * updates on.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;

// Updates the main booster from the player's broadcasts
class PlayerReceiver extends BroadcastReceiver {
    final MainBooster owner;

    PlayerReceiver(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // With the constant on the left, a null action matches no branch and does nothing.
        if (PlayerActions.updateSeekbarAction.equals(action)) {
            owner.show();
        } else if (PlayerActions.changeSongAction.equals(action)) {
            owner.boosterLabel.setVisibility(View.GONE);
            owner.songNameText.setVisibility(View.VISIBLE);
            // This reads the name from the running service instance, so the service must exist
            // when this broadcast arrives.
            owner.songNameText.setText(PlayerService2.getInstance().getSongName());
        } else if (PlayerActions.closeNotificationToBoosterAction.equals(action)) {
            owner.boosterLabel.setVisibility(View.VISIBLE);
            owner.songNameText.setVisibility(View.GONE);
            // The label is shown again before the fade back to the gauge, and animationStarted is
            // then reset to false.
            owner.fadeToBooster();
            owner.animationStarted = false;
        } else if (PlayerActions.clickRepeatAction.equals(action) || PlayerActions.clickRandomAction.equals(action)) {
            // Repeat and shuffle share this branch; the action string tells the music view which
            // icon to update.
            owner.musicEffect.updateRepeatAndShuffleIcons(action);
        } else if (PlayerActions.updateListAction.equals(action)) {
            owner.updateListCallback.onTriggered();
        }
    }
}
