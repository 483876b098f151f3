/*
 * Runnable that sends the shuffle action through the music view's context and then makes the
 * shuffle button clickable again. Exceptions are printed and swallowed.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class ShuffleTask implements Runnable {
    final ViewEffectMusic music;

    ShuffleTask(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void run() {
        try {
            PlayerActions.sendAction(music.context, PlayerActions.shuffleAction);
            // Skipped if sendAction throws, which leaves the button unclickable.
            music.shuffleButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
