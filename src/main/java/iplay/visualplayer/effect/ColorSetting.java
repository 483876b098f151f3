package iplay.visualplayer.effect;

import android.view.ViewGroup;

public class ColorSetting extends IntSetting {

    public ColorSetting(String key, String title, int defaultValue) {
        super(key, title, defaultValue);
    }

    @Override
    public void addView(ViewGroup parent) {
    }

    @Override
    public void bindView(ViewGroup view) {
    }
}
