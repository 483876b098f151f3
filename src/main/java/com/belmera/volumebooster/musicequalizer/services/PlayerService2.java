package com.belmera.volumebooster.musicequalizer.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.data.FavoritesDatabase;
import com.belmera.volumebooster.musicequalizer.data.SongLoader;
import com.belmera.volumebooster.musicequalizer.d.AdCounterPrefs;
import com.belmera.volumebooster.musicequalizer.d.AdsLoader;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.model.SongGeneral;
import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.common.VisualizerWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Music playback service. It owns the MediaPlayer and its audio effects, takes control broadcasts
 * from the notification and the UI, and keeps the current track index in
 * PlayerActions.songIndex, which every track method reads and writes.
 */
public class PlayerService2 extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		View.OnClickListener {

	static final String TAG = "com.belmera.volumebooster.musicequalizer.services.f";

	private Context appContext;
	public MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	public static boolean playing;
	static boolean running;
	boolean pausedByCall = false;

	private ArrayList<SongsMusicStruct> songs = new ArrayList<SongsMusicStruct>();
	// invalid paths met in a row; playSong stops skipping when every song has failed
	private int failedSongs = 0;
	private String songName;
	private String artistName;
	private String songPath;
	private long songId;
	long albumId = 0l;
	Notification notification;
	NotificationCompat.Builder notificationBuilder;
	public static NotificationManager notificationManager;

	// ///////////////////////////////////////////////////////////////////////////
	// Variables EQ
	// ///////////////////////////////////////////////////////////////////////////
	private Equalizer equalizer = null;
	private int[] bandLevels = new int[5];
	private int minLevel, maxLevel;
	private BassBoost bassBoost = null;
	private PresetReverb reverb = null;
	private ArrayList<String> presets = new ArrayList<String>();

	Handler handler = new Handler();
	Runnable progressUpdater = new ProgressUpdater(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Set in onCreate and cleared in onDestroy, so a song tap after the service has stopped starts
	 * a new one.
	 */
	static PlayerService2 instance = null;

	public static PlayerService2 getInstance() {
		return instance;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 0 is no repeat, 1 repeat all and 2 repeat one. cycleRepeatMode steps through them in the
		// order 0, 1, 2, 0.
		int repeatMode = PlayerActions.repeatMode;
		if (repeatMode == 2) { // one
			// Repeat one keeps the same index, so the shared select-and-play step below replays
			// the same track.
			PlayerActions.songIndex = PlayerActions.songIndex;
		} else if (repeatMode == 1) { // all
			// last => first
			if (PlayerActions.songIndex < songs.size() - 1) {
				PlayerActions.songIndex = PlayerActions.songIndex + 1;
			} else {
				PlayerActions.songIndex = 0;
			}
		} else if (repeatMode == 0) { // not repeat
			// With no repeat, the next track starts here when there is one. When shuffle is on,
			// the code then picks a random index and starts a second track below, replacing the
			// one just started.
			if (PlayerActions.songIndex < songs.size() - 1) {
				selectSong(PlayerActions.songIndex + 1);
				playSong(songPath);
			}
			if (PlayerActions.shuffleEnabled) { // shuffle
				Random rand = new Random();
				PlayerActions.songIndex = rand.nextInt(songs.size());
			} else {
				// With no repeat, no shuffle and the last track finished, playback stops on the
				// last track.
				return;
			}
		} else {
			return;
		}

		selectSong(PlayerActions.songIndex);
		playSong(songPath);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getBaseContext().getApplicationContext();

		// Songs must be loaded before any track can be selected. onStartCommand indexes this list
		// straight away.
		loadSongs();
		initPlayer();

		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayerActions.closeNotificationAction);
		filter.addAction(PlayerActions.preAction);
		filter.addAction(PlayerActions.playAction);
		filter.addAction(PlayerActions.nextAction);
		filter.addAction(PlayerActions.shuffleAction);
		filter.addAction(PlayerActions.repeatAction);
		filter.addAction(PlayerActions.favouriteAction);
		filter.addAction(PlayerActions.clickNotificationAction);
		filter.addAction(PlayerActions.clickPositionAction);
		filter.addAction(PlayerActions.changeSeekbarAction);
		// These actions arrive from the notification's PendingIntents and from the UI. This
		// registration is undone in onDestroy.
		registerReceiver(controlReceiver, filter);

		// Visualizer wrapper
		VisualizerWrapper.attach(this);

		// art
		if (MainVolumeBoosterActivity.getInstance() != null && MainVolumeBoosterActivity.getInstance().getPagerAdapter() != null && MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment() != null
				&&  MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster() != null
				&& MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic() != null
				&& MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic().getImvPlaySongLogo() != null) {
			// Artwork is only loaded while the whole activity view chain exists. The task's
			// onPostExecute walks that same chain again without null checks.
			new TransparentArtTask(this).execute();
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(controlReceiver);
		// The ticks stop, or they would fade the music page back in and read a cleared instance. A
		// later song tap starts a new service, whose start command plays once the flag is reset.
		handler.removeCallbacks(progressUpdater);
		instance = null;
		PlayerActions.notificationShown = false;
		// The effects stay: the activity keeps using the ones it was handed.
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer also call onCompletion after an error, so a failed
		// track advances through the repeat logic.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// playSong only calls prepareAsync, so playback actually begins here, once preparation has
		// finished.
		mediaPlayer.start();
		showNotification(getApplicationContext(), songName, artistName, songId);
		// The first progress tick runs 200 ms after start. ProgressUpdater then reschedules itself
		// at the same interval.
		handler.postDelayed(progressUpdater, 200); // 5 times each second
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStart(intent, startId);
		try {
			// While notificationShown is true, a start command does not switch tracks.
			// showNotification and openActivity set the flag to true.
			if (!PlayerActions.notificationShown) {
				String songPath = intent.getStringExtra("START_MUSIC_SONG");
				// If the extra path is not in the list, indexOfSong falls back to index 0, but the
				// requested path is still the one played.
				selectSong(indexOfSong(songPath));
				playSong(songPath);
			}

			// telephony manager
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// create a listener once, so a later start command registers the same one again
			if (phoneStateListener == null)
				phoneStateListener = new CallStateListener(this);
			// listen for changes to the device call state
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// START_STICKY lets the system recreate the service after it is killed. The intent may
		// then be null, and the catch above absorbs the resulting exception.
		return START_STICKY;
	}

	/**
	 * The songId parameter is not used. The art is looked up from the current songIndex.
	 */
	private void showNotification(Context appContext, String songName, String artistName, long songId) {
		// notificationViews is static and replaced on every call. togglePlayPause edits whichever
		// instance was built most recently.
		notificationViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
		PlayerActions.notificationShown = true;
		notificationViews.setImageViewBitmap(R.id.status_bar_album_art, defaultAlbumArt(appContext));

		// All four broadcast PendingIntents share request code 100. They stay separate only
		// because their intent actions differ.
		int requestCode = 100;
		Intent clickNotificationIntent = new Intent(appContext, MainVolumeBoosterActivity.class);
		clickNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent clickNotificationPendingIntent = PendingIntent.getActivity(appContext,
				requestCode, clickNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent prevNotificationPendingIntent = PendingIntent.getBroadcast(appContext,
				requestCode, new Intent(PlayerActions.preAction), 0);

		PendingIntent playNotificationPendingIntent = PendingIntent.getBroadcast(appContext,
				requestCode, new Intent(PlayerActions.playAction), 0);

		PendingIntent nextNotificationPendingIntent = PendingIntent.getBroadcast(appContext,
				requestCode, new Intent(PlayerActions.nextAction), 0);

		PendingIntent closeNotificationPendingIntent = PendingIntent.getBroadcast(appContext,
				requestCode, new Intent(PlayerActions.closeNotificationAction), 0);

		notificationViews.setOnClickPendingIntent(R.id.layout_notification, clickNotificationPendingIntent);
		notificationViews.setOnClickPendingIntent(R.id.status_bar_play, playNotificationPendingIntent);
		notificationViews.setOnClickPendingIntent(R.id.status_bar_next, nextNotificationPendingIntent);
		notificationViews.setOnClickPendingIntent(R.id.status_bar_prev, prevNotificationPendingIntent);
		notificationViews.setOnClickPendingIntent(R.id.status_bar_collapse, closeNotificationPendingIntent);

		// A notification is only shown from onPrepared, so the button starts out in the pause
		// state.
		notificationViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);

		// album art of the current song, or the app icon
		Bitmap bitmap = loadAlbumArt(appContext, songs.get(PlayerActions.songIndex).getIdSong());
		if (bitmap == null) {
			bitmap = BitmapUtils.decodeScaled(getResources(), R.drawable.icon, 150, 150);
		}

		notificationViews.setImageViewBitmap(R.id.status_bar_album_art, bitmap);
		notificationViews.setTextViewText(R.id.status_bar_track_name, songName);
		notificationViews.setTextViewText(R.id.status_bar_artist_name, artistName);

		// From Jelly Bean on, the notification makes the service foreground. Below that, it is
		// only posted through the static notificationManager, which dismissNotification and
		// togglePlayPause then need.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(appContext).build();
			notification.contentView = notificationViews;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.icon = R.drawable.icon;
			startForeground(10000, notification);
		} else {
			notificationBuilder = new NotificationCompat.Builder(appContext).setTicker("Music").setAutoCancel(true)
					.setContent(notificationViews);
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(10000, notificationBuilder.build());
		}
	}

	// return the index of the song according to the query
	int indexOfSong(String songPath) {
		for (int i = 0; i < songs.size(); i++) {
			if (songs.get(i).getSongpath().equals(songPath)) {
				return i;
			}
		}
		// A miss returns 0, the same value as a match on the first song, so callers cannot tell
		// the two apart.
		return 0;
	}

	// selects the song at the given index
	void selectSong(int state) {
		// Any out-of-range index throws from songs.get. An empty song list throws for every index,
		// including 0.
		PlayerActions.songIndex = state;
		songName = songs.get(PlayerActions.songIndex).getNameSong();
		artistName = songs.get(PlayerActions.songIndex).getNameArtist();
		songPath = songs.get(PlayerActions.songIndex).getSongpath();
		songId = songs.get(PlayerActions.songIndex).getIdSong();
		albumId = songs.get(PlayerActions.songIndex).getIdAbum();

		// art
		if (MainVolumeBoosterActivity.getInstance() != null && MainVolumeBoosterActivity.getInstance().getPagerAdapter() != null && MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment() != null
				&&  MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster() != null
				&& MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic() != null
				&& MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic().getImvPlaySongLogo() != null) {
			// Artwork is reloaded on every track change, guarded the same way as in onCreate.
			new AlbumArtTask(this).execute();
		}
	}

	void openActivity(Context context) {
		PlayerActions.notificationShown = true;
		Intent activity = new Intent(context, MainVolumeBoosterActivity.class);
		activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		playing = mediaPlayer.isPlaying();
		startActivity(activity);
	}

	// loads the songs of the device
	private void loadSongs() {
		songs = SongLoader.loadSongs(this);
	}

	public int getMinLevel() {
		return minLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	private void initPlayer() {
		try {
			// Audio manager
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// media player
			mediaPlayer = new MediaPlayer();

			// media
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnPreparedListener(this);

			// The effects are only created when the activity already exists. Otherwise equalizer,
			// bassBoost and reverb stay null and the levels keep their defaults.
			if (MainVolumeBoosterActivity.getInstance() != null) {
				minLevel = MainVolumeBoosterActivity.getInstance().getMinBandLevel();
				maxLevel = MainVolumeBoosterActivity.getInstance().getMaxBandLevel();
				presets = MainVolumeBoosterActivity.getInstance().getPresetNames();
				bandLevels = MainVolumeBoosterActivity.getInstance().getBandLevels();

				// audio effects
				equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
				MainVolumeBoosterActivity.getInstance().setEqualizer(equalizer);
				bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
				reverb = new PresetReverb(0, mediaPlayer.getAudioSessionId());
				MainVolumeBoosterActivity.getInstance().setBassBoost(bassBoost);
				MainVolumeBoosterActivity.getInstance().setPresetReverb(reverb);

				// All three effects switch on or off together.
				boolean isEnalbed = AdsLoader.isEnabled(this);
				equalizer.setEnabled(isEnalbed);
				bassBoost.setEnabled(isEnalbed);
				reverb.setEnabled(isEnalbed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BroadcastReceiver controlReceiver = new ServiceCommandReceiver(this);

	// notification controls
	static RemoteViews notificationViews;

	// toggles the play and pause
	final void togglePlayPause() {
		// Until a track has been prepared there is no notification to edit and nothing to start.
		if (notificationViews == null)
			return;
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				notificationViews.setViewVisibility(R.id.status_bar_collapse, View.VISIBLE);
				PlayerService2.playing = false;
				try {
					notificationViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// The first foreground notification used id 10000, but both branches here use
					// id 500, so the edited views go out under a different id.
					startForeground(500, notification);
				} else {
					notificationManager.notify(10000, notificationBuilder.build());
				}
			} else {
				notificationViews.setViewVisibility(R.id.status_bar_collapse, View.INVISIBLE);
				PlayerService2.playing = true;
				try {
					notificationViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						startForeground(500, notification);
					} else {
						notificationManager.notify(10000, notificationBuilder.build());
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			// Recovery from a broken player: a new one with all listeners and effects on its session.
			initPlayer();
			// set the audio stream type
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			e.printStackTrace();
		}
	}

	// toggles shuffle and turns repeat off
	final void toggleShuffle() {
		// Turning shuffle on or off also resets repeat to off. cycleRepeatMode clears shuffle in
		// the same way, so the two stay mutually exclusive.
		PlayerActions.repeatMode = 0;
		PlayerActions.shuffleEnabled = !PlayerActions.shuffleEnabled;
		PlayerActions.sendAction(this, PlayerActions.clickRandomAction);
	}

	// dismisses the notification
	final void dismissNotification() {
		// This throws if notificationManager was never set, because the static field is only
		// assigned on the pre-Jelly Bean path.
		notificationManager.cancel(10000);
		if (mediaPlayer != null)
			mediaPlayer.pause();
	}

	// toggles the favourite state of the current song
	final void toggleFavorite() {
		SongsMusicStruct songPlaying = songs.get(PlayerActions.songIndex);
		long songId = songPlaying.getIdSong();

		String toastMessage = "";
		// The database is initialised on every toggle, before any lookup.
		FavoritesDatabase.getInstance().init(this);
		SongGeneral favorite = FavoritesDatabase.getInstance().getSong(songId);
		// A song that has never been stored is inserted as a favourite. A stored row just has its
		// flag flipped.
		if (favorite == null) {
			FavoritesDatabase.getInstance().insertSong(songPlaying.getIdSong(), songPlaying.getSongpath(), songPlaying.getNameSong(),
					songPlaying.getNameArtist(), songPlaying.getDurationSong(), songPlaying.getAlbum(), songPlaying.getIdAbum(), "NULL", Calendar.getInstance().getTimeInMillis(),
					true);
			toastMessage = "Added to favorites";
		} else {
			if (favorite.isFavourite()) {
				FavoritesDatabase.getInstance().setFavourite(songId, false);
				toastMessage = "Removed from favorites";
			} else {
				FavoritesDatabase.getInstance().setFavourite(songId, true);
				toastMessage = "Added to favorites";
			}
		}
		Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
	}

	/*******************************************************************************************/
	//
	// Albums art
	//
	/*******************************************************************************************/

	// default album art
	public Bitmap defaultAlbumArt(Context context) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disk_player, options);
		return bitmap;
	}

	// fetches the art according to the song id
	public Bitmap loadAlbumArt(Context context, long songId) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution.
		options.inSampleSize = 1;

		try {
			// The per-song album art URI built from the media id. If there is no art, the code
			// falls into the IOException branch and returns null.
			Uri localUri = Uri.parse("content://media/external/audio/media/" + songId + "/" + "albumart");
			ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(localUri, "r");

			if (parcelFileDescriptor != null) {
				bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
				parcelFileDescriptor.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/*******************************************************************************************/
	//
	// Player controls
	//
	/*******************************************************************************************/

	public void seekTo(int pro) {
		handler.removeCallbacks(progressUpdater);
		if (mediaPlayer != null) {
			int totalDuration = mediaPlayer.getDuration();
			// pro is out of 200. For example, pro 100 on a 240000 ms track gives 240000 * 100 /
			// 200 = 120000 ms. The product is taken in long, so long tracks do not overflow.
			int currentPosition = (int) ((long) totalDuration * pro / 200);
			mediaPlayer.seekTo(currentPosition);
			handler.postDelayed(progressUpdater, 200);
		}
	}

	// plays a song
	public void playSong(String query) {
		handler.removeCallbacks(progressUpdater);
		try {
			// reset returns the player to the idle state, which setDataSource requires.
			mediaPlayer.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// set the data source
			mediaPlayer.setDataSource(query);
			// Preparation is asynchronous. Start and the progress ticks happen in onPrepared.
			mediaPlayer.prepareAsync();
			failedSongs = 0;
			// set the audio stream type
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// The session id is saved so other components can attach to it. It is also broadcast
			// below.
			AdCounterPrefs.saveInt("VALUE", mediaPlayer.getAudioSessionId(), appContext);
		} catch (IOException e) {
			e.printStackTrace(); // data source is not found
			// or error on opening http
			// stream
		} catch (IllegalStateException | IllegalArgumentException e) {
			e.printStackTrace();
			// An invalid path moves on to the next track. playNext calls playSong again, until every
			// entry has failed in a row.
			if (++failedSongs < songs.size())
				playNext();
			else
				failedSongs = 0;
		}

		Intent intentReceiver = new Intent();
		intentReceiver.setAction(PlayerActions.changeSongAction);
		intentReceiver.putExtra("VALUE_MEDIA", mediaPlayer.getAudioSessionId());
		getApplicationContext().sendBroadcast(intentReceiver);
	}

	// pauses a playing song
	public void pause() {
		// pause the media player
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			handler.removeCallbacks(progressUpdater);
		}
	}

	// resumes a paused song
	public void resume() {
		// start the media player
		// check if playing first
		if (!mediaPlayer.isPlaying()) {
			// start playback
			mediaPlayer.start();
			handler.postDelayed(progressUpdater, 200);
		}
	}

	// cycles the repeat mode
	public void cycleRepeatMode() {
		// repeat and shuffle exclude each other
		if (PlayerActions.shuffleEnabled) {
			PlayerActions.shuffleEnabled = false;
		}

		// if on all, set to one, if one, set to off, if off set to all
		PlayerActions.repeatMode++;

		// Wraps 2 back to 0, giving the cycle 0, 1, 2, 0.
		if (PlayerActions.repeatMode > 2) {
			PlayerActions.repeatMode = 0;
		}

		PlayerActions.sendAction(this, PlayerActions.clickRepeatAction);
	}

	// plays the next song
	public void playNext() {
		// An empty list does nothing. Without shuffle, the last track wraps around to the first.
		if (songs.size() >= 1) {
			if (PlayerActions.shuffleEnabled) {
				Random rand = new Random();
				PlayerActions.songIndex = rand.nextInt(songs.size());
			} else {
				if (PlayerActions.songIndex < songs.size() - 1) {
					PlayerActions.songIndex = PlayerActions.songIndex + 1;
				} else {
					// loop back to beginning
					PlayerActions.songIndex = 0;
				}
			}

			selectSong(PlayerActions.songIndex);
			playSong(songPath);
		}
	}

	// plays the previous song
	public void playPrevious() {
		// An empty list does nothing, as in playNext.
		if (songs.isEmpty())
			return;
		int newPrevious = 0;
		if (PlayerActions.shuffleEnabled) {
			Random rand = new Random();
			newPrevious = rand.nextInt(songs.size());
		} else {
			if (PlayerActions.songIndex > 0) {
				newPrevious = PlayerActions.songIndex;
			} else {
				// From index 0 this becomes size, and the decrement below turns it into the last
				// index. For example, with 5 songs it wraps to 4.
				newPrevious = songs.size();
			}
			newPrevious--;
		}
		PlayerActions.songIndex = newPrevious;
		selectSong(PlayerActions.songIndex);
		playSong(songPath);
	}

	public Equalizer getEqualizer() {
		return equalizer;
	}

	public int[] getBandLevels() {
		return bandLevels;
	}

	public BassBoost getBassBoost() {
		return bassBoost;
	}

	public PresetReverb getReverb() {
		return reverb;
	}

	public ArrayList<String> getPresets() {
		return presets;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public String getSongName() {
		return songName;
	}

	public String getSongArtist() {
		return artistName;
	}

	// The inverse of the bass knob's position (0..40) shown in the equalizer view.
	public void setBassLevel(int progress) {
		if (bassBoost != null) {
			bassBoost.setStrength((short) (progress * 1000 / 40));
		}
	}

	// The inverse of the reverb knob's position (0..40) shown in the equalizer view.
	public void setVisualizerLevel(int progress) {
		if (reverb != null) {
			reverb.setPreset((short) (progress * 6 / 40));
		}
	}
}
