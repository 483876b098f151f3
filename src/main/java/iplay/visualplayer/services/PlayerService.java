/*
 * Owns one MediaPlayer that clients reach through LocalBinder. play() resets the player to the
 * application's current song and prepares it asynchronously. onPrepared starts playback, and
 * onCompletion moves to the next song in the play queue, wrapping at the end. The prepared flag is
 * false from each play() until onPrepared, and every player query or command checks it first. The
 * position and duration are kept in the shared preferences on pause and on destroy.
 */
package iplay.visualplayer.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.common.VisualizerWrapper;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Bound-only player: plays iPlayMusicApplication's current song and walks the play queue.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * These are preference keys for the last saved playback position and duration, in
     * milliseconds.
     */
    private static final String KEY_POSITION = "iplay.visualplayer.KEY_PLAYER_POSITION";
    private static final String KEY_DURATION = "iplay.visualplayer.KEY_PLAYER_DURATION";

    /**
     * True only between onPrepared and the next play() or onDestroy.
     */
    public boolean prepared;
    private MediaPlayer mediaPlayer;
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent i) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // The listeners are set first, so this runs against a fully configured player.
        applyVisualizerMode();
    }

    @Override
    public void onDestroy() {
        // This must run before prepared is cleared, because savePosition writes nothing once
        // prepared is false.
        savePosition();
        prepared = false;
        mediaPlayer.release();
        super.onDestroy();
    }

    public void play() {
        Song song = iPlayMusicApplication.getCurrentSong();
        if (song == null)
            return;
        // This is cleared before reset, so queries during preparation return 0 instead of touching
        // the player. If setDataSource throws, it stays false and the next resume() calls play()
        // again.
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Couldn't play " + song.title, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        // The duration is known only after preparation, so it is stored here as well as in
        // savePosition.
        iPlayMusicApplication.preferences.edit().putInt(KEY_DURATION, mp.getDuration()).apply();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playNext();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
            savePosition();
        }
    }

    public void resume() {
        if (prepared) {
            mediaPlayer.start();
        } else if (iPlayMusicApplication.getCurrentSong() != null) {
            play();
        } else if (!iPlayMusicApplication.getOriginalQueue().isEmpty()) {
            iPlayMusicApplication.setSongPlaying(iPlayMusicApplication.indexOfSong(iPlayMusicApplication.getOriginalQueue().get(0)), true);
            play();
        }
    }

    public void playNext() {
        ArrayList<Song> queue = iPlayMusicApplication.getOriginalQueue();
        if (queue.isEmpty())
            return;
        int i = iPlayMusicApplication.getCurrentQueueIndex();
        // This wraps at the end of the queue. With 5 songs and index 4, (4 + 1) % 5 = 0, so
        // playback goes back to the first song.
        playFromQueue(queue.get((i + 1) % queue.size()));
    }

    /**
     * With "rewind first" on and more than 3 s played, restarts the song instead.
     */
    public void playPrevious() {
        ArrayList<Song> queue = iPlayMusicApplication.getOriginalQueue();
        // The rewind test comes before the empty-queue check, so a song still restarts when the
        // queue is empty. The setting defaults to true.
        if (iPlayMusicApplication.preferences.getBoolean("iplay.visualplayer.KEY_REWIND_FIRST", true) && getCurrentPosition() > 3000) {
            seekTo(0);
            return;
        }
        if (queue.isEmpty())
            return;
        int i = iPlayMusicApplication.getCurrentQueueIndex();
        // The queue size is added because Java's % keeps the sign of the left operand. With index
        // 0 of 5 songs, (0 - 1 + 5) % 5 = 4, the last song.
        playFromQueue(queue.get((i - 1 + queue.size()) % queue.size()));
    }

    private void playFromQueue(Song next) {
        // The queue's Song is mapped back to its index so that play() finds it through
        // getCurrentSong.
        iPlayMusicApplication.setSongPlaying(iPlayMusicApplication.indexOfSong(next), true);
        play();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int ms) {
        if (prepared)
            mediaPlayer.seekTo(ms);
    }

    /**
     * Mode 0 visualizes the whole output mix (session 0); any other mode follows this player.
     */
    public boolean applyVisualizerMode() {
        int mode = iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_VISUALIZER_MODE", 1);
        // The mode defaults to 1, so without a stored value the visualizer follows this player's
        // audio session.
        return VisualizerWrapper.attach(mode == 0 ? 0 : mediaPlayer.getAudioSessionId());
    }

    public void resetVisualizer() {
        // This ignores the stored mode and always attaches to this player's session.
        VisualizerWrapper.attach(mediaPlayer.getAudioSessionId());
    }

    /**
     * Only a prepared player has a position; otherwise the saved one is kept.
     */
    private void savePosition() {
        if (prepared)
            iPlayMusicApplication.preferences.edit()
                    .putInt(KEY_POSITION, getCurrentPosition())
                    .putInt(KEY_DURATION, getDuration())
                    .apply();
    }
}
