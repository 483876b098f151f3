/*
 * Links one genre, given by genreId, to its songs. Each audio id from the genre's members URI is
 * matched to a Song in iPlayMusicApplication.getSongList, and the genre Playlist and that Song are
 * added to each other's lists. Genres and songs must be loaded first, because a failed lookup
 * returns the newly built probe object, which is not in the shared list.
 */
package iplay.visualplayer.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Genres;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Playlist;
import iplay.visualplayer.model.Song;

public class GenreMembersLoaderCallbacks extends BaseLoaderCallbacks {

	long genreId;

	public GenreMembersLoaderCallbacks(Context ctx, long genreId) {
		super();
		this.context = ctx;
		this.genreId = genreId;
	}

	@Override
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

		Playlist playlist = findExisting(new Playlist(genreId, ""), iPlayMusicApplication.getPlaylists());

		if (cursor != null) while (cursor.moveToNext()) {

			Song song = findExisting(new Song(cursor.getLong(0)), iPlayMusicApplication.getSongList());

			// Both directions are filled, and addIfAbsent keeps a repeated audio id from
			// duplicating either link.
			addIfAbsent(playlist, song.playlists);
			addIfAbsent(song, playlist.songs);

		}

		// Drop genres without songs or without a name
		if (playlist.songs.isEmpty() || playlist.name.trim().isEmpty()) iPlayMusicApplication.getPlaylists().remove(playlist);

		super.onCursorLoaded(loader, cursor);
		if (cursor != null) cursor.close();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String projection[] = new String[] {
			Genres.Members.AUDIO_ID
		};

		Uri uri = Genres.Members.getContentUri("external", genreId);

		return new CursorLoader(context, uri, projection,
				null, null, null);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

}
