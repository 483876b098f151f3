/*
 * Holds static bitmap and device helpers. getAlbumArt reads an album's cover from MediaStore and
 * scales it. transform turns any bitmap into a round one drawn from its centre square.
 * decodeScaled scales a drawable resource. The screen-size and network checks are small checks
 * used elsewhere, and canShowAds is just the network check.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class BitmapUtils {

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits of screenLayout, dropping the long, direction and
        // round bits packed into the same int.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // True for large and extra-large screens; small, normal and undefined sizes give false.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Passes straight to AdManager, so this and canShowAds give the same answer.
        return AdManager.isNetworkAvailable(context);
    }

    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Reads the album art that MediaStore keeps for the album, scaled to width x height. Returns
     * null when there is none or it cannot be read.
     */
    public static Bitmap getAlbumArt(Context context, long albumId, int width, int height) {
        // The album-art content URI needs the album id appended, the same id SongLoader reads as
        // ALBUM_ID.
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        ParcelFileDescriptor pfd = null;
        try {
            // An album with no art usually makes this throw FileNotFoundException, which the catch
            // below turns into null.
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            if (bitmap == null) {
                return null;
            }
            // The decoded bitmap may be any size; it is stretched to exactly width x height
            // without keeping the aspect ratio.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            return null;
        } finally {
            // The finally runs on every exit, including the early null returns and the catch, so
            // the descriptor is always closed once opened.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Crops the bitmap to a circle, the shape of the song logo inside the circular seek bar.
     */
    public static Bitmap transform(Bitmap source) {
        // Worked through for a 300x200 source: size is 200, x is (300-200)/2 = 50 and y is 0, so
        // the middle 200x200 square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A new ARGB_8888 bitmap starts fully transparent, so the corners outside the circle stay
        // see-through.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The circle has radius size/2 and is centred in the square, so it touches all four edges.
        // The shader fills it with the squared pixels, and anti-aliasing smooths the rim.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    public static Bitmap decodeScaled(Resources res, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap == null) {
            return null;
        }
        // Scales to exactly width x height; a resource that can't be decoded gives null instead.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
