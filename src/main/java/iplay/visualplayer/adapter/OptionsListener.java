/*
 * Acts on the choice made in a song's long-press options dialog. The items are indexed 0 to 3 in
 * the order SongLongClickListener builds them: play, favourites toggle, playlist add or remove,
 * and details. The song, context, row position and adapter are read from the long-click listener
 * that created this object. They are applied to the adapter's mode and to the application's shared
 * queue and playlist state. Choosing a playlist opens a second dialog handled by
 * PlaylistChoiceListener.
 */
package iplay.visualplayer.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;

class OptionsListener implements DialogInterface.OnClickListener {
    final SongLongClickListener parent;
    /**
     * Set when the dialog opens: true when the song was not in the queue, so option 1 enqueues it;
     * false makes option 1 remove it.
     */
    final boolean addToQueue;

    OptionsListener(SongLongClickListener parent, boolean addToQueue) {
        this.parent = parent;
        this.addToQueue = addToQueue;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        switch (position) {
            // Play goes through the same item click listener as a plain tap; nothing happens if
            // none is set.
            case 0:
                if (parent.adapter.itemClickListener != null) {
                    parent.adapter.itemClickListener.onItemClick(parent.context, parent.song);
                }
                break;
            case 1:
                if (addToQueue) {
                    iPlayMusicApplication.enqueueSong(parent.song);
                } else {
                    iPlayMusicApplication.removeFromQueue(parent.song);
                }
                // Redraws the row at the position captured when the long press opened the dialog.
                parent.adapter.notifyItemChanged(parent.position);
                break;
            case 2:
                // Outside playlist mode, lists every playlist name in getEntries() order, so the
                // index the second dialog reports maps straight back to that entry.
                if (parent.adapter.mode[0] != 1L) {
                    AlertDialog.Builder playlistChoiceDialogBuilder = new AlertDialog.Builder(parent.context);
                    String[] entries = new String[iPlayMusicApplication.getEntries().size()];
                    for (int i = 0; i < iPlayMusicApplication.getEntries().size(); i++) {
                        entries[i] = iPlayMusicApplication.getEntries().get(i).name;
                    }
                    PlaylistChoiceListener playlistChoiceListener = new PlaylistChoiceListener(this);
                    playlistChoiceDialogBuilder.setItems(entries, playlistChoiceListener);
                    playlistChoiceDialogBuilder.show();
                } else {
                    // Removes the song from the playlist whose id is mode[1], then drops its row
                    // from this list where it is now: earlier removals move the rows up.
                    iPlayMusicApplication.removeSongFromFolder(parent.context, iPlayMusicApplication.findEntryById(parent.adapter.mode[1]), parent.song);
                    parent.adapter.removeItem(parent.adapter.getItems().indexOf(parent.song));
                }
                break;
            case 3:
                // Details: inflates a read-only layout and fills it from the song. Artist and
                // album are skipped when null, leaving those fields as the layout defines them.
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
                builder.setTitle(parent.song.title);
                View infoView = ((Activity) parent.context).getLayoutInflater().inflate(R.layout.dialog_song_details, null);
                if (parent.song.artist != null) {
                    ((TextView) infoView.findViewById(R.id.details_artist)).setText(parent.song.artist.name);
                }
                if (parent.song.album != null) {
                    ((TextView) infoView.findViewById(R.id.details_album)).setText(parent.song.album.name);
                }
                ((TextView) infoView.findViewById(R.id.details_duration)).setText(parent.song.duration.text);
                ((TextView) infoView.findViewById(R.id.details_track)).setText("" + parent.song.trackNumber);
                ((TextView) infoView.findViewById(R.id.details_genres)).setText(parent.song.getPlaylistNames());
                ((TextView) infoView.findViewById(R.id.details_mime_type)).setText(parent.song.mimeType);
                ((TextView) infoView.findViewById(R.id.details_size)).setText(parent.song.size);
                ((TextView) infoView.findViewById(R.id.details_date_modified)).setText(parent.song.dateModified);
                builder.setView(infoView);
                // The only button just closes the dialog.
                builder.setPositiveButton("Cancel", null);
                builder.create().show();
                break;
        }
    }
}
