/*
 * Builds the song list from MediaStore audio rows sorted by title ignoring case. Each Song is
 * cross-linked with its Artist and Album, taken from iPlayMusicApplication's artist and album
 * lists. Those lists must be loaded first, because a miss returns a freshly built object that is
 * not added to them. The results are published with setSongList, and the base class then notifies
 * its finish listener.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.format.Formatter;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;
import iplay.visualplayer.model.FormattedTime;
import iplay.visualplayer.model.Song;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SongLoaderCallbacks extends BaseLoaderCallbacks {



    public SongLoaderCallbacks(Context ctx) {
        super();
        this.context = ctx;
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

        ArrayList<Song> songList = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {

            Artist artist = findExisting(new Artist(cursor.getString(1)), iPlayMusicApplication.getArtistList());
            // When no equal album is loaded, findExisting returns this new Album, built with a
            // null artist list, which the null checks below guard against.
            Album album = findExisting(new Album(cursor.getLong(6), cursor.getString(7), null, null, 0), iPlayMusicApplication.getAlbumList());

            // Artists marked unknown are never attached to an album's artist list.
            if (!artist.isUnknown() && album.artists != null)
                addIfAbsent(artist, album.artists);
            if (artist.albums != null && album.artists != null)
                addIfAbsent(album, artist.albums);

            FormattedTime duration;
            try {
                // DURATION is read as text and parsed; a missing or non-numeric value becomes -1.
                duration = new FormattedTime(Integer.parseInt(cursor.getString(5)));
            } catch (NumberFormatException e) {
                duration = new FormattedTime(-1);
            }
            Song song = new Song(cursor.getLong(0),
                    cursor.getString(2),
                    artist,          // Artist
                    duration,
                    cursor.getString(3));

            song.album = album;
            song.trackNumber = cursor.getInt(8);

            song.mimeType = cursor.getString(10);
            // Formats the SIZE byte count as a short human-readable string using the context's
            // resources.
            song.size = Formatter.formatFileSize(context,cursor.getLong(9));

            SimpleDateFormat df = new SimpleDateFormat("dd. MM. yyyy");
            // DATE_MODIFIED holds seconds while Date expects milliseconds, so 86400 becomes
            // 86400000; the pattern prints day. month. year.
            long timestamp = cursor.getLong(11) * 1000;
            song.dateModified = df.format(new Date(timestamp));

            album.addSong(song);
            artist.albums.get(0).addSong(song);

            // Rows equal to a Song already collected are dropped by addIfAbsent.
            addIfAbsent(song, songList);

        }

        // The finished list replaces the stored one; the genre and playlist member loaders match
        // audio ids against it.
        iPlayMusicApplication.setSongList(songList);
        super.onCursorLoaded(loader, cursor);

        if (cursor != null) cursor.close();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Columns read by onCursorLoaded, by index
        String projection[] = new String[]{
                BaseColumns._ID,          // ID
                AudioColumns.ARTIST,      // Artist
                AudioColumns.TITLE,       // Title
                AudioColumns.DATA,        // Path
                AudioColumns.DISPLAY_NAME,// Name
                AudioColumns.DURATION,     // Duration
                AudioColumns.ALBUM_ID,  // Album Id
                AlbumColumns.ALBUM, // album name
                AudioColumns.TRACK, // Track
                AudioColumns.SIZE,
                AudioColumns.MIME_TYPE,  // Mime type
                MediaStore.Audio.Media.DATE_MODIFIED, // Date modified
        };

        return new CursorLoader(
                context, Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, AudioColumns.TITLE
                + " COLLATE NOCASE ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
