/*
 * An artist with a display name and album list. Each new artist starts with an all-songs album at
 * index 0 whose artist list holds only this artist.
 */
package iplay.visualplayer.model;

import java.util.ArrayList;

public class Artist {
	public String name;
	public ArrayList<Album> albums = new ArrayList<>();

	public Artist(String name) {
		this.name = this.normalizeName(name);
		ArrayList<Artist> list = new ArrayList<>();
		list.add(this);
		Album allAlbum = new Album(-1L, "All Songs", null, list, 0);
		allAlbum.isAllSongs = true;
		this.albums.add(allAlbum);
	}

	private String normalizeName(String rawName) {
		// Null, empty and "<unknown>" names all become "Unknown Artist".
		return rawName != null && !rawName.isEmpty() && !rawName.equals("<unknown>")?rawName:"Unknown Artist";
	}

	public boolean isUnknown() {
		return this.name == "Unknown Artist";
	}

	public boolean equals(Object obj) {
		return obj instanceof Artist && this.name.equals(((Artist)obj).name);
	}

	public String toString() {
		return this.name;
	}
}
