package iplay.visualplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.belmera.volumebooster.musicequalizer.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.services.PlayerService;

/**
 * The Player's start: `mvn test -Dtest=PlayerLauncher`. Binds the player service, grants the
 * permissions a user would, starts PlayerActivity, prints the screen's texts and writes
 * target/player.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLauncher {
	@Test
	public void start() throws Exception {
		PlayerActivity activity = PlayerApp.start();
		Screen.show(activity, "player");
	}
}
