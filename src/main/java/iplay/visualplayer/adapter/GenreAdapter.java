/*
 * Lists genres, which are held as Playlist objects, showing each name and a song count with the
 * right plural. A tap opens the genre screen. That screen is told which genre to show by the
 * genre's position in the application's global playlist list, looked up when the row is tapped.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iplay.visualplayer.activities.GenreActivity;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Playlist;

import java.util.ArrayList;

public class GenreAdapter extends BaseItemAdapter<Playlist, GenreViewHolder>{

    /**
     * The list is kept by reference, so changes made through BaseItemAdapter happen in the
     * caller's list.
     */
    public GenreAdapter(ArrayList<Playlist> genreList, int layoutResId) {
        items = genreList;
        this.layoutResId = layoutResId;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new GenreViewHolder(this,context, LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        final Context context = holder.context;
        final Playlist playlist = items.get(position);

        holder.nameText.setText(playlist.name);


        // The "s" is left off only when the count is exactly one.
        String songCount = playlist.getSongCount()+" song";
        if(playlist.getSongCount() != 1)
            songCount += "s";
        holder.songCount.setText(songCount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent genreActivity = new Intent(context, GenreActivity.class);
                // indexOf matches with equals and returns -1 if the playlist is absent, so the
                // genres shown here are expected to come from the global playlist list.
                genreActivity.putExtra("iplay.visualplayer.KEY_GENRE_INDEX", iPlayMusicApplication.getPlaylists().indexOf(playlist));
                context.startActivity(genreActivity);
            }
        });
    }

}
