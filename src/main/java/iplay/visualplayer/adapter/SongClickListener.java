/*
 * Tap handler made for each bind, holding the song and context of that bind; the tap is dropped
 * when the adapter has no item click listener.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.view.View;

import iplay.visualplayer.model.Song;

/**
 * Passes the clicked Song to the adapter's item click listener
 */
class SongClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    final Context context;
    final Song song;

    SongClickListener(SongAdapter adapter, Context context, Song song) {
      this.adapter = adapter;
        this.context = context;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        if(adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(context, song);
        }
    }
}
