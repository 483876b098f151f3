package iplay.visualplayer.info;

import iplay.visualplayer.callback.IndexCallback;

class OriginalQueueIndexCallback implements IndexCallback {

    private final OriginalQueueFragment fragment;

    /**
     * Build the callback.
     *
     * @param fragment OriginalQueueFragment to bind.
     */
    OriginalQueueIndexCallback(OriginalQueueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Update selection.
     *
     * @param index Selected index.
     */
    @Override
    public void onIndexSelected(int index) {
        // Skips the refresh until the loader has set the adapter.
        if(fragment.adapter != null) {
            fragment.adapter.refresh();
        }
    }
}
