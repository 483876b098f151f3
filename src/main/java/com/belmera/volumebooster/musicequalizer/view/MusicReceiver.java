/*
 * Broadcast receiver that reads an audio session id from the "VALUE" int extra and attaches the
 * circle bar visualizer to it. Only the first broadcast is used, because visualizerShown is set
 * right after.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Hands the received audio session id to the visualizer once
class MusicReceiver extends BroadcastReceiver {
    final ViewEffectMusic music;

    MusicReceiver(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent; that value is still passed on if it is the
        // first broadcast.
        int audioSessionId = intent.getIntExtra("VALUE", -1);
        if (!music.visualizerShown) {
            music.circleBarVisualizer.setPlayer(audioSessionId);
            music.visualizerShown = true;
        }
    }
}
