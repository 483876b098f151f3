package iplay.visualplayer.info;

import iplay.visualplayer.callback.IndexCallback;

class SongListIndexCallback implements IndexCallback {

    private final SongListFragment fragment;

    /**
     * Build the callback.
     *
     * @param fragment SongListFragment to bind.
     */
    SongListIndexCallback(SongListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Update selection.
     *
     * @param index Selected index.
     */
    @Override
    public void onIndexSelected(int index) {
        // The adapter is null until SongListLoader sets it on the UI thread.
        if(fragment.adapter != null) {
            fragment.adapter.refresh();
        }
    }
}
