/*
 * Keeps an effect's settings in insertion order, persists them in the application's shared
 * preferences and builds the dialog that edits them. Each setting gets a sequential index when
 * added, which serves as its view id and marks it as hidden. showDialog builds controls for the
 * visible settings, and OK reads them back, saves every setting and notifies the listener. dialog
 * stays non-null while open, so no second dialog is built.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class EffectSettings {
    private ArrayList<Integer> hiddenIndices;
    private int nextIndex;
    private SettingsChangeListener listener;
    String title;
    AlertDialog dialog;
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

    public AlertDialog getDialog() {
        return this.dialog;
    }

    /**
     * Linear search by key, returning -1 when no setting has that key.
     */
    private int indexOf(String key) {
        for (int i = 0; i < this.settings.size(); i++) {
            if (this.settings.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public FloatSetting getFloatSetting(String key) {
        int index = indexOf(key);
        // Returns null for an unknown key; a key that belongs to a different setting type fails
        // the cast.
        return index != -1 ? (FloatSetting) this.settings.get(index) : null;
    }

    public void addSetting(SettingBase setting) {
        // contains uses SettingBase.equals, which compares keys, so a second setting with the same
        // key is rejected.
        if (this.settings.contains(setting)) {
            throw new IllegalArgumentException("Setting with name " + setting.key + " already exists in this Settings.");
        }

        setting.owner = this;
        // Indices start at 0 and nothing is ever removed, so each index equals the setting's
        // position in the list.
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
        SharedPreferences.Editor e = iPlayMusicApplication.preferences.edit();
        for (SettingBase s : this.settings) {
            // Hidden settings are saved too, and apply writes in the background.
            s.save(e);
        }
        e.apply();
        if (this.listener != null) {
            this.listener.onSettingsChanged();
        }
    }

    public BooleanSetting getBooleanSetting(String key) {
        int index = indexOf(key);
        return index != -1 ? (BooleanSetting) this.settings.get(index) : null;
    }

    public void loadPreferences() {
        Iterator<SettingBase> iterator = this.settings.iterator();
        while (iterator.hasNext()) {
            iterator.next().load(iPlayMusicApplication.preferences);
        }
    }

    public void resetToDefaults() {
        Iterator<SettingBase> iterator = this.settings.iterator();
        while (iterator.hasNext()) {
            iterator.next().resetToDefault();
        }
        // The defaults are saved and the listener notified at once, without waiting for OK.
        onSettingsApplied();
    }

    public void hideSetting(String key) {
        // An unknown key records -1, which no index matches, so nothing is hidden.
        this.hiddenIndices.add(Integer.valueOf(indexOf(key)));
    }

    void readDialog(AlertDialog dialog) {
        ViewGroup list = (ViewGroup) dialog.findViewById(R.id.effect_settings_list);
        for (SettingBase s : this.settings) {
            // Hidden settings have no views, so reading them would find nothing.
            if (!this.hiddenIndices.contains(s.index)) {
                s.readView(list);
            }
        }
    }

    public void showDialog() {
        // If a dialog is already open, it is left as it is.
        if (this.dialog != null) {
            return;
        }
        View v = LayoutInflater.from(this.context).inflate(R.layout.dialog_effect_settings, null);
        ViewGroup list = (ViewGroup) v.findViewById(R.id.effect_settings_list);
        for (SettingBase s : this.settings) {
            if (!this.hiddenIndices.contains(s.index)) {
                s.addView(list);
            }
        }
        // Back cancels as the Cancel button does.
        SettingsDialogCancelListener cancel = new SettingsDialogCancelListener(this);
        this.dialog = new AlertDialog.Builder(this.context).setTitle(this.title).setView(v)
                .setPositiveButton("OK", new SettingsDialogOkListener(this))
                .setNegativeButton("Cancel", cancel)
                .setNeutralButton("Reset", null)
                .setOnCancelListener(d -> cancel.onClick(d, DialogInterface.BUTTON_NEGATIVE)).show();
        // The Reset listener is attached after show, because builder listeners close the dialog on
        // click and getButton returns null before the dialog is shown.
        this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SettingsDialogResetListener(this));
    }
}
