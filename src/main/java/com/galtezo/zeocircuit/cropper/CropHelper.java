package com.galtezo.zeocircuit.cropper;

import android.content.Intent;
import android.net.Uri;

/**
 * CropImage under the names some screens call it by.
 */
public class CropHelper extends CropImage {

    public static ActivityBuilder fromUri(Uri uri) {
        return activity(uri);
    }

    public static ActivityBuilder newBuilder(Uri uri) {
        return activity(uri);
    }

    public static ActivityBuilder start(Uri uri) {
        return activity(uri);
    }

    public static CropImageView.CropResult getResult(Intent data) {
        return getActivityResult(data);
    }
}
