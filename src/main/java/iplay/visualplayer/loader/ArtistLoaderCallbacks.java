/*
 * Reads artist names from MediaStore in case-insensitive order and keeps a list with no two equal
 * Artist objects. It stores the list with iPlayMusicApplication.setArtistList before the base
 * class notifies its finish listener.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.ArtistColumns;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Artist;

import java.util.ArrayList;

public class ArtistLoaderCallbacks extends BaseLoaderCallbacks {

    public ArtistLoaderCallbacks(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

        ArrayList<Artist> artistList = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {

            addIfAbsent(new Artist(cursor.getString(0)), artistList);

        }

        // The whole stored list is replaced; the album and song loaders look artists up in it.
        iPlayMusicApplication.setArtistList(artistList);
        super.onCursorLoaded(loader, cursor);

        if (cursor != null) cursor.close();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String projection[] = new String[]{
                ArtistColumns.ARTIST
        };

        Uri uri = Audio.Artists.EXTERNAL_CONTENT_URI;
        // COLLATE NOCASE sorts names case-insensitively, so "abba" and "ABBA" end up next to each
        // other.
        return new CursorLoader(context, uri, projection, null,
                null, ArtistColumns.ARTIST + " COLLATE NOCASE ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
