/*
 * Opens a four-item options dialog when a song row is long-pressed in modes 0 and 1. Two of the
 * labels depend on whether the song is queued and whether the list shows a playlist.
 * OptionsListener handles the chosen item, reading this listener's song, context, position and
 * adapter.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Song;

/**
 * Displays options on dialog
 */
 class SongLongClickListener implements View.OnLongClickListener {

    final SongAdapter adapter;
    final Context context;
    final Song song;
    final int position;

    SongLongClickListener(SongAdapter adapter, Context context, Song song, int position) {
      this.adapter = adapter;
        this.context = context;
        this.song = song;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Queue membership is checked once, here; the label and the OptionsListener action both
        // use this result.
        boolean addToQueue = !(iPlayMusicApplication.getQueue().contains(song));
        String queueOption = addToQueue ? "Add to Favourites" : "Remove from Favourites";
        String playListOption = adapter.mode[0] != 1L ? "Add to Playlist" : "Remove from this Playlist";
        OptionsListener listener = new OptionsListener(this, addToQueue);

        builder.setItems(new String[]{"Play", queueOption, playListOption, "Details"}, listener);
        builder.create().show();
        return true;
    }
}
