/*
 * Runnable that sends the previous-track action through the music view's context and then makes
 * the previous button clickable again. Exceptions are printed and swallowed.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class PreviousSongTask implements Runnable {
    final ViewEffectMusic music;

    PreviousSongTask(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void run() {
        try {
            PlayerActions.sendAction(music.context, PlayerActions.preAction);
            // Skipped if sendAction throws, which leaves the button unclickable.
            music.prevButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
