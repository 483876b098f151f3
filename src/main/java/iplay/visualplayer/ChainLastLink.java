package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.GenreMembersLoaderCallbacks;

/**
 * Starts the last genre member loader and marks the whole chain complete when it finishes.
 */
class ChainLastLink implements FinishListener {
    final GenreMembersLoadStep outer;
    /**
     * The last loader of the chain.
     */
    final GenreMembersLoaderCallbacks loader;

    ChainLastLink(GenreMembersLoadStep outer, GenreMembersLoaderCallbacks loader) {
        this.outer = outer;
        this.loader = loader;
    }

    public void onFinished(){
        loader.setFinishListener(() -> outer.outer.outer.outer.outer.completed.set(true));
        iPlayMusicApplication.startLoader(loader);
    }
}
