package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;

/**
 * Second step: loads songs after albums have finished.
 */
class ChainStep1 implements FinishListener {
    final LoadChain outer;

    ChainStep1(LoadChain outer) {
        this.outer = outer;
    }

    public void onFinished(){
        FinishListener loaderListener=new ChainStep2(this);
        LoadChain outer = this.outer;
        // The listener is set before starting so a fast finish is not missed.
        outer.cursorLoader.setFinishListener(loaderListener);
        iPlayMusicApplication.startLoader(outer.cursorLoader);
    }
}
