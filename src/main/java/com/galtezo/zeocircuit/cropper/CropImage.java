package com.galtezo.zeocircuit.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens the crop screen (CropImageActivity) for one image and reads what it hands back. The
 * result comes to onActivityResult under request code 203: RESULT_OK with the cropped file's Uri,
 * or 204 with the error.
 */
public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_PADDING = "crop_padding_ratio";
    public static final String CROP_IMAGE_EXTRA_ERROR = "crop_error";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Null when the crop screen was left without a result.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    public static class ActivityBuilder {
        public Uri source;
        /**
         * Share of the image's width and height left free around the first crop window: 0 starts
         * with the whole image selected.
         */
        public float paddingRatio;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setPaddingRatio(float paddingRatio) {
            this.paddingRatio = paddingRatio;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setData(source);
            intent.putExtra(CROP_IMAGE_EXTRA_PADDING, paddingRatio);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
