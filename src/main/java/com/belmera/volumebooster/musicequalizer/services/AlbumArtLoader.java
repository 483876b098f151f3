/*
 * Loads the current album's cover off the main thread and shows it in the main screen's song logo
 * view. doInBackground reads albumId from PlayerService2, falls back to the ic_transparent
 * drawable when there is no art, and runs the bitmap through BitmapUtils.transform. onPostExecute
 * then sets the result on the view reached through the activity singleton.
 */
package com.belmera.volumebooster.musicequalizer.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

class AlbumArtLoader extends AsyncTask<Void, Void, Bitmap> {


    final PlayerService2 service;
    public Bitmap bitmap;

    AlbumArtLoader(PlayerService2 service) {
        this.service = service;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {

        try {
            // A zero albumId skips the lookup and leaves bitmap null for the fallback below.
            if (service.albumId != 0) {
                bitmap = BitmapUtils.getAlbumArt(service, service.albumId, 300, 300);
            }
            // Also covers a lookup that returned null, so transform always gets a decoded
            // resource instead.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(service.getResources(),
                        R.drawable.ic_transparent);
            }

            return BitmapUtils.transform(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while loading or transforming yields null, which onPostExecute still hands
        // to setImageBitmap.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        try {
            // A null anywhere along this chain throws NullPointerException, which is caught below,
            // so the image is simply not set.
            MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().
                    getmMainBooster().getViewEffectMusic().getImvPlaySongLogo().setImageBitmap(result);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
