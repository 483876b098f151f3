package iplay.visualplayer.callback;

import android.content.Context;

import iplay.visualplayer.model.Song;

public interface ItemLoader<T> {
    void load(Context context, Song item);
}
