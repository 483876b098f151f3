/*
 * Applies the settings dialog on OK. The views are read first, so the saved values and the
 * listener see the edits; the dialog is then cleared so it can be shown again.
 */
package iplay.visualplayer.effect;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class SettingsDialogOkListener implements DialogInterface.OnClickListener {
    final EffectSettings settings;

    SettingsDialogOkListener(EffectSettings effectSettings) {
        this.settings = effectSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.settings.readDialog((AlertDialog) dialog);
        this.settings.onSettingsApplied();
        this.settings.clearDialog();
    }
}
