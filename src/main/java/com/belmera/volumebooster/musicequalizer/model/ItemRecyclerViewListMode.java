package com.belmera.volumebooster.musicequalizer.model;

/**
 * One equalizer preset in the preset list. The title is the Equalizer's preset name. The state
 * is 0 normal, 1 selected, 2 disabled.
 */
public class ItemRecyclerViewListMode {
    private String mode;
    private String image;
    private String banner;
    private String title;
    private int state;

    public ItemRecyclerViewListMode(String mode, String image, String banner, String title, int state) {
        this.mode = mode;
        this.image = image;
        this.banner = banner;
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
