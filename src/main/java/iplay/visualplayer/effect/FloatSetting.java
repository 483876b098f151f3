/*
 * Holds a float between a minimum and a maximum, stored as a float preference and edited with a
 * seek bar in steps of 0.01.
 */
package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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
        TextView label = new TextView(parent.getContext());
        label.setText(this.title);
        parent.addView(label);
        SeekBar bar = new SeekBar(parent.getContext());
        bar.setId(this.index);
        // The bar counts hundredths above the minimum. Example: Damping, from 0.5 to 0.95, gives a
        // maximum of 45, and a value of 0.66 gives progress 16.
        bar.setMax(Math.round((this.maxValue - this.minValue) * this.scale));
        bar.setProgress(Math.round((this.value - this.minValue) * this.scale));
        parent.addView(bar);
    }

    @Override
    public void readView(ViewGroup view) {
        // This reverses the mapping in addView: progress 16 with a minimum of 0.5 reads back as
        // 0.66, so a value saved through the dialog is rounded to a hundredth.
        this.value = this.minValue + ((SeekBar) view.findViewById(this.index)).getProgress() / this.scale;
    }
}
