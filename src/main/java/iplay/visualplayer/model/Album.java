/*
 * Holds one album's metadata and song list, and draws its cover into an ImageView or into a
 * widget's RemoteViews. When a cover URI exists, Picasso loads the cover asynchronously. Otherwise
 * a bundled image is chosen, with a separate one for the all-songs album. addSong keeps the list
 * free of duplicates and keeps songCount equal to its size.
 */
package iplay.visualplayer.model;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.util.MathListUtils;

import java.util.ArrayList;

public class Album {
	public long id;
	public String name = "";
	/**
	 * Starts empty, while songCount comes from the five-argument constructor, so the two can
	 * differ until addSong is first called.
	 */
	public ArrayList<Song> songs = new ArrayList<>();
	public ArrayList<Artist> artists;
	public Uri coverUri;
	public int songCount;
	public boolean isAllSongs = false;

	public Album(long id) {
		this.id = id;
	}

	public Album(long id, String name, Uri uri, ArrayList<Artist> artists, int songNum) {
		this.id = id;
		this.name = name;
		this.coverUri = uri;
		this.artists = artists;
		this.songCount = songNum;
	}

	public Artist getArtist() {
		// Needs artists to be set and non-empty; the one-argument constructor leaves it null.
		return this.artists.get(0);
	}

	public void loadCover(Context context, ImageView imageView) {
		Picasso imageLoader = Picasso.with(context);
		if(this.coverUri != null) {
			imageLoader.load(this.coverUri).placeholder(R.drawable.album_placeholder).error(iPlayMusicApplication.defaultAlbumArtId).fit().centerCrop().into(imageView);
		} else {
			if(this.isAllSongs) {
				imageView.setImageResource(R.drawable.album_all_songs);
			} else {
				imageView.setImageResource(R.drawable.album_default);
			}
		}
	}

	public void loadCoverToWidget(Context context, RemoteViews widgetView, int size, int[] albumIds) {
		Picasso picasso = Picasso.with(context);
		if(this.coverUri != null) {
			// A height of 0 with width 512 makes Picasso keep the cover's aspect ratio.
			picasso.load(this.coverUri).resize(512, 0).centerInside().into(widgetView, size, albumIds);
		} else {
			if(this.isAllSongs) {
				widgetView.setImageViewResource(R.id.widget_album_art, iPlayMusicApplication.allSongsArtId);
			} else {
				widgetView.setImageViewResource(R.id.widget_album_art, iPlayMusicApplication.defaultAlbumArtId);
			}
		}
	}

	public void addSong(Song song) {
		MathListUtils.addIfAbsent(song, this.songs);
		// Counting from the list keeps songCount right even when the song was already present and
		// nothing was added.
		this.songCount = this.songs.size();
	}

	public boolean equals(Object obj) {
		// Equality uses the id alone, so every all-songs album built by Artist with id -1 equals
		// every other one.
		return obj instanceof Album && this.id == ((Album)obj).id;
	}
}
