package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;

public class FloatSetting extends SettingBase {
    public float value;
    private final float defaultValue;
    private final float maxValue;
    private final float minValue;
    private final float scale = 100.0f;

    public FloatSetting(String key, String title, float defaultValue, float minValue, float maxValue) {
        super(key, title);
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void resetToDefault() {
        this.value = this.defaultValue;
    }

    @Override
    public void save(SharedPreferences.Editor prefs) {
        prefs.putFloat(getPreferenceKey(), this.value);
    }

    @Override
    public void load(SharedPreferences prefs) {
        this.value = prefs.getFloat(getPreferenceKey(), this.defaultValue);
    }

    @Override
    public void addView(ViewGroup parent) {
    }

    @Override
    public void bindView(ViewGroup view) {
    }
}
