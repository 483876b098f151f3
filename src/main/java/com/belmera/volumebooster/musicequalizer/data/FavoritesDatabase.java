/*
 * Stores songs in a one-table SQLite database keyed by the MediaStore song id, with a favourite
 * flag kept as 0 or 1. getInstance gives the shared object, and init must run once before any
 * query, because every method goes through the helper it creates. insertSong adds a full row,
 * setFavourite flips only the flag, and getSong reads back just the id and the flag as a
 * SongGeneral.
 */
package com.belmera.volumebooster.musicequalizer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmera.volumebooster.musicequalizer.model.SongGeneral;

/**
 * The favourites table. A single instance; init opens the database the first time and does nothing
 * after that.
 */
public class FavoritesDatabase {
    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "songs";
    private static final String ID_SONG = "id_song";
    private static final String PATH = "path";
    private static final String NAME = "name";
    private static final String ARTIST = "artist";
    private static final String DURATION = "duration";
    private static final String ALBUM = "album";
    private static final String ID_ALBUM = "id_album";
    private static final String EXTRA = "extra";
    private static final String TIME = "time";
    private static final String FAVOURITE = "favourite";

    /**
     * Lazily created in getInstance, which is synchronized so two threads cannot make two
     * instances.
     */
    private static FavoritesDatabase instance;
    /**
     * Null until init runs, so getSong, insertSong or setFavourite called before init throw a
     * NullPointerException.
     */
    private Helper helper;

    public static synchronized FavoritesDatabase getInstance() {
        if (instance == null) {
            instance = new FavoritesDatabase();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper == null) {
            // The application context is kept so the helper never holds an Activity that has since
            // been destroyed.
            helper = new Helper(context.getApplicationContext());
        }
    }

    /**
     * Null when the song was never stored.
     */
    public SongGeneral getSong(long songId) {
        // The column order here fixes the indexes read below: 0 is the id and 1 is the flag.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{ID_SONG, FAVOURITE},
                ID_SONG + " = ?", new String[]{String.valueOf(songId)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Any nonzero stored value reads as favourite; insertSong and setFavourite only
                // ever write 1 or 0.
                return new SongGeneral(cursor.getLong(0), cursor.getInt(1) != 0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void insertSong(long idSong, String path, String name, String artist, long duration, String album,
                           long idAlbum, String extra, long timeMillis, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put(ID_SONG, idSong);
        values.put(PATH, path);
        values.put(NAME, name);
        values.put(ARTIST, artist);
        values.put(DURATION, duration);
        values.put(ALBUM, album);
        values.put(ID_ALBUM, idAlbum);
        values.put(EXTRA, extra);
        values.put(TIME, timeMillis);
        values.put(FAVOURITE, favourite ? 1 : 0);
        // id_song is the primary key, so inserting an id that already exists fails inside insert.
        // The call returns -1 instead of throwing, and the stored row keeps its old values.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void setFavourite(long songId, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put(FAVOURITE, favourite ? 1 : 0);
        // Updates only the flag column. If no row has this id, nothing changes and no row is
        // created.
        helper.getWritableDatabase().update(TABLE, values, ID_SONG + " = ?", new String[]{String.valueOf(songId)});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created. id_song as INTEGER PRIMARY KEY
            // makes it the rowid, so lookups by id are direct.
            db.execSQL("CREATE TABLE " + TABLE + " (" + ID_SONG + " INTEGER PRIMARY KEY, " + PATH + " TEXT, "
                    + NAME + " TEXT, " + ARTIST + " TEXT, " + DURATION + " INTEGER, " + ALBUM + " TEXT, "
                    + ID_ALBUM + " INTEGER, " + EXTRA + " TEXT, " + TIME + " INTEGER, " + FAVOURITE + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
