package iplay.visualplayer;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.callback.NamedBinder;

/**
 * A NamedBinder identified by the type string passed to its constructor.
 */
final class KeyedBinder extends NamedBinder {
    KeyedBinder(String type) {
        super(type);
    }

    @Override
    public void bind(Folder folder, Song song, int position) {

    }
}
