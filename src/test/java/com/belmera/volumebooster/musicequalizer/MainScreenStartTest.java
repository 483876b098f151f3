/*
 * Robolectric tests that launch MainVolumeBoosterActivity and check its start-up, its teardown and
 * its remove-ads icon. Each test starts from Statics.resetBooster. It seeds what the activity
 * reads before building it: default preferences, the "adconfig_stub" and "billing_stub_owned"
 * preference files, or the music stream volume. Work the activity posts, such as closing the
 * splash, runs only when the main looper is idled, so the tests advance it by simulated seconds
 * before asserting. Private state is read and written by reflection through field and setField,
 * which throw AssertionError when a name no longer exists.
 */
package com.belmera.volumebooster.musicequalizer;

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
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.c.ListenerRegistry;
import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.belmera.volumebooster.musicequalizer.view.MainBooster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The main screen's start, lifecycle and remove-ads icon, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest {
	/**
	 * Placements for which an offline start must leave a "default_" entry in the ad-config
	 * preferences; the first test checks every one.
	 */
	static final String PLACEMENTS[] = {"default", "run_app", "rlt_main_booster__button_booster",
			"rlt_main_booster__button_music", "rlt_main_booster__button_store", "booster_finish"};

	/**
	 * Runs before every test, so a test does not start from static state that an earlier test in
	 * the same run left behind.
	 */
	@Before
	public void reset() {
		Statics.resetBooster();
	}

	/** A more-apps JSON array of n apps, as the ad-config client stores it. */
	static String apps(int n) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			// The comma is added before every element but the first, so apps(0) is "[]" and
			// apps(2) holds two objects with ids "0" and "1" and packages com.example.app0 and
			// com.example.app1.
			b.append(i == 0 ? "" : ",").append("{\"cover\":\"\",\"icon\":\"\",\"id\":\"").append(i)
					.append("\",\"info\":\"\",\"name\":\"App ").append(i).append("\",\"package_name\":\"com.example.app")
					.append(i).append("\",\"url\":\"http://example.com/").append(i).append("\",\"priority\":1,\"status\":1}");
		}
		return b.append("]").toString();
	}

	/**
	 * Walks from the runtime class up through its superclasses and returns the first field with
	 * that name, so fields declared on a framework base class are found too. Primitive values come
	 * back boxed, which is why callers cast to Boolean.
	 */
	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Unlike field, looks only at the runtime class itself, so a field declared on a superclass
	 * ends in an AssertionError.
	 */
	static void setField(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Jobs 1-4: splash over page 1; offline config, ads and billing close it onto the booster page. */
	@Test
	public void offlineStartShowsSplashThenClosesItOntoTheBoosterPage() {
		Context ctx = RuntimeEnvironment.getApplication();
		// A stored count of 9, which adShowCount must later equal.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong("NUMBER_SHOW_REMOVE_ADS", 9).commit();
		// Four apps, which at three a page round up to the 2 store pages checked below.
		ctx.getSharedPreferences("adconfig_stub", Context.MODE_PRIVATE).edit().putString("more_app", apps(4)).commit();
		BoosterApp.registerBoostSound();
		// Only create runs here, so the splash is still laid over the pager when the first
		// assertions run.
		ActivityController<MainVolumeBoosterActivity> c = Robolectric.buildActivity(MainVolumeBoosterActivity.class).create();
		MainVolumeBoosterActivity a = c.get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vpg_activity_main_volume_booster);
		assertNotNull("splash laid over the pager", a.splashView.getParent());
		assertEquals(1, pager.getCurrentItem());
		for (String p : PLACEMENTS) {
			assertTrue(p, ctx.getSharedPreferences("adconfig_stub", Context.MODE_PRIVATE).contains("default_" + p));
		}
		assertNotNull("session-0 equalizer", field(a, "equalizer"));

		// The rest of the lifecycle, then 3 simulated seconds, so the posted work that closes the
		// splash has run.
		c.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull("run_app failed: splash closed", a.splashView.getParent());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("stored count used", 9L, a.adShowCount);
		assertEquals("remove-ads icon hidden", View.GONE, a.findViewById(R.id.img_remove_ads).getVisibility());
		assertTrue("billing initialised", (Boolean) field(a, "iabReady"));
		assertFalse("unpaid", (Boolean) field(a, "adsRemoved"));
		// loadMoreApps gave the store its pages (3 apps a page) and the booster button its list.
		ViewPager morePager = (ViewPager) a.findViewById(R.id.vpg_view_store__more_app);
		assertEquals(2, morePager.getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.tv_offline).getVisibility());
	}

	/** Job 1: launched with music at its maximum, the booster button reads BOOSTED, as the gauge shows 100 %. */
	@Test
	public void launchAtFullMusicVolumeSaysBoosted() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 sets the music stream to its maximum without showing any volume UI, before the
		// activity is started.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		MainVolumeBoosterActivity a = BoosterApp.start();
		assertEquals("BOOSTED", ((TextView) a.findViewById(R.id.tv_main_booster__text_booster)).getText().toString());
		// assertEquals(Object, Object) compares a boxed 100 with the reflected value, so it holds
		// only if the field is an int holding 100.
		assertEquals(100, field(a.findViewById(R.id.wlv_view_effectbooster), "finalDegrees"));
	}

	/** Job 9: onDestroy drops the activity from the registry and the pager stops taking events. */
	@Test
	public void destroyDetachesTheActivity() {
		BoosterApp.registerBoostSound();
		// setup drives create through visible in one call.
		ActivityController<MainVolumeBoosterActivity> c = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainVolumeBoosterActivity a = c.get();
		// The pager is kept before destroy so that its event flag can still be read afterwards.
		View pager = a.findViewById(R.id.vpg_activity_main_volume_booster);
		c.pause().stop().destroy();
		assertNull(MainVolumeBoosterActivity.getInstance());
		assertFalse((Boolean) field(pager, "mAcceptEvents"));
		// After destroy, the settings key is notified and the looper idled. The settings page's
		// back button must then be absent, showing that no page was inflated into the dead
		// activity.
		ListenerRegistry.notifyChanged("img_main_booster__settings");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull("no page opens for a destroyed activity", a.findViewById(R.id.img_layout_settings__back));
	}

	/** Job 9: the booster page, removed and added again, hears the player again and detaches once more without a crash. */
	@Test
	public void boosterPageReattachedKeepsItsPlayerReceiver() {
		MainVolumeBoosterActivity a = BoosterApp.start();
		MainBooster booster = a.adapter.getMainFragment().getmMainBooster();
		ViewGroup parent = (ViewGroup) booster.getParent();
		// Removing the page and calling attachToParent again makes it go through a detach and
		// re-attach.
		parent.removeView(booster);
		booster.attachToParent();
		View label = booster.findViewById(R.id.tv_main_booster__booster);
		// The label is hidden first, so seeing it VISIBLE again proves the close broadcast reached
		// the re-attached page.
		label.setVisibility(View.GONE);
		a.sendBroadcast(new Intent(PlayerActions.closeNotificationToBoosterAction));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, label.getVisibility());
		// A second detach; the test passes only if this throws nothing.
		parent.removeView(booster);
	}

	/** Job 6: the hidden icon does nothing; shown, an unpaid tap buys nothing and an owned one says so. */
	@Test
	public void removeAdsIconPurchasesOnlyWhenShown() {
		MainVolumeBoosterActivity a = BoosterApp.start();
		View icon = a.findViewById(R.id.img_remove_ads);
		// At start the icon is hidden, so a click must not even show a toast.
		icon.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(ShadowToast.getLatestToast());

		// As if remote config had said show_icon_remove_ads.
		setField(a, "removeAdsIconShown", true);
		icon.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull("purchase attempted without a toast", ShadowToast.getLatestToast());
		assertFalse("nothing bought", (Boolean) field(a, "adsRemoved"));
		assertEquals(View.GONE, icon.getVisibility());

		// With the product stored as owned in the billing preferences, the same tap answers with
		// the you_purchased toast.
		a.getSharedPreferences("billing_stub_owned", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
		icon.performClick();
		assertEquals(a.getString(R.string.you_purchased), ShadowToast.getTextOfLatestToast());
	}
}
