/*
 * Builds a sequential chain of GenreMembersLoaderCallbacks, one per playlist id, and starts only
 * the first, so each later loader runs when its predecessor finishes. The completed flag on the
 * LoadChain, four outer references up, is set directly when there are no playlists, or by the
 * single loader when there is exactly one.
 */
package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.GenreMembersLoaderCallbacks;

class GenreMembersLoadStep implements FinishListener {
    final GenreLoadStep outer;

    GenreMembersLoadStep(GenreLoadStep outer) {
        this.outer = outer;
    }

    public void onFinished(){
        if (!iPlayMusicApplication.playlists.isEmpty()) {
            GenreMembersLoaderCallbacks firstLoader = new GenreMembersLoaderCallbacks(this.outer.outer.outer.outer.context, iPlayMusicApplication.playlists.get(0).id);
            GenreMembersLoaderCallbacks lastLoader = firstLoader;
            // A lone loader gets no link, so it marks the chain complete itself.
            if (iPlayMusicApplication.playlists.size() == 1)
                firstLoader.setFinishListener(() -> this.outer.outer.outer.outer.completed.set(true));

            // With three playlists L0, L1 and L2, the first pass gives L0 a ChainLink to L1 and
            // advances to L1. The second pass gives L1 a ChainLastLink holding L2.
            for (int i = 1; i < iPlayMusicApplication.playlists.size(); i++) {
                GenreMembersLoaderCallbacks loaderCallback = new GenreMembersLoaderCallbacks(this.outer.outer.outer.outer.context, iPlayMusicApplication.playlists.get(i).id);
                if (i + 1 < iPlayMusicApplication.playlists.size()) {
                    lastLoader.setFinishListener(new ChainLink(this, loaderCallback));
                    lastLoader = loaderCallback;
                } else {
                    lastLoader.setFinishListener(new ChainLastLink( this, loaderCallback));
                }
            }
            iPlayMusicApplication.startLoader(firstLoader);
        }else {
            this.outer.outer.outer.outer.completed.set(true);
        }
    }
}
