/*
 * Shows the albums of one artist, named in the launching intent, as a two-column grid with spacing
 * between cells. It looks the artist up in the application's shared artist list and titles the
 * screen with the artist's name.
 */
package iplay.visualplayer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.AlbumAdapter;
import iplay.visualplayer.adapter.SpacingDecoration;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;

import java.util.ArrayList;

/**
 * The albums of one artist, "All Songs" first.
 */
public class ArtistActivity extends AppCompatActivity {

	AlbumAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);

		// Artists are equal by normalised name, so a probe finds the listed artist.
		ArrayList<Artist> artists = iPlayMusicApplication.getArtistList();
		// indexOf gives -1 when no listed artist equals the probe, and get(-1) throws, so the
		// extra must name an artist in the list.
		Artist artist = artists.get(artists.indexOf(new Artist(getIntent().getStringExtra("iplay.visualplayer.KEY_ARTIST_NAME"))));
		setTitle(artist.name);

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		// The adapter gets its own copy of the album list, so it can change without touching the
		// artist.
		adapter = new AlbumAdapter(new ArrayList<Album>(artist.albums), R.layout.album_list_item);
		list.setLayoutManager(new GridLayoutManager(this, 2));
		list.setAdapter(adapter);
		list.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.albums_spcaing)));
	}
}
