package iplay.visualplayer;

import com.belmera.volumebooster.musicequalizer.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import iplay.visualplayer.activities.PlayerActivity;

/**
 * The Player's start (see README): on the test sources' device-like media store (TestMediaProvider:
 * Robolectric's own has no album columns), binds the player service, grants the permissions a user
 * would, starts PlayerActivity, waits for its songs, prints the screen's texts and writes
 * target/player.png (drawn by Robolectric's native graphics when -Drobolectric.graphicsMode=NATIVE is
 * given).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncher {
	@Test
	public void start() throws Exception {
		TestMediaProvider.install();
		PlayerActivity activity = PlayerApp.start();
		TestMediaProvider.songs(activity);
		Screen.show(activity, "player");
	}
}
