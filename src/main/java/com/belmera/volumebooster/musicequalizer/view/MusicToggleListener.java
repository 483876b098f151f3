package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.viewcustom.OnSeekBarTouchListener;

/**
 * Passes seek bar touch start and stop to the music view's listener, if one is set.
 */
class MusicToggleListener implements OnSeekBarTouchListener {
    final ViewEffectMusic music;

    MusicToggleListener(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void onTouchChanged(boolean flag) {
        if (music.touchSeekbarListener != null) {
            music.touchSeekbarListener.onChanged(flag);
        }
    }
}
