/*
 * Callback pair that ListenerRegistry broadcasts to: a change carrying a type string, and a plain
 * refresh.
 */
package com.belmera.volumebooster.musicequalizer.c;

public interface EventListener {
    void onChanged(String type);
    void onRefresh();
}
