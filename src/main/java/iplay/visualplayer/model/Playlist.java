/*
 * A named playlist with its songs; two playlists are equal only when their ids match, whatever
 * their names or contents.
 */
package iplay.visualplayer.model;

import java.util.ArrayList;

public class Playlist {
	public long id;
	public String name;
	public ArrayList<Song> songs = new ArrayList<>();

	public Playlist(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getSongCount() {
		return this.songs.size();
	}

	public boolean equals(Object obj) {
		return obj instanceof Playlist && ((Playlist)obj).id == this.id;
	}
}
