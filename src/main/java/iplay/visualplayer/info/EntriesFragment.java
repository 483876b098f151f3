/*
 * Playlists page that inflates a list, starts an EntriesLoader on a new thread, and offers a
 * button that asks for a name and adds a playlist through addFolder with the shared static
 * adapter. The loading flag is raised before the loader starts and dropped when the view is
 * destroyed.
 */
package iplay.visualplayer.info;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.PlaylistAdapter;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;

/**
 * Playlists tab: playlist names and song counts, plus a button that creates a playlist.
 */
public class EntriesFragment extends Fragment {

    /**
     * Static, as EntriesLoader sets it; shared by every instance.
     */
    public static PlaylistAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * EntriesLoader waits only while this is true, so destroying the view ends its wait.
     */
    public volatile boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        view.findViewById(R.id.playlists_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlists are not loaded yet, so there is nothing to add to.
                if (iPlayMusicApplication.getEntries() == null) return;
                // The typed text becomes the name of a new Folder with id -1; when addFolder
                // returns false, a toast reports a duplicate name.
                final EditText input = new EditText(getActivity());
                new AlertDialog.Builder(getActivity())
                        .setTitle("New playlist")
                        .setView(input)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!iPlayMusicApplication.addFolder(getActivity(), new Folder(-1, input.getText().toString()), adapter)) {
                                    Toast.makeText(getActivity(), "Playlist with same name already exists!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        // Raised before the thread starts, so the loader sees true from its first check.
        loading = true;
        // The view returns while the loader runs, so the list starts empty.
        new Thread(new EntriesLoader(this, getActivity())).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropped whenever the view goes, even while the loader is still running.
        loading = false;
        super.onDestroyView();
    }
}
