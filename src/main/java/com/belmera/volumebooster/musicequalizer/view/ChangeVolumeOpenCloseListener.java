/*
 * Passes each open or close of the volume page, with its page name, to the booster's
 * settingsVolumeCallback.
 */
package com.belmera.volumebooster.musicequalizer.view;

// Reports the volume page opening or closing
class ChangeVolumeOpenCloseListener implements StringBooleanCallback {
    final MainBooster owner;

    ChangeVolumeOpenCloseListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String page, boolean open) {
        // There is no null check here, so settingsVolumeCallback must be set before the volume
        // page reports.
        owner.settingsVolumeCallback.onStringResult(page, open);
    }
}
