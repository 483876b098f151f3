/*
 * Robolectric tests that tap through the main booster screen: the volume and settings pages, the
 * volume keys, long-press tooltips, the order of Back presses, and the pager buttons. Each test
 * starts a fresh activity after Statics.resetBooster. tap then waits 2.5 s of looper time and
 * steps scrolling by hand, because the views are drawn without frames. State kept inside the
 * activity and the pager (pagingEnabled, currentPage, pageOpen, slideOffset, currentItem) is read
 * through MainScreenStartTest.field and compared with what the views and AudioManager show.
 */
package com.belmera.volumebooster.musicequalizer;

import static com.belmera.volumebooster.musicequalizer.MainScreenStartTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The volume and settings pages, the keys and the pager, tapped on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPagesTest {
	/**
	 * Replaced with a new activity before every test, so no page or pager state carries over.
	 */
	MainVolumeBoosterActivity a;
	AudioManager audio;

	@Before
	public void startApp() {
		Statics.resetBooster();
		a = BoosterApp.start();
		// Read by the tests to check that seek bars and keys change the real stream volumes.
		audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps a view and lets the ad gate (at most its 2 s wait) and any slide animation finish. */
	void tap(int id) {
		a.findViewById(id).performClick();
		// 2500 ms covers the ad gate's 2 s wait with a 500 ms margin before the frames are
		// stepped.
		idle(2500);
		frames();
	}

	/** Robolectric draws no frames, so the pager's and the panel's scrolling is stepped here as a frame would. */
	void frames() {
		// 60 steps of 16 ms come to about one second at 60 frames per second; each computeScroll
		// advances any running scroll of the pager and the panel by one step.
		for (int i = 0; i < 60; i++) {
			idle(16);
			a.findViewById(R.id.vpg_activity_main_volume_booster).computeScroll();
			a.findViewById(R.id.sliding_layout).computeScroll();
		}
	}

	boolean key(int keyCode) {
		// Only the down event's result is returned; the up completes the key press, and the 1 s
		// idle lets work posted by the key run.
		boolean down = a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle(1000);
		return down;
	}

	boolean paging() {
		// field returns an Object, so the value is cast before use.
		return (Boolean) field(a.findViewById(R.id.vpg_activity_main_volume_booster), "pagingEnabled");
	}

	int pagerItem() {
		return ((ViewPager) a.findViewById(R.id.vpg_activity_main_volume_booster)).getCurrentItem();
	}

	View visualizer() {
		// Reaches the visualizer through the adapter's main fragment and the booster's effect
		// view.
		return a.adapter.getMainFragment().getmMainBooster().getViewEffectMusic().findViewById(R.id.view_visualizer);
	}

	/** Jobs 18-20: volume icon opens the page (visualizer off, paging off); a bar sets its stream; back icon and Back key close it. */
	@Test
	public void volumePageOpensSetsStreamsAndCloses() {
		// Made visible first, so the later GONE proves that opening the page hid it.
		visualizer().setVisibility(View.VISIBLE);
		tap(R.id.img_main_booster__volume);
		assertNotNull("volume page shown", a.findViewById(R.id.img_change_volume__back));
		assertEquals("visualizer stopped", View.GONE, visualizer().getVisibility());
		assertFalse(paging());
		assertEquals("view_volume", field(a, "currentPage"));
		assertTrue((Boolean) field(a, "pageOpen"));

		SeekBar alarm = (SeekBar) a.findViewById(R.id.skb_change_volume__alarm);
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_ALARM), alarm.getProgress());
		// DPAD_LEFT moves the bar down one step; the stream volume must then equal the bar's
		// progress, so changing the bar writes the alarm stream.
		alarm.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertTrue(alarm.getProgress() < audio.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		assertEquals(alarm.getProgress(), audio.getStreamVolume(AudioManager.STREAM_ALARM));

		tap(R.id.img_change_volume__back);
		// The page is removed from the layout, so the lookup returns null rather than a hidden
		// view.
		assertNull("volume page closed", a.findViewById(R.id.img_change_volume__back));
		assertTrue(paging());
		assertFalse((Boolean) field(a, "pageOpen"));

		tap(R.id.img_main_booster__volume);
		key(KeyEvent.KEYCODE_BACK);
		assertNull("Back closes it", a.findViewById(R.id.img_change_volume__back));
		assertTrue(paging());
		// Back was consumed by closing the page, so the activity must not be finishing.
		assertFalse(a.isFinishing());
	}

	/** Jobs 63-64: settings icon opens the page; its rows send feedback, rate and share; Back closes it. */
	@Test
	public void settingsPageRowsSendTheirIntents() {
		visualizer().setVisibility(View.VISIBLE);
		tap(R.id.img_main_booster__settings);
		assertNotNull("settings page shown", a.findViewById(R.id.img_layout_settings__back));
		assertEquals(View.GONE, visualizer().getVisibility());
		assertFalse(paging());
		assertEquals("view_settings", field(a, "currentPage"));

		a.findViewById(R.id.rlt_layout_settings__feedback).performClick();
		// Feedback opens a chooser that wraps an ACTION_SEND mail intent of type message/rfc822.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());

		a.findViewById(R.id.rl_rate_app_settings).performClick();
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		// After BoosterRunTest.onlyWebPagesOpen, the same row must open the http store address
		// instead of the market: one.
		BoosterRunTest.onlyWebPagesOpen(a);
		a.findViewById(R.id.rl_rate_app_settings).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=" + a.getPackageName(),
				shadowOf(a).getNextStartedActivity().getDataString());
		// Stops the shadow application from requiring started intents to resolve to an activity,
		// so the share intent below is only recorded.
		shadowOf(a.getApplication()).checkActivities(false);

		a.findViewById(R.id.rl_share_app_settings).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text must end with the app's own package id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));

		key(KeyEvent.KEYCODE_BACK);
		assertNull("Back closes settings", a.findViewById(R.id.img_layout_settings__back));
		assertTrue(paging());
		tap(R.id.img_main_booster__settings);
		tap(R.id.img_layout_settings__back);
		assertNull("back icon closes settings", a.findViewById(R.id.img_layout_settings__back));
		assertTrue(paging());
	}

	/** Job 21: both volume keys are consumed and step the music stream, UP raising it and DOWN lowering it. */
	@Test
	public void volumeKeysStepTheMusicStreamAndRefreshTheLabel() {
		TextView label = (TextView) a.findViewById(R.id.tv_main_booster__text_booster);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Set to one below the maximum, so VOLUME_UP reaches max exactly, where the label reads
		// BOOSTED, and VOLUME_DOWN returns to max - 1, where it reads BOOST NOW.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("BOOSTED", label.getText().toString());
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("BOOST NOW", label.getText().toString());
	}

	/** Job 22: a long press on the volume or settings icon shows its tooltip toast. */
	@Test
	public void longPressShowsTooltip() {
		// performLongClick returns true only when a long-click listener consumed the press.
		assertTrue(a.findViewById(R.id.img_main_booster__volume).performLongClick());
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("Volume", ((TextView) toast.findViewById(R.id.tv_view_custom_toast)).getText().toString());
		assertTrue(a.findViewById(R.id.img_main_booster__settings).performLongClick());
		toast = ShadowToast.getLatestToast().getView();
		assertEquals("Settings", ((TextView) toast.findViewById(R.id.tv_view_custom_toast)).getText().toString());
	}

	/** Job 10: Back closes the open page, then anchors a partly slid panel, then returns to page 1, then finishes. */
	@Test
	public void backKeyOrder() {
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) a.findViewById(R.id.sliding_layout);
		// Collapsed and stepped first, so slideOffset is 0 before any Back press is tested.
		panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		frames();
		assertEquals(panel.getPanelState().toString(), 0f, (Float) field(a, "slideOffset"), 0f);
		// Moves to pager item 2 and opens the volume page there, so each of the four Back presses
		// has its own step to undo.
		tap(R.id.rlt_main_booster__button_music);
		tap(R.id.img_main_booster__volume);
		assertNotNull(a.findViewById(R.id.img_change_volume__back));

		key(KeyEvent.KEYCODE_BACK);
		assertNull("1: page closed", a.findViewById(R.id.img_change_volume__back));
		assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
		key(KeyEvent.KEYCODE_BACK);
		frames();
		// After the frames finish, the anchored panel reports an offset of exactly 1 while the
		// pager stays on item 2.
		assertEquals("2: panel anchored", 1f, (Float) field(a, "slideOffset"), 0f);
		assertEquals(2, pagerItem());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("3: page 1", 1, pagerItem());
		assertFalse(a.isFinishing());
		// On page 1 with nothing open and the panel anchored, Back finishes the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue("4: finish", a.isFinishing());
	}

	/** Jobs 11, 53, 59, 60: music and store buttons go to pages 2 and 0 (visualizer off there); back arrows return to page 1. */
	@Test
	public void pagerButtonsAndBackArrows() {
		// Made visible first, so the later GONE proves that paging to item 2 hid it.
		visualizer().setVisibility(View.VISIBLE);
		tap(R.id.rlt_main_booster__button_music);
		assertEquals(2, pagerItem());
		// The activity's own currentItem must track the pager item on each move.
		assertEquals(2, field(a, "currentItem"));
		assertEquals("visualizer stopped on page 2", View.GONE, visualizer().getVisibility());
		tap(R.id.img_library_music_back);
		assertEquals(1, pagerItem());
		assertEquals(1, field(a, "currentItem"));

		// The store button goes to item 0, and the store page's back arrow returns to item 1.
		tap(R.id.rlt_main_booster__button_store);
		assertEquals(0, pagerItem());
		tap(R.id.img_view_store__back_store);
		assertEquals(1, pagerItem());
	}
}
