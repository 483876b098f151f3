package com.belmera.volumebooster.musicequalizer.view;

import android.view.View;

// Shows the search button again when the search is cancelled
class SearchCancelListener implements EmptyListener {
    final LibraryMusic library;

    SearchCancelListener(LibraryMusic library) {
        this.library = library;
    }

    /**
     * The search button is shown again whenever the search is cancelled.
     */
    @Override
    public void onAction() {
        library.searchButton.setVisibility(View.VISIBLE);
    }
}
