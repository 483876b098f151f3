package com.belmera.volumebooster.musicequalizer.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;

// Plays the tapped song (starting the player service when it is not running), then returns to the booster page
class ItemClickListener implements AdapterView.OnItemClickListener {
    final LibraryMusic owner;

    ItemClickListener(LibraryMusic owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The list header is not a song.
        if (!(item instanceof SongsMusicStruct)) {
            return;
        }
        String path = ((SongsMusicStruct) item).getSongpath();
        if (PlayerService2.getInstance() == null) {
            owner.context.startService(new Intent(owner.context, PlayerService2.class).putExtra("START_MUSIC_SONG", path));
        } else {
            owner.context.sendBroadcast(new Intent(PlayerActions.clickPositionAction).putExtra("SONG_PATH", path));
        }
        if (owner.backListener != null) {
            owner.backListener.onIntValue(position);
        }
    }
}
