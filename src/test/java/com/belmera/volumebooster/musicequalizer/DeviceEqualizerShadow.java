package com.belmera.volumebooster.musicequalizer;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Stand-in for a device's equalizer under Robolectric (whose stock shadow reports no presets and a
 * 0..0 level range): 5 bands, a -1500..1500 mB range and the 10 stock presets, each with its own band
 * levels. Registered in robolectric.properties. Test code only.
 */
@Implements(Equalizer.class)
public class DeviceEqualizerShadow extends ShadowEqualizer {
	static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal",
			"Hip Hop", "Jazz", "Pop", "Rock"};
	static final short[][] LEVELS = {
			{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100},
			{0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
			{500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200},
			{500, 300, -100, 300, 500}};

	private final short[] bands = new short[5];
	private short preset = -1;

	@Implementation
	protected short getNumberOfBands() {
		return 5;
	}

	@Implementation
	protected short[] getBandLevelRange() {
		return new short[]{-1500, 1500};
	}

	@Implementation
	protected short getNumberOfPresets() {
		return (short) PRESETS.length;
	}

	@Implementation
	protected String getPresetName(short index) {
		return index >= 0 && index < PRESETS.length ? PRESETS[index] : "";
	}

	@Implementation
	protected void usePreset(short index) {
		preset = index;
		System.arraycopy(LEVELS[index], 0, bands, 0, 5);
	}

	@Implementation
	protected short getCurrentPreset() {
		return preset;
	}

	@Implementation
	protected void setBandLevel(short band, short level) {
		bands[band] = level;
	}

	@Implementation
	protected short getBandLevel(short band) {
		return bands[band];
	}
}
