/*
 * Runs the player's controls bar against the PlayerService, with ShadowMediaPlayer playing the
 * three song paths that TestMediaProvider.install registers at their durations. Each step clicks a
 * control or calls the seek bar's listener, idles the main looper's clock, and then checks the
 * service state, the bar's texts and the play button's drawable. The later tests cover the bar
 * after its activity and service are destroyed, and a song whose path the media player does not
 * know.
 */
package iplay.visualplayer;

import static iplay.visualplayer.TestMediaProvider.songs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.info.SongListFragment;
import iplay.visualplayer.services.PlayerService;

/** P11: the controls bar over the iplay PlayerService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackTest {

	@Before
	public void setUp() {
		TestMediaProvider.install();
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Reads a TextView of the activity itself rather than a row.
	 */
	private static String text(PlayerActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void controlsPlayPauseSkipSeekRewindAndGoOnAtTheEnd() {
		// The saved position of 65000 ms and duration of 200000 ms show as 1:05 / 3:20 before any
		// song is chosen.
		iPlayMusicApplication.preferences.edit().putInt("iplay.visualplayer.KEY_PLAYER_POSITION", 65000)
				.putInt("iplay.visualplayer.KEY_PLAYER_DURATION", 200000).commit();
		PlayerActivity a = PlayerApp.start();
		assertEquals("1:05 / 3:20", text(a, R.id.player_current_time) + " / " + text(a, R.id.player_duration));
		assertEquals("No song selected", text(a, R.id.player_song_title));
		songs(a);
		PlayerService service = iPlayMusicApplication.playerService;
		// The original queue becomes [Beta, Gamma], and play starts Beta, its first song.
		iPlayMusicApplication.setOriginalQueue(new ArrayList<>(iPlayMusicApplication.getSongList().subList(1, 3)));
		ImageButton play = (ImageButton) a.findViewById(R.id.player_play);

		play.performClick();
		idle(300);
		assertEquals("Beta", text(a, R.id.player_song_title));
		assertTrue(service.isPlaying());
		assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertEquals("3:00", text(a, R.id.player_duration));
		play.performClick();
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		// Pausing stores the song's 180000 ms duration in the preferences in place of the 200000
		// saved at the start.
		assertEquals(180000, iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_DURATION", 0));
		play.performClick();
		assertTrue(service.isPlaying());

		a.findViewById(R.id.player_next).performClick();
		idle(300);
		assertEquals("Gamma", text(a, R.id.player_song_title));
		// Next from Gamma, the last song of the queue, wraps round to Beta.
		a.findViewById(R.id.player_next).performClick();
		idle(300);
		assertEquals("Beta", iPlayMusicApplication.getCurrentSong().title);

		SeekBar seek = (SeekBar) a.findViewById(R.id.player_seek_bar);
		// The listener is called directly: start tracking, set progress 100000, stop tracking.
		// This seeks the service to about 100 s, shown as 1:40; the upper bound leaves room for
		// the time that plays during the idle.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(seek);
		seek.setProgress(100000);
		drag.onStopTrackingTouch(seek);
		idle(300);
		assertTrue("" + service.getCurrentPosition(), service.getCurrentPosition() >= 100000 && service.getCurrentPosition() < 101000);
		assertEquals("1:40", text(a, R.id.player_current_time));

		// Previous at 100 s restarts Beta instead of changing song. A second press near the start
		// wraps to Gamma, the last of the queue.
		a.findViewById(R.id.player_previous).performClick();
		idle(300);
		assertEquals("rewinds first", "Beta", iPlayMusicApplication.getCurrentSong().title);
		assertTrue(service.getCurrentPosition() < 1000);
		a.findViewById(R.id.player_previous).performClick();
		idle(300);
		assertEquals("wraps to the last", "Gamma", iPlayMusicApplication.getCurrentSong().title);

		// Gamma lasts 240000 ms, so a seek to 239000 lets it end within the 2000 ms idle, and the
		// next song, Beta, plays.
		service.seekTo(239000);
		idle(2000);
		assertEquals("next plays at the end", "Beta", iPlayMusicApplication.getCurrentSong().title);
		assertTrue(service.isPlaying());
	}

	@Test
	public void theBarStaysQuietAfterTheActivityAndServiceAreGone() {
		PlayerService service = PlayerApp.bindableService();
		ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class).setup();
		songs(c.get());
		iPlayMusicApplication.playSong(c.get(), iPlayMusicApplication.getSongList().get(0));
		idle(300);
		assertTrue(service.isPlaying());
		// Tearing down the activity and then the service stops playback and resets the position to
		// 0.
		c.pause().stop().destroy();
		service.onDestroy();
		idle(1000);
		assertFalse(service.isPlaying());
		assertEquals(0, service.getCurrentPosition());
		((TextView) c.get().findViewById(R.id.player_current_time)).setText("");
		idle(300);
		assertEquals("the bar stops ticking", "", text(c.get(), R.id.player_current_time));
	}

	@Test
	public void aSongThatCannotBeOpenedIsReportedAndNextStillPlays() {
		PlayerActivity a = PlayerApp.start();
		SongListFragment f = songs(a);
		TestMediaProvider.row(f.recyclerView, 2).performClick();
		idle(300);
		assertTrue(iPlayMusicApplication.playerService.isPlaying());
		// The new path was never registered with ShadowMediaPlayer, so Alpha cannot be opened.
		iPlayMusicApplication.getSongList().get(0).path = "/music/missing.mp3";
		TestMediaProvider.row(f.recyclerView, 0).performClick();
		idle(300);
		assertEquals("Couldn't play Alpha", ShadowToast.getTextOfLatestToast());
		// The failure leaves the service unprepared and the button showing play, although Gamma
		// was playing before.
		assertFalse(iPlayMusicApplication.playerService.prepared);
		ImageButton play = (ImageButton) a.findViewById(R.id.player_play);
		assertEquals("nothing plays", R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		// Next still works from the failed song and plays Beta.
		a.findViewById(R.id.player_next).performClick();
		idle(300);
		assertEquals("Beta", text(a, R.id.player_song_title));
		assertTrue(iPlayMusicApplication.playerService.isPlaying());
	}
}
