/*
 * Runnable that sends the repeat action through the music view's context and then makes the repeat
 * button clickable again. Exceptions are printed and swallowed.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;

class RepeatTask implements Runnable {
    final ViewEffectMusic music;

    RepeatTask(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void run() {
        try {
            PlayerActions.sendAction(music.context, PlayerActions.repeatAction);
            // Skipped if sendAction throws, which leaves the button unclickable.
            music.repeatButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
