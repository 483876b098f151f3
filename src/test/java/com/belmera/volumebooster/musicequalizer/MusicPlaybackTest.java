/*
 * Robolectric tests of the playback path. A library tap starts PlayerService2, which plays through
 * the shadow MediaPlayer, posts a foreground notification and broadcasts ticks. The music page's
 * buttons and the notification's buttons both drive that service. setUp seeds three songs of 3000,
 * 4000 and 5000 ms, so track ends and wrap-around happen within a few simulated seconds. tapSong
 * builds the service from the intent the tap started, since Robolectric does not create it. Tests
 * read static PlayerActions state (songIndex, repeatMode, shuffleEnabled) directly and count
 * broadcasts to see what the service sent. Each test starts with Statics.resetBooster, and
 * tearDown stops the visualizer's render thread.
 */
package com.belmera.volumebooster.musicequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.data.FavoritesDatabase;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.belmera.volumebooster.musicequalizer.view.ViewEffectMusic;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Jobs 33-45 and 49-51: the song tap, PlayerService2, its notification and the music page buttons. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The _data paths Songs.add returned, used to match the player's data source and to register
	 * open failures per song.
	 */
	private String alpha;
	private String beta;
	private String gamma;
	private MainVolumeBoosterActivity activity;
	/**
	 * Replaced whenever a tap starts a new service, so after a close and a later tap it holds a
	 * different controller.
	 */
	private ServiceController<PlayerService2> service;

	@Before
	public void setUp() {
		Statics.resetBooster();
		alpha = Songs.add("Alpha", "Ann", 3000);
		beta = Songs.add("Beta", "Bob", 4000);
		gamma = Songs.add("Gamma", "Gus", 5000);
		activity = BoosterApp.start();
	}

	@After
	public void tearDown() {
		activity.adapter.refresh(true, true); // as onPause does: the visualizer's render thread stops
	}

	/**
	 * Advances simulated main-looper time by ms and runs every task that falls due. It is static
	 * so MusicPageTest can share it.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the library row of song i (row 0 is the header); a service the tap starts is created as the system would. */
	private void tapSong(int i) {
		((ListView) activity.findViewById(R.id.lv_library_music__list_music)).performItemClick(null, i + 1, 0);
		// Null when the tap started no service, in which case the current controller is kept.
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) service = Robolectric.buildService(PlayerService2.class, started).create().startCommand(0, 1);
		idle(300);
	}

	private PlayerService2 svc() {
		return service.get();
	}

	private boolean playing() {
		return svc().getMediaPlayer().isPlaying();
	}

	private ViewEffectMusic musicPage() {
		return activity.getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic();
	}

	/** The foreground notification's views as the status bar would show them. */
	private View notification() {
		// Inflates the notification's RemoteViews against a fresh FrameLayout, giving real views
		// whose texts, icons and visibility can be read and clicked.
		return shadowOf(svc()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
	}

	private void tapNotification(int id) {
		notification().findViewById(id).performClick();
		idle(300);
	}

	private void tapMusicPage(int id) {
		musicPage().findViewById(id).performClick();
		// 350 ms rather than 300, because the next button stays unclickable for a short time after
		// a tap and 350 ms is enough for it to return.
		idle(350);
	}

	static int resId(View v, int id) {
		// The shadow drawable records which resource it was created from, which tells which icon a
		// button shows.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Counts every matching broadcast sent so far; tests take the difference between counts before
	 * and after an action.
	 */
	private int broadcasts(String action) {
		int n = 0;
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) n++;
		return n;
	}

	@Test
	public void tappingASongStartsTheServiceThatPlaysItWithANotificationAndTicks() {
		tapSong(1);
		assertSame(svc(), PlayerService2.getInstance());
		assertTrue(playing());
		assertEquals(DataSource.toDataSource(beta), shadowOf(svc().getMediaPlayer()).getDataSource());
		assertNotNull(svc().getEqualizer());
		// Id 10000 is the notification while playing; a paused one is posted as 500, as the next
		// test checks.
		assertEquals(10000, shadowOf(svc()).getLastForegroundNotificationId());
		assertEquals(R.drawable.icon, shadowOf(svc()).getLastForegroundNotification().icon);
		View n = notification();
		assertEquals("Beta", ((TextView) n.findViewById(R.id.status_bar_track_name)).getText().toString());
		assertEquals("Bob", ((TextView) n.findViewById(R.id.status_bar_artist_name)).getText().toString());
		assertNotNull(((ImageView) n.findViewById(R.id.status_bar_album_art)).getDrawable());
		assertEquals(R.drawable.ic_notifi_pause, resId(n, R.id.status_bar_play));
		int ticks = broadcasts(PlayerActions.updateSeekbarAction);
		idle(1000);
		// Five ticks in 1000 simulated ms, that is one every 200 ms.
		assertEquals(5, broadcasts(PlayerActions.updateSeekbarAction) - ticks);
		// The booster label gives way to the song name
		assertEquals(View.GONE, activity.findViewById(R.id.tv_main_booster__booster).getVisibility());
		TextView name = (TextView) activity.findViewById(R.id.tv_main_booster__name_song);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("Beta", name.getText().toString());
	}

	@Test
	public void playPauseFromTheMusicPageAndTheNotification() {
		tapSong(0);
		int lists = broadcasts(PlayerActions.updateListAction);
		tapMusicPage(R.id.imv_play_song__play_pause);
		assertFalse(playing());
		// A pause sends exactly one list update.
		assertEquals(lists + 1, broadcasts(PlayerActions.updateListAction));
		assertEquals(500, shadowOf(svc()).getLastForegroundNotificationId());
		View n = notification();
		assertEquals(R.drawable.ic_notifi_play, resId(n, R.id.status_bar_play));
		// The collapse button is visible only while paused, and INVISIBLE again once playing
		// resumes.
		assertEquals(View.VISIBLE, n.findViewById(R.id.status_bar_collapse).getVisibility());
		idle(200); // the next tick
		assertEquals(R.drawable.ic_play_music, resId(musicPage(), R.id.imv_play_song__play_pause));

		tapNotification(R.id.status_bar_play);
		assertTrue(playing());
		n = notification();
		assertEquals(R.drawable.ic_notifi_pause, resId(n, R.id.status_bar_play));
		assertEquals(View.INVISIBLE, n.findViewById(R.id.status_bar_collapse).getVisibility());
		idle(200);
		assertEquals(R.drawable.ic_pause_music, resId(musicPage(), R.id.imv_play_song__play_pause));
	}

	@Test
	public void nextAndPreviousWrapAroundAndShufflePicksAtRandom() {
		tapSong(1);
		musicPage().findViewById(R.id.imv_play_song__next_song).performClick();
		// The button disables itself right after a tap and is clickable again once 350 ms have
		// passed.
		assertFalse(musicPage().findViewById(R.id.imv_play_song__next_song).isClickable());
		idle(350);
		assertTrue(musicPage().findViewById(R.id.imv_play_song__next_song).isClickable());
		// From Beta, next gives Gamma, and a second next wraps to Alpha. From Alpha, previous
		// wraps back to Gamma, and previous again gives Beta.
		assertEquals("Gamma", svc().getSongName());
		tapNotification(R.id.status_bar_next);
		assertEquals("Alpha", svc().getSongName());
		assertEquals(DataSource.toDataSource(alpha), shadowOf(svc().getMediaPlayer()).getDataSource());
		tapNotification(R.id.status_bar_prev);
		assertEquals("Gamma", svc().getSongName());
		tapMusicPage(R.id.imv_play_song__back_song);
		assertEquals("Beta", svc().getSongName());
		assertTrue(playing());

		tapMusicPage(R.id.imv_play_song__shuffle);
		Set<Integer> steps = new HashSet<>();
		for (int i = 0; i < 12; i++) {
			int before = PlayerActions.songIndex;
			tapNotification(R.id.status_bar_next);
			// Maps each move onto 0 to 2. For example, going from index 2 to 0 gives (0 - 2 + 3) %
			// 3 = 1, a plain next. Finding more than one distinct step in 12 moves shows shuffle
			// is not stepping forward every time.
			steps.add((PlayerActions.songIndex - before + 3) % 3);
		}
		assertTrue(steps.toString(), steps.size() > 1);
	}

	@Test
	public void shuffleAndRepeatExcludeEachOtherAndShowOnTheirIcons() {
		tapSong(0);
		ViewEffectMusic page = musicPage();
		tapMusicPage(R.id.imv_play_song__repeat);
		// Repeat starts at 1 and each tap cycles it 1 to 2 to 0 to 1.
		assertEquals(2, PlayerActions.repeatMode);
		assertEquals(R.drawable.ic_repeat_one, resId(page, R.id.imv_play_song__repeat));
		tapMusicPage(R.id.imv_play_song__repeat);
		assertEquals(0, PlayerActions.repeatMode);
		assertEquals(R.drawable.ic_repeat_off_music, resId(page, R.id.imv_play_song__repeat));
		tapMusicPage(R.id.imv_play_song__repeat);
		tapMusicPage(R.id.imv_play_song__shuffle);
		// Turning shuffle on forces repeat to 0, and a later repeat tap turns shuffle off and sets
		// repeat to 1, so the two are never on together.
		assertTrue(PlayerActions.shuffleEnabled);
		assertEquals(0, PlayerActions.repeatMode);
		assertEquals(R.drawable.ic_random_on_music, resId(page, R.id.imv_play_song__shuffle));
		assertEquals(R.drawable.ic_repeat_off_music, resId(page, R.id.imv_play_song__repeat));
		tapMusicPage(R.id.imv_play_song__repeat);
		assertFalse(PlayerActions.shuffleEnabled);
		assertEquals(1, PlayerActions.repeatMode);
		assertEquals(R.drawable.ic_random_off_music, resId(page, R.id.imv_play_song__shuffle));
		assertEquals(R.drawable.ic_repeat_on_music, resId(page, R.id.imv_play_song__repeat));
	}

	@Test
	public void aTrackEndFollowsTheRepeatMode() {
		tapSong(2); // repeat all: the last track goes on to the first
		// Gamma lasts 5000 ms, so after 5000 ms under repeat all, playback has wrapped to Alpha.
		idle(5000);
		assertEquals("Alpha", svc().getSongName());
		assertTrue(playing());
		tapMusicPage(R.id.imv_play_song__repeat); // repeat one
		idle(3000);
		assertEquals("Alpha", svc().getSongName());
		assertTrue(playing());
		tapMusicPage(R.id.imv_play_song__repeat); // no repeat: on to the next, stop after the last
		idle(3000);
		assertEquals("Beta", svc().getSongName());
		tapMusicPage(R.id.imv_play_song__next_song);
		idle(5000);
		assertEquals("Gamma", svc().getSongName());
		// Gamma is the last track, so with no repeat it ends without starting another.
		assertFalse(playing());
	}

	@Test
	public void closeStopsPlaybackBringsTheGaugeBackAndALaterTapPlaysAgain() {
		tapSong(0);
		MediaPlayer player = svc().getMediaPlayer();
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's
		// Pauses first, because the collapse button is only visible while paused.
		tapNotification(R.id.status_bar_play);
		int toBooster = broadcasts(PlayerActions.closeNotificationToBoosterAction);
		notification().findViewById(R.id.status_bar_collapse).performClick();
		while (!shadowOf(svc()).isStoppedBySelf()) shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(toBooster + 1, broadcasts(PlayerActions.closeNotificationToBoosterAction));
		assertFalse(playing());
		assertTrue(shadowOf(svc()).isStoppedBySelf());
		service.destroy(); // as the system does right after stopSelf
		// END is the state the shadow player reaches once released, so destroy released it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING); // no listener asks the released player
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle(1000);
		// After the close, the music page is detached and the gauge and booster label are back.
		assertNull(musicPage().getParent());
		assertTrue(activity.findViewById(R.id.wlv_view_effectbooster).isShown());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_main_booster__booster).getVisibility());

		ServiceController<PlayerService2> first = service;
		tapSong(2);
		// A new controller, because the close stopped the first service and this tap started
		// another.
		assertNotSame(first, service);
		assertTrue(playing());
		assertEquals("Gamma", svc().getSongName());
		idle(1000);
		assertNotNull(musicPage().getParent());
	}

	@Test
	public void tappingTheNotificationOrSendingItsClickActionOpensTheApp() {
		tapSong(0);
		tapNotification(R.id.layout_notification);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainVolumeBoosterActivity.class.getName(), opened.getComponent().getClassName());
		PlayerActions.sendAction(app, PlayerActions.clickNotificationAction);
		idle(10);
		opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainVolumeBoosterActivity.class.getName(), opened.getComponent().getClassName());
		// FLAG_ACTIVITY_NEW_TASK must be set when the service starts the activity through the
		// broadcast action.
		assertTrue("a device starts no activity from a service without it", (opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void songsThatCannotBeOpenedPlayNothingWithoutACrashOrEndlessSkipping() {
		// Alpha fails to open with an IOException, so the tap prepares nothing and a later play
		// must not start playback.
		ShadowMediaPlayer.addException(DataSource.toDataSource(alpha), new IOException("unreadable"));
		tapSong(0);
		PlayerActions.sendAction(app, PlayerActions.playAction); // nothing was prepared
		idle(10);
		assertFalse(playing());
		for (String path : new String[] {alpha, beta, gamma}) {
			// With all three paths failing, tapping Beta must neither crash nor go on skipping
			// from song to song.
			ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IllegalArgumentException("bad path"));
		}
		tapSong(1);
		assertFalse(playing());
	}

	@Test
	public void previousWithNoSongsDoesNothing() {
		// The three songs from setUp are MediaStore rows 1 to 3, and all of them are removed.
		for (long id = 1; id <= 3; id++) {
			app.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null, null);
		}
		// Built with no start intent, so the service starts with an empty library.
		service = Robolectric.buildService(PlayerService2.class).create().startCommand(0, 1); // a restart after the music went
		PlayerActions.sendAction(app, PlayerActions.preAction);
		idle(10);
		assertFalse(playing());
	}

	@Test
	public void aPlayerInAnIllegalStateIsReplacedByOneThatPlaysTheNextTrackWithTheEffects() {
		tapSong(0);
		MediaPlayer broken = svc().getMediaPlayer();
		Equalizer effects = svc().getEqualizer();
		shadowOf(broken).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// After release, calls such as isPlaying throw IllegalStateException under EMULATE. Both
		// the play and next actions below must survive that.
		broken.release(); // isPlaying now throws IllegalStateException
		PlayerActions.sendAction(app, PlayerActions.playAction);
		shadowOf(Looper.getMainLooper()).idle();
		PlayerActions.sendAction(app, PlayerActions.nextAction);
		idle(300);
		// The next action brings in a new player that plays Beta, with a new Equalizer.
		assertNotSame(broken, svc().getMediaPlayer());
		assertTrue(playing());
		assertEquals("Beta", svc().getSongName());
		assertNotSame(effects, svc().getEqualizer()); // made anew for the new player's session
	}

	@Test
	public void tappingAnotherSongWhilePlayingSwitchesToIt() {
		tapSong(0);
		tapSong(2);
		assertEquals("Gamma", svc().getSongName());
		assertEquals(2, PlayerActions.songIndex);
		assertEquals(DataSource.toDataSource(gamma), shadowOf(svc().getMediaPlayer()).getDataSource());
		assertTrue(playing());
		Intent session = null;
		// Keeps the last VALUE_MEDIA broadcast; its "VALUE" extra must be the current player's
		// audio session id.
		for (Intent i : shadowOf(app).getBroadcastIntents()) if ("VALUE_MEDIA".equals(i.getAction())) session = i;
		assertEquals(svc().getMediaPlayer().getAudioSessionId(), session.getIntExtra("VALUE", -1));
	}

	@Test
	public void aCallPausesAndIdleResumesOnlyWhatTheCallPaused() {
		tapSong(0);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Both RINGING and OFFHOOK pause the song, and IDLE resumes it.
		assertTrue(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(playing());
		tapMusicPage(R.id.imv_play_song__play_pause);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// After a user pause, a call and its end must leave playback paused, because the call did
		// not pause it.
		assertFalse(playing());
	}

	@Test
	public void aTrackChangePutsTheArtIntoTheSongLogo() throws Exception {
		tapSong(0);
		ImageView logo = musicPage().getImvPlaySongLogo();
		Bitmap first = waitForLogo(logo, null);
		// The logo art is square.
		assertEquals(first.getWidth(), first.getHeight());
		tapNotification(R.id.status_bar_next);
		assertNotSame(first, waitForLogo(logo, first));
	}

	@Test
	public void anArtTaskThatEndsAfterTheAppClosedLeavesItAlone() throws Exception {
		tapSong(0);
		svc().playNext(); // the art task starts while the app is open
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown); // runs after the art tasks
		assertTrue(done.await(10, TimeUnit.SECONDS));
		idle(10); // their results arrive
		// The song must still be playing once the art results have been delivered to the destroyed
		// activity.
		assertTrue(playing());
	}

	private static Bitmap waitForLogo(ImageView logo, Bitmap old) throws InterruptedException {
		// Polls up to 100 times. Each time it idles 10 ms of simulated time and sleeps 20 ms of
		// real time, so a background art task can finish, and it returns once the bitmap differs
		// from old by identity.
		for (int i = 0; i < 100; i++) {
			idle(10);
			if (logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap() != old) {
				return ((BitmapDrawable) logo.getDrawable()).getBitmap();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no art in the song logo");
	}

	@Test
	public void theFavouriteActionTogglesTheSongInTheDatabase() {
		tapSong(1);
		long id = 2; // Beta is the second row inserted into MediaStore
		PlayerActions.sendAction(app, PlayerActions.favouriteAction);
		idle(10);
		// The first favourite action adds the song and the second removes it, each with its own
		// toast and database state.
		assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
		assertTrue(FavoritesDatabase.getInstance().getSong(id).isFavourite());
		PlayerActions.sendAction(app, PlayerActions.favouriteAction);
		idle(10);
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
		assertFalse(FavoritesDatabase.getInstance().getSong(id).isFavourite());
	}
}
