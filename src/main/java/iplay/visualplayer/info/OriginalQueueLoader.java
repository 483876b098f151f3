/*
 * Spins on its calling thread until the application's original queue is non-null. On the UI thread
 * it then builds a SongAdapter over a clone of that queue, makes a tap on a row play the song
 * through the application, and attaches the adapter and a divider to the fragment's RecyclerView.
 * Unlike the queue and song-list loaders, a tap here does not replace the original queue.
 */
package iplay.visualplayer.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.DividerItemDecoration;
import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.callback.ItemClickListener;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

/**
 * Class for loading original queue in asynchronous.
 */
class OriginalQueueLoader implements Runnable {

    private final OriginalQueueFragment fragment;

    private final Activity activity;

    private final Bundle bundle;

    /**
     * Build the loader.
     *
     * @param fragment OriginalQueueFragment to bind.
     * @param activity Activity where fragment is attached.
     * @param bundle Saved fragment bundle.
     */
    OriginalQueueLoader(OriginalQueueFragment fragment, Activity activity, Bundle bundle) {
        this.fragment = fragment;
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * Async call to load the songs.
     */
    @Override
    public void run() {
        while (iPlayMusicApplication.getOriginalQueue() == null);

        // All adapter and view work happens on the UI thread once the loop above has seen a
        // non-null original queue.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast to ArrayList<Song> is unchecked, so the original queue must hold Song
                // items for the adapter's rows.
                fragment.adapter = new SongAdapter((ArrayList<Song>) iPlayMusicApplication.getOriginalQueue().clone(), R.layout.song_list_item);
                fragment.adapter.setItemClickListener(new ItemClickListener<Song>() {

                    @Override
                    public void onItemClick(Context context, Song item) {
                        // Only starts playback; this listener does not store a new original queue.
                        iPlayMusicApplication.playSong(context, item);
                    }
                });
                fragment.recyclerView.setAdapter(fragment.adapter);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
                fragment.recyclerView.addItemDecoration(dividerItemDecoration);
            }
        });
    }
}
