/*
 * Base for one keyed effect setting that is stored in preferences and edited through a dialog
 * control.
 */
package iplay.visualplayer.effect;

import android.content.SharedPreferences;
import android.view.ViewGroup;

public abstract class SettingBase {
    protected final String key;
    protected EffectSettings owner;
    protected int index;
    protected String title;

    public SettingBase(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public abstract void resetToDefault();

    public abstract void save(SharedPreferences.Editor editor);

    public abstract void load(SharedPreferences sharedPreferences);

    public abstract void addView(ViewGroup viewGroup);

    public String getPreferenceKey() {
        // The key gets the owner's title as a prefix, as in "Circle_DAMPING", so effects can use
        // the same setting keys; without an owner it starts with "_".
        return (this.owner != null ? this.owner.title : "") + "_" + this.key;
    }

    public abstract void readView(ViewGroup viewGroup);

    @Override
    public boolean equals(Object obj) {
        // Two settings are equal when their keys match, which addSetting relies on to reject
        // duplicates.
        return (obj instanceof SettingBase) && ((SettingBase) obj).key.equals(this.key);
    }
}
