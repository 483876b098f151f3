package com.belmera.volumebooster.musicequalizer.view;

// Passes the song list update on to the controller
class MainBoosterUpdateListListener implements EmptyCallback {
    final ViewSlidingBoosterAndEqualizer owner;

    MainBoosterUpdateListListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onTriggered() {
        if (owner.onUpdateListListener != null) {
            owner.onUpdateListListener.onTriggered();
        }
    }
}
