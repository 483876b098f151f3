package com.belmera.volumebooster.musicequalizer;

import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The booster app's start (see README): runs the launcher activity as a device would, waits until the
 * splash is gone, prints the screen's texts and writes target/booster.png (drawn by Robolectric's
 * native graphics when -Drobolectric.graphicsMode=NATIVE is given).
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterLauncher {
	@Test
	public void start() throws Exception {
		MainVolumeBoosterActivity activity = BoosterApp.start();
		Screen.show(activity, "booster");
	}
}
