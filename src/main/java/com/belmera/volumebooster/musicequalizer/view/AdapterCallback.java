package com.belmera.volumebooster.musicequalizer.view;

// Callback handed to the song list adapter; nothing follows it
class AdapterCallback implements EmptyCallback {
    final LibraryMusic owner;

    AdapterCallback(LibraryMusic owner) {
        this.owner = owner;
    }

    @Override
    public void onTriggered() {
    }
}
