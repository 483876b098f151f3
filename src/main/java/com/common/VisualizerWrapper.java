package com.common;

import android.graphics.Bitmap;
import android.media.audiofx.Visualizer;

import com.belmera.volumebooster.musicequalizer.services.PlayerService2;

/**
 * Holds the one Visualizer the visualizer views read from, and the logo drawn in the centre of the
 * radial bars.
 */
public class VisualizerWrapper {
	public static volatile Visualizer instance;
	/**
	 * Transparent until the user picks a radial logo, so the view below the surface stays visible.
	 */
	public static Bitmap logoBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

	public static void attach(PlayerService2 service) {
		if (service.mediaPlayer != null)
			attach(service.mediaPlayer.getAudioSessionId());
	}

	/**
	 * Replaces the visualizer with one on the given session (0 is the whole output mix). It is left
	 * disabled; the view that shows it enables it. Returns false when the session is refused.
	 */
	public static boolean attach(int audioSessionId) {
		if (instance != null)
			instance.release();
		instance = null;
		try {
			Visualizer visualizer = new Visualizer(audioSessionId);
			int[] range = Visualizer.getCaptureSizeRange();
			visualizer.setCaptureSize(range != null ? range[1] : 1024);
			instance = visualizer;
			return true;
		} catch (RuntimeException e) {
			instance = null;
			return false;
		}
	}
}
