/*
 * Holds an int stored as an int preference under the owner-prefixed key. Its view methods do
 * nothing, so a plain IntSetting gets no control in the dialog, while ColorSetting adds one.
 */
package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;

public class IntSetting extends SettingBase {
    protected final int defaultValue;
    public int value;

    public IntSetting(String key, String title, int defaultValue) {
        super(key, title);
        this.defaultValue = defaultValue;
    }

    @Override
    public void resetToDefault() {
        this.value = this.defaultValue;
    }

    @Override
    public void save(SharedPreferences.Editor prefs) {
        prefs.putInt(getPreferenceKey(), this.value);
    }

    @Override
    public void load(SharedPreferences prefs) {
        // Falls back to the default until a value has been stored.
        this.value = prefs.getInt(getPreferenceKey(), this.defaultValue);
    }

    @Override
    public void addView(ViewGroup parent) {
    }

    @Override
    public void readView(ViewGroup view) {
    }
}
