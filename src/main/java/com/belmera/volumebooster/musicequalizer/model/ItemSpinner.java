package com.belmera.volumebooster.musicequalizer.model;

/**
 * One choice of the sort spinner. toString gives the name, which ArrayAdapter shows.
 */
public class ItemSpinner {
    private String name;

    public ItemSpinner(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
