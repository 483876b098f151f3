/*
 * Shows the genre list in a RecyclerView that a background GenreLoader fills. The view is built on
 * the UI thread, and then the loader runs on its own thread with this fragment and its activity.
 * The volatile loading flag is the state the two threads share: it is set when a view is made and
 * cleared when that view goes.
 */
package iplay.visualplayer.info;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.GenreAdapter;

/**
 * Genres tab: genre names and song counts.
 */
public class GenreFragment extends Fragment {

    public GenreAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * GenreLoader waits only while this is true, so destroying the view ends its wait.
     */
    public volatile boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Set before the thread starts, so a view created again after onDestroyView does not hand
        // the new loader a leftover false.
        loading = true;
        new Thread(new GenreLoader(this, getActivity())).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        loading = false;
        super.onDestroyView();
    }
}
