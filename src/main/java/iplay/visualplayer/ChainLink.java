/*
 * Finish listener that starts the next GenreMembersLoaderCallbacks when the previous loader
 * reports completion, so the chained loaders run one after another.
 */
package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.GenreMembersLoaderCallbacks;

class ChainLink implements FinishListener {
    final GenreMembersLoadStep outer;
    final GenreMembersLoaderCallbacks loader;

    ChainLink(GenreMembersLoadStep outer, GenreMembersLoaderCallbacks loader) {
        this.outer = outer;
        this.loader = loader;
    }

    public void onFinished(){
        iPlayMusicApplication.startLoader(loader);
    }
}
