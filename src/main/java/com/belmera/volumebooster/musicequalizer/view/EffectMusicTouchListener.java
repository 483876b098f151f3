package com.belmera.volumebooster.musicequalizer.view;

// Passes the music seek bar touch state up
class EffectMusicTouchListener implements BooleanListener {
    final MainBooster owner;

    EffectMusicTouchListener(MainBooster owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(boolean isActivated) {
        owner.touchSeekbarCallback.onToggled(isActivated);
    }
}
