/*
 * Robolectric tests of the music page (ViewEffectMusic) that takes the booster gauge's place while
 * a song plays. setUp seeds two songs, starts the activity and taps library row 1, the first song,
 * Alpha. It then builds PlayerService2 from the intent that tap started, since Robolectric does
 * not create services on its own. Tests advance simulated time with MusicPlaybackTest.idle, so the
 * service's ticks reach the page. Its texts, icons and ring progress are read through the page's
 * views and by reflection. tearDown stops the visualizer's render thread after every test.
 */
package com.belmera.volumebooster.musicequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.belmera.volumebooster.musicequalizer.view.ViewEffectMusic;
import com.belmera.volumebooster.musicequalizer.viewcustom.CircleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Jobs 38, 46 and 48: the music page inside MainBooster. */
@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {
	private MainVolumeBoosterActivity activity;
	private PlayerService2 service;

	@Before
	public void setUp() {
		Statics.resetBooster();
		// Durations of 4000 and 8000 ms; the ring test below maps its touch onto Alpha's 4000 ms.
		Songs.add("Alpha", "Ann", 4000);
		Songs.add("Beta", "Bob", 8000);
		activity = BoosterApp.start();
		((ListView) activity.findViewById(R.id.lv_library_music__list_music)).performItemClick(null, 1, 0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// startCommand(0, 1) delivers the start intent with no flags and start id 1.
		service = Robolectric.buildService(PlayerService2.class, started).create().startCommand(0, 1).get();
	}

	@After
	public void tearDown() {
		activity.adapter.refresh(true, true); // as onPause does: the visualizer's render thread stops
	}

	private ViewEffectMusic musicPage() {
		// Returns the same page object whether or not it is attached, so tests can check getParent
		// to see whether it is on screen.
		return activity.getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic();
	}

	/**
	 * Looks only at the runtime class, not its superclasses, and lets the reflective exception out
	 * to fail the test.
	 */
	private static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void theFirstTickFadesTheGaugeOutAndTheMusicPageInAndLaterTicksRefreshIt() throws Exception {
		// Before the first tick the page is detached and the gauge is showing. After one simulated
		// second the gauge is gone from the hierarchy and the page shows Alpha with the pause
		// icon.
		assertNull(musicPage().getParent());
		assertTrue(activity.findViewById(R.id.wlv_view_effectbooster).isShown());
		MusicPlaybackTest.idle(1000);
		assertTrue(musicPage().isShown());
		assertNull(activity.findViewById(R.id.wlv_view_effectbooster));
		assertEquals("Alpha", text(musicPage(), R.id.txv_play_song__tittle));
		assertEquals("Ann", text(musicPage(), R.id.txv_play_song__artist));
		assertEquals(R.drawable.ic_pause_music, MusicPlaybackTest.resId(musicPage(), R.id.imv_play_song__play_pause));
		MusicPlaybackTest.idle(1000);
		PlayerActions.sendAction(activity, PlayerActions.playAction); // paused, the ticks go on
		MusicPlaybackTest.idle(400);
		assertEquals(R.drawable.ic_play_music, MusicPlaybackTest.resId(musicPage(), R.id.imv_play_song__play_pause));
		MediaPlayer player = service.getMediaPlayer();
		int pos = (Integer) field(musicPage().findViewById(R.id.skb_play_song_efect_1), "curProcess");
		assertTrue(pos > 0);
		// The ring's progress is on a 0 to 200 scale, using integer division. For example, at 2000
		// ms into Alpha's 4000 ms it is 2000 * 200 / 4000 = 100.
		assertEquals(player.getCurrentPosition() * 200 / player.getDuration(), pos);
		PlayerActions.sendAction(activity, PlayerActions.nextAction);
		MusicPlaybackTest.idle(400);
		assertEquals("Beta", text(musicPage(), R.id.txv_play_song__tittle));
		assertEquals("Bob", text(musicPage(), R.id.txv_play_song__artist));
	}

	@Test
	public void draggingTheRingSeeksAndHoldsThePagerStillUntilRelease() throws Exception {
		MusicPlaybackTest.idle(1000);
		CircleSeekBar ring = (CircleSeekBar) musicPage().findViewById(R.id.skb_play_song_efect_1);
		View pager = activity.findViewById(R.id.vpg_activity_main_volume_booster);
		float density = activity.getResources().getDisplayMetrics().density;
		// Half the smaller side less 8 dp; it must be positive for the touch below to land inside
		// the view.
		float radius = Math.min(ring.getWidth(), ring.getHeight()) / 2f - 8 * density;
		assertTrue(radius > 0);
		long t = SystemClock.uptimeMillis();
		// the ring's right-hand point: a quarter of the way round
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f + radius,
				ring.getHeight() / 2f, 0));
		// While a finger is down on the ring, the pager's paging is switched off, so a drag cannot
		// flip pages.
		assertFalse((Boolean) field(pager, "pagingEnabled"));
		MusicPlaybackTest.idle(10);
		// A quarter of the 200 scale is 50, and a quarter of Alpha's 4000 ms is 1000 ms. The 10 ms
		// idle while playing allows the position to run up to just under 1100 ms.
		assertEquals(50, PlayerActions.songPosition);
		int position = service.getMediaPlayer().getCurrentPosition();
		assertTrue(String.valueOf(position), position >= 1000 && position < 1100);
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, ring.getWidth() / 2f + radius,
				ring.getHeight() / 2f, 0));
		// Releasing the finger turns paging back on.
		assertTrue((Boolean) field(pager, "pagingEnabled"));
	}
}
