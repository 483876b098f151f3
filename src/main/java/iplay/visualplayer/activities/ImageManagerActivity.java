/*
 * Runs a pick-then-crop flow with no layout of its own. pick stores the listener statically and
 * starts this activity with a file name, and onCreate opens the content picker. A picked URI goes
 * to a crop activity that writes a 512 by 512 PNG, and the crop result reaches the listener before
 * the activity finishes.
 */
package iplay.visualplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import iplay.visualplayer.util.CropHelper;

/**
 * Picks an image, crops it square to a PNG in the files folder and hands its path to the
 * listener given to {@link #pick}. A cancelled pick calls nothing; a failed crop passes null.
 */
public class ImageManagerActivity extends Activity implements UriCallback {

	private static final String KEY_FILE_NAME = "iplay.visualplayer.KEY_FILE_NAME";
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CROP = 2;

	/**
	 * Static because it cannot travel in an intent; each pick call replaces it.
	 */
	private static ImagePickListener listener;

	private String fileName;

	public static void pick(Context context, String fileName, ImagePickListener listener) {
		ImageManagerActivity.listener = listener;
		context.startActivity(new Intent(context, ImageManagerActivity.class).putExtra(KEY_FILE_NAME, fileName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileName = getIntent().getStringExtra(KEY_FILE_NAME);
		// Only on first creation, so a recreated activity doesn't open a second picker while the
		// first request's result is still due.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			startActivityForResult(intent, REQUEST_PICK);
		}
	}

	@Override
	public void onUriSelected(Uri uri) {
		startActivityForResult(CropHelper.createCropIntent(this, uri, fileName, Bitmap.CompressFormat.PNG, 512, 512, true), REQUEST_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early so the activity stays open for the crop result.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			onUriSelected(data.getData());
			return;
		}
		if (requestCode == REQUEST_CROP && listener != null) {
			listener.onImagePicked(resultCode == RESULT_OK ? CropHelper.getCropFile(this, fileName).getAbsolutePath() : null);
		}
		finish();
	}
}
