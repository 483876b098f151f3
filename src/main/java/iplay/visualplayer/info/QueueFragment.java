/*
 * Shows the favourites in a RecyclerView that a background QueueLoader fills. On each resume it
 * registers two callbacks with the application: one for changes to the song list and one for the
 * queue index. OriginalQueueFragment also sets the queue listener, so only the fragment resumed
 * last receives queue-index updates.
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

import iplay.visualplayer.adapter.SongAdapter;
import iplay.visualplayer.iPlayMusicApplication;

/**
 * Favourites tab: the favourites, kept in sync with every add or remove.
 */
public class QueueFragment extends Fragment {

    /**
     * Set on the UI thread by QueueLoader once its list is loaded.
     */
    public SongAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_screen, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        new Thread(new QueueLoader(this, getActivity(), savedInstanceState)).start();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are set on each resume rather than once, so they follow this fragment
        // even after other tabs have replaced them.
        iPlayMusicApplication.setSongListListener(new QueueCallback(this));
        iPlayMusicApplication.setQueueListener(new QueueIndexCallback(this));
    }
}
