/*
 * Checks the player's start and its song lists on TestMediaProvider's three songs. The tests cover
 * the library loaded into iPlayMusicApplication, the rows of the Songs, Favourites and Play Queue
 * tabs, the long-press menus, and what a tap puts in the current song and the queues. Most tests
 * start through PlayerApp.start and wait for the Songs tab to fill; the permission test builds
 * PlayerActivity directly instead. In these tests getQueue holds the favourites, and
 * getOriginalQueue holds the list that playback runs through.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.info.OriginalQueueFragment;
import iplay.visualplayer.info.QueueFragment;
import iplay.visualplayer.info.SongListFragment;

/** P1-P6: the start, the load chain, and the song, favourites and play-queue tabs. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListsTest {

	@Before
	public void setUp() {
		// Each test gets the fixed media store and a fresh write log; the activities are started
		// inside the tests.
		TestMediaProvider.install();
	}

	/**
	 * Advances the main looper's clock by ms and runs every task that falls due within that time.
	 */
	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startLoadsTheLibraryAndASongTapPlaysTheWholeList() {
		PlayerActivity a = PlayerApp.start();
		SongListFragment f = songs(a);
		// The start loads artists, albums, playlists and genres. getPlaylists holds the genres,
		// where index 1 is Rock with members 1 and 3.
		assertEquals("[Ann, Bob]", iPlayMusicApplication.getArtistList().toString());
		assertEquals(2, iPlayMusicApplication.getAlbumList().size());
		assertEquals("[Gamma, Alpha]", iPlayMusicApplication.findEntryById(5).songs.toString());
		assertEquals("Rock", iPlayMusicApplication.getPlaylists().get(1).name);
		assertEquals("[Alpha, Gamma]", iPlayMusicApplication.getPlaylists().get(1).songs.toString());
		assertNotNull("controls bar built on connect", a.controls);

		View beta = row(f.recyclerView, 1);
		// Beta lasts 180000 ms, which is shown as 3:00.
		assertEquals("Beta|Ann|3:00", text(beta, R.id.song_title) + "|" + text(beta, R.id.song_artist) + "|" + text(beta, R.id.song_duration));
		beta.performClick();
		idle(300);
		assertEquals("Beta", iPlayMusicApplication.getCurrentSong().title);
		assertTrue(iPlayMusicApplication.playerService.isPlaying());
		// A tap plays the whole tab: the original queue holds all three songs.
		assertEquals(3, iPlayMusicApplication.getOriginalQueue().size());
		// The playing row's title takes the song_playing_title colour, while the other rows stay
		// white.
		int playing = a.getResources().getColor(R.color.song_playing_title);
		assertEquals(playing, ((android.widget.TextView) row(f.recyclerView, 1).findViewById(R.id.song_title)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, ((android.widget.TextView) row(f.recyclerView, 0).findViewById(R.id.song_title)).getCurrentTextColor());
		assertEquals("Beta", text(a.findViewById(R.id.player_controls), R.id.player_song_title));
	}

	@Test
	public void favouritesAndPlayQueueAreRestoredOnTheNextStart() {
		PlayerActivity a = PlayerApp.start();
		SongListFragment f = songs(a);
		// Row 2 is Gamma. It becomes a favourite, and the tap on Alpha makes the whole list the
		// original queue.
		row(f.recyclerView, 2).performLongClick();
		pick("Add to Favourites");
		row(f.recyclerView, 0).performClick();
		idle(100);

		// After Statics.resetPlayer, a second start must read back the favourites [Gamma] and the
		// three-song original queue.
		Statics.resetPlayer();
		PlayerActivity again = PlayerApp.start();
		songs(again);
		assertEquals("[Gamma]", iPlayMusicApplication.getQueue().toString());
		assertEquals("[Alpha, Beta, Gamma]", iPlayMusicApplication.getOriginalQueue().toString());
	}

	@Test
	public void longPressOffersPlayFavouritesPlaylistAndDetails() {
		PlayerActivity a = PlayerApp.start();
		SongListFragment f = songs(a);
		row(f.recyclerView, 0).performLongClick();
		assertEquals("[Play, Add to Favourites, Add to Playlist, Details]", menu().toString());
		pick("Add to Favourites");
		// Favourites are kept in getQueue, which now holds Alpha.
		assertEquals("[Alpha]", iPlayMusicApplication.getQueue().toString());

		row(f.recyclerView, 0).performLongClick();
		pick("Add to Playlist");
		// The submenu lists the provider's playlists, Empty (6) and Mix (5). Picking Empty adds
		// Alpha to entry 6 and inserts a member row under playlists/6/members.
		assertEquals("[Empty, Mix]", menu().toString());
		pick("Empty");
		assertEquals("[Alpha]", iPlayMusicApplication.findEntryById(6).songs.toString());
		assertTrue(TestMediaProvider.writes.toString(), TestMediaProvider.writes.toString().contains("insert /external/audio/playlists/6/members"));

		row(f.recyclerView, 0).performLongClick();
		// Now that Alpha is a favourite, the second menu item offers to remove it.
		assertEquals("Remove from Favourites", menu().get(1));
		pick("Details");
		View details = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.details_artist).getRootView();
		// Alpha's details show 200000 ms as 3:20 and track 2. Both genres appear because song 1 is
		// a member of Jazz (8) and of Rock (7) in the provider.
		assertEquals("Ann|First|3:20|2|Jazz, Rock|audio/mpeg", text(details, R.id.details_artist) + "|" + text(details, R.id.details_album)
				+ "|" + text(details, R.id.details_duration) + "|" + text(details, R.id.details_track)
				+ "|" + text(details, R.id.details_genres) + "|" + text(details, R.id.details_mime_type));

		row(f.recyclerView, 1).performLongClick();
		// Play in Beta's menu starts Beta, as a tap would.
		pick("Play");
		idle(100);
		assertEquals("Beta", iPlayMusicApplication.getCurrentSong().title);
	}

	@Test
	public void favouritesTabFollowsAddsAndRemovesAndPlaysItsList() {
		PlayerActivity a = PlayerApp.start();
		SongListFragment f = songs(a);
		// Gamma is added before Alpha, yet the tab lists them as [Alpha, Gamma].
		row(f.recyclerView, 2).performLongClick();
		pick("Add to Favourites");
		row(f.recyclerView, 0).performLongClick();
		pick("Add to Favourites");

		QueueFragment q = (QueueFragment) openTab(a, R.id.tab_favourites);
		await(() -> q.adapter != null);
		assertEquals("[Alpha, Gamma]", q.adapter.getItems().toString());
		// Tapping a favourite plays it, with the favourites list as the original queue.
		row(q.recyclerView, 1).performClick();
		idle(100);
		assertEquals("Gamma", iPlayMusicApplication.getCurrentSong().title);
		assertEquals("[Alpha, Gamma]", iPlayMusicApplication.getOriginalQueue().toString());

		row(q.recyclerView, 0).performLongClick();
		pick("Remove from Favourites");
		assertEquals("[Gamma]", q.adapter.getItems().toString());
	}

	@Test
	public void playQueueTabPlaysWithoutChangingTheQueue() {
		PlayerActivity a = PlayerApp.start();
		songs(a);
		// A copy of songs 1 and 2 (Beta and Gamma), used as a queue apart from the Songs tab's
		// list.
		ArrayList<iplay.visualplayer.model.Song> queue = new ArrayList<>(iPlayMusicApplication.getSongList().subList(1, 3));
		iPlayMusicApplication.setOriginalQueue(queue);

		OriginalQueueFragment o = (OriginalQueueFragment) openTab(a, R.id.tab_play_queue);
		await(() -> o.adapter != null);
		assertEquals("[Beta, Gamma]", o.adapter.getItems().toString());
		row(o.recyclerView, 1).performClick();
		idle(100);
		assertEquals("Gamma", iPlayMusicApplication.getCurrentSong().title);
		// assertSame checks that the very list set above is still the original queue, so a tap in
		// this tab does not replace it.
		assertSame(queue, iPlayMusicApplication.getOriginalQueue());
	}

	@Test
	public void withoutPermissionsItAsksAndLoadsOnceGranted() {
		// Built without PlayerApp.start, so no permission is granted and the activity has to ask
		// for them.
		PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		assertEquals("[android.permission.READ_MEDIA_AUDIO, android.permission.RECORD_AUDIO]", Arrays.toString(r.requestedPermissions));
		idle(300);
		// Nothing loads while the request is pending.
		assertNull(iPlayMusicApplication.getSongList());
		// Only READ_MEDIA_AUDIO is granted. The result array reports it as 0 (PERMISSION_GRANTED)
		// and RECORD_AUDIO as -1 (PERMISSION_DENIED), and the songs load anyway.
		shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions[0]);
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0, -1});
		songs(a);
		assertEquals(3, iPlayMusicApplication.getSongList().size());
	}
}
