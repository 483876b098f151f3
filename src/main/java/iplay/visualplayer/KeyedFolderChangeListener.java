package iplay.visualplayer;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.callback.FolderChangeListener;

/**
 * A FolderChangeListener identified by the type string passed to its constructor.
 */
final class KeyedFolderChangeListener extends FolderChangeListener {
    KeyedFolderChangeListener(String type) {
        super(type);
    }

    @Override
    public void onFolderChanged(Folder folder, Song song, int position) {

    }
}
