/*
 * Holds one artist row: its root view, the name text view found by id, the adapter that created it
 * and the context used for click navigation.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

class  ArtistViewHolder extends RecyclerView.ViewHolder{

    final ArtistAdapter adapter;

    Context context;
    TextView nameText;
    View root;

    public ArtistViewHolder(ArtistAdapter adapter, Context context, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        // root is the same object as the inherited itemView.
        root = itemView;

        nameText = (TextView) itemView.findViewById(R.id.artist_list_item_name_text_view);
    }
}
