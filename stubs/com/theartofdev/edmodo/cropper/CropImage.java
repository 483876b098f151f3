// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which is not served: the
// builder of the intent that starts the cropping activity, with the options the app sets.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public final class CropImage {

    public static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String EXTRA_OUTPUT = "CROP_IMAGE_EXTRA_OUTPUT";
    public static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    public static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    public static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    public static final String EXTRA_FORMAT = "CROP_IMAGE_EXTRA_FORMAT";
    public static final String EXTRA_WIDTH = "CROP_IMAGE_EXTRA_WIDTH";
    public static final String EXTRA_HEIGHT = "CROP_IMAGE_EXTRA_HEIGHT";
    public static final String EXTRA_SHAPE = "CROP_IMAGE_EXTRA_SHAPE";

    /** Result code of a failed crop, as the library's error code. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private boolean fixAspectRatio;
        private int aspectX = 1;
        private int aspectY = 1;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private int width;
        private int height;
        /**
         * Stays null unless set: the library then saves to a temporary cache file, but here null
         * is passed on and the stub activity ends with 204.
         */
        private Uri output;
        private CropImageView.CropShape shape = CropImageView.CropShape.RECTANGLE;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ActivityBuilder setOutputUri(Uri output) {
            this.output = output;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            this.shape = shape;
            return this;
        }

        /**
         * Checks no option, whereas the library validates its options here and throws on an aspect
         * ratio value of zero or less.
         */
        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_OUTPUT, output);
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_FORMAT, format.name());
            intent.putExtra(EXTRA_WIDTH, width);
            intent.putExtra(EXTRA_HEIGHT, height);
            intent.putExtra(EXTRA_SHAPE, shape.name());
            return intent;
        }
    }
}
