// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which is not served: the
// cropping activity without a UI. It crops the largest centred area of the requested aspect,
// scales it to the requested size, clears the outside of the ellipse for an oval shape, writes
// the result to the output Uri and finishes with RESULT_OK, or with 204 on any failure.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            crop();
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }

    private void crop() throws Exception {
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Uri output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT);
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("Cannot decode " + source);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int aspectX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
        if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false) && aspectX > 0 && aspectY > 0) {
            // The largest centred rectangle of the aspect: full height when the image is wider.
            if ((long) w * aspectY > (long) h * aspectX) {
                w = Math.max(1, (int) ((long) h * aspectX / aspectY));
            } else {
                h = Math.max(1, (int) ((long) w * aspectY / aspectX));
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        }

        int reqWidth = getIntent().getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int reqHeight = getIntent().getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (reqWidth > 0 && reqHeight > 0 && (reqWidth != w || reqHeight != h)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            w = reqWidth;
            h = reqHeight;
        }

        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (CropImageView.CropShape.OVAL.name().equals(getIntent().getStringExtra(CropImage.EXTRA_SHAPE))) {
            int[] pixels = new int[w * h];
            result.getPixels(pixels, 0, w, 0, 0, w, h);
            double rx = w / 2.0;
            double ry = h / 2.0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double dx = (x + 0.5 - rx) / rx;
                    double dy = (y + 0.5 - ry) / ry;
                    if (dx * dx + dy * dy > 1.0) pixels[y * w + x] = Color.TRANSPARENT;
                }
            }
            result.setPixels(pixels, 0, w, 0, 0, w, h);
            result.setHasAlpha(true);
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(getIntent().getStringExtra(CropImage.EXTRA_FORMAT));
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !result.compress(format, 90, out)) {
                throw new IllegalStateException("Cannot write " + output);
            }
        }
    }
}
