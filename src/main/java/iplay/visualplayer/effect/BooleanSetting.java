package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;

public class BooleanSetting extends SettingBase {
    private final boolean defaultValue;
    public boolean value;

    public BooleanSetting(String key, String title, boolean defaultValue) {
        super(key, title);
        this.defaultValue = defaultValue;
    }

    @Override
    public void resetToDefault() {
        this.value = this.defaultValue;
    }

    @Override
    public void save(SharedPreferences.Editor prefs) {
    }

    @Override
    public void load(SharedPreferences prefs) {
    }

    @Override
    public void addView(ViewGroup parent) {
    }

    @Override
    public void bindView(ViewGroup view) {
    }
}
