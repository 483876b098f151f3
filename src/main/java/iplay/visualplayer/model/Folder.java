/*
 * A named folder of songs that sorts by name, ignoring case.
 */
package iplay.visualplayer.model;

import java.util.ArrayList;

public class Folder implements Comparable {
	public long id;
	public String name;
	public ArrayList<Song> songs;

	public Folder(long id, String name) {
		this(id, name, new ArrayList<Song>());
	}

	public Folder(long id, String name, ArrayList<Song> songs) {
		this.id = id;
		this.name = name;
		this.songs = songs;
	}

	public int getSongCount() {
		return this.songs.size();
	}

	public int compareByName(Folder otherFolder) {
		return this.name.toLowerCase().compareTo(otherFolder.name.toLowerCase());
	}

	public int compareTo(Object other) {
		// The cast means comparing with a non-Folder throws ClassCastException.
		return this.compareByName((Folder)other);
	}

	public boolean equals(Object obj) {
		if(obj instanceof Folder) {
			Folder other = (Folder)obj;
			if(other.id == this.id) {
				return true;
			}

			// Names decide only when ids differ, and a null name on either side never matches.
			if(other.name != null && this.name != null && other.name.toLowerCase().equals(this.name.toLowerCase())) {
				return true;
			}
		}

		return false;
	}
}
