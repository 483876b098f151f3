/*
 * Loads the cropped visualizer background for the current orientation into an ImageView with
 * Picasso, and stores the background type and color in iPlayMusicApplication.preferences. Portrait
 * uses vizbg.jpg and any other orientation uses vizbg_land.jpg. Both files are resolved in the
 * app's files directory through CropHelper.
 */
package iplay.visualplayer.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;

public class VisualizerBackground {

    private static void preloadBackgrounds(Activity context) {
        // Drops Picasso's cached copies of both files, so a newly cropped image is read from disk
        // instead of memory.
        Picasso.with(context).invalidate(CropHelper.getCropFile(context, "vizbg_land.jpg"));
        Picasso.with(context).invalidate(CropHelper.getCropFile(context, "vizbg.jpg"));
    }

    public static void loadBackground(Activity context, int orientation, ImageView target, boolean hasChanged) {

        String name = orientation == Configuration.ORIENTATION_PORTRAIT ?
                "vizbg.jpg" : "vizbg_land.jpg";

        // Pass hasChanged after rewriting either file; otherwise Picasso may serve the previous
        // bitmap from its cache.
        if (hasChanged) preloadBackgrounds(context);

        Picasso
                .with(context)
                .load(CropHelper.getCropFile(context, name))
                .fit()
                .centerCrop()
                .into(target);

    }

    public static int getBackgroundType() {
        return iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_VIZBG_TYPE", 0);
    }

    public static int getBackgroundColor() {
        // Falls back to the visualizer_background resource color until a color has been saved.
        return iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_VIZBG_COLOR", getDefaultColor());
    }

    public static int getDefaultColor() {
        return iPlayMusicApplication.getAppContext().getResources().getColor(R.color.visualizer_background);
    }

    public static void setBackgroundColor(int color) {
        iPlayMusicApplication.preferences.edit().putInt("iplay.visualplayer.KEY_VIZBG_COLOR", color).apply();
    }

    public static void setBackgroundType(int type) {
        iPlayMusicApplication.preferences.edit().putInt("iplay.visualplayer.KEY_VIZBG_TYPE", type).apply();
    }

}
