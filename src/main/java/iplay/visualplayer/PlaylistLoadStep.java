/*
 * Restores the saved playlists, then starts the playlist loader with GenreLoadStep as its finish
 * listener, so the chain carries on to member and genre loading.
 */
package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;

/**
 * Runs when the song load finishes.
 */
class PlaylistLoadStep implements FinishListener {
    final SongLoadStep outer;

    PlaylistLoadStep(SongLoadStep outer) {
        this.outer = outer;
    }

    public void onFinished(){
        iPlayMusicApplication.playlistStore.restore();
        outer.outer.playlistLoader.setFinishListener(new GenreLoadStep(this));
        iPlayMusicApplication.startLoader(outer.outer.playlistLoader);
    }
}
