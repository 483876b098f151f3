/*
 * Writes the colour chosen in the picker straight into the setting's value, before OK is pressed
 * in the settings dialog.
 */
package iplay.visualplayer.effect;

import iplay.visualplayer.dialogs.ColorPickerDialog;

class ColorPickCallback implements ColorPickerDialog.OnColorSelectedListener {
    final ColorSwatchClickListener parent;

    ColorPickCallback(ColorSwatchClickListener colorSwatchClickListener) {
        this.parent = colorSwatchClickListener;
    }

    @Override
    public void onColorSelected(int color) {
        this.parent.colorSetting.value = color;
    }
}
