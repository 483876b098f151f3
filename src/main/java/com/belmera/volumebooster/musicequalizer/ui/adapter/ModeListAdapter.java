/*
 * Shows the equalizer presets in a RecyclerView and reports taps as a position through
 * IntCallback. Each item's state chooses its look when bound: 1 is selected, 2 is disabled, and
 * anything else is normal. Tapping an item that is not disabled marks it selected in the shared
 * model list before the listener hears of it. The adapter never redraws by itself, so the caller
 * must notify it to show any state change.
 */
package com.belmera.volumebooster.musicequalizer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.model.ItemRecyclerViewListMode;
import com.belmera.volumebooster.musicequalizer.view.IntCallback;

import java.util.ArrayList;

/**
 * Equalizer presets in a row. State 0 is normal, 1 selected, 2 disabled (effect off).
 */
public class ModeListAdapter extends RecyclerView.Adapter<ModeListAdapter.ModeViewHolder> {
    private final Context context;
    /**
     * The caller's list, used without copying, so state changes made here are seen by the caller
     * and the other way round.
     */
    private final ArrayList<ItemRecyclerViewListMode> modes;
    /**
     * May stay null; taps then still change the item's state but report nothing.
     */
    private IntCallback onItemClickListener;

    public ModeListAdapter(Context context, ArrayList<ItemRecyclerViewListMode> modes) {
        this.context = context;
        this.modes = modes;
    }

    public void setOnItemClickListener(IntCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mode_list, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        ItemRecyclerViewListMode item = modes.get(position);
        holder.title.setText(item.getTitle());
        // Both background and text colour are set in every case, so a recycled row never keeps the
        // look of the item it showed before.
        switch (item.getState()) {
            case 1:
                holder.title.setBackgroundResource(R.drawable.widgets_mode_selected);
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // The disabled look dims the text to the 50% white colour on its own background.
            case 2:
                holder.title.setBackgroundResource(R.drawable.widgets_mode_disabled);
                holder.title.setTextColor(context.getResources().getColor(R.color.white_50));
                break;
            // Any state other than 1 or 2, including 0, gets the normal look.
            default:
                holder.title.setBackgroundResource(R.drawable.widgets_mode_normal);
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    class ModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;

        ModeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_mode__title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while the list is being changed and the holder is
            // not yet placed; the tap is then ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ItemRecyclerViewListMode item = modes.get(position);
            // A disabled preset swallows the tap: its state does not change and the listener is
            // not called.
            if (item.getState() == 2) {
                return;
            }
            // The model is changed but not rebound here. Other items keep their states, and the
            // new look shows only after the adapter is notified.
            item.setState(1);
            if (onItemClickListener != null) {
                onItemClickListener.onIntResult(position);
            }
        }
    }
}
