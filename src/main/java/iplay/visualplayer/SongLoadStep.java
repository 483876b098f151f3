/*
 * Once albums finish, attaches a PlaylistLoadStep to the song loader and starts it.
 */
package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;

class SongLoadStep implements FinishListener {
    final LoadChain outer;

    SongLoadStep(LoadChain outer) {
        this.outer = outer;
    }

    public void onFinished(){
        outer.songLoader.setFinishListener(new PlaylistLoadStep(this));
        iPlayMusicApplication.startLoader(outer.songLoader);
    }
}
