/*
 * Backs a ListView of songs with a name search, using two lists. songs is the caller's list
 * itself, and displayed is either that same list or the current search's matches. getFilter builds
 * matches off the main thread and publishResults switches displayed and saves the query. The
 * overridden notifyDataSetChanged runs that same query again on the caller's list, so after an
 * in-place sort the caller only has to notify.
 */
package com.belmera.volumebooster.musicequalizer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;
import com.belmera.volumebooster.musicequalizer.view.EmptyCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Library rows (title and artist), filtered by name. With no filter text the caller's own list
 * is shown, so sorting it in place shows at once.
 */
public class MusicListAdapter extends BaseAdapter implements Filterable {
    /**
     * Shared with the caller and never copied, so sorting or editing it outside and then calling
     * notifyDataSetChanged updates the rows.
     */
    private final ArrayList<SongsMusicStruct> songs;
    /**
     * Points at songs itself when there is no query, otherwise at a new list of matches; every row
     * method reads this one.
     */
    private ArrayList<SongsMusicStruct> displayed;
    private final Context context;
    private EmptyCallback callback;
    private Filter filter;
    /**
     * The last query published by the filter; null or empty means no search is active.
     */
    private CharSequence query;

    public MusicListAdapter(ArrayList<SongsMusicStruct> songs, Context context) {
        this.songs = songs;
        this.displayed = songs;
        this.context = context;
    }

    public void setCallback(EmptyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return displayed.size();
    }

    @Override
    public SongsMusicStruct getItem(int position) {
        return displayed.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The MediaStore song id, so a row's id stays the same however the list is sorted or
        // filtered.
        return displayed.get(position).getIdSong();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row view with its holder stored as its tag; a recycled
        // row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_list, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_music__title);
            holder.artist = (TextView) convertView.findViewById(R.id.tv_item_music__artist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SongsMusicStruct song = displayed.get(position);
        holder.title.setText(song.getNameSong());
        holder.artist.setText(song.getNameArtist());
        return convertView;
    }

    /**
     * A sort of the caller's list also reorders the rows of an active search.
     */
    @Override
    public void notifyDataSetChanged() {
        // Runs the saved query again over the current songs, so the matches follow any new order
        // or content the caller gave songs.
        displayed = matches(query);
        super.notifyDataSetChanged();
    }

    private ArrayList<SongsMusicStruct> matches(CharSequence constraint) {
        if (constraint == null || constraint.length() == 0) {
            // No query means the caller's own list is shown, not a copy.
            return songs;
        }
        // Matching ignores case and works on substrings: the query "LOV" becomes "lov" and matches
        // the title "Love Song". Titles that are null never match.
        String text = constraint.toString().toLowerCase(Locale.getDefault());
        ArrayList<SongsMusicStruct> matches = new ArrayList<>();
        // Loops over a copy, since performFiltering runs on a worker thread while the caller may
        // change songs on the main thread.
        for (SongsMusicStruct song : new ArrayList<>(songs)) {
            String name = song.getNameSong();
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(text)) {
                matches.add(song);
            }
        }
        return matches;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // This runs on the Filter's worker thread, and only the finished list is
                    // handed to publishResults.
                    ArrayList<SongsMusicStruct> matches = matches(constraint);
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread. The query is saved so later notifyDataSetChanged
                    // calls keep the search applied.
                    query = constraint;
                    displayed = (ArrayList<SongsMusicStruct>) results.values;
                    // Calls the base class directly, because the override would work out the
                    // matches again that were just computed.
                    MusicListAdapter.super.notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    /**
     * Caches a row's two TextViews through the view's tag.
     */
    private static class ViewHolder {
        TextView title;
        TextView artist;
    }
}
