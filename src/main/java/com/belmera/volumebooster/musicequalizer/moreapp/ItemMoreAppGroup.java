package com.belmera.volumebooster.musicequalizer.moreapp;

import com.belmera.volumebooster.musicequalizer.model.ItemMoreApp;

/**
 * Up to three more-apps shown on one store page; the second and third may be null.
 */
public class ItemMoreAppGroup {
    private final ItemMoreApp first;
    private final ItemMoreApp second;
    private final ItemMoreApp third;

    public ItemMoreAppGroup(ItemMoreApp first, ItemMoreApp second, ItemMoreApp third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ItemMoreApp getFirst() {
        return first;
    }

    public ItemMoreApp getSecond() {
        return second;
    }

    public ItemMoreApp getThird() {
        return third;
    }
}
