package com.belmera.volumebooster.musicequalizer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The booster app's start: `mvn test -Dtest=BoosterLauncher`. Runs the launcher activity as a device
 * would, waits until the splash is gone, prints the screen's texts and writes target/booster.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class BoosterLauncher {
	@Test
	public void start() throws Exception {
		MainVolumeBoosterActivity activity = BoosterApp.start();
		Screen.show(activity, "booster");
	}
}
