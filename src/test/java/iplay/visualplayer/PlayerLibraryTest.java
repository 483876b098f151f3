/*
 * Drives the library tabs of a started player against TestMediaProvider's fixed media store. Each
 * test opens a tab, waits for its adapter, taps or long-presses laid-out rows, and checks both the
 * lists shown and the calls logged in TestMediaProvider.writes. A tap on a row does not launch the
 * detail screen by itself: open reads the intent the tap queued and builds that activity by hand,
 * so each detail test depends on the tap having asked for exactly that screen. Dialog input goes
 * through answer, which fills the first EditText of the latest dialog and confirms it.
 */
package iplay.visualplayer;

import static iplay.visualplayer.TestMediaProvider.await;
import static iplay.visualplayer.TestMediaProvider.menu;
import static iplay.visualplayer.TestMediaProvider.openTab;
import static iplay.visualplayer.TestMediaProvider.pick;
import static iplay.visualplayer.TestMediaProvider.row;
import static iplay.visualplayer.TestMediaProvider.songs;
import static iplay.visualplayer.TestMediaProvider.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belmera.volumebooster.musicequalizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import iplay.visualplayer.activities.AlbumActivity;
import iplay.visualplayer.activities.ArtistActivity;
import iplay.visualplayer.activities.GenreActivity;
import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.activities.PlaylistActivity;
import iplay.visualplayer.adapter.BaseItemAdapter;
import iplay.visualplayer.info.AlbumsFragment;
import iplay.visualplayer.info.ArtistsFragment;
import iplay.visualplayer.info.EntriesFragment;
import iplay.visualplayer.info.GenreFragment;
import iplay.visualplayer.model.Folder;

/** P7-P10: albums, artists, genres and playlists with their detail screens and MediaStore writes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLibraryTest {
	/**
	 * Started fresh in setUp with its Songs tab already loaded, so every test begins on a filled
	 * library.
	 */
	private PlayerActivity player;

	@Before
	public void setUp() {
		// Must come before PlayerApp.start: install resets the player statics, clears the
		// playlists and write log, and registers the provider that the start will query.
		TestMediaProvider.install();
		player = PlayerApp.start();
		songs(player);
	}

	/** Taps the row and starts the detail screen it asked for. */
	private static <T extends Activity> T open(Activity from, RecyclerView list, int position, Class<T> type) {
		row(list, position).performClick();
		// Robolectric does not launch the activity itself; getNextStartedActivity hands back the
		// intent the row queued, and the class check fails the test if the tap asked for another
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the new screen through its start-up lifecycle with that same intent, so it
		// reads the extras the row put in.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Reads a private field by reflection. getDeclaredField looks only at the class passed in, so
	 * type must be the class that declares the field, not a subclass. A missing field fails the
	 * test as an AssertionError rather than as a checked exception.
	 */
	private static Object field(Object o, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static RecyclerView list(Activity a) {
		return (RecyclerView) a.findViewById(R.id.list);
	}

	/**
	 * The adapter's items as one string, such as [Beta, Alpha], which the tests compare against
	 * song titles.
	 */
	private static String items(Activity a) {
		return ((BaseItemAdapter<?, ?>) list(a).getAdapter()).getItems().toString();
	}

	/**
	 * Depth-first search for the first EditText under v; it returns null when the tree holds none.
	 */
	private static EditText editText(View v) {
		if (v instanceof EditText) return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		return null;
	}

	/** Types into the dialog shown last and presses its positive button. */
	private static void answer(String text) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		editText(d.getWindow().getDecorView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button posted to the main looper, so lists and writes are
		// updated before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void albumTapShowsItsSongsByTrackAndPlaysThem() {
		AlbumsFragment f = (AlbumsFragment) openTab(player, R.id.tab_albums);
		await(() -> f.adapter != null);
		View first = row(f.recyclerView, 0);
		// The album row comes from the provider's albums table: album 10 is First by Ann with a
		// count of 2.
		assertEquals("First|Ann|2 songs", text(first, R.id.album_list_item_title_text_view) + "|"
				+ text(first, R.id.album_list_item_artist_text_view) + "|" + text(first, R.id.album_list_item_song_count_text_view));
		AlbumActivity album = open(player, f.recyclerView, 0, AlbumActivity.class);
		// Album 10 holds Alpha (track 2) and Beta (track 1), and the screen lists them as [Beta,
		// Alpha], in track order.
		assertEquals("[Beta, Alpha]", items(album));
		row(list(album), 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping row 1 plays Alpha, and the whole album, not just the tapped song, becomes the
		// original queue.
		assertEquals("Alpha", iPlayMusicApplication.getCurrentSong().title);
		assertEquals("[Beta, Alpha]", iPlayMusicApplication.getOriginalQueue().toString());
	}

	@Test
	public void artistTapShowsAllSongsAndAlbums() {
		ArtistsFragment f = (ArtistsFragment) openTab(player, R.id.tab_artists);
		await(() -> f.adapter != null);
		assertEquals("Ann", text(row(f.recyclerView, 0), R.id.artist_list_item_name_text_view));
		ArtistActivity artist = open(player, f.recyclerView, 0, ArtistActivity.class);
		// The artist screen puts an All Songs entry before Ann's albums, so her one album, First,
		// is at row 1.
		assertEquals("All Songs", text(row(list(artist), 0), R.id.album_list_item_title_text_view));
		assertEquals("First", text(row(list(artist), 1), R.id.album_list_item_title_text_view));
		AlbumActivity all = open(artist, list(artist), 0, AlbumActivity.class);
		// All Songs lists both of Ann's songs in the same [Beta, Alpha] order as the album screen.
		assertEquals("[Beta, Alpha]", items(all));
	}

	@Test
	public void genreTapShowsItsSongs() {
		GenreFragment f = (GenreFragment) openTab(player, R.id.tab_genres);
		await(() -> f.adapter != null);
		// The provider returns Jazz (8) before Rock (7), so Rock is row 1.
		View rock = row(f.recyclerView, 1);
		assertEquals("Rock 2 songs", text(rock, R.id.genre_list_item_title_text_view) + " " + text(rock, R.id.genre_list_item_song_count_text_view));
		GenreActivity genre = open(player, f.recyclerView, 1, GenreActivity.class);
		// In the provider, genre 7 has songs 1 and 3 as members, which gives [Alpha, Gamma].
		assertEquals("[Alpha, Gamma]", items(genre));
	}

	@Test
	public void playlistsAreCreatedRenamedAndDeletedInMediaStore() {
		EntriesFragment f = (EntriesFragment) openTab(player, R.id.tab_playlists);
		// The adapter is static on EntriesFragment, so the wait reads it from the class, not from
		// the instance.
		await(() -> EntriesFragment.adapter != null);
		// Row 1 is Mix (playlist 5), whose two members come from TestMediaProvider.members.
		assertEquals("Mix 2 songs", text(row(f.recyclerView, 1), R.id.playlist_list_item_name_text_view) + " "
				+ text(row(f.recyclerView, 1), R.id.playlist_list_item_song_count_text_view));

		player.findViewById(R.id.playlists_new).performClick();
		answer("Road");
		assertEquals("[Empty, Mix, Road]", names());
		// The provider gives a new playlist the id 100 plus the number of playlists it already
		// stores: with Empty and Mix present, Road gets 100 + 2 = 102.
		assertEquals(102, iPlayMusicApplication.getEntries().get(2).id);
		assertTrue(TestMediaProvider.writes.get(0), TestMediaProvider.writes.get(0).matches("insert /external/audio/playlists name=Road"));
		player.findViewById(R.id.playlists_new).performClick();
		// Names are compared without regard to case: mix collides with Mix, so only the toast
		// appears and the list keeps three playlists.
		answer("mix");
		assertEquals("Playlist with same name already exists!", ShadowToast.getTextOfLatestToast());

		row(f.recyclerView, 0).performLongClick();
		assertEquals("[Rename, Delete]", menu().toString());
		// Row 0 is Empty (id 6). Renaming it writes an update whose selection _id=? carries 6,
		// which is logged as name=Chill _id=? [6].
		pick("Rename");
		answer("Chill");
		assertEquals("[Chill, Mix, Road]", names());
		assertTrue(TestMediaProvider.writes.toString(), TestMediaProvider.writes.get(1).endsWith("name=Chill _id=? [6]"));

		// After the rename the rows are Chill, Mix, Road, so row 1 is Mix and the delete targets
		// id 5.
		row(f.recyclerView, 1).performLongClick();
		pick("Delete");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Delete asks for confirmation first; only the positive button removes the playlist and
		// writes the delete.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Chill, Road]", names());
		assertEquals("delete /external/audio/playlists _id=? [5]", TestMediaProvider.writes.get(2));
	}

	/**
	 * Playlist names in adapter order, as in [Chill, Mix, Road].
	 */
	private static String names() {
		return EntriesFragment.adapter.getItems().stream().map(f -> f.name).collect(Collectors.toList()).toString();
	}

	@Test
	public void playlistScreenRemovesReordersAndEditsSongs() {
		EntriesFragment f = (EntriesFragment) openTab(player, R.id.tab_playlists);
		await(() -> EntriesFragment.adapter != null);
		PlaylistActivity mix = open(player, f.recyclerView, 1, PlaylistActivity.class);
		// folder is the app's entry for id 5. The screen edits its songs, so both the folder and
		// the list are checked after each step.
		Folder folder = iPlayMusicApplication.findEntryById(5);
		// Mix opens as [Gamma, Alpha], the provider's member order 3 then 1.
		assertEquals("[Gamma, Alpha]", items(mix));

		// Reorder mode shows the drag handle on the rows.
		mix.findViewById(R.id.playlist_reorder).performClick();
		assertEquals(View.VISIBLE, row(list(mix), 0).findViewById(R.id.song_drag_handle).getVisibility());
		// onMove is called on the ItemTouchHelper's callback directly instead of through a touch
		// gesture. The callback is read from PlaylistActivity's touchHelper field and then from
		// the helper's mCallback; moving position 0 to 1 swaps Gamma and Alpha in the folder and
		// in the list.
		ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(field(mix, PlaylistActivity.class, "touchHelper"), ItemTouchHelper.class, "mCallback");
		drag.onMove(list(mix), list(mix).findViewHolderForAdapterPosition(0), list(mix).findViewHolderForAdapterPosition(1));
		assertEquals("[Alpha, Gamma]", folder.songs.toString());
		assertEquals("[Alpha, Gamma]", items(mix));

		// Tapping row 1 in edit mode and pressing done adds Beta, so the folder becomes [Alpha,
		// Beta, Gamma].
		mix.findViewById(R.id.playlist_edit_songs).performClick();
		row(list(mix), 1).performClick();
		mix.findViewById(R.id.playlist_done).performClick();
		assertEquals("[Alpha, Beta, Gamma]", folder.songs.toString());

		row(list(mix), 0).performLongClick();
		pick("Remove from this Playlist");
		// Removing Alpha also rewrites the playlist in the MediaStore: the last write is the
		// insert of the remaining member Gamma (audio_id=3).
		assertEquals("[Beta, Gamma]", folder.songs.toString());
		assertEquals("[Beta, Gamma]", items(mix));
		String last = TestMediaProvider.writes.get(TestMediaProvider.writes.size() - 1);
		assertTrue(last, last.startsWith("insert /external/audio/playlists/5/members") && last.contains("audio_id=3"));

		// the other rows moved up: a second and a third removal take those rows
		int writes = TestMediaProvider.writes.size();
		row(list(mix), 1).performLongClick();
		pick("Remove from this Playlist");
		assertEquals("[Beta]", items(mix));
		row(list(mix), 0).performLongClick();
		pick("Remove from this Playlist");
		assertEquals("[]", folder.songs.toString());
		assertEquals("[]", items(mix));
		// Each removal deletes all of playlist 5's members (null selection) and then inserts the
		// songs left with their play_order. Removing Gamma leaves Beta (audio_id=2, play_order=0);
		// removing Beta leaves nothing, so the last removal is a lone delete.
		assertEquals("[delete /external/audio/playlists/5/members null null, insert /external/audio/playlists/5/members audio_id=2 play_order=0, delete /external/audio/playlists/5/members null null]",
				TestMediaProvider.writes.subList(writes, TestMediaProvider.writes.size()).toString());
	}
}
