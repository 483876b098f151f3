package iplay.visualplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.services.PlayerService;

/** Test helper: starts the Player as a device would, with its service bound. */
public final class PlayerApp {
	private PlayerApp() {
	}

	public static PlayerService bindableService() {
		Application app = RuntimeEnvironment.getApplication();
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
				service.onBind(null));
		shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
		return service;
	}

	public static PlayerActivity start() {
		bindableService();
		PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return activity;
	}
}
