/*
 * Declares a callback that receives a single integer item index.
 */
package iplay.visualplayer.callback;

public interface IndexCallback {
	void onIndexSelected(int index);
}
