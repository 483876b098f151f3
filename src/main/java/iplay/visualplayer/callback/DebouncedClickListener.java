/*
 * Forwards a click to onDebouncedClick only if 300 ms passed since the previous click, suppressed
 * clicks included.
 */
package iplay.visualplayer.callback;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 300) onDebouncedClick(v);
        lastClickTime = time;
    }

    public abstract void onDebouncedClick(View v);

}
