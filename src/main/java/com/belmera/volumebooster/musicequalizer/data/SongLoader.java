/*
 * Queries MediaStore's external audio table for rows marked as music, sorted by title. Each row
 * becomes a SongsMusicStruct in cursor order. A null cursor gives an empty list.
 */
package com.belmera.volumebooster.musicequalizer.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;

import java.util.ArrayList;

/**
 * Reads the device's music from MediaStore, in title order.
 */
public class SongLoader {

    public static ArrayList<SongsMusicStruct> loadSongs(Context context) {
        ArrayList<SongsMusicStruct> songs = new ArrayList<>();
        // getLong and getString below read by position, so this order must match the
        // SongsMusicStruct constructor: id, path, title, artist, duration, album, album id.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            // The resolver can return a null cursor, for example when the provider is unavailable;
            // the caller then gets an empty list, never null.
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new SongsMusicStruct(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getString(5), cursor.getLong(6)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return songs;
    }
}
