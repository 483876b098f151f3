package com.belmera.volumebooster.musicequalizer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper: songs in Robolectric's MediaStore (what SongLoader reads), each path registered
 * with ShadowMediaPlayer so that MediaPlayer can prepare and play it.
 */
public final class Songs {
	private Songs() {
	}

	/** Inserts a music row and registers its path; returns the path MediaStore gave it (_data). */
	public static String add(String title, String artist, int durationMs) {
		return add(title, artist, durationMs, 0);
	}

	public static String add(String title, String artist, int durationMs, long albumId) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Audio.Media.DISPLAY_NAME, title.replaceAll("\\W", "_") + ".mp3");
		v.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
		v.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		v.put(MediaStore.Audio.Media.TITLE, title);
		v.put(MediaStore.Audio.Media.ARTIST, artist);
		v.put(MediaStore.Audio.Media.ALBUM, title + " album");
		v.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
		v.put(MediaStore.Audio.Media.DURATION, durationMs);
		v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
		String path;
		try (Cursor c = resolver.query(uri, new String[] {MediaStore.Audio.Media.DATA}, null, null, null)) {
			c.moveToFirst();
			path = c.getString(0);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		return path;
	}
}
