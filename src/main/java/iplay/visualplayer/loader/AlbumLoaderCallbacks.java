/*
 * Turns the MediaStore albums cursor into Album objects, publishes them with
 * iPlayMusicApplication.setAlbumList and then lets the base class notify its finish listener. Each
 * album is tied to the Artist from iPlayMusicApplication.getArtistList that equals the row's
 * artist name. The artist list should therefore be loaded first: if no equal Artist is found,
 * findExisting returns a fresh Artist that is not in that list.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.AlbumColumns;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;

import java.util.ArrayList;

public class AlbumLoaderCallbacks extends BaseLoaderCallbacks {

    public AlbumLoaderCallbacks(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

        ArrayList<Album> albumList = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {

            Artist artist = findExisting(new Artist(cursor.getString(3)), iPlayMusicApplication.getArtistList());

            ArrayList<Artist> artistList = new ArrayList<>();
            artistList.add(artist);

            String art = cursor.getString(2);
            Uri artUri = art != null ? Uri.parse("file://" + art) : null;

            Album album = new Album(cursor.getLong(0),
                    cursor.getString(1),       // Album name
                    artUri,                    // Album art
                    artistList,
                    cursor.getInt(4));

            // An album equal to one already collected is skipped, and the artist's album list
            // gains it the same way.
            addIfAbsent(album, albumList);
            addIfAbsent(album, artist.albums);

        }

        iPlayMusicApplication.setAlbumList(albumList);
        // The finish listener runs only after the new list is published, and the cursor is closed
        // after that.
        super.onCursorLoaded(loader, cursor);

        if (cursor != null) cursor.close();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String projection[] = new String[]{
                BaseColumns._ID,
                AlbumColumns.ALBUM,
                AlbumColumns.ALBUM_ART,
                AlbumColumns.ARTIST,
                AlbumColumns.NUMBER_OF_SONGS
        };

        return new CursorLoader(
                context, Audio.Albums.EXTERNAL_CONTENT_URI,
                projection, null, null, AlbumColumns.ALBUM
                + " COLLATE NOCASE ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
