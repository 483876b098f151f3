/*
 * Shows user playlists, held as Folder objects, with each name and song count. It keeps the count
 * current through a folder-change observer, opens the playlist screen on a tap and offers Rename
 * or Delete on a long press. Renaming and deleting are handed to the application class together
 * with this adapter. Every dialog is built from the holder's context, which is the context of the
 * RecyclerView.
 */
package iplay.visualplayer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import iplay.visualplayer.activities.PlaylistActivity;
import iplay.visualplayer.callback.FolderChangeListener;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.util.MathListUtils;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseItemAdapter<Folder, PlaylistViewHolder>{

    /**
     * The list is stored by reference, so edits made through the base class change the caller's
     * list.
     */
    public PlaylistAdapter(ArrayList<Folder> playlistList, int layoutResId) {
        items = playlistList;
        this.layoutResId = layoutResId;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new PlaylistViewHolder(this, context, LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        final Context context = holder.context;
        final Folder folder = items.get(position);

        holder.nameText.setText(folder.name);

        // The "s" is appended for any count other than one, so 0 gives "0 songs".
        String songCount = folder.getSongCount()+" song";
        if(folder.getSongCount() != 1)
            songCount += "s";
        holder.songCount.setText(songCount);

        // A listener is registered on every bind, tagged by holder, so a rebind replaces the
        // listener of the holder's older binding.
        iPlayMusicApplication.addObserver(new FolderChangeListener("PlaylistRecyclerAdapter.PLAYLIST_CHANGE_LISTENER_TAG"+System.identityHashCode(holder)) {
            @Override
            public void onFolderChanged(Folder updatingPlaylist, Song lastSong, int lastSongIndex) {
                String songCount = folder.getSongCount()+" song";
                if(folder.getSongCount() != 1)
                    songCount += "s";
                holder.songCount.setText(songCount);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent playlistActivity = new Intent(context, PlaylistActivity.class);
                // The playlist screen receives the folder's id, not its list position.
                playlistActivity.putExtra("iplay.visualplayer.KEY_PLAYLIST_ID", folder.id);
                context.startActivity(playlistActivity);

            }
        });


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder listDialogBuilder = new AlertDialog.Builder(context);
                // The order of the options matters, because the handler below maps index 0 to
                // rename and index 1 to delete.
                String[] options = {"Rename", "Delete"};
                listDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                AlertDialog.Builder renameDialogBuilder = new AlertDialog.Builder(context);
                                final EditText input = new EditText(context);
                                input.setText(folder.name);
                                renameDialogBuilder.setTitle("Rename");
                                // The input is framed with 30 units of spacing on the left, top
                                // and right and none below, and it starts with the current name.
                                renameDialogBuilder.setView(input, 30, 30, 30, 0);
                                renameDialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // When renameFolder returns false, it is treated as a name
                                        // clash and a toast is shown. The dialog closes after Done
                                        // in either case.
                                        if (!iPlayMusicApplication.renameFolder(context, folder, input.getText().toString(), PlaylistAdapter.this)) {
                                            Toast.makeText(context, "Playlist with same name already exists!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                renameDialogBuilder.setNegativeButton("Cancel", null);
                                // show() both displays the dialog and returns it, and the focus
                                // helper below needs that shown dialog.
                                final AlertDialog renameDialog = renameDialogBuilder.show();

                                // The helper forces the keyboard up once the input gets focus.
                                MathListUtils.setSoftInputOnFocus(renameDialog, input);
                                break;

                            case 1:
                                // A playlist that has songs asks for confirmation before deletion,
                                // while an empty one is deleted at once.
                                if (folder.getSongCount() != 0) {
                                    AlertDialog.Builder confirmDeleteDialogBuilder = new AlertDialog.Builder(context);
                                    confirmDeleteDialogBuilder.setMessage("Do you really want to delete playlist \"" + folder.name + "\"?");
                                    confirmDeleteDialogBuilder.setNegativeButton("Cancel", null);
                                    confirmDeleteDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            iPlayMusicApplication.deletePlaylist(context, folder, PlaylistAdapter.this);
                                        }
                                    });
                                    confirmDeleteDialogBuilder.create().show();
                                } else {
                                    iPlayMusicApplication.deletePlaylist(context, folder, PlaylistAdapter.this);
                                }
                        }
                    }
                });
                listDialogBuilder.create().show();
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });
    }
}
