/*
 * Collects a screen's visible texts and saves it as a PNG. texts walks the view tree depth-first,
 * parent before children, and skips any view that is not shown together with everything under it.
 * Empty TextViews are left out. show prints those texts, draws the decor view into a bitmap and
 * writes target/NAME.png.
 */
package com.belmera.volumebooster.musicequalizer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helper: what a screen shows, as its visible texts and as a PNG under target/. */
public final class Screen {
	private Screen() {
	}

	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** Prints the activity's visible texts and writes target/NAME.png; returns the texts. */
	public static List<String> show(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		List<String> texts = texts(root);
		System.out.println("== " + name + ": texts on screen ==");
		for (String t : texts) System.out.println(t);
		// Math.max keeps each side at least 1, since createBitmap rejects a zero width or height
		// before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		// Creates target/ if it does not exist, so the FileOutputStream can open the file.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file.getAbsolutePath() + " ==");
		return texts;
	}
}
