/*
 * Reorders the owner's song list in place, then tells the owner's adapter to redraw the rows. Any
 * spinner value other than 0 or 1 leaves the order unchanged but still refreshes the adapter.
 */
package com.belmera.volumebooster.musicequalizer.view;

import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;

import java.util.Collections;
import java.util.Comparator;

// Sorts the song list by the header's spinner choice: 0 by name (A-Z), 1 by duration (Time)
class SpinnerChangeListener implements IntCallback {
    final LibraryMusic owner;

    SpinnerChangeListener(LibraryMusic owner) {
        this.owner = owner;
    }

    @Override
    public void onIntResult(int value) {
        if (value == 0) {
            // Collections.sort is stable, so songs whose names match except for case keep their
            // previous relative order.
            Collections.sort(owner.songs, new Comparator<SongsMusicStruct>() {
                @Override
                public int compare(SongsMusicStruct a, SongsMusicStruct b) {
                    return a.getNameSong().compareToIgnoreCase(b.getNameSong());
                }
            });
        } else if (value == 1) {
            Collections.sort(owner.songs, new Comparator<SongsMusicStruct>() {
                @Override
                public int compare(SongsMusicStruct a, SongsMusicStruct b) {
                    long da = a.getDurationSong();
                    long db = b.getDurationSong();
                    // Compares explicitly instead of subtracting, so two long durations can never
                    // overflow the int result.
                    return da < db ? -1 : (da == db ? 0 : 1);
                }
            });
        }
        owner.adapter.notifyDataSetChanged();
    }
}
