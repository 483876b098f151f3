/*
 * Runnable that sends the play action through the music view's context and then makes the
 * play/pause button clickable again. Exceptions are printed and swallowed.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class PlayPauseTask implements Runnable {
    final ViewEffectMusic music;

    PlayPauseTask(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void run() {
        try {
            PlayerActions.sendAction(music.context, PlayerActions.playAction);
            // Skipped if sendAction throws, which leaves the button unclickable.
            music.playPauseButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
