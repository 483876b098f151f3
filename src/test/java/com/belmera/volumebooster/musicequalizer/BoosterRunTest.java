/*
 * Robolectric tests that launch the booster app and tap the booster button. They check the
 * BoosterActivity started for request 120 with four more-app entries, run that activity, and feed
 * its result back to the main screen. One test starts with the music stream below its maximum and
 * follows the whole count to 100 %. The other starts with every stream at maximum, where the
 * finish view appears on creation. It also checks the Rate link's fallback and playback without
 * the boost sound.
 */
package com.belmera.volumebooster.musicequalizer;

import static com.belmera.volumebooster.musicequalizer.MainScreenStartTest.apps;
import static com.belmera.volumebooster.musicequalizer.MainScreenStartTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;
import com.belmera.volumebooster.musicequalizer.ui.activities.BoosterActivity;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The booster button, BoosterActivity, its finish view and the return to the main page. */
@RunWith(RobolectricTestRunner.class)
public class BoosterRunTest {
	/**
	 * These are the seven streams that a finished boost must leave at their maximum volume.
	 */
	static final int[] STREAMS = {AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
			AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM,
			AudioManager.STREAM_VOICE_CALL};
	MainVolumeBoosterActivity main;
	AudioManager audio;

	@Before
	public void startApp() {
		// Static state is reset before every launch, so one test's leftovers do not reach the
		// next.
		Statics.resetBooster();
		// The list is stored before start because tapBooster expects four entries in the extra and
		// the finish view expects four thumbnails. commit() writes it synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("adconfig_stub", Context.MODE_PRIVATE).edit()
				.putString("more_app", apps(4)).commit();
		main = BoosterApp.start();
		audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
	}

	void idle(long ms) {
		// This advances the fake main-looper clock and runs every message that falls due within
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Market links fail to resolve and web links resolve, as on a device without a store app. */
	static void onlyWebPagesOpen(Activity a) {
		// With checkActivities on, starting an intent that nothing resolves fails. The market:
		// link therefore fails, and only the registered http link opens.
		shadowOf(a.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + a.getPackageName())), browser);
	}

	/** Taps the booster button and runs the BoosterActivity it starts for result 120. */
	ShadowActivity.IntentForResult tapBooster() {
		main.findViewById(R.id.rlt_main_booster__button_booster).performClick();
		// 2500 ms is longer than the ad gate's 2 s wait, so the gated action has run when the
		// started activity is read.
		idle(2500);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BoosterActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(120, started.requestCode);
		ArrayList<ItemMoreApp> extra = started.intent.getParcelableArrayListExtra("KEY_MORE_APP");
		assertEquals(4, extra.size());
		return started;
	}

	/** Jobs 13-17, 62: below max the booster counts to 100 %, maxes all streams, shows the finish view; back returns 120, the main page says BOOSTED and no spinner is left. */
	@Test
	public void boosterRaisesEveryStreamAndReportsBack() throws Exception {
		// This is a precondition: the boost must have a volume to raise.
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		ShadowActivity.IntentForResult started = tapBooster();
		BoosterActivity b = Robolectric.buildActivity(BoosterActivity.class, started.intent).setup().get();
		assertNull("finish view waits for the run", b.boosterFinishView.getParent());
		TextView percent = (TextView) b.findViewById(R.id.percent);
		TextView message = (TextView) b.findViewById(R.id.text_message);
		Set<String> messages = new HashSet<>();
		// Each step sleeps 25 ms of real time and idles 50 ms of looper time, which covers
		// progress timed either way. At most 600 steps cap the loop at about 15 s of real
		// sleeping.
		for (int i = 0; i < 600 && !"100 %".contentEquals(percent.getText()); i++) {
			Thread.sleep(25);
			idle(50);
			// The message text changes during the run, so every text seen is collected.
			// Intermediate messages are checked through this set, and only the last one is checked
			// directly.
			messages.add(message.getText().toString());
		}
		assertEquals("100 %", percent.getText().toString());
		assertTrue(messages.toString(), messages.contains(b.getString(R.string.boost_mg_alarm)));
		assertTrue(messages.toString(), messages.contains(b.getString(R.string.boost_mgs6)));
		assertEquals(b.getString(R.string.boost_mgs8), message.getText().toString());
		for (int s : STREAMS) assertEquals("stream " + s, audio.getStreamMaxVolume(s), audio.getStreamVolume(s));
		// This is a second wait past the 2 s ad gate, which stands between the finished count and
		// the finish view.
		idle(2500);
		assertNotNull("finish view shown after the ad gate", b.boosterFinishView.getParent());
		assertEquals("one thumbnail per app", 4,
				((ViewGroup) b.findViewById(R.id.lnl_view_finish__more_app)).getChildCount());

		b.findViewById(R.id.img_view_fininsh_booster__back).performClick();
		assertTrue(b.isFinishing());
		assertEquals(120, shadowOf(b).getResultCode());
		// The same result is delivered twice, so a repeated boost is also checked for a spinner
		// left showing.
		for (int boost = 1; boost <= 2; boost++) {
			shadowOf(main).receiveResult(started.intent, 120, shadowOf(b).getResultIntent());
			idle(1000);
			for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("spinner left after boost " + boost, d.isShowing());
		}
		assertEquals("BOOSTED", ((TextView) main.findViewById(R.id.tv_main_booster__text_booster)).getText().toString());
		Object gauge = main.findViewById(R.id.wlv_view_effectbooster);
		assertEquals(100, field(gauge, "finalDegrees"));
		assertEquals(270, field(gauge, "scanDegrees"));
	}

	/** Jobs 5, 14, 62: with every stream at max the button goes through the ad gate and the finish view shows at once, with or without its sound; Rate opens the store page. */
	@Test
	public void maxedStreamsShowTheFinishViewAtOnce() {
		// Flag 0 sets each volume without showing any system volume UI.
		for (int s : STREAMS) audio.setStreamVolume(s, audio.getStreamMaxVolume(s), 0);
		ShadowActivity.IntentForResult started = tapBooster();
		BoosterActivity b = Robolectric.buildActivity(BoosterActivity.class, started.intent).setup().get();
		assertNotNull(b.boosterFinishView.getParent());

		b.findViewById(R.id.rlt_view_finish_rate).performClick();
		// Before onlyWebPagesOpen every intent starts, so the first Rate tap records the market:
		// link itself.
		assertEquals("market://details?id=" + b.getPackageName(), shadowOf(b).getNextStartedActivity().getDataString());
		onlyWebPagesOpen(b);
		b.findViewById(R.id.rlt_view_finish_rate).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=" + b.getPackageName(),
				shadowOf(b).getNextStartedActivity().getDataString());

		// Without the boost sound (MediaPlayer.create gives null) the finish view still shows.
		ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://" + b.getPackageName() + "/"
				+ R.raw.vol_boosted), new IOException());
		// A new activity is built with the same intent, so its creation meets the failing data
		// source registered above.
		b = Robolectric.buildActivity(BoosterActivity.class, started.intent).setup().get();
		assertNull(b.mediaPlayer);
		assertNotNull(b.boosterFinishView.getParent());
	}
}
