package com.belmera.volumebooster.musicequalizer.view;

// Filters the library list as the search text changes
class LibraryFilterListener implements OnSearchTextChangeListener  {
    final LibraryMusic library;

    LibraryFilterListener(LibraryMusic library) {
        this.library = library;
    }

    /**
     * Filtering uses the library adapter's Filter on every text change, including empty text.
     */
    @Override
    public void onTextChanged(CharSequence text) {
        library.adapter.getFilter().filter(text);
    }
}
