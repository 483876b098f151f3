/*
 * Starts a drag of a song row when its drag handle is pressed, by giving that row's view holder to
 * the adapter's drag listener.
 */
package iplay.visualplayer.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {

    final SongAdapter adapter;
    final SongViewHolder holder;

    DragTouchListener(SongAdapter adapter, SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Returns true for every event, so the handle consumes the whole touch sequence. Only
     * ACTION_DOWN starts the drag, once per press.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            if (adapter.dragListener != null) {
                adapter.dragListener.onViewHolderReady(holder);
            }
        }
        return true;
    }
}
