/*
 * Bottom sheet that collects photos for a failed stop and shows them in a ViewPager with a
 * TabLayout tracking the pages. photoPaths, a list of absolute file path strings, is the shared
 * state. A constructor or loadExistingPhoto fills it. Adding an image from the gallery runs
 * ImageSaveTask, which rotates and compresses the image into app storage and appends the result.
 * Delete removes the current page's file and its entry, and the pager adapter reads the list on
 * every refresh. Complete checks that each path points to a non-empty file, then hands the list to
 * the FailedStopSheet found by tag and closes; otherwise it shows an alert.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

import java.io.File;
import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class FailedPhotoGraphFragment extends BottomSheetDialogFragment {

    @BindView(R.id.viewPager_images)
    ViewPager viewPager_images;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    /**
     * Set in onAttach. The adapter, dialogs and image task all use it, so they need the fragment
     * attached.
     */
    public Context context;

    /**
     * Wrapper around the inflated layout, so onConfigurationChanged can swap the inner layout
     * while keeping the same root view.
     */
    public FrameLayout container;
    public FrameLayout bottomSheet;
    /**
     * Read from the picked image in onActivityResult and used by ImageSaveTask, which resets it to
     * 0 after a successful save.
     */
    public int orientation = 0;

    /**
     * Raw list of absolute path strings, so each read casts to String.
     */
    public ArrayList photoPaths;
    public File photoFile;
    public ImagePagerAdapter imageAdapter;

    public FailedPhotoGraphFragment(ArrayList photoPaths) {
        // The caller's list is stored as is, so adds and deletes here change that same list.
        this.photoPaths = photoPaths;
    }

    /**
     * Used by the system when it recreates the fragment; starts with an empty list.
     */
    public FailedPhotoGraphFragment() {
        this.photoPaths = new ArrayList();
    }

    /**
     * With this constructor loadExistingPhoto starts a new list, holding the file if it is on disk.
     */
    public FailedPhotoGraphFragment(File photoFile) {
        // photoPaths stays null until onCreateView calls loadExistingPhoto.
        this.photoFile = photoFile;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = LayoutInflater.from(context).inflate(R.layout.fragment_delivery_photos,
                container, false);
        this.container = new FrameLayout(context);
        this.container.addView(view);
        // Binding to the wrapper finds the views inside the inflated layout.
        ButterKnife.bind(this, this.container);
        // Must run before setupPager, so the adapter's first count sees the filled list.
        loadExistingPhoto();
        setupPager();
        return this.container;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //add the view again to new layout
        container.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_delivery_photos,
                null, false);
        container.addView(view);
        ButterKnife.bind(this, container);
        setupPager();
    }


    private void setupPager() {
        imageAdapter = new ImagePagerAdapter();
        viewPager_images.setAdapter(imageAdapter);
        // Passing true makes the tabs refresh whenever the adapter changes, so they follow adds
        // and deletes.
        tab_layout.setupWithViewPager(viewPager_images, true);
    }

    @Override
    public Dialog onCreateDialog(
            @Nullable Bundle savedInstanceState
    ) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the soft keyboard hidden when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(
                dialogInterface -> {
                    BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                    bottomSheet = d.findViewById(
                            R.id.design_bottom_sheet
                    );
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                    // Expanded so the pager and buttons are fully visible, not just the peek
                    // height.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                });

        return dialog;
    }

    @Override
    public void onActivityCreated(
            @Nullable Bundle savedInstanceState
    ) {
        super.onActivityCreated(savedInstanceState);

        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.txt_add_images)
    public void onAddMoreClick() {
        // Request code 107 is what onActivityResult matches.
        ImagePicker.with(this).galleryOnly().start(107);
    }

    @OnClick(R.id.txt_delete)
    public void onDeleteClick() {
        // An empty list has no current page, so nothing happens.
        if (photoPaths.size() > 0) {
            // The pager's current index is the photo's index in photoPaths; for example, the third
            // page is index 2.
            File file = new File((String) photoPaths.get(viewPager_images.getCurrentItem()));
            if (file.exists()) {
                // The file is deleted from disk, not just from the list.
                file.delete();
            }
            photoPaths.remove(viewPager_images.getCurrentItem());
            // The pages refresh because getItemPosition returns POSITION_NONE, which makes the
            // pager rebuild every page.
            imageAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.txt_complete)
    public void onImageComplete() {
        // An empty list passes, since there is no path to fail the check.
        if (hasMissingPhotos()) {
            showIncompleteDialog();
        } else {
            FailedStopSheet failedStopSheet = (FailedStopSheet) getFragmentManager().findFragmentByTag("FailedStopSheet");
            // With no FailedStopSheet under that tag, the photos are not passed on and the sheet
            // stays open.
            if (failedStopSheet != null) {
                failedStopSheet.setPhotoPaths(photoPaths);
                dismiss();
            }
        }
    }

    private void showIncompleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.delivery_proof_validation)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
    }

    private boolean hasMissingPhotos() {
        for (Object path : photoPaths) {
            File photo = new File((String) path);
            // A missing or zero-byte file counts as missing, for example one removed from storage
            // after it was added.
            if (!photo.exists() || photo.length() == 0) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        // Only the gallery pick from onAddMoreClick is handled, and a cancelled pick is ignored.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //compress image and save
                orientation = AppConstant.getImageOrientation(data.getData().getPath());
                // Saving runs off the UI thread, and the list changes only in onPostExecute.
                new ImageSaveTask().execute(data.getData());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadExistingPhoto() {
        if (photoFile != null) {
            // Starts a new list, holding the single existing photo if it is on disk.
            photoPaths = new ArrayList();
            if (photoFile.exists()) {
                photoPaths.add(photoFile.getAbsolutePath());
            }
        }
    }

    public class ImageSaveTask extends AsyncTask<Uri, String, File> {
        public ProgressDialog progressDialog;
        public File savedFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user waits until saving finishes.
            progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
            progressDialog.setMessage(context.getResources().getString(R.string.compressing));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute()
         */
        protected File doInBackground(Uri... uri) {
            try {
                //save the image, compress and display
                File outputFile = AppConstant.getRotatedImageFile(context, uri[0], orientation);
                savedFile = compressImage(outputFile);

                // The rotated copy is deleted unless the compressor returned that same file, so
                // only the compressed file remains.
                if (outputFile != null && outputFile.exists()) {
                    if (!outputFile.equals(savedFile))
                        outputFile.delete();
                }
                orientation = 0;
            } catch (Exception e) {
                // On failure the result is whatever savedFile holds, which is null if compression
                // did not finish, and onPostExecute then adds nothing.
                e.printStackTrace();
            }

            return savedFile;
        }

        /**
         * The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground()
         */

        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // Dismissed first, whether or not saving succeeded.
            progressDialog.dismiss();
            if (result != null && result.exists()) {
                photoPaths.add(result.getAbsolutePath());
                imageAdapter.notifyDataSetChanged();
                // Jumps to the new last page; with 3 paths that is index 2.
                viewPager_images.setCurrentItem(photoPaths.size() - 1);
            }
        }

        private File compressImage(File imageFile) throws Exception {

            // Files go into a fixed subfolder of the app's private files directory, which is
            // created on first use.
            File sourceDirectory = new File(context.getFilesDir() + "/" + "Fernwood Navigator" + "/" + "POD" + "/");
            if (!sourceDirectory.exists()) {
                sourceDirectory.mkdirs();
            }
            // A millisecond timestamp gives saves made at different moments distinct names.
            String fileName = "fernwood_pod_" + System.currentTimeMillis() + ".jpg";

            // Compress at quality 50 into the POD directory
            return new Compressor(context)
                    .setQuality(50)
                    .setDestinationDirectoryPath(sourceDirectory.getAbsolutePath())
                    .compressToFile(imageFile, fileName);
        }
    }


    /**
     * Builds one page per entry in photoPaths, so notifyDataSetChanged is enough to refresh the
     * pages after an edit.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        public ImagePagerAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root of pager_item_image must be a LinearLayout, since instantiateItem returns
            // that root as the page object.
            return view == (LinearLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imgflag;

            View itemView = inflater.inflate(R.layout.pager_item_image, container,
                    false);

            imgflag = (ImageView) itemView.findViewById(R.id.img_document);
            // Each image is center-cropped, then given rounded corners of the
            // pod_image_corner_radius dimension truncated to whole pixels.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.pod_image_corner_radius)));
            Glide.with(context).load((String) photoPaths.get(position))
                    .apply(requestOptions).into(imgflag);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the page view from the ViewPager
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every existing page invalid, so after any change all pages are
            // rebuilt and their images loaded again.
            return POSITION_NONE;
        }
    }
}
