/*
 * Turns circular seek bar moves into player commands. The new progress goes into the shared static
 * PlayerActions.songPosition, and then the seek-bar change action is sent through the music view's
 * context.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.viewcustom.CircleSeekBar;
import com.belmera.volumebooster.musicequalizer.viewcustom.OnCircleSeekBarChangeListener;

class CircleSeekBarListener implements OnCircleSeekBarChangeListener {
    final ViewEffectMusic music;

    CircleSeekBarListener(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void onProgressChanged(CircleSeekBar seekBar, int progress) {
        // Written before the action is sent, since sendAction is not given the progress value
        // itself.
        PlayerActions.songPosition = progress;
        PlayerActions.sendAction(music.context, PlayerActions.changeSeekbarAction);
    }
}
