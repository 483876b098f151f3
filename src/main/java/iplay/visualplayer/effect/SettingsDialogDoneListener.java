package iplay.visualplayer.effect;

import android.view.View;

class SettingsDialogDoneListener implements View.OnClickListener {
    final EffectSettings settings;

    SettingsDialogDoneListener(EffectSettings effectSettings) {
        this.settings = effectSettings;
    }

    @Override
    public void onClick(View v) {
        this.settings.resetToDefaults();
        this.settings.dialog.dismiss();
        this.settings.clearDialog();
    }
}
