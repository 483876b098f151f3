/*
 * Hosts the player screen: a radio-button tab strip swaps one page fragment into the content area,
 * and the player service is bound through the application's shared connection. The controls bar is
 * built from the playback listener once the service is available. On creation it requests
 * whichever of the storage and record-audio permissions are missing; songs load at once if storage
 * is already granted, otherwise after the grant. Destroying the screen hides the visualizer
 * editor, drops the listener, unbinds, and clears the application's service fields.
 */
package iplay.visualplayer.activities;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.info.AboutFragment;
import iplay.visualplayer.info.AlbumsFragment;
import iplay.visualplayer.info.ArtistsFragment;
import iplay.visualplayer.info.EntriesFragment;
import iplay.visualplayer.info.GenreFragment;
import iplay.visualplayer.info.HelpFragment;
import iplay.visualplayer.info.OriginalQueueFragment;
import iplay.visualplayer.info.QueueFragment;
import iplay.visualplayer.info.SettingsFragment;
import iplay.visualplayer.info.SongListFragment;
import iplay.visualplayer.services.PlayerService;
import iplay.visualplayer.ui.PlayerControls;

import java.util.ArrayList;

/**
 * The player screen: a tab strip over one page at a time, the visualizer editor panel and the
 * controls bar, which is built once the player service is connected.
 */
public class PlayerActivity extends AppCompatActivity {

	private static final int REQUEST_PERMISSIONS = 1;

	/**
	 * Null until the playback listener first runs with a service present; the null check keeps it
	 * to one instance per activity.
	 */
	public PlayerControls controls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);

		RadioGroup tabs = (RadioGroup) findViewById(R.id.player_tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Fragment page = createPage(checkedId);
				// A tab with no page leaves the current page shown.
				if (page != null)
					getFragmentManager().beginTransaction().replace(R.id.player_content, page).commit();
			}
		});
		// Checking the songs tab fires the listener and adds the first page; on recreation the
		// fragment manager restores the shown page, so the tab is not checked again.
		if (savedInstanceState == null)
			tabs.check(R.id.tab_songs);

		iPlayMusicApplication.setPlaybackListener(new FinishListener() {
			@Override
			public void onFinished() {
				if (controls == null && iPlayMusicApplication.playerService != null)
					controls = new PlayerControls(PlayerActivity.this, iPlayMusicApplication.playerService);
			}
		});
		// BIND_AUTO_CREATE creates the service if it isn't running.
		bindService(new Intent(this, PlayerService.class), iPlayMusicApplication.serviceConnection, BIND_AUTO_CREATE);

		ArrayList<String> missing = new ArrayList<>();
		// With storage already granted, songs load now; otherwise the permission joins the request
		// and songs load in onRequestPermissionsResult.
		if (isGranted(storagePermission()))
			iPlayMusicApplication.loadSongs(getApplicationContext());
		else
			missing.add(storagePermission());
		if (!isGranted(Manifest.permission.RECORD_AUDIO))
			missing.add(Manifest.permission.RECORD_AUDIO);
		// One request covers all missing permissions.
		if (!missing.isEmpty())
			ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
	}

	/**
	 * Only one page is alive at a time, so each list is built fresh when its tab opens.
	 */
	private Fragment createPage(int tabId) {
		switch (tabId) {
			case R.id.tab_songs:
				return new SongListFragment();
			case R.id.tab_favourites:
				return new QueueFragment();
			case R.id.tab_play_queue:
				return new OriginalQueueFragment();
			case R.id.tab_albums:
				return new AlbumsFragment();
			case R.id.tab_artists:
				return new ArtistsFragment();
			case R.id.tab_genres:
				return new GenreFragment();
			case R.id.tab_playlists:
				return new EntriesFragment();
			case R.id.tab_settings:
				return SettingsFragment.newInstance();
			case R.id.tab_help:
				return HelpFragment.newInstance();
			case R.id.tab_about:
				return AboutFragment.newInstance();
		}
		return null;
	}

	/**
	 * Returns the audio media permission from API level TIRAMISU on, and the external storage read
	 * permission before it.
	 */
	private static String storagePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
	}

	private boolean isGranted(String permission) {
		return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both bounds keep the loop inside the shorter array, which matters when a cancelled
		// request returns empty results.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
				continue;
			// Granted storage loads the songs; a granted recording permission makes the bound
			// service apply its visualizer mode again, and nothing happens if no service is bound.
			if (permissions[i].equals(storagePermission()))
				iPlayMusicApplication.loadSongs(getApplicationContext());
			else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO) && iPlayMusicApplication.playerService != null)
				iPlayMusicApplication.playerService.applyVisualizerMode();
		}
	}

	@Override
	public void onBackPressed() {
		View editor = findViewById(R.id.visualizer_editor);
		// Back first closes an open visualizer editor and leaves the activity only when none is
		// shown.
		if (editor != null && editor.getVisibility() == View.VISIBLE)
			iPlayMusicApplication.showVisualizerEditor(this, false);
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		iPlayMusicApplication.showVisualizerEditor(this, false);
		iPlayMusicApplication.setPlaybackListener(null);
		unbindService(iPlayMusicApplication.serviceConnection);
		// Cleared after unbinding, so later code sees no bound service.
		iPlayMusicApplication.playerService = null;
		iPlayMusicApplication.serviceBound = false;
		super.onDestroy();
	}
}
