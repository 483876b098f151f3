package iplay.visualplayer.info;

import iplay.visualplayer.callback.Callback;
import iplay.visualplayer.iPlayMusicApplication;

/**
 * Queue change callback.
 */
class QueueCallback implements Callback {

    private final QueueFragment fragment;

    /**
     * Build the callback.
     *
     * @param fragment QueueFragment to bind.
     */
    QueueCallback(QueueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Update the adapter with the current queue.
     */
    @Override
    public void invoke() {
        // The adapter is null until QueueLoader has run, so early queue changes are ignored.
        if(fragment.adapter != null) {
            // Re-syncs the items from the current queue before redrawing.
            fragment.adapter.syncItems(iPlayMusicApplication.getQueue());
            fragment.adapter.refresh();
        }
    }
}
