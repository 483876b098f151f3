package com.belmera.volumebooster.musicequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void reset() {
		Statics.resetBooster();
	}

	@Test
	public void appStartsOnTheBoosterPageWithTheSplashGone() {
		MainVolumeBoosterActivity activity = BoosterApp.start();
		assertFalse(activity.splashView.isShown());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vpg_activity_main_volume_booster);
		assertEquals(1, pager.getCurrentItem());
		List<String> texts = Screen.texts(activity.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("BOOSTER"));
	}
}
