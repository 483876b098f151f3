package iplay.visualplayer.effect;

import android.content.Context;
import android.support.v7.a.e;

import iplay.visualplayer.iPlayMusicApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class EffectSettings {
    private ArrayList<Integer> hiddenIndices;
    private int nextIndex;
    private SettingsChangeListener listener;
    String title;
    e dialog;
    private ArrayList<SettingBase> settings;
    final Context context;

    public EffectSettings(Context context, String title) {
        this.settings = new ArrayList<>();
        this.hiddenIndices = new ArrayList<>();
        this.nextIndex = 0;
        this.context = context;
        this.title = title;
    }

    final void clearDialog() {
        this.dialog = null;
    }

    public e getDialog() {
        return this.dialog;
    }

    private int indexOf(String key) {
        for (int i = 0; i < this.settings.size(); i++) {
            if (((SettingBase) this.settings.get(i)).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public FloatSetting getFloatSetting(String key) {
        int index = indexOf(key);
        return index != -1 ? (FloatSetting) this.settings.get(index) : null;
    }

    public void addSetting(SettingBase setting) {
        if (this.settings.contains(setting)) {
            throw new IllegalArgumentException("Setting with name " + setting.key + " already exists in this Settings.");
        }

        setting.owner = this;
        setting.index = nextIndex++;

        this.settings.add(setting);
    }

    public void setChangeListener(SettingsChangeListener l) {
        this.listener = l;
    }

    public void addSettings(SettingBase... items) {
        for (SettingBase fs : items) {
            addSetting(fs);
        }
    }

    public ColorSetting getColorSetting(String key) {
        int index = indexOf(key);
        return index != -1 ? (ColorSetting) this.settings.get(index) : null;
    }

    public void onSettingsApplied() {
    }

    public BooleanSetting getBooleanSetting(String key) {
        int index = indexOf(key);
        return index != -1 ? (BooleanSetting) this.settings.get(index) : null;
    }

    public void loadPreferences() {
        Iterator<SettingBase> iterator = this.settings.iterator();
        while (iterator.hasNext()) {
            ((SettingBase) iterator.next()).load(iPlayMusicApplication.preferences);
        }
    }

    public void resetToDefaults() {
        Iterator<SettingBase> iterator = this.settings.iterator();
        while (iterator.hasNext()) {
            ((SettingBase) iterator.next()).resetToDefault();
        }
        onSettingsApplied();
    }

    public void hideSetting(String key) {
        this.hiddenIndices.add(Integer.valueOf(indexOf(key)));
    }

    void onDialogShown(e dialog) {
    }

    public void onDestroy() {
    }
}
