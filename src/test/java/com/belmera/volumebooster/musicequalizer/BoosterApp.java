package com.belmera.volumebooster.musicequalizer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Test helper: starts the booster app as a device would. */
public final class BoosterApp {
	private BoosterApp() {
	}

	/** The data source that MediaPlayer.create(ctx, R.raw.vol_boosted) asks for. */
	public static void registerBoostSound() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.vol_boosted),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Launches MainVolumeBoosterActivity and idles the main looper until the splash is gone. */
	public static MainVolumeBoosterActivity start() {
		registerBoostSound();
		MainVolumeBoosterActivity activity = Robolectric.buildActivity(MainVolumeBoosterActivity.class).setup().get();
		View splash = activity.findViewById(R.id.rlt_layout__splash);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (activity.splashView == null || !activity.splashView.isShown()) break;
		}
		return activity;
	}
}
