package com.belmera.volumebooster.musicequalizer.ui.listeners;

/**
 * Gets whether a touch is holding the pager (true while the seek bar is touched).
 */
public interface PagingListener {
    void togglePaging(boolean paging);
}
