/*
 * Receives the context and clicked song when a list item is tapped.
 */
package iplay.visualplayer.callback;

import android.content.Context;

import iplay.visualplayer.model.Song;

public interface ItemClickListener<T> {
    void onItemClick(Context context, Song item);
}
