/*
 * Pairs a drawable resource id with the color multiplied over it.
 */
package iplay.visualplayer.model;

public class TintEntry {
	public int iconResId;
	public int tintColor;

	public TintEntry(int iconResId, int tintColor) {
		this.iconResId = iconResId;
		this.tintColor = tintColor;
	}
}
