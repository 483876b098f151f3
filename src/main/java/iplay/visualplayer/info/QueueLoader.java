/*
 * Spins on its calling thread until the application's song list is non-null. On the UI thread it
 * then builds a SongAdapter over a clone of the current queue and attaches it, with a divider, to
 * the fragment's RecyclerView. Tapping a row plays that song and then stores a clone of the queue
 * as the original queue.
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
 * Class for loading queue in asynchronous.
 */
class QueueLoader implements Runnable {

    private final QueueFragment fragment;

    private final Activity activity;

    private final Bundle bundle;

    /**
     * Build the loader.
     *
     * @param fragment QueueFragment to bind.
     * @param activity Activity where fragment is attached.
     * @param bundle Saved fragment bundle.
     */
    QueueLoader(QueueFragment fragment, Activity activity, Bundle bundle) {
        this.fragment = fragment;
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * Async call to load the songs.
     */
    @Override
    public void run() {
        while(iPlayMusicApplication.getSongList() == null);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads getQueue(), not the song list the loop waited on, so the queue must
                // already be non-null once the song list is.
                fragment.adapter = new SongAdapter((ArrayList<Song>) iPlayMusicApplication.getQueue().clone(), R.layout.song_list_item);
                fragment.adapter.setItemClickListener(new ItemClickListener<Song>() {

                    @Override
                    public void onItemClick(Context context, Song item) {
                        iPlayMusicApplication.playSong(context, item);
                        // Runs after playSong returns, so the saved original queue is a clone of
                        // the queue as it stands after that call.
                        iPlayMusicApplication.setOriginalQueue((ArrayList<Song>) iPlayMusicApplication.getQueue().clone());
                    }
                });
                fragment.recyclerView.setAdapter(fragment.adapter);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
                // Each run adds one more divider decoration to the same RecyclerView.
                fragment.recyclerView.addItemDecoration(dividerItemDecoration);
            }
        });
    }
}
