/*
 * Holds the loaders and shared state for one library load and acts as the artist loader's finish
 * listener. Each step object keeps a reference to the step that created it. Later steps walk those
 * outer references back to this object to reach the context, the genre loader and the completed
 * flag.
 */
package iplay.visualplayer;

import android.content.Context;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.AlbumLoaderCallbacks;
import iplay.visualplayer.loader.GenreLoaderCallbacks;
import iplay.visualplayer.loader.PlaylistLoaderCallbacks;
import iplay.visualplayer.loader.SongLoaderCallbacks;

import java.util.concurrent.atomic.AtomicBoolean;

final class LoadChain implements FinishListener {
    final AlbumLoaderCallbacks albumLoader;
    final SongLoaderCallbacks songLoader;
    final PlaylistLoaderCallbacks playlistLoader;
    final Context context;
    final GenreLoaderCallbacks genreLoader;
    /**
     * Shared flag set true once the genre member chain is done, or at once when there are no
     * playlists.
     */
    final AtomicBoolean completed;

    LoadChain(AlbumLoaderCallbacks albumLoader, SongLoaderCallbacks songLoader, PlaylistLoaderCallbacks playlistLoader, Context context, GenreLoaderCallbacks genreLoader, AtomicBoolean completed) {
        this.albumLoader = albumLoader;
        this.songLoader = songLoader;
        this.playlistLoader = playlistLoader;
        this.context = context;
        this.genreLoader = genreLoader;
        this.completed = completed;
    }

    /**
     * Albums load first; their completion moves on to SongLoadStep.
     */
    public void onFinished(){
        albumLoader.setFinishListener(new SongLoadStep(this));
        iPlayMusicApplication.startLoader(albumLoader);
    }
}
