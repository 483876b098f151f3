/*
 * Lists the songs of one genre, picked by its index in the application's playlists, through
 * AlbumActivity's shared song-list setup, and hands the adapter back to AlbumActivity on every
 * resume.
 */
package iplay.visualplayer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Playlist;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;

/**
 * The songs of one genre; getPlaylists() holds the genres.
 */
public class GenreActivity extends AppCompatActivity {

	SongAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);

		// The index defaults to -1, for which get throws, so the intent must carry a valid index.
		Playlist genre = iPlayMusicApplication.getPlaylists().get(getIntent().getIntExtra("iplay.visualplayer.KEY_GENRE_INDEX", -1));
		setTitle(genre.name);
		adapter = AlbumActivity.showSongs(this, new ArrayList<Song>(genre.songs));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlbumActivity.followCurrentSong(adapter);
	}
}
