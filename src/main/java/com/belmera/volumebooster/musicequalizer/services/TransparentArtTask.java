/*
 * Does the same work as AlbumArtTask but falls back to a transparent drawable instead of the app
 * icon. PlayerService2.onCreate starts it once the activity's view chain checks out, when albumId
 * may still be 0.
 */
package com.belmera.volumebooster.musicequalizer.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.d.BitmapUtils;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

class TransparentArtTask extends AsyncTask<Void, Void, Bitmap> {
	public Bitmap artwork;
	final PlayerService2 service;

	TransparentArtTask(PlayerService2 service) {
		this.service = service;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			// At 0, as before any track is selected, no lookup is made.
			if (service.albumId != 0) {
				artwork = BitmapUtils.getAlbumArt(service, service.albumId, 300, 300);
			}

			if (artwork == null) {
				artwork = BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_transparent);
			}

			return BitmapUtils.transform(artwork);
		} catch (Exception e) {
			// A failure returns null, which onPostExecute still passes to the image view.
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
