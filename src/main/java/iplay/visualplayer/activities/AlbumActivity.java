/*
 * Finds one album from the intent, either by artist index or by album id, copies and sorts its
 * songs by Song's natural order, and hands them to showSongs, which fills the RecyclerView.
 * showSongs and followCurrentSong are static and take the activity or adapter as arguments.
 * onResume registers the playlist listener each time the screen comes to the front, so the
 * current-song highlight refreshes while it is visible.
 */
package iplay.visualplayer.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.DividerItemDecoration;
import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.callback.IndexCallback;
import iplay.visualplayer.callback.ItemClickListener;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The songs of one album, in track order. An artist index selects that artist's "All Songs"
 * album instead of an album id.
 */
public class AlbumActivity extends AppCompatActivity {

	SongAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);

		// -1 means no artist index was passed; any index of 0 or more picks that artist's first
		// album.
		int artistIndex = getIntent().getIntExtra("iplay.visualplayer.KEY_ALLSONGS_ALBUM_ARTIST_INDEX", -1);
		Album album = artistIndex >= 0
				? iPlayMusicApplication.getArtistList().get(artistIndex).albums.get(0)
				: iPlayMusicApplication.findAlbumById(getIntent().getLongExtra("iplay.visualplayer.KEY_ALBUM_ID", -1));
		// If no album is found, the screen closes before setTitle or the song list would need it.
		if (album == null) {
			finish();
			return;
		}
		setTitle(album.name);

		// The songs are sorted in a copy, so the album's own list keeps its order.
		final ArrayList<Song> songs = new ArrayList<>(album.songs);
		Collections.sort(songs);
		adapter = showSongs(this, songs);
	}

	/**
	 * Lists the songs; a tap plays the song and makes this list the play queue.
	 */
	static SongAdapter showSongs(AppCompatActivity activity, final ArrayList<Song> songs) {
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
		SongAdapter adapter = new SongAdapter(songs, R.layout.song_list_item);
		adapter.setItemClickListener(new ItemClickListener<Song>() {
			@Override
			public void onItemClick(Context context, Song item) {
				iPlayMusicApplication.playSong(context, item);
				// The queue gets its own copy of the list shown here.
				iPlayMusicApplication.setOriginalQueue(new ArrayList<>(songs));
			}
		});
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(adapter);
		list.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
		return adapter;
	}

	/**
	 * Keeps the current song's highlight up to date.
	 */
	static void followCurrentSong(final SongAdapter adapter) {
		iPlayMusicApplication.setPlaylistListener(new IndexCallback() {
			@Override
			public void onIndexSelected(int index) {
				adapter.refresh();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter is still null if onCreate returned early because no album was found.
		if (adapter != null)
			followCurrentSong(adapter);
	}
}
