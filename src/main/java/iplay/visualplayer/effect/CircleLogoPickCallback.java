/*
 * Handles the custom logo picker's result for a CircleEffect. On success it reloads the logo and,
 * if the settings dialog is open, ticks its "Show Custom Logo" box; on failure it shows a short
 * toast.
 */
package iplay.visualplayer.effect;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.Toast;

import iplay.visualplayer.activities.ImagePickListener;

class CircleLogoPickCallback implements ImagePickListener {
    final CircleEffect effect;
    final Context context;

    CircleLogoPickCallback(CircleEffect circleEffect, Context context) {
        this.effect = circleEffect;
        this.context = context;
    }

    @Override
    public void onImagePicked(String path) {
        if (path != null) {
            this.effect.loadLogo();
            AlertDialog dialog = this.effect.settings.getDialog();
            // Only the box in the open dialog is ticked. The BooleanSetting itself changes only
            // when OK reads the dialog, and the dialog is null once closed.
            if (this.effect.settings.getDialog() != null) {
                BooleanSetting useCustom = this.effect.settings.getBooleanSetting("KEY_USE_CUSTOM_LOGO");
                if (useCustom != null) {
                    CheckBox customLogo = (CheckBox) dialog.findViewById(useCustom.index);
                    if (customLogo != null) {
                        customLogo.setChecked(true);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        Toast.makeText(this.context, "Logo couldn't be loaded.", Toast.LENGTH_SHORT).show();
    }
}
