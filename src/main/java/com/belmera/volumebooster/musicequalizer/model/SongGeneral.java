/*
 * Holds a stored song's MediaStore id and its favourite flag, as FavoritesDatabase.getSong returns
 * them.
 */
package com.belmera.volumebooster.musicequalizer.model;

/**
 * One row of the favourites table.
 */
public class SongGeneral {
    private long idSong;
    private boolean favourite;

    public SongGeneral(long idSong, boolean favourite) {
        this.idSong = idSong;
        this.favourite = favourite;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
