/*
 * Splits a packed color into hue (0 to 360) plus saturation and value (0 to 1) so they can be
 * edited. toColor rebuilds the color from them without the original alpha.
 */
package iplay.visualplayer.model;

import android.graphics.Color;

public class HsvColor {
	public float hue;
	public float saturation;
	public float value;

	public HsvColor(int color) {
		float[] resultHsv = new float[3];
		Color.colorToHSV(color, resultHsv);
		this.hue = resultHsv[0];
		this.saturation = resultHsv[1];
		this.value = resultHsv[2];
	}

	public int toColor() {
		float[] transformedHsv = new float[]{this.hue, this.saturation, this.value};
		return Color.HSVToColor(transformedHsv);
	}
}
