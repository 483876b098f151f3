/*
 * Artists page that inflates a vertical list and starts an ArtistsLoader on a new thread, passing
 * itself and its activity; the adapter and view are public fields.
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

import iplay.visualplayer.adapter.ArtistAdapter;

/**
 * Artists tab: artist names.
 */
public class ArtistsFragment extends Fragment {

    public ArtistAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The view returns before loading ends, so the list is empty until an adapter is set.
        new Thread(new ArtistsLoader(this, getActivity())).start();
        return view;
    }
}
