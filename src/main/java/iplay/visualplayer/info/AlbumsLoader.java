/*
 * Runs on whichever thread executes it and spins until the application's album list is non-null.
 * It then hands view setup to the UI thread, which builds an AlbumAdapter over a clone of that
 * list, attaches it to the fragment's RecyclerView and adds spacing between items.
 */
package iplay.visualplayer.info;

import android.app.Activity;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.AlbumAdapter;
import iplay.visualplayer.adapter.SpacingDecoration;
import iplay.visualplayer.iPlayMusicApplication;

import java.util.ArrayList;

/**
 * Class for loading albums in asynchronous.
 */
class AlbumsLoader implements Runnable {

    private final AlbumsFragment fragment;

    private final Activity activity;

    /**
     * Build the loader.
     *
     *  @param fragment Fragment to bind.
     */
    AlbumsLoader(AlbumsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Async call to load the albums.
     */
    @Override
    public void run() {
        while (iPlayMusicApplication.getAlbumList() == null);

        // View changes are posted to the UI thread because the wait above runs on the calling
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.adapter = new AlbumAdapter((ArrayList) iPlayMusicApplication.getAlbumList().clone(), R.layout.album_list_item);
                fragment.recyclerView.setAdapter(fragment.adapter);
                SpacingDecoration dividerItemDecoration = new SpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.albums_spcaing));
                // Adds a new decoration on every run, so running this loader twice on the same
                // RecyclerView stacks two.
                fragment.recyclerView.addItemDecoration(dividerItemDecoration);
            }
        });
    }
}
