package iplay.visualplayer.effect;

import android.content.DialogInterface;

class SettingsDialogCancelListener implements DialogInterface.OnClickListener {
    final EffectSettings settings;

    SettingsDialogCancelListener(EffectSettings effectSettings) {
        this.settings = effectSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A colour pick writes its setting at once: the stored values come back.
        this.settings.loadPreferences();
        this.settings.clearDialog();
    }
}
