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
    }
}
