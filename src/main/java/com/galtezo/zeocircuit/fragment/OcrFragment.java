/*
 * Turns a photo into editable stop addresses: the image is decoded with Glide and read by the Play
 * Services text recognizer and barcode detector, and each text line or barcode becomes a
 * RoutesModel row in ocrItems, shown by OcrAdapter. The user edits, swipes away, merges or selects
 * rows. Validating geocodes the selected rows on a background task and moves each match into
 * validItems, shown by ValidAddressAdapter. Scanning another picture goes through the picker, a
 * copy task and the cropper, and keeps the earlier rows in backupItems so one step back is
 * possible. Done hands validItems and the uploaded image URLs to the AddStopFragment found by tag.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropImage;
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ForegroundSwipeCallback;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.dhaval2404.imagepicker.ImagePicker;

/**
 * Registered as the swipe listener of rec_ocr in initViews, so a left swipe on an OCR row removes
 * it.
 */
public class OcrFragment extends BaseFragment implements ForegroundSwipeCallback.OnSwipeListener {
    @BindView(R.id.img_scane)
    ImageView img_scane;
    @BindView(R.id.rec_ocr)
    RecyclerView rec_ocr;
    @BindView(R.id.rec_validate)
    RecyclerView rec_validate;
    @BindView(R.id.txt_stop_counter)
    TextView txt_stop_counter;
    @BindView(R.id.lin_validated)
    LinearLayout lin_validated;
    @BindView(R.id.rel_img_result)
    RelativeLayout rel_img_result;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.btn_previous)
    Button btn_previous;
    @BindView(R.id.btn_merge)
    Button btn_merge;
    @BindView(R.id.btn_select_all)
    Button btn_select_all;
    @BindView(R.id.btn_validate)
    Button btn_validate;

    /**
     * Rows of the current scan. Both adapters and the background geocoder read and change this
     * list in place, and any change made outside OcrAdapter must be followed by a notify call on
     * it.
     */
    List<RoutesModel> ocrItems;
    /**
     * Geocoded rows. Once GeocodeTask's onPostExecute has run to the end, a matched row is here
     * and no longer in ocrItems; deleting it from the validated list moves it back.
     */
    List<RoutesModel> validItems;
    /**
     * Rows of the scan before the current one, which btn_previous shows again.
     */
    List<RoutesModel> backupItems;
    /**
     * Rows set aside by btn_previous. While this list is non-empty, the full image view opens
     * previousImage, and the next stash saves these rows instead of the ones on screen.
     */
    List<RoutesModel> stashedItems;
    /**
     * imageFile is the picture shown and scanned now; previousImage is the one it replaced at the
     * last accepted crop, used by btn_previous and the full image view.
     */
    File imageFile, previousImage;
    ValidAddressAdapter validAdapter;
    OcrAdapter ocrAdapter;
    Bitmap scanBitmap;
    private boolean validated = false;
    /**
     * Uploaded image URLs, each followed by a comma, e.g. "u1,u2," after two uploads; passed
     * unchanged to AddStopFragment.
     */
    private String ocrImageUrls = "";
    /**
     * Written as text into each row the geocoder accepts, so 0 becomes "0".
     */
    private int ocrImageId = 0;
    /**
     * For each stop source, whether OCR rows of that source show their highlight frame; changed by
     * setFilters and passed to the filter sheet.
     */
    private boolean filterText = true;
    private boolean filterBarcode = true;

    public OcrFragment() {
        ocrItems = new ArrayList<>();
        validItems = new ArrayList<>();
        backupItems = new ArrayList<>();
        stashedItems = new ArrayList<>();
    }

    /**
     * The file is only stored here; initViews uploads and scans it once the view exists.
     */
    public OcrFragment(File file) {
        ocrItems = new ArrayList<>();
        validItems = new ArrayList<>();
        backupItems = new ArrayList<>();
        stashedItems = new ArrayList<>();
        imageFile = file;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before initViews runs, because it uses rec_ocr, img_scane and the
        // buttons.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.ocr_fragment_layout, container, false);
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    /**
     * The position comes from the swipe callback. removeItem refreshes the whole list, so the rows
     * after it shift up by one.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof OcrAdapter.OcrViewHolder) {
            ocrAdapter.removeItem(position);
        }
    }

    /**
     * The upload starts first and runs independently of detection. Item animators are removed from
     * both lists, and only left swipes are enabled, on the OCR list alone. loadImageAndDetect then
     * starts the asynchronous decode that fills ocrItems.
     */
    private void initViews() {
        uploadImage(imageFile);
        rec_ocr.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        rec_ocr.setItemAnimator(null);
        rec_validate.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        rec_validate.setItemAnimator(null);
        ForegroundSwipeCallback swipeCallback = new ForegroundSwipeCallback(0, ItemTouchHelper.LEFT, this);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(rec_ocr);
        loadImageAndDetect();
    }

    /**
     * Scans for any selected OCR row and switches the bottom actions between merge mode and
     * select-all mode.
     */
    private void updateSelectionButtons() {
        boolean hasSelected = false;
        for (int i = 0; i < ocrItems.size(); i++) {
            if (ocrItems.get(i).is_select) {
                hasSelected = true;
                break;
            }
        }
        if (hasSelected) {
            btn_validate.setBackgroundResource(R.drawable.btn_green_rectangle_rounded);
            // Padding is set again after each background change, because a new background drawable
            // can replace the button's padding.
            btn_validate.setPadding((int) getResources().getDimension(R.dimen.dimen_15dp), 0, (int) getResources().getDimension(R.dimen.dimen_15dp), 0);
            btn_merge.setVisibility(View.VISIBLE);
            btn_select_all.setVisibility(View.GONE);
        } else {
            btn_validate.setBackgroundResource(R.drawable.btn_rectangle_rounded);
            btn_validate.setPadding((int) getResources().getDimension(R.dimen.dimen_15dp), 0, (int) getResources().getDimension(R.dimen.dimen_15dp), 0);
            btn_merge.setVisibility(View.GONE);
            // With no rows, select-all keeps whatever visibility it already had.
            if (ocrItems.size() > 0) {
                btn_select_all.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // requireNonNull throws if the fragment's view is already gone, even while the
            // activity is still present.
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles rather than shows, so calling this while the keyboard is open
        // can close it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.btn_validate)
    void onAddrouteClick() {
        // Needs at least one OCR row; GeocodeTask itself picks out the selected ones.
        if (ocrItems != null && ocrItems.size() > 0) {
            new GeocodeTask().execute();
        } else {
            AppConstant.showSnackBar(topLayout, getResources().getString(R.string.err_empty_information));
        }
    }

    /**
     * Joins the selected rows in list order, each followed by one space, and puts the result first
     * and selected, ahead of the unselected rows in their old order. The stop source of the last
     * selected row wins. Example: "12 Main" (selected), "Apt 4", "Springfield" (selected) gives
     * "12 Main Springfield " followed by "Apt 4".
     */
    @OnClick(R.id.btn_merge)
    void mergeSelected() {
        List<RoutesModel> unSelectedList = new ArrayList<>();
        String mergedAddress = "";
        String stopSource = "";
        for (int i = 0; i < ocrItems.size(); i++) {
            if (ocrItems.get(i).is_select) {
                mergedAddress = mergedAddress + ocrItems.get(i).getAddress() + " ";
                stopSource = ocrItems.get(i).getStop_source();
            } else {
                RoutesModel model = ocrItems.get(i);
                unSelectedList.add(model);
            }
        }
        // With nothing selected the list stays unchanged and only the buttons are refreshed.
        if (!mergedAddress.isEmpty()) {
            ocrItems.clear();
            ocrItems.addAll(unSelectedList);
            RoutesModel model = new RoutesModel();
            model.setAddress(mergedAddress);
            model.setStop_source(stopSource);
            ocrItems.add(0, model);
            ocrItems.get(0).is_select = true;
            ocrAdapter.notifyDataSetChanged();
            rec_ocr.smoothScrollToPosition(0);
        }
        updateSelectionButtons();
    }

    /**
     * Sets is_select on every row in place; the set call stores the same object back.
     */
    @OnClick(R.id.btn_select_all)
    void onSelectAllClick() {
        if (ocrItems.size() > 0) {
            for (int i = 0; i < ocrItems.size(); i++) {
                RoutesModel model = ocrItems.get(i);
                model.is_select = true;
                ocrItems.set(i, model);
            }
            ocrAdapter.notifyDataSetChanged();
            updateSelectionButtons();
        }
    }

    /**
     * Only rebinds the rows: nothing is removed, and each row's highlight frame follows the new
     * flags. Needs ocrAdapter, which onFilterClick checks before it opens the sheet.
     */
    public void setFilters(boolean filterBarcode, boolean filterText) {
        this.filterBarcode = filterBarcode;
        this.filterText = filterText;
        ocrAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a blocking dialog, geocodes the selected rows off the main thread, then rebuilds both
     * lists on the main thread.
     */
    class GeocodeTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Progress);
            progressDialog.setMessage("We Are Finding Address");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // For each selected row, Geocoder is asked for one match for the row's text. On a
                // match the row takes the first address line and the coordinates, is unselected,
                // is tagged with ocrImageId, and is added to validItems while it still sits in
                // ocrItems.
                for (int i = 0; i < ocrItems.size(); i++) {
                    if (ocrItems.get(i).is_select) {
                        Geocoder geocoder = new Geocoder(getActivity());
                        try {
                            List<Address> addresses = geocoder.getFromLocationName(ocrItems.get(i).getAddress(), 1);
                            // An empty but non-null list makes get(0) throw. The inner catch then
                            // skips the row, which stays selected in ocrItems.
                            if (addresses != null) {
                                Address address = addresses.get(0);
                                ocrItems.get(i).setAddress(address.getAddressLine(0));
                                ocrItems.get(i).setLatitude(address.getLatitude());
                                ocrItems.get(i).setLongitude(address.getLongitude());
                                ocrItems.get(i).is_select = false;
                                ocrItems.get(i).setOcr_img_id(ocrImageId + "");
                                validItems.add(ocrItems.get(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // A dialog of an activity that is gone went with its window; dismissing it would throw.
            if (progressDialog.getWindow().getDecorView().getParent() != null)
                progressDialog.dismiss();
            if (!isAdded() || getActivity() == null)
                return;

            // The counter shows the added-stops text followed by the count, e.g. "(3)" for three
            // valid rows; a fresh adapter is set on each run.
            validated = true;
            txt_stop_counter.setText(getResources().getString(R.string.txt_added_stops) + "(" + validItems.size() + ")");
            validAdapter = new ValidAddressAdapter();
            rec_validate.setAdapter(validAdapter);
            // This method only ever shows the panel; deleting the last valid row is what hides it.
            if (validItems.size() > 0) {
                lin_validated.setVisibility(View.VISIBLE);
            }
            // Items that could not be geocoded stay in the OCR list
            List<RoutesModel> listModels = new ArrayList<>();
            for (int i = 0; i < ocrItems.size(); i++) {
                // Rows not in validItems were not geocoded, or were moved back, so they stay in
                // this list. Compared by identity: RoutesModel.equals matches rows by address.
                RoutesModel row = ocrItems.get(i);
                if (validItems.stream().noneMatch(valid -> valid == row)) {
                    ocrItems.get(i).is_select = false;
                    listModels.add(ocrItems.get(i));
                }
            }
            // ocrItems now holds only the rows without a match, all unselected, in their old
            // order.
            ocrItems.clear();
            ocrItems.addAll(listModels);
            updateSelectionButtons();
            ocrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the picked image Uri to a local file off the main thread, then opens the cropper on
     * it with this fragment as the result target.
     */
    class ImageUriTask extends AsyncTask<Uri, Void, File> {
        File copiedFile;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener, R.style.AppTheme_Progress);
            progressDialog.setMessage(listener.getResources().getString(R.string.dialog_detecting_images));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected File doInBackground(Uri... data) {
            try {
                // Any failure leaves copiedFile null, and showCropper then only closes the dialog.
                copiedFile = AppConstant.getFileFromUri(listener, data[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return copiedFile;
        }

        @Override
        protected void onPostExecute(File aVoid) {
            super.onPostExecute(aVoid);
            showCropper(aVoid);
        }

        public void showCropper(File detectedImage) {
            progressDialog.dismiss();
            if (detectedImage != null && detectedImage.exists()) {
                // The crop result comes back to onActivityResult under the crop request code.
                CropImage.activity(Uri.fromFile(detectedImage)).setPaddingRatio(0.0F).start(getActivity(), OcrFragment.this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the request code passed by both picker buttons in onScaneMore. 203 carries the
        // crop result, which CropImage reads.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ImageUriTask imageUriTask = new ImageUriTask();
                imageUriTask.execute(data.getData());
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cropped image is used only when its file exists and the network is up. The old
            // file becomes previousImage, then detection and upload run on the new one; offline,
            // the crop is dropped.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                File detectedImage = new File(resultUri.getPath());
                if (detectedImage.exists() && AppConstant.isNetworkAvailable(listener)) {
                    previousImage = imageFile;
                    imageFile = detectedImage;
                    loadImageAndDetect();
                    uploadImage(detectedImage);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }


    }

    @OnClick(R.id.btn_previous)
    void onPreviousClick() {
        // Moves the current rows, unselected, into stashedItems, then restores backupItems with a
        // new adapter and the previous thumbnail. Example: scanning A and then B leaves A in
        // backup and B on screen; Previous shows A and stashes B; a scan C after that saves B, not
        // A, as its backup, so Previous then returns to B.
        stashedItems = new ArrayList<>();
        for (int i = 0; i < ocrItems.size(); i++) {
            ocrItems.get(i).is_select = false;
            stashedItems.add(ocrItems.get(i));
        }
        ocrItems.clear();
        ocrItems.addAll(backupItems);
        ocrAdapter = new OcrAdapter();
        rec_ocr.setAdapter(ocrAdapter);
        Glide.with(getActivity()).load(previousImage).placeholder(R.drawable.ic_camera).circleCrop().into(img_scane);
        btn_previous.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_scane)
    void viewImageClick() {
        // After btn_previous, the rows on screen belong to previousImage, so that image opens
        // instead of imageFile.
        if (stashedItems.size() > 0) {
            AppConstant.addFragment(getFragmentManager(), new FullImageFrag(previousImage), "FullImageFrag");
        } else {
            AppConstant.addFragment(getFragmentManager(), new FullImageFrag(imageFile), "FullImageFrag");
        }
    }

    /**
     * Shows the loading dialog, draws the circular thumbnail and, separately, decodes imageFile
     * into a bitmap. Glide calls back on the main thread: success runs detection, and failure
     * closes the dialog and shows an error.
     */
    private void loadImageAndDetect() {
        ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.txt_wait), false);
        Glide.with(getActivity()).load(imageFile).placeholder(R.drawable.ic_camera).circleCrop().into(img_scane);
        Glide.with(OcrFragment.this).asBitmap().load(imageFile).into(new CustomTarget() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                AppConstant.showSnackBar(topLayout, getResources().getString(R.string.err_image_is_missing));
            }

            @Override
            public void onResourceReady(Object result, Transition transition) {
                scanBitmap = (Bitmap) result;
                onProceedClick();
            }
        });
    }

    /**
     * Runs the text recognizer and then the barcode detector, synchronously, on the decoded
     * bitmap. needsStash is true when rows already exist; the first detector that finds anything
     * stashes them once, so an image with no results keeps the old rows. Example: 3 existing rows
     * and 2 detected lines give a backup of 3 and a list of the 2 new rows.
     */
    void onProceedClick() {
        if (scanBitmap != null) {
            boolean needsStash = ocrItems.size() > 0;
            TextRecognizer textRecognizer = new TextRecognizer.Builder(getActivity()).build();
            // If text recognition is unavailable, a message shows and barcode detection still
            // runs.
            if (!textRecognizer.isOperational()) {
                AppConstant.showSnackBar(topLayout, "Api not Setup");
            } else {
                Frame frame = new Frame.Builder().setBitmap(scanBitmap).build();
                SparseArray<TextBlock> textBlockSparseArray = textRecognizer.detect(frame);
                if (textBlockSparseArray.size() > 0 && needsStash) {
                    stashResults();
                    needsStash = false;
                }
                for (int i = 0; i < textBlockSparseArray.size(); i++) {
                    TextBlock item = textBlockSparseArray.valueAt(i);
                    String text = item.getValue();
                    // Each line of a block becomes its own row, in the detector's order; the words
                    // inside a line are only logged.
                    for (Text line : item.getComponents()) {
                        RoutesModel model = new RoutesModel();
                        model.setAddress(line.getValue());
                        model.setStop_source("OCR_Text");
                        ocrItems.add(model);
                        for (Text element : line.getComponents()) {
                            Log.v("element", element.getValue());
                        }
                    }
                }
            }
            // Each detector is released after a single use, and a new one is built on every scan.
            textRecognizer.release();
            BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(getActivity()).build();
            if (!barcodeDetector.isOperational()) {
                AppConstant.showSnackBar(topLayout, getResources().getString(R.string.txt_api_not_setup));
            } else {
                Frame frame = new Frame.Builder().setBitmap(scanBitmap).build();
                SparseArray<Barcode> barcodes = barcodeDetector.detect(frame);
                if (barcodes.size() > 0 && needsStash) {
                    stashResults();
                    needsStash = false;
                }
                // Barcode rows come after all text rows, with the raw value used as the address.
                for (int i = 0; i < barcodes.size(); i++) {
                    Barcode barcode = barcodes.valueAt(i);
                    RoutesModel model = new RoutesModel();
                    model.setAddress(barcode.rawValue);
                    model.setStop_source("OCR_Barcode");
                    ocrItems.add(model);
                }
            }
            barcodeDetector.release();
            ((MainActivity) getActivity()).dismissLoadingDialog();
            if (ocrItems.size() > 0) {
                btn_merge.setVisibility(View.GONE);
                btn_select_all.setVisibility(View.VISIBLE);
            }
            // A new adapter is attached after each scan, which rebinds every row.
            ocrAdapter = new OcrAdapter();
            rec_ocr.setAdapter(ocrAdapter);
        } else {
            AppConstant.showSnackBar(topLayout, getResources().getString(R.string.err_image_is_missing));
        }
    }

    // Keeps the current results so the previous scan can be restored
    private void stashResults() {
        // If Previous was pressed, the rows it set aside become the backup instead of the rows on
        // screen. Both working lists are then emptied for the new results.
        backupItems = new ArrayList<>();
        if (stashedItems.size() > 0) {
            for (int i = 0; i < stashedItems.size(); i++) {
                backupItems.add(stashedItems.get(i));
            }
        } else {
            for (int i = 0; i < ocrItems.size(); i++) {
                ocrItems.get(i).is_select = false;
                backupItems.add(ocrItems.get(i));
            }
        }
        stashedItems.clear();
        ocrItems.clear();
        btn_previous.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_stop_counter)
    void onLinValidateClick() {
        // Switches between the validated list and the image area; with no valid rows it always
        // takes the image side.
        if (validItems.size() > 0 && rec_validate.getVisibility() == View.GONE) {
            rec_validate.setVisibility(View.VISIBLE);
            rel_img_result.setVisibility(View.GONE);
        } else {
            rec_validate.setVisibility(View.GONE);
            rel_img_result.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_done)
    void onDoneClick() {
        // With no valid rows nothing happens. When AddStopFragment is found by tag it gets
        // validItems and the URL string; the toast and back navigation happen even when it is not
        // found.
        if (validItems != null && validItems.size() > 0) {
            Fragment addStopFragment = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (addStopFragment != null) {
                ((AddStopFragment) addStopFragment).appendStopsToText(validItems, ocrImageUrls);
            }
            Toast.makeText(getActivity(), getResources().getString(R.string.txt_validate_address_successfully), Toast.LENGTH_LONG).show();
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.btn_scane_more)
    void onScaneMore() {
        // Both picker buttons close the dialog and start the picker with code 105, which
        // onActivityResult handles.
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_image_picker);

        dialog.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImagePicker.with(OcrFragment.this).galleryOnly().start(105);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.with(OcrFragment.this).cameraOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btn_filter)
    void onFilterClick() {
        // The sheet gets the live ocrItems list and the current flags, and it opens only once a
        // scan has created the adapter.
        if (ocrAdapter != null) {
            ImageScanFilterBottomFragment addAddressBottomFragment = new ImageScanFilterBottomFragment(ocrItems, filterBarcode, filterText);
            addAddressBottomFragment.show(getFragmentManager(), "ImageScanFilterBottomFragment");
        }
    }

    @OnClick(R.id.btn_previous_page)
    void onBackPress() {
        // The keyboard is hidden before the back stack is popped, so it does not stay open after
        // leaving.
        hideKeyboard();
        getFragmentManager().popBackStack();
    }

    /**
     * Reads ocrItems directly without a copy, so any change to that list from outside must be
     * followed by a notify call.
     */
    public class OcrAdapter extends RecyclerView.Adapter<OcrAdapter.OcrViewHolder> {

        @Override
        public OcrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.address_layout, parent, false);
            // Each holder gets its own watcher, attached once here; rebinding only moves its
            // position, so listeners never pile up.
            return new OcrViewHolder(v, new AddressTextWatcher());
        }

        @Override
        public void onBindViewHolder(OcrViewHolder holder, int position) {
            // The position must be set before setText. setText fires the watcher, which would
            // otherwise write this row's text into the row the recycled holder showed before.
            holder.watcher.setPosition(holder.getAdapterPosition());
            holder.edt_line_value.setText(ocrItems.get(position).getAddress());
            // The frame shows when the filter for the row's source is on. For example, with
            // filterText off, OCR_Text rows hide it while barcode rows still follow filterBarcode.
            if (filterText && ocrItems.get(position).getStop_source().equalsIgnoreCase("OCR_Text")) {
                holder.frame_layout.setVisibility(View.VISIBLE);
            } else if (filterBarcode && ocrItems.get(position).getStop_source().equalsIgnoreCase("OCR_Barcode")) {
                holder.frame_layout.setVisibility(View.VISIBLE);
            } else {
                holder.frame_layout.setVisibility(View.GONE);
            }

            if (ocrItems.get(position).getStop_source().equalsIgnoreCase("OCR_Barcode")) {
                holder.img_barcode.setVisibility(View.VISIBLE);
            } else {
                holder.img_barcode.setVisibility(View.GONE);
            }

            if (ocrItems.get(position).is_select) {
                holder.check_box.setChecked(true);
            } else {
                holder.check_box.setChecked(false);
            }

            holder.lin_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.edt_line_value.requestFocus();
                    holder.edt_line_value.setSelection(holder.edt_line_value.getText().length());
                    showKeyboard();
                }
            });

            holder.img_merge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the next row's text after a space and deletes that row, e.g. "12
                    // Main" and "Street" become "12 Main Street". The last row has no next row, so
                    // nothing happens.
                    if (position < ocrItems.size() - 1) {
                        ocrItems.get(position).setAddress(ocrItems.get(position).getAddress() + " " + ocrItems.get(position + 1).getAddress());
                        ocrItems.remove(position + 1);
                        notifyDataSetChanged();
                    }
                }
            });

            holder.check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selection, rebinds this row and refreshes the merge and
                    // select-all buttons.
                    if (ocrItems.get(position).is_select) {
                        ocrItems.get(position).is_select = false;
                    } else {
                        ocrItems.get(position).is_select = true;
                    }
                    notifyItemChanged(position);
                    updateSelectionButtons();
                }
            });
        }

        public void removeItem(int position) {
            ocrItems.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return ocrItems.size();
        }

        public class OcrViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.edt_line_value)
            EditText edt_line_value;
            @BindView(R.id.img_merge)
            ImageView img_merge;
            @BindView(R.id.check_box)
            CheckBox check_box;
            @BindView(R.id.lin_forground)
            public LinearLayout lin_forground;
            @BindView(R.id.lin_address)
            LinearLayout lin_address;
            @BindView(R.id.img_barcode)
            ImageView img_barcode;
            @BindView(R.id.frame_layout)
            FrameLayout frame_layout;
            public AddressTextWatcher watcher;

            public OcrViewHolder(View itemView, AddressTextWatcher watcher) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.watcher = watcher;
                edt_line_value.addTextChangedListener(this.watcher);
            }
        }

        /**
         * Writes every edit straight into the row at its stored position, so typed text survives
         * scrolling, and merging or geocoding later reads the edited text.
         */
        private class AddressTextWatcher implements TextWatcher {
            private int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RoutesModel routesModel = ocrItems.get(position);
                routesModel.setAddress(s.toString());
                ocrItems.set(position, routesModel);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        }

    }

    /**
     * Lists geocoded rows. Deleting one moves it to the end of ocrItems, still holding its
     * geocoded address and coordinates.
     */
    class ValidAddressAdapter extends RecyclerView.Adapter<ValidAddressAdapter.ValidViewHolder> {

        @Override
        public ValidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.validate_line_layout, parent, false);
            return new ValidViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ValidViewHolder holder, int position) {
            holder.edt_line_value.setText(validItems.get(position).getAddress());
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ocrItems.add(validItems.get(position));
                    validItems.remove(position);
                    ocrAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                    txt_stop_counter.setText(getResources().getString(R.string.txt_added_stops) + "(" + validItems.size() + ")");
                    // Emptying the list hides the validated panel and brings back the image area.
                    if (validItems.size() == 0) {
                        lin_validated.setVisibility(View.GONE);
                        rel_img_result.setVisibility(View.VISIBLE);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return validItems.size();
        }

        class ValidViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.edt_line_value)
            EditText edt_line_value;
            @BindView(R.id.img_delete)
            ImageView img_delete;

            public ValidViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private void uploadImage(File file) {
        // Skipped silently when offline or if building the request throws. The file goes in the
        // "files" field, with a name built from the prefix and suffix helpers.
        try {
            if (AppConstant.isNetworkAvailable(listener)) {
                String imageName = AppConstant.getFileNamePrefix(listener, "ocr") + AppConstant.getFileNameSuffix(listener, "_ImageOCR");
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(343, this, false);
                RequestParams params = new RequestParams();
                params.put("files", file);
                params.put("file_name", imageName);
                apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_IMAGE_URL, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleUploadResponse(int request_type, String response) {
        // Parses the reply as a StatusModel. On success the returned URL plus a comma is appended
        // to ocrImageUrls, a 401 code opens a message dialog, and any parse error is only printed.
        try {
            Gson gson = new Gson();
            StatusModel statusModel = gson.fromJson(response, StatusModel.class);
            if (statusModel.getStatus()) {
                DataModel dataModel = statusModel.getDataModel();
                ocrImageUrls = ocrImageUrls + dataModel.getUrl() + ",";
            } else if (statusModel.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
