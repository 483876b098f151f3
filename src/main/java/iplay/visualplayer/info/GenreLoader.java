/*
 * Waits until the application's playlists are available or the fragment's loading flag turns
 * false. It then either builds a GenreAdapter over a clone of the playlists on the UI thread and
 * attaches it to the fragment's RecyclerView, or prints a message and sets nothing.
 */
package iplay.visualplayer.info;

import android.app.Activity;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.GenreAdapter;
import iplay.visualplayer.iPlayMusicApplication;

import java.util.ArrayList;

/**
 * Class for loading playlists in asynchronous.
 */
class GenreLoader implements Runnable {

    private final GenreFragment fragment;

    private final Activity activity;

    /**
     * Build the loader.
     *
     *  @param fragment Fragment to bind.
     */
    GenreLoader(GenreFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Async call to load the playlists.
     */
    @Override
    public void run() {
        while (iPlayMusicApplication.getPlaylists() == null && fragment.loading);

        // Checked again because the wait can end with loading false and the playlists still null.
        if(iPlayMusicApplication.getPlaylists() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.adapter = new GenreAdapter((ArrayList) iPlayMusicApplication.getPlaylists().clone(), R.layout.genre_list_item);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                }
            });
        } else {
            System.out.println("Activity destroyed!");
        }
    }
}
