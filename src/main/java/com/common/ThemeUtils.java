package com.common;

import android.content.Context;
import android.util.TypedValue;

import com.belmera.volumebooster.musicequalizer.R;

public class ThemeUtils {

	/**
	 * Returns the colour resource id the theme attribute of that name points to, or
	 * R.color.visualizer_background when the theme has no such item.
	 */
	public static int resolveColorAttr(Context context, String attrName) {
		int id = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
		TypedValue tv = new TypedValue();
		if (id != 0 && context.getTheme().resolveAttribute(id, tv, true) && tv.resourceId != 0)
			return tv.resourceId;
		return R.color.visualizer_background;
	}
}
