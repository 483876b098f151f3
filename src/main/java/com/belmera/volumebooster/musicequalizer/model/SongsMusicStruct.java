/*
 * Holds one MediaStore music row, filled by SongLoader in projection order and read through
 * getters by the list adapter. idSong is the MediaStore _ID, which also keys the favourites table.
 */
package com.belmera.volumebooster.musicequalizer.model;

/**
 * One song of the device's MediaStore.
 */
public class SongsMusicStruct {
    private long idSong;
    private String songpath;
    private String nameSong;
    private String nameArtist;
    /**
     * MediaStore reports duration in milliseconds.
     */
    private long durationSong;
    private String album;
    /**
     * The album id from MediaStore, which BitmapUtils.getAlbumArt takes to find the cover.
     */
    private long idAbum;

    public SongsMusicStruct(long idSong, String songpath, String nameSong, String nameArtist, long durationSong,
                            String album, long idAbum) {
        this.idSong = idSong;
        this.songpath = songpath;
        this.nameSong = nameSong;
        this.nameArtist = nameArtist;
        this.durationSong = durationSong;
        this.album = album;
        this.idAbum = idAbum;
    }

    public long getIdSong() {
        return idSong;
    }

    public String getSongpath() {
        return songpath;
    }

    public String getNameSong() {
        return nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public long getDurationSong() {
        return durationSong;
    }

    public String getAlbum() {
        return album;
    }

    public long getIdAbum() {
        return idAbum;
    }
}
