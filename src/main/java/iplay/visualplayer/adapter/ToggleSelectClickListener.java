package iplay.visualplayer.adapter;

import android.view.View;

/**
 *
 * When clicking will select an item. If item is already selected ->  will unselect it.
 *
 */
class ToggleSelectClickListener implements View.OnClickListener {

     final SongAdapter adapter;
     final int position;

    ToggleSelectClickListener(SongAdapter adapter, int position) {
      this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position was fixed when the row was bound, so the toggle applies to that row position.
     */
    @Override
    public void onClick(View v) {
        adapter.toggleSelection(position);
        adapter.notifyItemChanged(position);
    }
}
