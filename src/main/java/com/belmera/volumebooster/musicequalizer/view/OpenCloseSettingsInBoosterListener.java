package com.belmera.volumebooster.musicequalizer.view;

// Tells the activity that the settings or volume page opened or closed
class OpenCloseSettingsInBoosterListener implements StringBooleanCallback {
    final ViewSlidingBoosterAndEqualizer owner;

    OpenCloseSettingsInBoosterListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResult(String page, boolean open) {
        if (owner.openCloseVolumeListener != null) {
            owner.openCloseVolumeListener.onPageStateChanged(page, open);
        }
    }
}
