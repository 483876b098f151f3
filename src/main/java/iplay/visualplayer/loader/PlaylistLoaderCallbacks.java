/*
 * Reads MediaStore playlists (id and name), sorted by name ignoring case, and wraps each one in a
 * Folder. It publishes them through iPlayMusicApplication.setEntries before notifying the finish
 * listener.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Playlists;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;

import java.util.ArrayList;

public class PlaylistLoaderCallbacks extends BaseLoaderCallbacks {

	public PlaylistLoaderCallbacks(Context ctx) {
		super();
		this.context = ctx;
	}

	@Override
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

        ArrayList<Folder> entries = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {

			// addIfAbsent drops a Folder equal to one already collected.
			addIfAbsent(new Folder(cursor.getLong(0), cursor.getString(1)), entries);

        }

		// These folders start without songs; PlaylistMembersLoaderCallbacks looks each one up by
		// id in these entries and fills its songs.
		iPlayMusicApplication.setEntries(entries);
		super.onCursorLoaded(loader, cursor);
		if (cursor != null) cursor.close();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String projection[] = new String[] {
				Playlists._ID,
				Playlists.NAME
		};

		return new CursorLoader(context, Playlists.EXTERNAL_CONTENT_URI,
				projection, null, null,
				Playlists.NAME + " COLLATE NOCASE ASC"); 
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

}
