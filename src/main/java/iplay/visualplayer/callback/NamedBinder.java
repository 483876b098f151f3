package iplay.visualplayer.callback;

import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;

public abstract class NamedBinder {
    
    private String key;
    /**
     * Binds a song at the given index within its folder.
     */
    public abstract void bind(Folder folder, Song item, int index);
    
    /**
     * The name must not be null, because equals calls it directly.
     */
    public NamedBinder(String name) {
        key = name;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Binders are equal when their names match, whatever their bind code does.
        return obj instanceof NamedBinder && key.equals(((NamedBinder)obj).key);
    }
    
}
