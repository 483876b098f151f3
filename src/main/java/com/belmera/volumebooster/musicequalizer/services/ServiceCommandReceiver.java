/*
 * Routes broadcast commands to PlayerService2 by matching the intent's action against
 * PlayerActions constants and calling the matching service method. Play and close also broadcast
 * updateListAction. Close clears running and both notification fields, and a song click starts
 * that path and broadcasts the player's audio session id.
 */
package com.belmera.volumebooster.musicequalizer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class ServiceCommandReceiver extends BroadcastReceiver {


    final PlayerService2 service;

    ServiceCommandReceiver(PlayerService2 service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions are checked in order and only the first match runs; an unmatched action does
        // nothing.
        if (intent.getAction().equals(PlayerActions.playAction)) {
            PlayerActions.sendAction(service,PlayerActions.updateListAction);
            service.togglePlayPause();
        } else if (intent.getAction().equals(PlayerActions.nextAction)) {
            service.playNext();
        } else if (intent.getAction().equals(PlayerActions.preAction)) {
            service.playPrevious();
        } else if (intent.getAction().equals(PlayerActions.shuffleAction)) {
            service.toggleShuffle();
        } else if (intent.getAction().equals(PlayerActions.repeatAction)) {
            service.cycleRepeatMode();
        } else if (intent.getAction().equals(PlayerActions.favouriteAction)) {
            service.toggleFavorite();
        } else if (intent.getAction().equals(PlayerActions.closeNotificationAction)) {
            PlayerActions.sendAction(service,PlayerActions.updateListAction);
            PlayerActions.sendAction(service,PlayerActions.closeNotificationToBoosterAction);
            PlayerService2.running = false;
            // Above API 15 the player is only paused before stopSelf; older versions use
            // dismissNotification instead.
            if (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 < Build.VERSION.SDK_INT) {
                service.mediaPlayer.pause();
                service.stopSelf();
            } else {
                service.dismissNotification();
            }


            // Runs after either branch, so the builder and the static views are dropped whether
            // the service stopped or only dismissed its notification.
            service.notificationBuilder = null;
            PlayerService2.notificationViews = null;

        } else if (intent.getAction().equals(PlayerActions.clickNotificationAction)) {

            service.openActivity(service);

        } else if (intent.getAction().equals(PlayerActions.clickPositionAction)) {
            String songPath = intent.getStringExtra("SONG_PATH");
            service.playSong(songPath);
            // The index is looked up from the same path, so the selection matches the song
            // playSong just started.
            service.selectSong(service.indexOfSong(songPath));


            // The session id is read after playSong, so it comes from the player as it stands for
            // this song.
            Intent sessionIntent = new Intent();
            sessionIntent.setAction("VALUE_MEDIA");
            sessionIntent.putExtra("VALUE", service.mediaPlayer.getAudioSessionId());
            service.sendBroadcast(sessionIntent);

            Log.e(PlayerService2.TAG, "playSongggggggg:   SonNM: " + service.mediaPlayer.getAudioSessionId()
                    + " songPath: " + songPath);
        } else if (intent.getAction().equals(PlayerActions.changeSeekbarAction)) {
            // The position comes from the static PlayerActions.songPosition rather than the
            // intent, so the sender must set it before broadcasting.
            service.seekTo(PlayerActions.songPosition);
        }
    }
}
