package com.belmera.volumebooster.musicequalizer;

import static com.belmera.volumebooster.musicequalizer.MainScreenStartTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.d.AdManager;
import com.belmera.volumebooster.musicequalizer.f.AdConfig;
import com.belmera.volumebooster.musicequalizer.f.AdsListener;
import com.belmera.volumebooster.musicequalizer.ui.activities.BoosterActivity;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** AdManager's gate on the main buttons, and the remove-ads purchase offer. */
@RunWith(RobolectricTestRunner.class)
public class AdsGateTest {
	private static final String STORE = "rlt_main_booster__button_store";
	private static final String MUSIC = "rlt_main_booster__button_music";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		Statics.resetBooster();
	}

	/** The ad-config client's listener as AdManager set it: a test plays the ad network through it. */
	static AdsListener network() {
		return (AdsListener) Statics.get(AdConfig.class, "adListener");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int page(MainVolumeBoosterActivity a) {
		return ((ViewPager) a.findViewById(R.id.vpg_activity_main_volume_booster)).getCurrentItem();
	}

	static boolean spinner() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	void own() {
		app.getSharedPreferences("billing_stub_owned", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
	}

	/** What a successful remote-config fetch with show_icon_remove_ads = true leaves behind. */
	static void showRemoveAdsIcon(MainVolumeBoosterActivity a) throws Exception {
		Field f = MainVolumeBoosterActivity.class.getDeclaredField("removeAdsIconShown");
		f.setAccessible(true);
		f.set(a, true);
		a.updateRemoveAdsState();
	}

	static boolean purchaseTried() {
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("111111111111")) if (l.msg.equals("onBillingError")) return true;
		return false;
	}

	/** Job 4: a failed or dismissed "run_app" ad takes the splash away. */
	@Test
	public void startAdFailingOrDismissedClosesTheSplash() {
		MainVolumeBoosterActivity a = BoosterApp.start();
		a.splashView.show();
		AdConfig.loadAndShowAds("run_app", a);
		assertTrue(a.splashView.isShown());
		idle();
		assertFalse(a.splashView.isShown());

		a.splashView.show();
		network().onLoaded("run_app");
		network().onDismissed("run_app");
		assertFalse(a.splashView.isShown());
	}

	/** Job 5: no ad ready runs the action at once; a requested ad shows the spinner and the action comes on the answer, or at 2 s. */
	@Test
	public void mainButtonWaitsForARequestedAdAtMostTwoSeconds() {
		MainVolumeBoosterActivity a = BoosterApp.start();
		a.findViewById(R.id.rlt_main_booster__button_music).performClick();
		assertEquals(2, page(a));

		((ViewPager) a.findViewById(R.id.vpg_activity_main_volume_booster)).setCurrentItem(1);
		idle();
		AdManager.loadAd(a, MUSIC);
		a.findViewById(R.id.rlt_main_booster__button_music).performClick();
		assertEquals(1, page(a));
		assertTrue(spinner());
		idle();
		assertEquals(2, page(a));
		assertFalse(spinner());

		// The ad network never answers: the action still comes after 2 s.
		((ViewPager) a.findViewById(R.id.vpg_activity_main_volume_booster)).setCurrentItem(1);
		idle();
		AdsListener listener = network();
		AdConfig.setAdListener(null);
		AdManager.loadAd(a, MUSIC);
		a.findViewById(R.id.rlt_main_booster__button_music).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(1, page(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, page(a));
		assertFalse(spinner());
		AdConfig.setAdListener(listener);
	}

	/** Job 5: a loaded ad is shown on the tap, and its dismissal runs the action once. */
	@Test
	public void loadedAdIsShownAndItsDismissalRunsTheActionOnce() {
		MainVolumeBoosterActivity a = BoosterApp.start();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		for (int s = 0; s <= AudioManager.STREAM_DTMF; s++) am.setStreamVolume(s, am.getStreamMaxVolume(s), 0);
		network().onLoaded("rlt_main_booster__button_booster");
		a.findViewById(R.id.rlt_main_booster__button_booster).performClick();
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		idle();
		assertEquals(BoosterActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}

	/** Job 5: with remove_ads owned the button acts at once, whatever the ad state. */
	@Test
	public void ownedRemoveAdsSkipsTheGate() {
		own();
		MainVolumeBoosterActivity a = BoosterApp.start();
		AdManager.reset();
		AdManager.loadAd(a, STORE);
		a.findViewById(R.id.rlt_main_booster__button_store).performClick();
		assertEquals(0, page(a));
		assertFalse(spinner());
	}

	/** Job 6: the remove-ads icon buys only while shown; the billing stand-in answers unpaid; owned gives a toast. */
	@Test
	public void removeAdsIconOffersThePurchaseOnlyWhileShown() throws Exception {
		MainVolumeBoosterActivity a = BoosterApp.start();
		View icon = a.findViewById(R.id.img_remove_ads);
		assertEquals(View.GONE, icon.getVisibility());
		icon.performClick();
		idle();
		assertFalse(purchaseTried());
		assertNull(ShadowToast.getTextOfLatestToast());

		showRemoveAdsIcon(a);
		assertTrue(icon.isShown());
		icon.performClick();
		idle();
		assertTrue(purchaseTried());
		assertNull(ShadowToast.getTextOfLatestToast());

		own();
		icon.performClick();
		idle();
		assertEquals(a.getString(R.string.you_purchased), ShadowToast.getTextOfLatestToast());
	}

	/** Job 7: each dismissed ad counts; at the stored number the purchase is offered. */
	@Test
	public void dismissedAdsOfferTheRemoveAdsPurchaseAtTheStoredCount() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("NUMBER_SHOW_REMOVE_ADS", 2).commit();
		MainVolumeBoosterActivity a = BoosterApp.start();
		assertEquals(2, a.adShowCount);
		showRemoveAdsIcon(a);
		for (int shown = 1; shown <= 2; shown++) {
			assertFalse(purchaseTried());
			((ViewPager) a.findViewById(R.id.vpg_activity_main_volume_booster)).setCurrentItem(1);
			idle();
			network().onLoaded(STORE);
			a.findViewById(R.id.rlt_main_booster__button_store).performClick();
			assertEquals(1, page(a));
			idle();
			assertEquals(0, page(a));
		}
		assertTrue(purchaseTried());
	}

	/** Job 8: a completed purchase hides the remove-ads icon and tells the pages ads are removed. */
	@Test
	public void completedPurchaseHidesTheIcon() throws Exception {
		MainVolumeBoosterActivity a = BoosterApp.start();
		showRemoveAdsIcon(a);
		own();
		a.onProductPurchased("remove_ads", null);
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.img_remove_ads).getVisibility());
		assertFalse(a.findViewById(R.id.rlt_view_store_app_ads).isShown());
		Object pages = a.getPagerAdapter();
		assertNull("store native ad", field(field(pages, "store"), "nativeAd"));
		assertNull("equalizer banner", field(field(field(pages, "slide"), "viewEqualizer"), "facebookAd"));
	}
}
