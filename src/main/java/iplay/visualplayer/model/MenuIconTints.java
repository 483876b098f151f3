/*
 * Cycles one menu item through a fixed set of icon and tint pairs. nextIndex wraps past the last
 * entry back to 0, and applyTint sets that entry's icon with its color multiplied over it.
 */
package iplay.visualplayer.model;

import android.graphics.PorterDuff;
import android.view.MenuItem;

public class MenuIconTints {
	public TintEntry[] entries;

	public MenuIconTints(TintEntry[] iconTintEntries) {
		this.entries = iconTintEntries;
	}

	public int nextIndex(int currentIndex) {
		int next = currentIndex + 1;
		if(next >= this.entries.length) {
			next = 0;
		}

		return next;
	}

	public void applyTint(MenuItem item, int newTint) {
		item.setIcon(this.entries[newTint].iconResId);
		item.getIcon().setColorFilter(this.entries[newTint].tintColor, PorterDuff.Mode.MULTIPLY);
	}
}
