/*
 * Declares a callback that is handed a RecyclerView.ViewHolder once it is ready.
 */
package iplay.visualplayer.callback;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderCallback {
	void onViewHolderReady(RecyclerView.ViewHolder holder);
}
