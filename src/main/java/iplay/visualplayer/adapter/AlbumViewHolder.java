/*
 * Holds the views of one album row, looked up by id once when the holder is built so that binding
 * does not search the layout again. It also keeps the adapter that created it and the parent's
 * context, which the adapter's click handler uses to start activities.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

class  AlbumViewHolder extends RecyclerView.ViewHolder{

    final AlbumAdapter adapter;

    Context context;
    ImageView cover;
    TextView title, artist, songCount;
    LinearLayout container;

    public AlbumViewHolder(AlbumAdapter adapter, Context context, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;

        // Each id must exist in the layout the adapter inflates, because findViewById returns null
        // for a missing id and binding would then fail on that field.
        container = (LinearLayout) itemView.findViewById(R.id.album_list_item_container_linear_layout);
        cover = (ImageView) itemView.findViewById(R.id.album_list_item_cover_image_view);

        title = (TextView) itemView.findViewById(R.id.album_list_item_title_text_view);
        artist = (TextView) itemView.findViewById(R.id.album_list_item_artist_text_view);
        songCount = (TextView) itemView.findViewById(R.id.album_list_item_song_count_text_view);
    }
}
