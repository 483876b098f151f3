/*
 * Loads every genre's id and name from MediaStore, sorted by name ignoring case, and turns each
 * row into a Playlist. It stores the list with iPlayMusicApplication.setPlaylists before notifying
 * the finish listener.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Genres;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Playlist;

import java.util.ArrayList;

public class GenreLoaderCallbacks extends BaseLoaderCallbacks {

    public GenreLoaderCallbacks(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

        ArrayList<Playlist> playlists = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {

            // Column 0 is _ID and column 1 is NAME, in projection order; addIfAbsent skips equal
            // entries.
            addIfAbsent(new Playlist(cursor.getLong(0), cursor.getString(1)), playlists);

        }

        // These genres have no songs yet; GenreMembersLoaderCallbacks fills each one by its id and
        // removes the empty or unnamed ones from this list.
        iPlayMusicApplication.setPlaylists(playlists);
        super.onCursorLoaded(loader, cursor);
        if (cursor != null) cursor.close();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String projection[] = new String[]{
                Genres._ID,
                Genres.NAME
        };

        return new CursorLoader(context, Genres.EXTERNAL_CONTENT_URI,
                projection, null, null,
                Genres.NAME + " COLLATE NOCASE ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
