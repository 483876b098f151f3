/*
 * RecyclerView adapter that shows songs in one of four modes, fixed at construction by mode[0].
 * The mode decides how each row layout is changed when holders are built, how rows are
 * highlighted, and which click, long-click or drag-handle listeners onBindViewHolder attaches.
 * Those listener classes read the adapter's mode, dragListener and itemClickListener fields
 * directly. In selection mode the adapter also keeps the set of selected positions.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.callback.ItemClickListener;
import iplay.visualplayer.callback.ViewHolderCallback;
import iplay.visualplayer.model.Song;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SongAdapter extends BaseItemAdapter<Song, SongViewHolder> {

    /**
     * Adapter positions of the selected rows in mode 3; read by isSelected during binding and
     * changed through toggleSelection.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    // mode[0]: 0 default list, 1 playlist contents (mode[1] holds the playlist id),
    // 2 list with drag handles, 3 list with selection check boxes
    long[] mode;

    /**
     * Receives the view holder when a drag handle is pressed; while null, presses on the handle do
     * nothing.
     */
    ViewHolderCallback dragListener;

    /**
     * Used both by a plain tap and by the Play option of the long-press dialog; may be null.
     */
    ItemClickListener itemClickListener;

    public SongAdapter(ArrayList<Song> items, int layoutResId) {
        this(items, layoutResId, null);
    }

    public SongAdapter(ArrayList<Song> items, int layoutResId, long[] mode) {
        this.items = items;
        this.layoutResId = layoutResId;
        this.mode = mode;
        // A null or empty array falls back to default mode, so mode[0] can always be read.
        if (mode == null || mode.length == 0) {
            this.mode = new long[]{0L};
        }
    }

    public SongViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId, parent, false);

        // Modes 2 and 3 remove the duration view and reveal the drag handle or the check box;
        // other modes keep the row as inflated.
        switch ((int) mode[0]) {
            case 2:
                view.removeView(view.findViewById(R.id.song_duration));
                view.findViewById(R.id.song_drag_handle).setVisibility(View.VISIBLE);
                break;
            case 3:
                view.removeView(view.findViewById(R.id.song_duration));
                view.findViewById(R.id.song_checkbox).setVisibility(View.VISIBLE);
                break;

        }

        return new SongViewHolder(this, context, view);
    }

    @SuppressWarnings("deprecation")

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {

        final Context context = holder.context;
        Song song = items.get(position);

        // In modes 2 and 3 durationView is null; the exception stops the fields after it, so the
        // title is set first. A missing artist or duration shows empty.
        try {
            holder.titleView.setText(song.title);
            holder.artistView.setText(song.artist != null ? song.artist.name : "");
            holder.durationView.setText(song.duration != null ? song.duration.text : "");
        } catch (NullPointerException e) {
        }

        Drawable normal = context.getResources().getDrawable(R.drawable.song_row_background);
        Drawable playingBackground = context.getResources().getDrawable(R.drawable.song_row_playing_background);
        int playingTitleColor = context.getResources().getColor(R.color.song_playing_title);
        // Mode 3 colours rows by selection. Modes 0 and 1 highlight the playing song. Mode 2
        // leaves both background and title colour unchanged.
        if (mode[0] == 3L) {
            if (isSelected(position)) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.song_selected_background));
                holder.checkBox.setChecked(true);
            } else {
                holder.itemView.setBackgroundDrawable(normal);
                holder.checkBox.setChecked(false);
            }
        } else if (mode[0] != 2L) {
            // A current position below zero means nothing is playing. Matching is by id, so every
            // row whose song has the playing song's id is highlighted.
            if (iPlayMusicApplication.getCurrentPosition() >= 0 && song.id == iPlayMusicApplication.getSongList()
                    .get(iPlayMusicApplication.getCurrentPosition())
                    .id) {
                holder.itemView.setBackgroundDrawable(playingBackground);
                holder.titleView.setTextColor(playingTitleColor);
            } else {
                holder.itemView.setBackgroundDrawable(normal);
                holder.titleView.setTextColor(Color.WHITE);
            }
        }
        // New listeners are made on each bind so they hold this row's current song and position.
        View.OnClickListener clickListener = (mode[0] == 3L) ? new ToggleSelectClickListener(this, position) : new SongClickListener(this, context, song);
        holder.itemView.setOnClickListener(clickListener);

        // Long-press options exist only in modes 0 and 1; modes 2 and 3 get the drag handle
        // listener instead.
        if (mode[0] != 2L && mode[0] != 3L) {
            holder.itemView.setOnLongClickListener(new SongLongClickListener(this, context, song, position));
        } else {
            holder.dragHandle.setOnTouchListener(new DragTouchListener(this, holder));
        }
    }

    public void setDragListener(ViewHolderCallback dragListener) {
        this.dragListener = dragListener;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }


    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void selectItem(int position) {
        selectedPositions.add(position);
    }

    public void deselectItem(int position) {
        selectedPositions.remove(position);
    }

    /**
     * Returns the new state: false when the position was selected and is now cleared, true when it
     * is now selected.
     */
    public boolean toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            deselectItem(position);
            return false;
        }
        selectItem(position);
        return true;
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

}
