/*
 * Declares a no-argument signal, raised by loader callbacks after processing a cursor.
 */
package iplay.visualplayer.callback;

public interface FinishListener {
    void onFinished();
}
