package com.belmera.volumebooster.musicequalizer.view;

// Passes the tab chosen in the main booster on to the activity
class ChangeTabClickListener implements StringListener {
    final ViewSlidingBoosterAndEqualizer owner;

    ChangeTabClickListener(ViewSlidingBoosterAndEqualizer owner) {
        this.owner = owner;
    }

    @Override
    public void onStringValue(String tab) {
        if (owner.onChangeTabListener != null) {
            owner.onChangeTabListener.onNameSelected(tab);
        }
    }
}
