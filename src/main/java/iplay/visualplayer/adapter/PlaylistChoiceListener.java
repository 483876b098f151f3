/*
 * Adds the song to the playlist tapped in the playlist choice dialog. The index it receives is a
 * position in getEntries(), matching the name array OptionsListener built from that list.
 */
package iplay.visualplayer.adapter;

import android.content.DialogInterface;

import iplay.visualplayer.iPlayMusicApplication;

class PlaylistChoiceListener implements DialogInterface.OnClickListener {
    final OptionsListener parent;

    PlaylistChoiceListener(OptionsListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        iPlayMusicApplication.addSongToFolder(parent.parent.context, iPlayMusicApplication.getEntries().get(which), parent.parent.song, true);
    }
}
