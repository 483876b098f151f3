/*
 * Exercises the visualizer effects in two ways. Effects draw straight into a RecordingCanvas that
 * logs draw calls instead of painting them, and they are also used through the Player's visualizer
 * editor, where a long-press opens the current effect's settings dialog. The dialog tests change
 * sliders, a checkbox and the colour picker, then check what the positive, negative and neutral
 * buttons leave in iPlayMusicApplication.preferences and in the live effect. The logo tests follow
 * an image from the picker intent through ImageManagerActivity and the CropImageActivity result to
 * the PNG in the files folder, and then into VisualizerWrapper.logoBitmap.
 */
package iplay.visualplayer.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.Statics;
import com.common.VisualizerWrapper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import iplay.visualplayer.activities.ImageManagerActivity;
import iplay.visualplayer.activities.PlayerActivity;
import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.views.VisualizerSurfaceView;

/** The visualizer's effects: drawing, the settings dialog, the colour picker and the logo picker. */
@RunWith(RobolectricTestRunner.class)
public class VisualizerEffectTest {
	/**
	 * Set by openEditor; the drawing test leaves both fields null.
	 */
	private PlayerActivity activity;
	private VisualizerSurfaceView view;

	@Before
	public void reset() {
		// Each test starts with reset player statics and a 1x1 logo. RecordingCanvas tells logo
		// draws apart by identity with this bitmap, and a saved pick replaces it.
		Statics.resetPlayer();
		VisualizerWrapper.logoBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	}

	/** The Player with its visualizer editor open, as the Settings tab opens it. */
	private void openEditor() {
		activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		iPlayMusicApplication.showVisualizerEditor(activity, true);
		// The view is looked up only after showVisualizerEditor has put the editor on screen.
		view = (VisualizerSurfaceView) activity.findViewById(R.id.visualizer_view);
	}

	/** Long-press on the editor: the current effect's settings dialog. */
	private AlertDialog longPress() {
		// The long-press goes to the background view, not to the surface view. Idling lets the
		// dialog show before it is read.
		activity.findViewById(R.id.visualizer_background).performLongClick();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	/** The child of the dialog's list with this text, or the one just after it (a slider after its label). */
	private static View row(Dialog dialog, String text, int after) {
		ViewGroup list = (ViewGroup) dialog.findViewById(R.id.effect_settings_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return list.getChildAt(i + after);
		}
		// A label that is not in the list fails the test.
		throw new AssertionError("no row " + text);
	}

	/** A Canvas that writes down each draw call the effects make, with its numbers. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * One line per call, so that two runs can be compared as strings.
		 */
		final StringBuilder calls = new StringBuilder();

		RecordingCanvas() {
			// Backed by a 400x400 bitmap, the area the drawing test passes to each effect. Draw
			// calls that are not overridden still paint into it.
			super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
			calls.append("line ").append(x0).append(',').append(y0).append(',').append(x1).append(',').append(y1).append('\n');
		}

		@Override
		public void drawCircle(float x, float y, float r, Paint p) {
			calls.append("circle ").append(x).append(',').append(y).append(',').append(r).append('\n');
		}

		@Override
		public void drawArc(RectF oval, float start, float sweep, boolean center, Paint p) {
			// RectF's toString logs the oval's bounds.
			calls.append("arc ").append(oval).append(',').append(start).append(',').append(sweep).append('\n');
		}

		@Override
		public void drawPath(Path path, Paint p) {
			// Only the path's bounds are logged, so two paths inside the same box log the same
			// way.
			RectF bounds = new RectF();
			path.computeBounds(bounds, true);
			calls.append("path ").append(bounds).append('\n');
		}

		@Override
		public void drawBitmap(Bitmap b, Rect src, RectF dst, Paint p) {
			// Logo draws are recognised by identity with VisualizerWrapper.logoBitmap and logged
			// by the destination's centre and width.
			calls.append(b == VisualizerWrapper.logoBitmap ? "logo " : "bitmap ")
					.append(dst.centerX()).append(',').append(dst.centerY()).append(',').append(dst.width()).append('\n');
		}
	}

	@Test
	public void everyEffectDrawsFromTheFft() {
		byte[] loud = new byte[1024];
		// A non-zero FFT with byte i set to 40 + (i*7) mod 60, so values run from 40 to 99. For
		// example, byte 1 is 47 and byte 9 is 40 + 63 mod 60 = 43.
		for (int i = 0; i < loud.length; i++) loud[i] = (byte) (40 + (i * 7) % 60);
		// These effects are created before the custom-logo preference is set, so only the loud set
		// created below draws the logo.
		VisualEffect[] silentEffects = EffectFactory.createEffects(RuntimeEnvironment.getApplication());
		iPlayMusicApplication.preferences.edit().putBoolean("RadialBars_KEY_USE_CUSTOM_LOGO", true).commit();
		VisualEffect[] loudEffects = EffectFactory.createEffects(RuntimeEnvironment.getApplication());
		assertTrue(loudEffects[0] instanceof RadialBarsEffect);
		for (int e = 0; e < loudEffects.length; e++) {
			RecordingCanvas silent = new RecordingCanvas();
			RecordingCanvas drawn = new RecordingCanvas();
			for (int frame = 0; frame < 10; frame++) {
				// Ten frames go into each recorder; the silent set always gets all-zero bytes.
				silentEffects[e].draw(0, 0, 400, 400, silent, new byte[1024]);
				loudEffects[e].draw(0, 0, 400, 400, drawn, loud);
			}
			String name = loudEffects[e].getName();
			assertTrue(name + " drew nothing", drawn.calls.length() > 0);
			// The two logs must differ, so an effect that ignores its FFT input fails here.
			assertNotEquals(name + " ignores the fft", silent.calls.toString(), drawn.calls.toString());
			// For the first effect, RadialBars, one logged line must be a logo centred at 200,200
			// in the 400x400 area, with a width that starts with a digit from 1 to 9.
			if (e == 0) assertTrue("the logo in the centre", drawn.calls.toString().matches("(?s).*\nlogo 200\\.0,200\\.0,[1-9].*"));
			if (e == 0) assertFalse("only when shown", silent.calls.toString().contains("logo"));
		}
	}

	@Test
	public void settingsDialogEditsPicksAColourAndSaves() throws IOException {
		openEditor();
		RadialBarsEffect effect = (RadialBarsEffect) view.getEffect();
		// The Sensitivity slider sits just after its label, so it is found with after 1; the
		// checkbox is the labelled row itself.
		AlertDialog dialog = longPress();

		((SeekBar) row(dialog, "Sensitivity", 1)).setProgress(300);
		((CheckBox) row(dialog, "Show Custom Logo", 0)).setChecked(true);
		// Set Fill Color opens a second dialog, the colour picker, on top of the settings dialog.
		row(dialog, "Set Fill Color", 0).performClick();
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertNotEquals(dialog, picker);
		// The picker starts at hue 300. Hue 120 with saturation and value at 100 gives pure green,
		// which is Color.GREEN.
		assertEquals("starts at magenta", 300, ((SeekBar) picker.findViewById(R.id.color_hue)).getProgress());
		((SeekBar) picker.findViewById(R.id.color_hue)).setProgress(120);
		((SeekBar) picker.findViewById(R.id.color_saturation)).setProgress(100);
		((SeekBar) picker.findViewById(R.id.color_value)).setProgress(100);
		press(picker, AlertDialog.BUTTON_POSITIVE);
		assertFalse(picker.isShowing());
		// A 64x64 PNG named RadialBars_customlogo.png in the files folder is the file that saving
		// with Show Custom Logo on loads as the logo.
		BufferedImage picked = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		ImageIO.write(picked, "png", new File(activity.getFilesDir(), "RadialBars_customlogo.png"));
		press(dialog, AlertDialog.BUTTON_POSITIVE);

		assertFalse(dialog.isShowing());
		SharedPreferences prefs = iPlayMusicApplication.preferences;
		// Slider progress 300 is saved as 3. The damping value is saved as well, although the test
		// did not change it.
		assertEquals(3f, prefs.getFloat("RadialBars_KEY_SENSITIVITY", 0), 0.001f);
		assertEquals(Color.GREEN, prefs.getInt("RadialBars_KEY_FILL_COLOR", 0));
		assertTrue(prefs.getBoolean("RadialBars_KEY_USE_CUSTOM_LOGO", false));
		assertEquals(0.68f, prefs.getFloat("RadialBars_DAMPING", 0), 0.001f);
		// The positive button applies the saved settings to the open effect, not only to the
		// preferences.
		assertEquals("the effect reloads", 3f, effect.getSensitivity(), 0.001f);
		assertEquals("and its picked logo", 64, VisualizerWrapper.logoBitmap.getWidth());
		// A new effect from EffectFactory reads the same values back from the preferences.
		RadialBarsEffect fresh = (RadialBarsEffect) EffectFactory.createEffects(activity)[0];
		assertEquals(3f, fresh.getSensitivity(), 0.001f);
		assertEquals(Color.GREEN, fresh.settings.getColorSetting("KEY_FILL_COLOR").value);

		// Each long-press builds a new dialog rather than reusing the one just dismissed.
		assertNotEquals("a new long-press opens a new dialog", dialog, longPress());
	}

	@Test
	public void settingsDialogCancelKeepsAndResetRestoresDefaults() {
		// Set before the editor opens, so the effect starts at sensitivity 4, which the slider
		// shows as progress 400.
		iPlayMusicApplication.preferences.edit().putFloat("RadialBars_KEY_SENSITIVITY", 4f).commit();
		openEditor();
		RadialBarsEffect effect = (RadialBarsEffect) view.getEffect();
		assertEquals(4f, effect.getSensitivity(), 0.001f);

		// The fill colour before any edit, kept to compare after the cancel.
		int fill = effect.settings.getColorSetting("KEY_FILL_COLOR").value;
		AlertDialog dialog = longPress();
		assertEquals(400, ((SeekBar) row(dialog, "Sensitivity", 1)).getProgress());
		((SeekBar) row(dialog, "Sensitivity", 1)).setProgress(900);
		row(dialog, "Set Fill Color", 0).performClick();
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		((SeekBar) picker.findViewById(R.id.color_hue)).setProgress(120);
		press(picker, AlertDialog.BUTTON_POSITIVE);
		// Negative discards both the slider move to 900 and the picked colour, so the preference
		// and the effect stay at 4.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(4f, iPlayMusicApplication.preferences.getFloat("RadialBars_KEY_SENSITIVITY", 0), 0.001f);
		assertEquals(4f, effect.getSensitivity(), 0.001f);

		dialog = longPress();
		// The reopened dialog's fill swatch shows the old colour, so the cancelled pick was not
		// kept in the settings.
		assertEquals("the cancelled colour is gone", fill, ((ColorDrawable) row(dialog, "Set Fill Color", 0).getBackground()).getColor());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// Saving now writes that original fill.
		assertEquals(fill, iPlayMusicApplication.preferences.getInt("RadialBars_KEY_FILL_COLOR", 0));

		dialog = longPress();
		// Neutral resets the settings to their defaults, saves them and closes the dialog:
		// sensitivity goes back to 1 in the preferences and on the effect.
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertEquals(1f, iPlayMusicApplication.preferences.getFloat("RadialBars_KEY_SENSITIVITY", 0), 0.001f);
		assertEquals(1f, effect.getSensitivity(), 0.001f);
	}

	/** A 300x200 picture: blue, with red 50 px strips left and right that a centred square crop drops. */
	private static Uri picture() throws IOException {
		// With the picture 200 px tall, a centred 200x200 square spans x 50 to 249, which is all
		// blue; the red strips lie at x 0 to 49 and x 250 to 299.
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 50; x++) {
				b.setPixel(x, y, Color.RED);
				b.setPixel(299 - x, y, Color.RED);
			}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The Uri of the cache file, which is handed to the picker as the chosen image.
		return Uri.fromFile(file);
	}

	/** Taps Pick Custom Logo, picks the Uri, runs the cropper, checks its result code; returns the picker activity. */
	private ImageManagerActivity pickLogo(AlertDialog dialog, Uri picked, int cropResult) {
		row(dialog, "Pick Custom Logo", 0).performClick();
		// The tap queues ImageManagerActivity, which is built by hand from the queued intent.
		Intent start = shadowOf(activity).getNextStartedActivity();
		ImageManagerActivity manager = Robolectric.buildActivity(ImageManagerActivity.class, start).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
		// The manager asks for any image through ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// Returning the picked Uri makes the manager start the cropper for a result.
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadowOf(manager).getNextStartedActivityForResult();
		// Only create is run: the cropper finishes during create with a result code. That code is
		// checked against the caller's expected code and then passed back to the manager.
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
		assertTrue(cropper.isFinishing());
		assertEquals(cropResult, shadowOf(cropper).getResultCode());
		shadowOf(manager).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
		// In both tests the manager finishes once it has handled the crop result, whether it
		// succeeded or failed.
		assertTrue(manager.isFinishing());
		return manager;
	}

	@Test
	public void pickedLogoIsCroppedRoundIntoTheFilesFolder() throws IOException {
		openEditor();
		AlertDialog dialog = longPress();
		pickLogo(dialog, picture(), Activity.RESULT_OK);
		Bitmap logo;
		try (FileInputStream in = new FileInputStream(new File(activity.getFilesDir(), "RadialBars_customlogo.png"))) {
			logo = BitmapFactory.decodeStream(in);
		}
		// The 200x200 crop is saved as 512x512.
		assertEquals(512, logo.getWidth());
		assertEquals(512, logo.getHeight());
		// The corner lies outside the round mask, so it is transparent. The point (4,256) is near
		// the left edge on the middle row, inside the circle, and it is blue rather than red
		// because the strips were cropped away.
		assertEquals("outside the circle", Color.TRANSPARENT, logo.getPixel(2, 2));
		assertEquals(Color.BLUE, logo.getPixel(256, 256));
		assertEquals("centred crop", Color.BLUE, logo.getPixel(4, 256));
		// Saving the dialog reloads logoBitmap from the new file.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("the logo reloads", 512, VisualizerWrapper.logoBitmap.getWidth());
		assertEquals(Color.TRANSPARENT, VisualizerWrapper.logoBitmap.getPixel(2, 2));
	}

	@Test
	public void logoThatCannotBeCroppedIsReportedAndACancelledPickChangesNothing() {
		openEditor();
		// Effect 4 is CircleEffect, so its logo file is Circle_customlogo.png.
		view.setEffectById(4);
		assertTrue(view.getEffect() instanceof CircleEffect);
		AlertDialog dialog = longPress();
		// A Uri to a file that was never written, for which the cropper is expected to end with
		// its error code.
		pickLogo(dialog, Uri.fromFile(new File(activity.getCacheDir(), "gone.png")),
				CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
		assertEquals("Logo couldn't be loaded.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(activity.getFilesDir(), "Circle_customlogo.png").exists());

		// Clears the earlier toast so that the null check below sees only toasts from the
		// cancelled pick.
		ShadowToast.reset();
		row(dialog, "Pick Custom Logo", 0).performClick();
		ImageManagerActivity manager = Robolectric.buildActivity(ImageManagerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
		// Clearing the queue lets the null peek below prove that no crop was started after the
		// cancel.
		shadowOf(manager).clearNextStartedActivities();
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(manager.isFinishing());
		assertNull("no crop", shadowOf(manager).peekNextStartedActivityForResult());
		assertNull(ShadowToast.getLatestToast());
	}
}
