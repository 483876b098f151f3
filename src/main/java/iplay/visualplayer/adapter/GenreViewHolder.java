/*
 * Holds the views of one genre row, looked up by id once: the container, the cover, the name text
 * and the song-count text. It also keeps the adapter and the context used during binding and
 * navigation.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

class  GenreViewHolder extends RecyclerView.ViewHolder{

    final GenreAdapter adapter;
    Context context;
    ImageView cover;
    TextView nameText, songCount;
    LinearLayout container;

    public GenreViewHolder(GenreAdapter adapter, Context context, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;

        // The ids come from the genre row layout, and any id missing from the inflated view leaves
        // its field null.
        container = (LinearLayout) itemView.findViewById(R.id.genre_list_item_container_linear_layout);
        cover = (ImageView) itemView.findViewById(R.id.genre_list_item_cover_image_view);

        nameText = (TextView) itemView.findViewById(R.id.genre_list_item_title_text_view);
        songCount = (TextView) itemView.findViewById(R.id.genre_list_item_song_count_text_view);
    }
}
