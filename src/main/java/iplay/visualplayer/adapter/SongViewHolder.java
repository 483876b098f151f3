/*
 * Holds the views of one song row so binding reuses them instead of searching the layout each
 * time. Each view is looked up by id once, in the constructor. A view that buildViewHolder removed
 * comes back null. The drag handle and check box stay hidden unless the adapter revealed them.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

class SongViewHolder extends RecyclerView.ViewHolder {

    final SongAdapter adapter;
    Context context;
    View itemView;
    TextView titleView, artistView, durationView;
    ImageButton dragHandle;
     CheckBox checkBox;

    public SongViewHolder(SongAdapter adapter, Context context, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        this.itemView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.song_title);
        artistView = (TextView) itemView.findViewById(R.id.song_artist);
        durationView = (TextView) itemView.findViewById(R.id.song_duration);
        dragHandle = (ImageButton) itemView.findViewById(R.id.song_drag_handle);
        checkBox = (CheckBox) itemView.findViewById(R.id.song_checkbox);
    }
}
