/*
 * Click handler that resets an EffectSettings to defaults, then dismisses its dialog before
 * clearDialog runs.
 */
package iplay.visualplayer.effect;

import android.view.View;

class SettingsDialogResetListener implements View.OnClickListener {
    final EffectSettings settings;

    SettingsDialogResetListener(EffectSettings effectSettings) {
        this.settings = effectSettings;
    }

    @Override
    public void onClick(View v) {
        this.settings.resetToDefaults();
        this.settings.dialog.dismiss();
        this.settings.clearDialog();
    }
}
