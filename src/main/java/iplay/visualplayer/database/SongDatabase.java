/*
 * Saves two lists of song ids in SQLite: favourites as a set, and current_songs in order by
 * position. The save methods rewrite a whole table in one transaction from the application's
 * lists, while addFavourite and removeFavourite change single rows. restore maps the stored ids
 * back onto the loaded song list before handing both lists to the application.
 */
package iplay.visualplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the favourites (the queue) and the play queue (originalQueue) by song id between runs.
 */
public class SongDatabase extends SQLiteOpenHelper {

    public SongDatabase(Context context) {
        super(context, "songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // song_id as key keeps each favourite once; current_songs keys by position, so one song
        // can sit at several positions.
        db.execSQL("CREATE TABLE favourites(song_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE current_songs(position INTEGER PRIMARY KEY, song_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveFavourites() {
        SQLiteDatabase db = getWritableDatabase();
        // Without setTransactionSuccessful, endTransaction rolls back, so a failed save keeps the
        // old rows.
        db.beginTransaction();
        try {
            db.delete("favourites", null, null);
            for (Song song : iPlayMusicApplication.getQueue()) {
                ContentValues values = new ContentValues();
                values.put("song_id", song.id);
                // A song id already inserted is skipped rather than failing the save.
                db.insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveCurrentSongs() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("current_songs", null, null);
            ArrayList<Song> songs = iPlayMusicApplication.getOriginalQueue();
            for (int i = 0; i < songs.size(); i++) {
                ContentValues values = new ContentValues();
                // Positions are list indexes from 0, which restore reads back in ascending order.
                values.put("position", i);
                values.put("song_id", songs.get(i).id);
                db.insert("current_songs", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addFavourite(Song s) {
        ContentValues values = new ContentValues();
        values.put("song_id", s.id);
        // An id already stored is ignored, so adding twice keeps one row.
        getWritableDatabase().insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavourite(Song s) {
        // Deletes nothing when the id isn't stored.
        getWritableDatabase().delete("favourites", "song_id=?", new String[]{String.valueOf(s.id)});
    }

    /**
     * Needs the song list loaded: saved ids that are no longer in it are dropped, and the rest
     * become the list's own Song objects.
     */
    public void restore() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Song> songList = iPlayMusicApplication.getSongList();

        HashSet<Long> favIds = new HashSet<>();
        Cursor cursor = db.query("favourites", new String[]{"song_id"}, null, null, null, null, null);
        while (cursor.moveToNext())
            favIds.add(cursor.getLong(0));
        cursor.close();
        // Walking the song list keeps its title order, the order enqueueSong keeps.
        ArrayList<Song> favs = new ArrayList<>();
        for (Song song : songList)
            if (favIds.contains(song.id))
                favs.add(song);

        ArrayList<Song> current = new ArrayList<>();
        cursor = db.query("current_songs", new String[]{"song_id"}, null, null, null, null, "position ASC");
        while (cursor.moveToNext()) {
            // indexOf with a Song built from the stored id finds the equal loaded song; ids
            // missing from the list give -1 and are skipped.
            int index = songList.indexOf(new Song(cursor.getLong(0)));
            if (index >= 0)
                current.add(songList.get(index));
        }
        cursor.close();

        // Favourites come back in song-list order, not saved order.
        iPlayMusicApplication.setQueue(favs);
        iPlayMusicApplication.setOriginalQueue(current);
    }
}
