/*
 * Opens a colour picker, seeded with the setting's current colour, when its swatch button is
 * clicked.
 */
package iplay.visualplayer.effect;

import android.view.View;

import iplay.visualplayer.dialogs.ColorPickerDialog;

class ColorSwatchClickListener implements View.OnClickListener {
    final ColorSetting colorSetting;

    ColorSwatchClickListener(ColorSetting colorSetting) {
        this.colorSetting = colorSetting;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the owning EffectSettings, so the setting must have been added to
        // one first.
        new ColorPickerDialog(this.colorSetting.owner.context, this.colorSetting.value).setOnColorSelectedListener(new ColorPickCallback(this)).show();
    }
}
