package iplay.visualplayer.effect;

import android.content.DialogInterface;

class SettingsDialogCancelListener implements DialogInterface.OnClickListener {
    final EffectSettings settings;

    SettingsDialogCancelListener(EffectSettings effectSettings) {
        this.settings = effectSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.settings.clearDialog();
    }
}
