/*
 * Shows an alert with the news_dialogs string at an index and records the index in shared
 * preferences, so later calls skip it unless forced.
 */
package iplay.visualplayer.dialogs;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;

/**
 * "What's new" texts from R.array.news_dialogs, one per index; each shows once unless forced.
 */
public class NewsDialogs {

    private final Activity activity;
    private final String[] texts;

    private NewsDialogs(Activity activity) {
        this.activity = activity;
        this.texts = activity.getResources().getStringArray(R.array.news_dialogs);
    }

    public static NewsDialogs getInstance(Activity a) {
        return new NewsDialogs(a);
    }

    public boolean hasDialog(int index) {
        // Out-of-range indexes and empty strings count as no dialog.
        return index >= 0 && index < texts.length && !texts[index].isEmpty();
    }

    public void showIfNeeded(int index, boolean force) {
        if (!hasDialog(index)) return;
        // One flag per index; index 2 uses a key ending in _2.
        String key = "iplay.visualplayer.KEY_NEWS_SHOWN_" + index;
        if (force || !iPlayMusicApplication.preferences.getBoolean(key, false)) {
            new AlertDialog.Builder(activity).setTitle("What's new").setMessage(texts[index])
                    .setPositiveButton("OK", null).show();
        }
        // Marked shown after every valid call, forced or not.
        iPlayMusicApplication.preferences.edit().putBoolean(key, true).apply();
    }
}
