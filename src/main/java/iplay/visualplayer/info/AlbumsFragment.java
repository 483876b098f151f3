/*
 * Albums page that inflates a two-column grid and starts an AlbumsLoader on a new thread, passing
 * itself and its activity; the adapter and view are public fields.
 */
package iplay.visualplayer.info;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.AlbumAdapter;

/**
 * Albums tab: a two-column grid of album covers.
 */
public class AlbumsFragment extends Fragment {

    public AlbumAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The view returns before loading ends, so the grid shows nothing until an adapter is set.
        new Thread(new AlbumsLoader(this, getActivity())).start();
        return view;
    }
}
