/*
 * Shows albums in a RecyclerView list. Each row gets the album name, its cover, the name of the
 * album's artist and a song count with the right plural, and a tap opens the album screen. List
 * storage and list edits come from BaseItemAdapter, so this class only creates and binds rows.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iplay.visualplayer.activities.AlbumActivity;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Album;

import java.util.ArrayList;

public class AlbumAdapter extends BaseItemAdapter<Album, AlbumViewHolder> {


    /**
     * The given list is stored as is, not copied, so setItems and the other edits in
     * BaseItemAdapter change the caller's list too.
     */
    public AlbumAdapter(ArrayList<Album> albumList, int layoutResId) {
        items = albumList;
        this.layoutResId = layoutResId;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new AlbumViewHolder(this, context, LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        final Context context = holder.context;
        final Album album = items.get(position);

        holder.title.setText(album.name);
        album.loadCover(context, holder.cover);

        holder.artist.setText(album.getArtist().name);

        // The "s" is added whenever the count is not exactly one, so 1 gives "1 song" and 0 gives
        // "0 songs".
        String songCount = album.songCount + " song";
        if(album.songCount != 1)
            songCount += "s";
        holder.songCount.setText(songCount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent albumActivity = new Intent(context, AlbumActivity.class);
                albumActivity.putExtra("iplay.visualplayer.KEY_ALBUM_ID", album.id);
                // For the combined all-songs album, the screen also gets the position of the
                // album's first artist in the application's artist list, so album.artists must
                // have at least one entry.
                if(album.isAllSongs)
                    albumActivity.putExtra("iplay.visualplayer.KEY_ALLSONGS_ALBUM_ARTIST_INDEX", iPlayMusicApplication.getArtistList().indexOf(album.artists.get(0)));
                context.startActivity(albumActivity);
            }
        });
    }
}
