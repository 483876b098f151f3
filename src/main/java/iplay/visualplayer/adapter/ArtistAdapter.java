/*
 * Lists artists by name in a RecyclerView and opens the artist screen when a row is tapped. The
 * artist is identified to that screen by its name, not by an id or an index. List storage and list
 * edits come from BaseItemAdapter.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iplay.visualplayer.activities.ArtistActivity;
import iplay.visualplayer.model.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends BaseItemAdapter<Artist, ArtistViewHolder> {

    /**
     * The list is kept by reference, so edits made through BaseItemAdapter change the caller's
     * list in place.
     */
    public ArtistAdapter(ArrayList<Artist> artistList, int layoutResId) {
        items = artistList;
        this.layoutResId = layoutResId;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ArtistViewHolder(this, context, LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        final Context context = holder.context;
        final Artist artist = items.get(position);
        holder.nameText.setText(artist.name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent artistIntent = new Intent(context, ArtistActivity.class);
                // The name is the only extra sent, so two artists with the same name open the
                // screen with identical extras.
                artistIntent.putExtra("iplay.visualplayer.KEY_ARTIST_NAME", artist.name);
                context.startActivity(artistIntent);
            }
        });
    }

}
