package com.belmera.volumebooster.musicequalizer;

import static com.belmera.volumebooster.musicequalizer.MainScreenStartTest.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.model.ItemRecyclerViewListMode;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.belmera.volumebooster.musicequalizer.viewcustom.ViewPagerConFlict;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The equalizer panel of the booster page, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPanelTest {
	private MainVolumeBoosterActivity activity;
	private final List<MainVolumeBoosterActivity> started = new ArrayList<>();

	@Before
	public void reset() {
		Statics.resetBooster();
	}

	private void start() {
		activity = BoosterApp.start();
		started.add(activity);
	}

	/** Paused, the activities stop the visualizer's render thread that a running service starts. */
	@After
	public void pause() {
		for (MainVolumeBoosterActivity a : started) InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The display's frames until the panel settles (in computeScroll, which drawing runs). */
	private void settle(SlidingUpPanelLayout panel) {
		View root = activity.getWindow().getDecorView();
		for (int t = 0; t < 1000 && (t == 0 || panel.getPanelState() == PanelState.DRAGGING); t += 16) {
			idle(16);
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	private static boolean touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		boolean handled = v.dispatchTouchEvent(e);
		e.recycle();
		return handled;
	}

	private static MotionEvent down() {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
	}

	/** A press at (x, y0), moved in steps to (x, y1), then released. */
	private static void drag(View v, float x, float y0, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x, y0);
		for (int i = 1; i <= 10; i++) {
			idle(16);
			touch(v, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10);
		}
		touch(v, MotionEvent.ACTION_UP, x, y1);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private View equalizerView() {
		return ((ViewGroup) view(R.id.frl_activity_main_app__parent_viewbooster)).getChildAt(0);
	}

	private View curve() {
		return ((ViewGroup) view(R.id.rlt_equalizer_view__parenttab)).getChildAt(0);
	}

	private Equalizer equalizer() {
		return (Equalizer) field(activity, "equalizer");
	}

	@SuppressWarnings("unchecked")
	private List<ItemRecyclerViewListMode> modes() {
		return (List<ItemRecyclerViewListMode>) field(equalizerView(), "modes");
	}

	private void tapPreset(String title) {
		RecyclerView list = (RecyclerView) view(R.id.rcv_equalizer_view__listmode);
		for (int i = 0; i < list.getChildCount(); i++) {
			View item = list.getChildAt(i);
			if (((TextView) item.findViewById(R.id.tv_item_mode__title)).getText().toString().equals(title)) {
				item.performClick();
				idle(100);
				return;
			}
		}
		throw new AssertionError("no preset shown: " + title);
	}

	private int icon() {
		return shadowOf(((ImageView) view(R.id.img_equalizer_view__onoffequalizer)).getDrawable()).getCreatedFromResId();
	}

	private void pressOnOff() {
		view(R.id.img_equalizer_view__onoffequalizer).performClick();
		idle(100);
	}

	private short[] bands() {
		short[] b = new short[5];
		for (short i = 0; i < 5; i++) b[i] = equalizer().getBandLevel(i);
		return b;
	}

	// Job 32: the preset list is the Equalizer's names, sorted, with items 0 and 3 swapped.
	@Test
	public void presetListIsBuiltFromTheDevicePresets() {
		start();
		RecyclerView list = (RecyclerView) view(R.id.rcv_equalizer_view__listmode);
		RecyclerView.Adapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			titles.add(((TextView) holder.itemView.findViewById(R.id.tv_item_mode__title)).getText().toString());
		}
		assertEquals("[Folk, Dance, Flat, Classical, Heavy Metal, Hip Hop, Jazz, Normal, Pop, Rock]", titles.toString());
	}

	// Jobs 23, 24: dragging the booster panel up reveals the equalizer; its slide-down button brings
	// the booster back, the pager letting the gesture through until the panel settles.
	@Test
	public void panelDragRevealsTheEqualizerAndSlideDownBringsTheBoosterBack() {
		start();
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) view(R.id.sliding_layout);
		ViewPagerConFlict pager = (ViewPagerConFlict) view(R.id.vpg_activity_main_volume_booster);
		View eq = equalizerView();
		assertEquals(PanelState.EXPANDED, panel.getPanelState());
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		View root = activity.getWindow().getDecorView();
		float x = at[0] + panel.getWidth() / 2f;
		float y0 = at[1] + panel.getHeight() * 0.8f;
		float y1 = at[1] + panel.getHeight() * 0.4f;
		touch(root, MotionEvent.ACTION_DOWN, x, y0);
		for (int i = 1; i <= 10; i++) {
			idle(16);
			touch(root, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10);
		}
		float offset = (float) field(activity, "slideOffset");
		assertTrue("mid-drag offset " + offset, offset > 0.3f && offset < 0.8f);
		assertEquals(offset * 100, eq.getTranslationY(), 0.01f);
		touch(root, MotionEvent.ACTION_UP, x, y1);
		settle(panel);
		assertEquals(PanelState.COLLAPSED, panel.getPanelState());
		assertEquals(0f, (float) field(activity, "slideOffset"), 0f);
		assertEquals(0f, eq.getTranslationY(), 0f);
		assertFalse(pager.onTouchEvent(down()));
		assertFalse((boolean) field(pager, "touchSlideDown"));

		view(R.id.btn_equalizer_view__slide_down).performClick();
		assertTrue((boolean) field(pager, "touchSlideDown"));
		settle(panel);
		// ANCHORED at the default anchor point 1.0 is fully expanded
		assertEquals(PanelState.EXPANDED, panel.getPanelState());
		assertEquals(1f, (float) field(activity, "slideOffset"), 0f);
		assertEquals(100f, eq.getTranslationY(), 0.01f);
		assertFalse((boolean) field(pager, "touchSlideDown"));
		assertTrue(pager.onTouchEvent(down()));
	}

	// Job 25: the on/off button flips the stored state, the preset items and the knob lock, and
	// switches the activity's three effects together; while off a preset tap applies nothing.
	@Test
	public void onOffButtonSwitchesTheEffectsPresetsAndKnobs() {
		start();
		TextView status = (TextView) view(R.id.tv_equalizer_view__on_off_effect);
		View bass = view(R.id.croller_frm_equalizer__bass);
		assertEquals("Effect OFF", status.getText().toString());
		tapPreset("Dance");
		assertEquals(-1, equalizer().getCurrentPreset());
		assertFalse(touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth() / 2f, 1));

		pressOnOff();
		assertTrue(AdsLoader.isEqualizerOn(activity));
		assertEquals("Effect ON", status.getText().toString());
		assertEquals(R.drawable.ic_equalizer_on, icon());
		assertTrue(equalizer().getEnabled());
		assertTrue(((BassBoost) field(activity, "bassBoost")).getEnabled());
		assertTrue(((PresetReverb) field(activity, "presetReverb")).getEnabled());
		for (ItemRecyclerViewListMode m : modes()) assertEquals(0, m.getState());
		assertTrue(touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth() / 2f, 1));
		touch(bass, MotionEvent.ACTION_UP, bass.getWidth() / 2f, 1);

		pressOnOff();
		assertFalse(AdsLoader.isEqualizerOn(activity));
		assertEquals("Effect OFF", status.getText().toString());
		assertEquals(R.drawable.ic_equalizer_off, icon());
		assertFalse(equalizer().getEnabled());
		assertFalse(((BassBoost) field(activity, "bassBoost")).getEnabled());
		assertFalse(((PresetReverb) field(activity, "presetReverb")).getEnabled());
		for (ItemRecyclerViewListMode m : modes()) assertEquals(2, m.getState());
		assertFalse(touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth() / 2f, 1));
	}

	// Job 26: a preset tap applies that Equalizer preset, reads the five levels back into the curve
	// and resets the other presets.
	@Test
	public void presetTapAppliesThePresetAndRedrawsTheCurve() {
		start();
		pressOnOff();
		tapPreset("Dance");
		assertEquals(2, equalizer().getCurrentPreset());
		assertArrayEquals(new short[]{600, 0, 200, 400, 100}, bands());
		float[] levels = (float[]) field(curve(), "levels");
		// band level -> height fraction in -1500..1500, points 2-4 bands 1-3; points 0-1 band 0 and
		// 5-6 band 4 at twice the level less the maximum, which applyBandLevels reads back
		assertArrayEquals(new float[]{0.4f, 0.4f, 0.5f, 0.5667f, 0.6333f, 0.0667f, 0.0667f}, levels, 0.001f);
		assertEquals(1, modes().get(1).getState());

		tapPreset("Folk");
		assertEquals(4, equalizer().getCurrentPreset());
		assertEquals(1, modes().get(0).getState());
		assertEquals(0, modes().get(1).getState());
	}

	// Job 27: dragging a curve point sends the 7 points to applyBandLevels, which sets the 5 bands;
	// after a preset, the untouched bands keep its levels.
	@Test
	public void curveDragSetsTheFiveBands() {
		start();
		View curve = curve();
		assertTrue(curve.getHeight() > 0);
		float middle = curve.getWidth() / 2f;
		drag(curve, middle, curve.getHeight() / 2f, 0);
		short[] b = bands();
		assertEquals(1500, b[2]);
		// the untouched points stay at mid height: bands 1 and 3 about 0, bands 0 and 4 about 750
		assertEquals(0, b[1], 30);
		assertEquals(0, b[3], 30);
		assertEquals(750, b[0], 30);
		assertEquals(750, b[4], 30);

		drag(curve, middle, 0, curve.getHeight());
		assertEquals(-1500, equalizer().getBandLevel((short) 2));

		pressOnOff();
		tapPreset("Classical");
		drag(curve, middle, curve.getHeight() / 2f, 0);
		b = bands();
		short[] classical = {500, 300, 1500, 400, 400};
		for (int i = 0; i < 5; i++) assertEquals("band " + i, classical[i], b[i], 30);
	}

	// Jobs 28, 29: with the music service running and the effect on, the bass knob sets the
	// service's BassBoost strength and the second knob its PresetReverb preset.
	@Test
	public void knobsSetTheServiceBassAndReverb() {
		start();
		Robolectric.buildService(PlayerService2.class).create();
		PlayerService2 service = PlayerService2.getInstance();
		View bass = view(R.id.croller_frm_equalizer__bass);
		View reverb = view(R.id.croller_frm_equalizer__chess);
		pressOnOff();
		// straight above the centre is the middle of the arc: progress 20 of 40
		drag(bass, bass.getWidth() / 2f, 1, 1);
		assertEquals(500, service.getBassBoost().getRoundedStrength());
		// level with the centre on the right: progress 33 of 40
		float cy = (float) (Math.min(reverb.getWidth(), reverb.getHeight() - 14 * 1.6 * density()) / 2f);
		drag(reverb, reverb.getWidth() - 1, cy, cy);
		assertEquals(4, service.getReverb().getPreset());
		drag(reverb, reverb.getWidth() / 2f, 1, 1);
		assertEquals(3, service.getReverb().getPreset());
	}

	// Reopening the app while the service plays: the panel shows the service's knob levels and its
	// presets apply to the service's Equalizer.
	@Test
	public void reopenedAppDrivesTheServiceEffects() {
		start();
		Robolectric.buildService(PlayerService2.class).create();
		PlayerService2 service = PlayerService2.getInstance();
		pressOnOff();
		View bass = view(R.id.croller_frm_equalizer__bass);
		drag(bass, bass.getWidth() / 2f, 1, 1);
		View reverb = view(R.id.croller_frm_equalizer__chess);
		drag(reverb, reverb.getWidth() / 2f, 1, 1);

		start();
		assertEquals(20, field(view(R.id.croller_frm_equalizer__bass), "progress"));
		assertEquals(20, field(view(R.id.croller_frm_equalizer__chess), "progress"));
		tapPreset("Dance");
		assertEquals(2, service.getEqualizer().getCurrentPreset());
		assertEquals(0.4f, ((float[]) field(curve(), "levels"))[0], 0.001f);
	}

	private float density() {
		return activity.getResources().getDisplayMetrics().density;
	}

	// Job 30: the equalizer's volume bar sets the music volume.
	@Test
	public void volumeBarSetsTheMusicVolume() {
		start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		View bar = view(R.id.vsbv_equalizer_view__volume);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		touch(bar, MotionEvent.ACTION_MOVE, 0, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	// Job 31 (large screens update the banner at start): the Facebook banner fails, the banner area
	// falls back to the AdMob banner, which fails too, so the area stays hidden.
	@Test
	@Config(qualifiers = "large")
	public void bannerFallsBackToAdMobWhenTheFacebookBannerFails() {
		start();
		ViewGroup banner = (ViewGroup) view(R.id.ln_banner_settings);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(2, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
		assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
	}
}
