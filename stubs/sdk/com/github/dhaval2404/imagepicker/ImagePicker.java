// Stand-in for dhaval2404's ImagePicker (not served): starts Android's own image picker or camera for a result.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

public class ImagePicker {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {

        private final Fragment fragment;
        private ImageProvider imageProvider = ImageProvider.BOTH;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder provider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder galleryOnly() {
            return provider(ImageProvider.GALLERY);
        }

        public Builder cameraOnly() {
            return provider(ImageProvider.CAMERA);
        }

        /**
         * No cropping here; the library crops the picked image.
         */
        public Builder crop() {
            return this;
        }

        /** The picked image's Uri comes back in the result intent's data. */
        public void start(int requestCode) {
            // BOTH acts as gallery here; the library lets the user choose.
            Intent intent = imageProvider == ImageProvider.CAMERA
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
