package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;

/**
 * Runs when the song load finishes.
 */
class ChainStep2 implements FinishListener {
    final ChainStep1 outer;

    ChainStep2(ChainStep1 outer) {
        this.outer = outer;
    }

    public void onFinished(){
        iPlayMusicApplication.playlistStore.restore();
        outer.outer.cursorHolder.setFinishListener(new ChainStep3(this));
        iPlayMusicApplication.startLoader(outer.outer.cursorHolder);
    }
}
