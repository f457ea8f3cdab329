/*
 * Reads the padding ratio (0 when the extra is absent) and the image Uri from the starting Intent,
 * then builds its layout in code. The image loads asynchronously; when loading completes, an error
 * ends the screen with code 204 straight away, and otherwise the first crop window is set. Every
 * exit, success or failure, goes through finishWith, which puts the Uri and the error into one
 * result Intent.
 */
package com.galtezo.zeocircuit.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen that CropImage opens: the image in a CropImageView and a button that saves the
 * selection as a JPEG in the cache folder and returns its Uri.
 */
public class CropImageActivity extends Activity {

    public CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float padding = getIntent().getFloatExtra(CropImage.CROP_IMAGE_EXTRA_PADDING, 0f);
        cropImageView = new CropImageView(this);
        cropImageView.setOnSetImageUriCompleteListener((view, uri, error) -> {
            if (error != null) {
                finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, error);
                return;
            }
            Rect whole = view.getWholeImageRect();
            // Rect.inset trims both sides by the same amount. With padding 0.1 on a 1000x800
            // image, inset(100, 80) gives (100, 80, 900, 720).
            whole.inset(Math.round(whole.width() * padding), Math.round(whole.height() * padding));
            view.setCropRect(whole);
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> saveCrop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the crop view take all the height left after the
        // button.
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done);
        setContentView(layout);
        cropImageView.setImageUriAsync(getIntent().getData());
    }

    public void saveCrop() {
        Bitmap cropped = cropImageView.getCroppedImage();
        // Null means no image is loaded or the window is empty, and then the tap does nothing.
        if (cropped == null) {
            return;
        }
        // The timestamp gives each save its own file name in the cache folder.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The boolean result of compress is not checked, so only a thrown exception leads to
            // the error code.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            finishWith(RESULT_OK, Uri.fromFile(file), null);
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    public void finishWith(int resultCode, Uri uri, Exception error) {
        Intent data = new Intent();
        data.setData(uri);
        // On success the error extra is put as null; CropImage.getActivityResult casts this extra
        // back to an Exception.
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, error);
        setResult(resultCode, data);
        finish();
    }
}
