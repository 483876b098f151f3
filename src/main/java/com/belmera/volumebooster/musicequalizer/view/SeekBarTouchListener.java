/*
 * Forwards each seek bar touch flag to the music view's touchSeekbarListener. The flag is dropped
 * when no listener is set.
 */
package com.belmera.volumebooster.musicequalizer.view;

class SeekBarTouchListener implements BooleanListener {
    final ViewEffectMusic music;

    SeekBarTouchListener(ViewEffectMusic music) {
        this.music = music;
    }

    @Override
    public void onChanged(boolean flag) {
        if (music.touchSeekbarListener != null) {
            music.touchSeekbarListener.onChanged(flag);
        }
    }
}
