package com.belmera.volumebooster.musicequalizer.view;

// Passes the music seek bar touch state on to the activity
class TouchSeekbarInBoosterListener implements BooleanCallback {
    final ViewSlidingBoosterAndEqualizer owner;

    TouchSeekbarInBoosterListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onToggled(boolean state) {
        if (owner.onTouchSeekbarListener != null) {
            owner.onTouchSeekbarListener.togglePaging(state);
        }
    }
}
