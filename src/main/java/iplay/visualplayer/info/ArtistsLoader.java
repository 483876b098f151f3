/*
 * Spins on its calling thread until the application's artist list is non-null. Then, on the UI
 * thread, it builds an ArtistAdapter over a clone of that list, sets it on the fragment's
 * RecyclerView and adds a divider between rows.
 */
package iplay.visualplayer.info;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.ArtistAdapter;
import iplay.visualplayer.adapter.DividerItemDecoration;
import iplay.visualplayer.iPlayMusicApplication;

import java.util.ArrayList;

/**
 * Class for loading artists in asynchronous.
 */
class ArtistsLoader implements Runnable {

    private final ArtistsFragment fragment;

    private final Activity activity;

    /**
     * Build the loader.
     *
     *  @param fragment Fragment to bind.
     */
    ArtistsLoader(ArtistsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Async call to load the artists.
     */
    @Override
    public void run() {
        while (iPlayMusicApplication.getArtistList() == null);

        // Reached only after the loop sees a non-null artist list; adapter and view work is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.adapter = new ArtistAdapter((ArrayList) iPlayMusicApplication.getArtistList().clone(), R.layout.artist_list_item);
                fragment.recyclerView.setAdapter(fragment.adapter);
                // Vertical orientation matches a top-to-bottom list; each run adds one more
                // decoration.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
                fragment.recyclerView.addItemDecoration(dividerItemDecoration);
            }
        });
    }
}
