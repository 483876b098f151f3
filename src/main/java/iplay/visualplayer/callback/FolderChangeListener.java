package iplay.visualplayer.callback;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

public abstract class FolderChangeListener {
    
    private String key;
    /**
     * Called after the folder's songs change, with the song at the given index that changed;
     * null and -1 when the whole list was set.
     */
    public abstract void onFolderChanged(Folder folder, Song item, int index);
    
    /**
     * The name must not be null, because equals calls it directly.
     */
    public FolderChangeListener(String name) {
        key = name;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Listeners are equal when their names match, whatever their code does.
        return obj instanceof FolderChangeListener && key.equals(((FolderChangeListener)obj).key);
    }
    
}
