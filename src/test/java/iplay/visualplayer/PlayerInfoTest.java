package iplay.visualplayer;

import static iplay.visualplayer.TestMediaProvider.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.common.VisualizerWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import iplay.visualplayer.activities.DocViewActivity;
import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.effect.RadialBarsEffect;
import iplay.visualplayer.effect.VerticalBarsEffect;
import iplay.visualplayer.views.VisualizerSurfaceView;

/** P12 (settings, visualizer editor and its background) and P14 (About, Help). */
@RunWith(RobolectricTestRunner.class)
public class PlayerInfoTest {
	private PlayerActivity player;

	@Before
	public void setUp() {
		TestMediaProvider.install();
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 300, 0));
		idle(20);
	}

	@Test
	public void visualizerEditorShowsTheStoredBackgroundSwipesLongPressesAndClosesOnBack() {
		iPlayMusicApplication.preferences.edit().putInt("iplay.visualplayer.KEY_VIZBG_COLOR", 0xFF336699).commit();
		player = PlayerApp.start();
		openTab(player, R.id.tab_settings);
		player.findViewById(R.id.settings_visualizer_editor).performClick();
		View panel = player.findViewById(R.id.visualizer_editor);
		View background = player.findViewById(R.id.visualizer_background);
		VisualizerSurfaceView view = (VisualizerSurfaceView) player.findViewById(R.id.visualizer_view);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(0xFF336699, ((ColorDrawable) background.getBackground()).getColor());
		assertTrue(VisualizerWrapper.instance.getEnabled());
		assertTrue(view.getEffect() instanceof RadialBarsEffect);

		touch(background, MotionEvent.ACTION_DOWN, 900);
		touch(background, MotionEvent.ACTION_MOVE, 500);
		touch(background, MotionEvent.ACTION_MOVE, 100);
		touch(background, MotionEvent.ACTION_UP, 100);
		assertTrue(view.getEffect() instanceof VerticalBarsEffect);
		touch(background, MotionEvent.ACTION_DOWN, 900);
		touch(background, MotionEvent.ACTION_MOVE, 890);
		touch(background, MotionEvent.ACTION_CANCEL, 890);
		idle(1000);
		assertEquals("a cancelled swipe eases back", 0f, view.offset, 0f);
		assertTrue(background.isLongClickable());

		background.performLongClick();
		assertTrue("effect settings", ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		player.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(VisualizerWrapper.instance.getEnabled());
	}

	@Test
	public void visualizerModeAndRewindFirstSwitchesTakeEffect() {
		player = PlayerApp.start();
		openTab(player, R.id.tab_settings);
		SwitchCompat mode = (SwitchCompat) player.findViewById(R.id.settings_visualizer_mode);
		SwitchCompat rewind = (SwitchCompat) player.findViewById(R.id.settings_rewind_first);
		assertFalse(mode.isChecked());
		assertTrue(rewind.isChecked());
		Visualizer before = VisualizerWrapper.instance;
		mode.performClick();
		assertEquals(0, iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_VISUALIZER_MODE", 1));
		assertNotSame("re-attached to the output mix", before, VisualizerWrapper.instance);
		assertTrue(mode.isChecked());

		rewind.performClick();
		assertFalse(iPlayMusicApplication.preferences.getBoolean("iplay.visualplayer.KEY_REWIND_FIRST", true));
		iPlayMusicApplication.setOriginalQueue(new ArrayList<>(iPlayMusicApplication.getSongList()));
		iPlayMusicApplication.playSong(player, iPlayMusicApplication.getSongList().get(1));
		idle(4000);
		player.findViewById(R.id.player_previous).performClick();
		idle(300);
		assertEquals("previous song, no rewind", "Alpha", iPlayMusicApplication.getCurrentSong().title);
	}

	private static boolean linked(View v) {
		TextView t = (TextView) v;
		return t.getMovementMethod() instanceof LinkMovementMethod
				&& ((Spanned) t.getText()).getSpans(0, t.length(), URLSpan.class).length > 0;
	}

	@Test
	public void aboutShowsVersionLinksShareAndLicenceText() {
		player = PlayerApp.start();
		openTab(player, R.id.tab_about);
		assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR), ((TextView) player.findViewById(R.id.about_copyright)).getText().toString());
		assertEquals("Version 1.0", ((TextView) player.findViewById(R.id.about_version)).getText().toString());
		for (int id : new int[]{R.id.about_github, R.id.about_store, R.id.about_licence, R.id.about_lastfm, R.id.about_jtransforms})
			assertTrue(player.getResources().getResourceEntryName(id), linked(player.findViewById(id)));
		assertEquals("no news for this version", View.GONE, player.findViewById(R.id.about_news).getVisibility());

		player.findViewById(R.id.about_share).performClick();
		Intent chooser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details"));

		player.findViewById(R.id.about_licence_document).performClick();
		DocViewActivity doc = Robolectric.buildActivity(DocViewActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
		assertEquals("Apache Licence v2", doc.getTitle().toString());
		assertTrue(((TextView) doc.findViewById(R.id.doc_text)).getText().toString().contains("Apache License, Version 2.0"));
	}

	@Test
	public void helpTextLinksAreClickable() {
		player = PlayerApp.start();
		openTab(player, R.id.tab_help);
		assertTrue(linked(player.findViewById(R.id.help_licence)));
	}
}
