// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which is not served: only
// the crop shape the app passes to the cropping activity.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
