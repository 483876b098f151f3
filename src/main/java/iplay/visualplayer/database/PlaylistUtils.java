/*
 * Mirrors the app's playlists into MediaStore's external audio playlists through the content
 * resolver. Rows are matched by the folder's id, and a playlist's members are replaced as a whole,
 * each with its play order.
 */
package iplay.visualplayer.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore.Audio.Playlists;

import iplay.visualplayer.model.Folder;

/**
 * Writes the user's playlists (Folders) to MediaStore.
 */
public class PlaylistUtils {

    /**
     * Returns the new playlist's id, or -1 when the store refuses the insert.
     */
    public static long createPlaylist(Context c, Folder f) {
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, f.name);
        Uri uri = c.getContentResolver().insert(Playlists.EXTERNAL_CONTENT_URI, values);
        // A null URI means the insert failed, reported as -1; otherwise parseId reads the id from
        // the URI's last segment.
        if (uri == null)
            return -1;
        return ContentUris.parseId(uri);
    }

    public static void renamePlaylist(Context c, Folder f, String newName) {
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, newName);
        // Only the stored row is renamed; the Folder's own name is not changed here.
        c.getContentResolver().update(Playlists.EXTERNAL_CONTENT_URI, values, Playlists._ID + "=?", new String[]{String.valueOf(f.id)});
    }

    public static void deletePlaylist(Context c, Folder f) {
        c.getContentResolver().delete(Playlists.EXTERNAL_CONTENT_URI, Playlists._ID + "=?", new String[]{String.valueOf(f.id)});
    }

    /**
     * Replaces the stored members with the folder's songs, in their order.
     */
    public static void writeMembers(Context c, Folder f) {
        Uri uri = Playlists.Members.getContentUri("external", f.id);
        // All old members go first, so only the new rows remain; an empty folder ends with no
        // members.
        c.getContentResolver().delete(uri, null, null);
        ContentValues[] values = new ContentValues[f.songs.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            values[i].put(Playlists.Members.AUDIO_ID, f.songs.get(i).id);
            // Play order is the list index from 0.
            values[i].put(Playlists.Members.PLAY_ORDER, i);
        }
        c.getContentResolver().bulkInsert(uri, values);
    }
}
