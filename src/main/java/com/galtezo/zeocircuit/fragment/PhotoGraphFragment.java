/*
 * Shows a bottom sheet where the user reviews, adds and deletes photos kept as absolute file paths
 * in photoPaths, paged by a ViewPager with a linked TabLayout. A constructor seeds the list either
 * from one File or from an existing path list, and mode decides whether more photos may be added
 * and which fragment receives the result. A gallery pick started with request code 107 comes back
 * through onActivityResult to ImageSaveTask, which writes a compressed copy into app storage,
 * appends its path and moves the pager to it. Deleting removes both the file and its path.
 * Completing refuses a list that points at any missing or empty file, then hands the list on and
 * dismisses.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.pod.CollectPaymentSheet;
import com.galtezo.zeocircuit.helper.AppConstant;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class PhotoGraphFragment extends BottomSheetDialogFragment {

    @BindView(R.id.viewPager_images)
    ViewPager viewPager_images;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_desc)
    TextView txt_desc;

    @BindView(R.id.txt_add_more)
    TextView txt_add_more;

    /**
     * Wrapper created in onCreateView and returned as the fragment's root, so
     * onConfigurationChanged can swap the inflated layout inside it without replacing the root
     * view.
     */
    public FrameLayout contentLayout;
    /**
     * Set in onAttach and used by the adapter, the save task and the alert, so none of them may be
     * built before the fragment is attached.
     */
    public Context context;
    /**
     * The dialog's design_bottom_sheet container, found when the dialog is shown and used there
     * only to expand it.
     */
    public FrameLayout bottomSheet;
    /**
     * Untyped list of absolute path strings, cast to String on every read; the list-taking
     * constructor stores the caller's own list object, so additions and deletions made here are
     * visible to the caller.
     */
    public ArrayList photoPaths;
    /**
     * Optional starting photo; when its file exists, addPhotoFromFile replaces photoPaths with a
     * one-element list holding its path.
     */
    public File photoFile;

    public PhotoPagerAdapter adapter;
    /**
     * Value 1 hides the add button and description, allows picks only below three photos and
     * delivers to CollectPaymentSheet; 0 allows unlimited picks and delivers to
     * ProofDeliveryOptionFrag; any other value allows no picks and delivers to
     * CollectPaymentSheet.
     */
    public int mode = 0;
    /**
     * Read from the picked image's path on the main thread in onActivityResult, consumed by
     * createFileFromUri on the background thread and reset to 0 there only after a save that
     * throws nothing.
     */
    public int rotation = 0;

    /**
     * Pages over the live photoPaths list; each page is a row_pod_image layout whose image view
     * Glide loads from the path, center-cropped and with rounded corners.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        /**
         * Reads the inflater from context, so the adapter can only be created after onAttach.
         */
        public PhotoPagerAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Forces the pager to recreate its pages whenever the photo list changes.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count is read from the list each time, so every add or remove must be followed
            // by notifyDataSetChanged for the pager to match.
            return photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own inflated view, and the cast assumes row_pod_image has a
            // LinearLayout root.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.row_pod_image, container, false);
            ImageView imgViewDefect = (ImageView) view.findViewById(R.id.img_driver_profile);

            // getDimension returns pixels as a float, and the cast truncates it to whole pixels
            // for the corner radius.
            RequestOptions requestOptions = (RequestOptions) new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.round_corner)));

            Glide.with(context).load(
                    (String) photoPaths.get(position)).apply(
                    requestOptions).into(imgViewDefect);

            // The adapter must add the page to the container itself; returning the same view as
            // the key is what isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Turns the picked Uri into a compressed JPEG off the main thread while a non-cancelable
     * progress dialog blocks the screen, then appends the result on the main thread.
     */
    public class ImageSaveTask extends AsyncTask<Uri, Void, File> {

        public ProgressDialog progressDialog;
        public File outputFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(Uri... params) {
            try {
                // Produces an uncompressed intermediate file with the captured rotation applied;
                // it is deleted below once compressed.
                File actualFile = AppConstant.createFileFromUri(context, params[0], rotation);
                // Output lives in a fixed subfolder of the app's internal files directory, which
                // is created on first use.
                File photoDir = new File(context.getFilesDir() + "/Acme Dispatch/POD/");
                if (!photoDir.exists()) photoDir.mkdirs();

                // The name is built from the current time in milliseconds, so saves made in
                // different milliseconds get different names.
                String picname = "acme_pod_" + System.currentTimeMillis() + ".jpg";

                // Compresses the picked image at quality 50 into the POD folder.
                outputFile = new Compressor(context)
                        .setQuality(50)
                        .setDestinationDirectoryPath(photoDir.getAbsolutePath())
                        .compressToFile(actualFile, picname);

                // Removes the intermediate unless the compressor returned that same file as its
                // output.
                if (actualFile != null && actualFile.exists() && !actualFile.equals(outputFile)) {
                    actualFile.delete();
                }
                rotation = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outputFile;
        }

        @Override
        protected void onPostExecute(File outputFile) {
            super.onPostExecute(outputFile);
            // The dialog is dismissed whether or not the save succeeded.
            progressDialog.dismiss();
            // Only an existing file is appended; a failed save leaves the list and pager
            // unchanged.
            if (outputFile != null && outputFile.exists()) {
                photoPaths.add(outputFile.getAbsolutePath());
                adapter.notifyDataSetChanged();
                // Jumps to the newest page, for example index 2 when the list now holds three
                // paths.
                viewPager_images.setCurrentItem(photoPaths.size() - 1);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment root's parent is the dialog's sheet container; making it transparent lets
        // only the layout's own background show.
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 107 must match the request code passed to ImagePicker.start in onAddMoreClick.
        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The rotation is stored before the task starts, because doInBackground reads
                    // the field rather than a parameter.
                    rotation = AppConstant.getRotation(data.getData().getPath());
                    new ImageSaveTask().execute(data.getData());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // In mode 1 at most three photos can be added.
    @OnClick(R.id.txt_add_more)
    public void onAddMoreClick() {
        if (mode == 1 && photoPaths.size() < 3) {
            ImagePicker.with(this)
                    .galleryOnly()
                    .start(107);
        } else if (mode == 0) {
            ImagePicker.with(this)
                    .galleryOnly()
                    .start(107);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Replaces the views inside the same contentLayout and rebinds them, then setupViewPager
        // builds a new adapter over the unchanged photoPaths, so the photo list survives the view
        // rebuild.
        contentLayout.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_images, null);

        contentLayout.addView(view);
        ButterKnife.bind(this, contentLayout);
        setupViewPager();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // When the dialog appears, the sheet is switched to fully expanded instead of its
                // peek height.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior m = BottomSheetBehavior.from(bottomSheet);
                m.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_images, container, false);
        contentLayout = new FrameLayout(context);
        contentLayout.addView(view);
        ButterKnife.bind(this, contentLayout);
        // Must run before setupViewPager, because the adapter's getCount reads photoPaths and the
        // list has to exist by then.
        addPhotoFromFile();
        setupViewPager();
        return contentLayout;
    }

    /**
     * Creates a fresh adapter on each call and links the tabs with auto-refresh on, so the
     * indicator follows later data changes.
     */
    private void setupViewPager() {
        adapter = new PhotoPagerAdapter();
        viewPager_images.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager_images, true);

        if (mode == 1) {
            txt_desc.setVisibility(View.GONE);
            txt_title.setText(context.getResources().getString(R.string.addCLickPhoto));
            txt_add_more.setVisibility(View.GONE);
        }
    }

    /**
     * An existing photoFile takes precedence over any list passed in; otherwise a null list
     * becomes empty and a supplied list is kept as is.
     */
    private void addPhotoFromFile() {
        if (photoFile != null && photoFile.exists()) {
            photoPaths = new ArrayList();
            photoPaths.add(photoFile.getAbsolutePath());
        } else if (photoPaths == null) {
            photoPaths = new ArrayList();
        }
    }

    @OnClick(R.id.img_del)
    public void onDeleteClick() {
        // Deletes the file of the page being shown and then its path, for example paths [a, b, c]
        // on page 1 lose b's file and become [a, c]; POSITION_NONE makes the pager rebuild every
        // page.
        if (photoPaths.size() > 0) {
            File file = new File((String) photoPaths.get(viewPager_images.getCurrentItem()));
            if (file.exists()) {
                file.delete();
            }
            photoPaths.remove(viewPager_images.getCurrentItem());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_complete)
    public void onImageComplete() {
        // An empty list passes this check and is delivered as it is.
        if (hasMissingPhoto()) {
            showIncompleteError();
            return;
        }

        // Mode 0 looks up its receiver through getFragmentManager and stays open if none is found;
        // any other mode uses getParentFragmentManager and CollectPaymentSheet. Both receive the
        // photoPaths list object itself.
        if (mode == 0) {
            Fragment frag = getFragmentManager().findFragmentByTag("ProofDeliveryOptionFrag");
            if (frag != null) {
                ((ProofDeliveryOptionFrag) frag).setPhotos(photoPaths);
                dismiss();
            }
        } else {
            ((CollectPaymentSheet) getParentFragmentManager().findFragmentByTag("CollectPaymentSheet")).setImages(photoPaths);
            dismiss();
        }
    }

    /**
     * Non-cancelable alert, so only its OK button closes it; the sheet stays open behind it.
     */
    public final void showIncompleteError() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.emptyImage)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Returns true at the first path whose file is absent or zero bytes, for example [a.jpg
     * present with 40 KB, b.jpg deleted] stops at b.jpg.
     */
    public final boolean hasMissingPhoto() {

        for (String path : (ArrayList<String>) photoPaths) {
            File f = new File(path);
            if (!f.exists() || f.length() == 0) return true;
        }
        return false;
    }


    /**
     * With this constructor, mode stays 0 and addPhotoFromFile starts an empty list.
     */
    public PhotoGraphFragment() {
    }

    /**
     * The int argument is stored as mode and takes the meanings described at that field.
     */
    public PhotoGraphFragment(File photoFile, int isMultiple) {
        this.photoFile = photoFile;
        this.mode = isMultiple;
    }

    public PhotoGraphFragment(ArrayList photosPath, int isMultiple) {
        this.photoPaths = photosPath;
        this.mode = isMultiple;
    }
}
