/*
 * Passes each open or close of the settings page to settingsVolumeCallback, which the volume page
 * reports through too.
 */
package com.belmera.volumebooster.musicequalizer.view;

// Reports the settings page opening or closing
class SettingsOpenCloseListener implements StringBooleanCallback {
    final MainBooster owner;

    SettingsOpenCloseListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String page, boolean open) {
        owner.settingsVolumeCallback.onStringResult(page, open);
    }
}
