/*
 * Keeps one process-wide list of EventListeners and passes change and refresh notifications to
 * each of them in registration order.
 */
package com.belmera.volumebooster.musicequalizer.c;

import java.util.ArrayList;

public class ListenerRegistry {
    /**
     * Static, so registrations last until removed or cleared; addListener uses equals to skip
     * duplicates.
     */
    private static ArrayList<EventListener> listeners = new ArrayList<>();

    public static void notifyRefresh(){
        // Callbacks must not add or remove listeners, because the for-each over this live
        // ArrayList would then throw ConcurrentModificationException.
        for (EventListener listener: listeners){
            listener.onRefresh();
        }
    }
    public static void addListener(EventListener listener){
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public static void notifyChanged(String type){
        for (EventListener listener: listeners){
            listener.onChanged(type);
        }
    }

    public static void clearListeners(){
        listeners.clear();
    }

    public static void removeListener(EventListener listener){
        if (listeners.contains(listener))
            listeners.remove(listener);
    }
}
