package iplay.visualplayer;

import android.content.Context;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.AlbumLoaderCallbacks;
import iplay.visualplayer.loader.GenreLoaderCallbacks;
import iplay.visualplayer.loader.PlaylistLoaderCallbacks;
import iplay.visualplayer.loader.SongLoaderCallbacks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts a chain of loads, each step starting the next from its finish callback so loads run one
 * after another, never in parallel.
 */
final class LoadChain implements FinishListener {
    final AlbumLoaderCallbacks loaderCallback;
    final SongLoaderCallbacks cursorLoader;
    final PlaylistLoaderCallbacks cursorHolder;
    final Context context;
    final GenreLoaderCallbacks dataHelper;
    /**
     * Shared flag that the chain sets to true once all loading is done.
     */
    final AtomicBoolean completed;

    LoadChain(AlbumLoaderCallbacks loaderCallback, SongLoaderCallbacks cursorLoader, PlaylistLoaderCallbacks cursorHolder, Context context, GenreLoaderCallbacks dataHelper, AtomicBoolean completed) {
        this.loaderCallback = loaderCallback;
        this.cursorLoader = cursorLoader;
        this.cursorHolder = cursorHolder;
        this.context = context;
        this.dataHelper = dataHelper;
        this.completed = completed;
    }

    /**
     * Albums load first; their completion moves on to ChainStep1.
     */
    public void onFinished(){
        FinishListener loaderListener=new ChainStep1(this);
        loaderCallback.setFinishListener(loaderListener);
        iPlayMusicApplication.startLoader(loaderCallback);
    }
}
