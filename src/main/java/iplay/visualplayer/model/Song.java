/*
 * A track's metadata, linked to its album, artist and playlists. Songs sort by track number. Two
 * songs are equal when their ids match or, failing that, when both titles and both artists are
 * non-null and equal.
 */
package iplay.visualplayer.model;

import iplay.visualplayer.util.MathListUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class Song implements Comparable {
	public Album album;
	public int trackNumber;
	public String mimeType;
	public String artistName;
	public String size;
	public String dateModified;
	public ArrayList<Playlist> playlists = new ArrayList<>();
	public long id;
	public String title;
	public Artist artist;
	public FormattedTime duration;
	public String path;

	public Song(long id) {
		this.id = id;
	}

	public Song(long id, String title, Artist artist, FormattedTime time, String filePath) {
		this.title = title;
		this.artist = artist;
		this.duration = time;
		this.id = id;
		this.path = filePath;
	}

	public int compareByTrack(Song song) {
		// trackNumber is 0 unless set, so songs without one all tie with each other.
		return MathListUtils.compare(this.trackNumber, song.trackNumber);
	}

	public String getPlaylistNames() {
		String names = "";

		// Names are joined with ", ".
		for(Iterator iterator = this.playlists.iterator(); iterator.hasNext(); names = names + (names.isEmpty() ? "" : ", ") + ((Playlist)iterator.next()).name) {
			// The loop body is empty; the update clause appends each playlist name.
			;
		}

		return names;
	}

	public int compareTo(Object other) {
		return this.compareByTrack((Song)other);
	}

	public boolean equals(Object obj) {
		boolean result = false;
		if(obj instanceof Song) {
			Song song = (Song)obj;
			if(song.id == this.id) {
				result = true;
			} else if(this.title == null || this.artist == null || song.title == null || song.artist == null || !this.title.equals(song.title)) {
				return result;
			} else if(this.artist.equals(song.artist)) {
				result = true;
			}
		}

		return result;
	}

	public String toString() {
		return this.title;
	}
}
