/*
 * Binds the player screen's buttons, time labels, song title and seek bar to a PlayerService.
 * Every view is looked up in the hosting Activity and may be missing, so each use is null-checked.
 * A self-reposting task refreshes the views every 250 ms. Once the service is prepared the task
 * reads live values from it; before that it reads the saved position and duration from
 * preferences. The shared isSeeking flag keeps the task off the seek bar during a drag, and the
 * chosen position goes to the service on release.
 */
package iplay.visualplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.FormattedTime;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.services.PlayerService;

public class PlayerControls {
	PlayerService service;
	Context context;
	View controlsView;
	ImageButton playButton;
	ImageButton nextButton;
	ImageButton previousButton;
	TextView currentTimeText;
	TextView durationText;
	TextView songTitleText;
	SeekBar seekBar;
	boolean isSeeking = false;

	public PlayerControls(Context context, PlayerService service) {
		this.context = context;
		this.service = service;
		// The context must be an Activity; any other Context throws ClassCastException here.
		Activity playerActivity = (Activity)context;
		this.controlsView = playerActivity.findViewById(R.id.player_controls);
		this.playButton = (ImageButton)playerActivity.findViewById(R.id.player_play);
		this.nextButton = (ImageButton)playerActivity.findViewById(R.id.player_next);
		this.previousButton = (ImageButton)playerActivity.findViewById(R.id.player_previous);
		this.currentTimeText = (TextView)playerActivity.findViewById(R.id.player_current_time);
		this.durationText = (TextView)playerActivity.findViewById(R.id.player_duration);
		this.songTitleText = (TextView)playerActivity.findViewById(R.id.player_song_title);
		this.seekBar = (SeekBar)playerActivity.findViewById(R.id.player_seek_bar);
		if(this.songTitleText != null && this.songTitleText.isClickable()) {
			this.songTitleText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					iPlayMusicApplication.canShow(playerActivity, iPlayMusicApplication.getCurrentPosition(), false);
				}
			});
		}

		if(this.playButton != null) {
			this.playButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if(service.isPlaying()) {
						service.pause();
					} else {
						service.resume();
					}

					updatePlayButton();
				}
			});
			// Sets the icon to match the service before the first tick runs.
			this.updatePlayButton();
		}

		if(this.nextButton != null) {
			this.nextButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					service.playNext();
				}
			});
		}

		if(this.previousButton != null) {
			this.previousButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					service.playPrevious();
				}
			});
		}

		// new Handler() binds to the looper of the thread running this constructor, which is where
		// each delayed re-post runs.
		final Handler updateUIHandler = new Handler();
		// Refreshes the time labels, seek bar and song title every 250 ms
		playerActivity.runOnUiThread(new Runnable() {
			// Starts below every position, NONE (-1) included, so the first tick always writes the title.
			private int lastSongIndex = -2;

			public void run() {
				FormattedTime formattedTime;
				// Live position and duration are read only once the service is prepared.
				if(service.prepared) {
					if(!isSeeking) {
						if(currentTimeText != null) {
							formattedTime = new FormattedTime(service.getCurrentPosition());
							currentTimeText.setText(formattedTime.text);
						}

						if(seekBar != null) {
							// The bar's max is the duration in ms, so its progress is a position
							// in ms that onStopTrackingTouch passes straight to seekTo.
							seekBar.setMax(service.getDuration());
							seekBar.setProgress(service.getCurrentPosition());
						}
					}

					if(durationText != null) {
						durationText.setText((new FormattedTime(service.getDuration())).text);
					}
				} else {
					// Shows the position and duration saved in preferences, each 0 if never saved,
					// which reads as "0:00".
					if(currentTimeText != null) {
						formattedTime = new FormattedTime(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_POSITION", 0));
						currentTimeText.setText(formattedTime.text);
					}

					if(seekBar != null) {
						seekBar.setMax(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_DURATION", 0));
						seekBar.setProgress(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_POSITION", 0));
					}

					if(durationText != null) {
						durationText.setText((new FormattedTime(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_PLAYER_DURATION", 0))).text);
					}
				}

				// Every tick, so a song that could not be prepared shows play too.
				updatePlayButton();

				// The title is rewritten only when the current position changes, not on every
				// tick.
				if(iPlayMusicApplication.getCurrentPosition() != this.lastSongIndex && songTitleText != null) {
					this.lastSongIndex = iPlayMusicApplication.getCurrentPosition();
					Song currentSong = iPlayMusicApplication.getCurrentSong();
					if(currentSong != null) {
						songTitleText.setText(currentSong.title);
					} else {
						songTitleText.setText("No song selected");
					}
				}

				// Re-posts itself until the activity is destroyed (finishing, before API 17).
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? !playerActivity.isFinishing() : !playerActivity.isDestroyed())
					updateUIHandler.postDelayed(this, 250L);
			}
		});
		if(this.seekBar != null) {
			this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
					if(isFromUser && currentTimeText != null) {
						// Scales the progress fraction to the duration; for example, progress
						// 30000 of max 200000 with a duration of 200000 shows "0:30".
						FormattedTime formattedTime = new FormattedTime((int)((float)progress / seekBar.getMax() * service.getDuration()));
						currentTimeText.setText(formattedTime.text);
					}

				}

				public void onStartTrackingTouch(SeekBar seekBar) {
					// Stops the periodic task from moving the bar and the time label so it does
					// not fight the drag.
					isSeeking = true;
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
					isSeeking = false;
					// A drag before the service is prepared does not seek, and the next tick puts
					// the bar back at the saved position.
					if(service.prepared) {
						service.seekTo(seekBar.getProgress());
					}

				}
			});
		}
	}

	/**
	 * Shows pause while the service plays and play otherwise; it runs at construction, on each
	 * play tap and on every tick.
	 */
	final void updatePlayButton() {
		if(this.playButton != null) {
			if(this.service.isPlaying()) {
				this.playButton.setImageResource(R.drawable.ic_pause);
			} else {
				this.playButton.setImageResource(R.drawable.ic_play);
			}
		}

	}
}
