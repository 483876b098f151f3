/*
 * Starts one PlaylistMembersLoaderCallbacks per folder in entries, all at once with no waiting
 * between them. It then starts the LoadChain's genre loader with a GenreMembersLoadStep as its
 * continuation, taking context and loader from the LoadChain three outer references up.
 */
package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.PlaylistMembersLoaderCallbacks;

class GenreLoadStep implements FinishListener {
    final PlaylistLoadStep outer;

    GenreLoadStep(PlaylistLoadStep outer) {
        this.outer = outer;
    }

    public void onFinished(){
        for (int i=0;i<iPlayMusicApplication.entries.size();i++){
            PlaylistMembersLoaderCallbacks callback=new PlaylistMembersLoaderCallbacks(outer.outer.outer.context,iPlayMusicApplication.entries.get(i).id);
            iPlayMusicApplication.startLoader(callback);
        }
        outer.outer.outer.genreLoader.setFinishListener(new GenreMembersLoadStep(this));
        iPlayMusicApplication.startLoader(outer.outer.outer.genreLoader);

    }
}
