package com.belmera.volumebooster.musicequalizer;

import com.belmera.volumebooster.musicequalizer.c.ListenerRegistry;
import com.belmera.volumebooster.musicequalizer.d.AdManager;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.d.ToastHelper;
import com.belmera.volumebooster.musicequalizer.data.FavoritesDatabase;
import com.belmera.volumebooster.musicequalizer.data.ModeRepository;
import com.belmera.volumebooster.musicequalizer.f.AdConfig;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.BoosterActivity;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;
import com.common.VisualizerWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.info.EntriesFragment;

/** Test helper: the app keeps state in statics that outlive a test; this puts them back. */
public final class Statics {
	private Statics() {
	}

	public static void set(Class<?> type, String name, Object value) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static Object get(Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Every static of the booster app that survives between tests. */
	public static void resetBooster() {
		set(PlayerService2.class, "instance", null);
		set(PlayerService2.class, "notificationViews", null);
		set(PlayerService2.class, "notificationManager", null);
		set(PlayerService2.class, "playing", false);
		set(PlayerService2.class, "running", false);
		PlayerActions.songIndex = 0;
		PlayerActions.repeatMode = 1;
		PlayerActions.shuffleEnabled = false;
		PlayerActions.notificationShown = false;
		PlayerActions.playing = false;
		PlayerActions.songPosition = 0;
		BoosterActivity.instance = null;
		set(MainVolumeBoosterActivity.class, "instance", null);
		ListenerRegistry.clearListeners();
		AdManager.reset();
		set(AnalyticsTracker.class, "instance", null);
		set(ToastHelper.class, "toast", null);
		set(FavoritesDatabase.class, "instance", null);
		set(ModeRepository.class, "instance", null);
		AdConfig.setAdListener(null);
		VisualizerWrapper.instance = null;
	}

	/** The Player's process-wide lists, listeners and service. */
	public static void resetPlayer() {
		for (Field f : iPlayMusicApplication.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
			String n = f.getName();
			if (n.equals("preferences") || n.equals("playlistStore") || n.equals("appContext")
					|| n.equals("serviceConnection") || n.equals("appVersion") || n.endsWith("Id")) continue;
			try {
				f.setAccessible(true);
				Object v = f.get(null);
				if (Modifier.isVolatile(f.getModifiers())) f.set(null, null);
				else if (v instanceof java.util.List) ((java.util.List<?>) v).clear();
				else if (f.getType() == boolean.class) f.set(null, false);
				else if (f.getType() == int.class) f.set(null, -1);
				else if (!f.getType().isPrimitive()) f.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		EntriesFragment.adapter = null;
		VisualizerWrapper.instance = null;
	}
}
