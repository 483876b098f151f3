/*
 * Runnable that sends the next-track action through the music view's context and then makes the
 * next button clickable again. Exceptions are printed and swallowed.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class NextSongTask implements Runnable {
    final ViewEffectMusic music;

    NextSongTask(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void run() {
        try {
            PlayerActions.sendAction(music.context, PlayerActions.nextAction);
            // Skipped if sendAction throws, which leaves the button unclickable.
            music.nextButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
