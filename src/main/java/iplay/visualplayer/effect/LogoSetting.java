/*
 * A dialog button that starts the image picker with a fixed file name and hands the result to the
 * given listener. No value is kept, so reset, save, load and readView do nothing.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;

import iplay.visualplayer.activities.ImageManagerActivity;
import iplay.visualplayer.activities.ImagePickListener;

public class LogoSetting extends SettingBase {
    private final String fileName;
    private final ImagePickListener picker;

    public LogoSetting(String key, String title, String defaultFileName, ImagePickListener picker) {
        super(key, title);
        // The name never changes, so every pick passes the same file name.
        this.fileName = defaultFileName;
        this.picker = picker;
    }

    @Override
    public void resetToDefault() {
    }

    @Override
    public void save(SharedPreferences.Editor prefs) {
    }

    @Override
    public void load(SharedPreferences prefs) {
    }

    @Override
    public void addView(ViewGroup parent) {
        // The button gets no id, because readView has nothing to read back from it.
        Button button = new Button(parent.getContext());
        button.setText(this.title);
        button.setOnClickListener(new LogoSettingClickListener(this));
        parent.addView(button);
    }

    void pickImage(Context c) {
        ImageManagerActivity.pick(c, this.fileName, this.picker);
    }

    @Override
    public void readView(ViewGroup view) {
    }
}
