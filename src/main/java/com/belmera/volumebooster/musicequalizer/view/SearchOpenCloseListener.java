package com.belmera.volumebooster.musicequalizer.view;

// Tells the activity that the search bar opened or closed
class SearchOpenCloseListener implements BooleanListener {
    final LibraryMusic owner;

    SearchOpenCloseListener(LibraryMusic owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(boolean isActivated) {
        if (owner.searchToggleListener != null) {
            owner.searchToggleListener.onPageOpenChanged(isActivated);
        }
    }
}
