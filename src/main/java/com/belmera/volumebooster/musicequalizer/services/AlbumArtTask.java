/*
 * Loads the current track's album art off the main thread and puts it in the music page's song
 * logo. PlayerService2.selectSong sets albumId, checks the activity's view chain, then starts one
 * task per track change.
 */
package com.belmera.volumebooster.musicequalizer.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

class AlbumArtTask extends AsyncTask<Void, Void, Bitmap> {
	public Bitmap artwork;
	final PlayerService2 service;

	AlbumArtTask(PlayerService2 service) {
		this.service = service;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			// An albumId of 0 skips the lookup and goes straight to the app icon.
			if (service.albumId != 0) {
				artwork = BitmapUtils.getAlbumArt(service, service.albumId, 300, 300);
			}

			if (artwork == null) {
				artwork = BitmapFactory.decodeResource(service.getResources(), R.drawable.icon);
			}

			return BitmapUtils.transform(artwork);
		} catch (Exception e) {
			// Any failure yields null, which onPostExecute still hands to the image view.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Bitmap artwork) {
		super.onPostExecute(artwork);
		// The activity may be destroyed by now; while it exists, its view chain is whole.
		if (MainVolumeBoosterActivity.getInstance() != null)
			MainVolumeBoosterActivity.getInstance().getPagerAdapter().getMainFragment().getmMainBooster().getViewEffectMusic().getImvPlaySongLogo().setImageBitmap(artwork);
	}
}
