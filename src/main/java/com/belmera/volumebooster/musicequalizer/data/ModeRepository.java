package com.belmera.volumebooster.musicequalizer.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The preset (mode) names with an image and a banner name for each. The image and banner names
 * are the mode name with a prefix, so the three lists keep the same order when each is sorted.
 */
public class ModeRepository {
    private static final List<String> MODES = Arrays.asList("Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock");

    private static ModeRepository instance;

    public static ModeRepository getInstance() {
        if (instance == null) {
            instance = new ModeRepository();
        }
        return instance;
    }

    public ArrayList<String> getModeList() {
        return new ArrayList<>(MODES);
    }

    public ArrayList<String> getImageList() {
        ArrayList<String> list = new ArrayList<>();
        for (String mode : MODES) {
            list.add("image_" + mode);
        }
        return list;
    }

    public ArrayList<String> getBannerList() {
        ArrayList<String> list = new ArrayList<>();
        for (String mode : MODES) {
            list.add("banner_" + mode);
        }
        return list;
    }
}
