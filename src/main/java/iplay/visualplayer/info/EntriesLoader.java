/*
 * Waits on its calling thread until the application's entries are available or the fragment's
 * loading flag turns false. If entries exist, it builds a PlaylistAdapter over a clone of them on
 * the UI thread and sets it on the fragment's RecyclerView. Otherwise it only prints a message and
 * leaves the view without an adapter.
 */
package iplay.visualplayer.info;

import android.app.Activity;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.PlaylistAdapter;
import iplay.visualplayer.iPlayMusicApplication;

import java.util.ArrayList;

/**
 * Class for loading entries in asynchronous.
 */
class EntriesLoader implements Runnable {

    private final EntriesFragment fragment;

    private final Activity activity;

    /**
     * Build the loader.
     *
     *  @param fragment Fragment to bind.
     */
    EntriesLoader(EntriesFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Async call to load the entries.
     */
    @Override
    public void run() {
        while (iPlayMusicApplication.getEntries() == null && fragment.loading);

        // Entries are checked again because the wait can also end when loading becomes false while
        // they are still null.
        if(iPlayMusicApplication.getEntries() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is a static field on EntriesFragment, so every instance of that
                    // fragment shares it.
                    EntriesFragment.adapter = new PlaylistAdapter((ArrayList) iPlayMusicApplication.getEntries().clone(), R.layout.playlist_list_item);
                    fragment.recyclerView.setAdapter(EntriesFragment.adapter);
                }
            });
        } else {
            System.out.println("Activity destroyed!");
        }
    }
}
