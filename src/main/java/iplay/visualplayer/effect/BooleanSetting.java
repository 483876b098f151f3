/*
 * Holds one on/off setting, stored as a boolean preference under the owner-prefixed key and shown
 * as a check box in the settings dialog.
 */
package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CheckBox;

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
        prefs.putBoolean(getPreferenceKey(), this.value);
    }

    @Override
    public void load(SharedPreferences prefs) {
        // Falls back to the default when nothing has been stored under this key yet.
        this.value = prefs.getBoolean(getPreferenceKey(), this.defaultValue);
    }

    @Override
    public void addView(ViewGroup parent) {
        CheckBox box = new CheckBox(parent.getContext());
        // The setting's index serves as the view id, which is how readView finds this box again
        // when OK is pressed.
        box.setId(this.index);
        box.setText(this.title);
        box.setChecked(this.value);
        parent.addView(box);
    }

    @Override
    public void readView(ViewGroup view) {
        this.value = ((CheckBox) view.findViewById(this.index)).isChecked();
    }
}
