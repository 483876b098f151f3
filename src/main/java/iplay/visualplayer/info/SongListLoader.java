/*
 * Spins on its calling thread until the application's song list is non-null. On the UI thread it
 * then shows a clone of that list in a SongAdapter attached, with a divider, to the fragment's
 * RecyclerView. Tapping a row plays that song and makes a clone of the whole song list the
 * original queue, which is the list OriginalQueueLoader later shows.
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
 * Class for loading song list in asynchronous.
 */
class SongListLoader implements Runnable {

    private final SongListFragment fragment;

    private final Activity activity;

    private final Bundle bundle;

    /**
     * Build the loader.
     *
     *  @param fragment SongListFragment to bind.
     * @param activity Activity where fragment is attached.
     * @param bundle Saved fragment bundle.
     */
    SongListLoader(SongListFragment fragment, Activity activity, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.activity = activity;
    }

    /**
     * Async call to load the songs.
     */
    @Override
    public void run() {
        while(iPlayMusicApplication.getSongList() == null);

        // Adapter and view work is posted to the UI thread after the loop has seen a non-null song
        // list.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast to ArrayList<Song> is unchecked, so the song list must hold Song items
                // for the adapter's rows.
                fragment.adapter = new SongAdapter((ArrayList<Song>) iPlayMusicApplication.getSongList().clone(), R.layout.song_list_item);
                fragment.adapter.setItemClickListener(new ItemClickListener<Song>() {

                    @Override
                    public void onItemClick(Context context, Song item) {
                        iPlayMusicApplication.playSong(context, item);
                        // The snapshot is taken after playSong returns and comes from the full
                        // song list, not from the current queue.
                        iPlayMusicApplication.setOriginalQueue((ArrayList<Song>) iPlayMusicApplication.getSongList().clone());
                    }
                });
                fragment.recyclerView.setAdapter(fragment.adapter);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
                fragment.recyclerView.addItemDecoration(dividerItemDecoration);
            }
        });
    }
}
