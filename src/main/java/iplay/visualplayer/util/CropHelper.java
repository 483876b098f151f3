package iplay.visualplayer.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * Helper for wrapping some common operations on the cropinator.
 */
public class CropHelper {

    /**
     * Prepares an intent for cropping.
     *
     * @param context     the context
     * @param uri         the initial data URI
     * @param destination the destination file path
     * @param format      crop image file format
     * @param width       crop width
     * @param height      crop height
     * @param oval        whether or not to use an oval crop box
     * @return the prepared intent
     */
    public static Intent createCropIntent(Context context, Uri uri,
                                          String destination, Bitmap.CompressFormat format,
                                          int width, int height, boolean oval) {

        // The output goes to a file named by destination inside the app's files directory, so
        // later loads must pass the same name.
        CropImage.ActivityBuilder builder = CropImage.activity(uri)
                .setFixAspectRatio(true).setAspectRatio(width, height).setOutputCompressFormat(format)
                .setRequestedSize(width, height)
                .setOutputUri(Uri.fromFile(getCropFile(context, destination)));
        // The default crop shape is kept unless oval is set.
        if (oval) builder.setCropShape(CropImageView.CropShape.OVAL);
        return builder.getIntent(context);
    }

    /**
     * Returns the saved crop image file. If none exists, returns <b>null</b>.
     *
     * @param context  the context
     * @param filename the destination file path
     * @return the crop bitmap, or <b>null</b> none exists
     */
    public static Bitmap loadBitmap(Context context, String filename) {
        // Returns null when the file is missing; decodeFile also returns null if the file cannot
        // be decoded.
        File file = getCropFile(context, filename);
        if (!file.exists()) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Returns the crop image file inside the app's files directory.
     *
     * @param context     the context
     * @param destination the destination file path
     * @return the crop image file
     */
    public static File getCropFile(Context context, String destination) {
        // The destination is resolved against getFilesDir(); this does not create the file.
        return new File(context.getFilesDir(), destination);
    }

}
