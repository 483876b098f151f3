/*
 * Shows one playlist, found by the id in the intent, and builds a new adapter each time the mode
 * changes. The modes are the plain list, a reorder mode whose drag handles start drags on an
 * ItemTouchHelper, and an edit mode listing the whole library with the playlist's songs checked. A
 * move updates the adapter and the stored folder together, and Done writes the checked songs back
 * before returning to the plain list. Clicking a song plays it and makes the shown songs the play
 * queue.
 */
package iplay.visualplayer.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.DividerItemDecoration;
import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.callback.ItemClickListener;
import iplay.visualplayer.callback.ViewHolderCallback;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The songs of one playlist. Reorder shows drag handles, Edit songs shows check boxes over all
 * songs, and Done saves the checked songs and goes back to the plain list.
 */
public class PlaylistActivity extends AppCompatActivity {

	Folder folder;
	SongAdapter adapter;
	RecyclerView list;
	ItemTouchHelper touchHelper;
	/**
	 * mode[0] of the shown adapter: 1 playlist, 2 reorder, 3 edit songs.
	 */
	int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist);

		folder = iPlayMusicApplication.findEntryById(getIntent().getLongExtra("iplay.visualplayer.KEY_PLAYLIST_ID", -1));
		// No entry with that id closes the screen before any view is set up, leaving adapter null.
		if (folder == null) {
			finish();
			return;
		}
		setTitle(folder.name);

		list = (RecyclerView) findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		// Up and down drags only; swipe directions are 0, so onSwiped is never called.
		touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
			@Override
			public boolean isLongPressDragEnabled() {
				// Drags start only through startDrag from the handle callback set in showSongs.
				return false;
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				// Each step of a drag calls this once, and the adapter and the folder get the same
				// from and to so their orders stay alike; dragging row 0 past row 1 passes 0 and
				// 1.
				int from = viewHolder.getAdapterPosition();
				int to = target.getAdapterPosition();
				adapter.moveItem(from, to);
				iPlayMusicApplication.moveInFolder(PlaylistActivity.this, folder, from, to);
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			}
		});

		findViewById(R.id.playlist_reorder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSongs(2);
			}
		});
		findViewById(R.id.playlist_edit_songs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSongs(3);
			}
		});
		findViewById(R.id.playlist_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// saveSelection returns at once outside edit mode, so Done in reorder mode only
				// goes back to the plain list.
				saveSelection();
				showSongs(1);
			}
		});

		showSongs(1);
	}

	/**
	 * In edit mode the songs at the checked positions, in list order, replace the playlist.
	 */
	private void saveSelection() {
		if (mode != 3)
			return;
		ArrayList<Integer> positions = new ArrayList<>(adapter.getSelectedPositions());
		// Sorted so songs save in list order, not the order getSelectedPositions gives; checks at
		// 5 then 2 save song 2 before song 5.
		Collections.sort(positions);
		ArrayList<Song> songs = new ArrayList<>();
		for (int position : positions)
			songs.add(adapter.getItems().get(position));
		iPlayMusicApplication.setFolderSongs(this, folder, songs, true);
	}

	/**
	 * Mode 1 lists the playlist, 2 adds drag handles, 3 lists every song with check boxes.
	 */
	void showSongs(int newMode) {
		mode = newMode;
		final ArrayList<Song> songs;
		if (newMode == 3) {
			songs = new ArrayList<>(iPlayMusicApplication.getSongList());
		} else {
			// A copy, because removing a song takes it out of both the playlist and the adapter.
			songs = new ArrayList<>(folder.songs);
		}
		adapter = new SongAdapter(songs, R.layout.song_list_item, new long[]{newMode, folder.id});
		adapter.setItemClickListener(new ItemClickListener<Song>() {
			@Override
			public void onItemClick(Context context, Song item) {
				iPlayMusicApplication.playSong(context, item);
				// A fresh copy of the shown songs becomes the play queue, so later adapter changes
				// leave it alone.
				iPlayMusicApplication.setOriginalQueue(new ArrayList<>(songs));
			}
		});
		if (newMode == 3) {
			// Library songs already in the playlist start checked, found with contains.
			for (int i = 0; i < songs.size(); i++)
				if (folder.songs.contains(songs.get(i)))
					adapter.selectItem(i);
		}
		if (newMode == 2) {
			adapter.setDragListener(new ViewHolderCallback() {
				@Override
				public void onViewHolderReady(RecyclerView.ViewHolder holder) {
					touchHelper.startDrag(holder);
				}
			});
			touchHelper.attachToRecyclerView(list);
		} else {
			// Attaching to null detaches the helper, so no drags happen outside reorder mode.
			touchHelper.attachToRecyclerView(null);
		}
		list.setAdapter(adapter);
		// Only the plain playlist follows the current song.
		if (newMode == 1)
			AlbumActivity.followCurrentSong(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null when onCreate closed the screen for a missing playlist.
		if (adapter != null)
			AlbumActivity.followCurrentSong(adapter);
	}
}
