/*
 * Fills the songs of one playlist, given by playlistId, in play order. The Folder is found in
 * iPlayMusicApplication.getEntries, and each member audio id is matched to a Song from
 * iPlayMusicApplication.getSongList. Entries and songs must be loaded first; otherwise the lookups
 * return new objects that are not held in those lists.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Playlists;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

public class PlaylistMembersLoaderCallbacks extends BaseLoaderCallbacks {

	long playlistId;

	public PlaylistMembersLoaderCallbacks(Context ctx, long playlistId) {
		super();
		this.context = ctx;
		this.playlistId = playlistId;
	}

	@Override
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

		Folder folder = findExisting(new Folder(playlistId, null), iPlayMusicApplication.getEntries());

		while (cursor != null && cursor.moveToNext()) {

            Song song = findExisting(new Song(cursor.getLong(0)), iPlayMusicApplication.getSongList());
            // addIfAbsent skips a Song equal to one already in folder.songs, so a repeated track
            // keeps only its first play-order position.
            addIfAbsent(song, folder.songs);

        }

		super.onCursorLoaded(loader, cursor);
		if (cursor != null) cursor.close();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String projection[] = new String[] {
				Playlists.Members.AUDIO_ID
		};

		Uri uri = Playlists.Members.getContentUri("external", playlistId);

		return new CursorLoader(context, uri, projection,
				null, null, Playlists.Members.PLAY_ORDER + " ASC");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

}
