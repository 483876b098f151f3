package iplay.visualplayer;

import com.belmera.volumebooster.musicequalizer.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import iplay.visualplayer.activities.PlayerActivity;

/**
 * The Player's start (see README): binds the player service, grants the permissions a user would,
 * starts PlayerActivity, prints the screen's texts and writes target/player.png (drawn by
 * Robolectric's native graphics when -Drobolectric.graphicsMode=NATIVE is given).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncher {
	@Test
	public void start() throws Exception {
		PlayerActivity activity = PlayerApp.start();
		Screen.show(activity, "player");
	}
}
