package iplay.visualplayer.info;

import iplay.visualplayer.callback.IndexCallback;

class QueueIndexCallback implements IndexCallback {

    private final QueueFragment fragment;

    /**
     * Build the callback.
     *
     * @param fragment QueueFragment to bind.
     */
    QueueIndexCallback(QueueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Update selection.
     *
     * @param index Selected index.
     */
    @Override
    public void onIndexSelected(int index) {
        // The adapter is null until the loader sets it.
        if(fragment.adapter != null) {
            fragment.adapter.refresh();
        }
    }
}
