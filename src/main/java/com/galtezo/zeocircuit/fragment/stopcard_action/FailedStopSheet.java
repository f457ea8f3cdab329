/*
 * Bottom sheet that records why a stop failed, optionally with photos, and reports it on the
 * EventBus as a FailedStopEvent. The reason list comes from the constructor, or from the
 * stop_fail_reasons string array when that list is null or empty. It is shown as chips, and the
 * shared field selectedIndex tracks the picked one; picking the last chip reveals a free-text
 * field. A photo is picked with request code 106, returns through onActivityResult, is compressed
 * by CompressPhotoTask on a background thread, and is handed to showPhotoFragment, which opens
 * FailedPhotoGraphFragment. On submit, each path in photoPaths gets an upload key and a local POD
 * row and is uploaded at once when the network is up, before the event is posted and the sheet
 * dismissed.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.AppConstant;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import events.FailedStopEvent;

import org.greenrobot.eventbus.EventBus;
import id.zelory.compressor.Compressor;

public class FailedStopSheet extends BottomSheetDialogFragment {
    /**
     * Bundle keys under which onSaveInstanceState stores the sheet's arguments and onCreateView
     * reads them back after recreation.
     */
    private static final String STATE_STOP_ID = "stopId";
    private static final String STATE_ORDER_ID = "orderId";
    private static final String STATE_ROUTE_ID = "routeId";
    private static final String STATE_REASON_REQUIRED = "reasonRequired";
    private static final String STATE_REASONS = "reasons";

    /**
     * Set in onAttach. onCreateView, the adapter and the photo task all use it, so they rely on
     * the sheet being attached first.
     */
    public Context context;
    public File photoFile;
    /**
     * Set through setPhotoPaths. When it is non-empty, the attach button opens the photo sheet
     * instead of the picker, and submit uploads every entry.
     */
    public ArrayList photoPaths;
    /**
     * setupReasonList points reasons (the chip labels) and reasonValues (the posted values) at the
     * same list, so the posted reason equals the shown label; only initialReasons is saved across
     * recreation.
     */
    public List reasons, initialReasons, reasonValues;
    public DbHelper dbHelper;

    public FrameLayout bottomSheet, rootLayout;

    public ReasonAdapter reasonAdapter;
    public long routeId, orderId;

    /**
     * selectedIndex is -1 while no chip is picked; the index reasons.size() - 1 is the chip that
     * opens the free-text field.
     */
    public int stopId = 0, selectedTextColor, unselectedTextColor, selectedIndex = -1;
    public boolean reasonRequired;

    /**
     * photoData holds the uploaded photo URLs joined by a nine-character separator and is sent
     * with the event.
     */
    public String otherReason = "", photoData = "";
    /**
     * Read from the picked image in onActivityResult, passed to the compression task, and reset to
     * 0 once compression is done.
     */
    public int exifOrientation = 0;

    @BindView(R.id.lin_other)
    LinearLayout lin_other;

    @BindView(R.id.edt_other)
    EditText edt_other;

    @BindView(R.id.btnsubmit)
    Button btnsubmit;

    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;

    @BindView(R.id.img_photo_done)
    ImageView img_photo_done;

    @BindView(R.id.rec_reason)
    RecyclerView rec_reason;

    /**
     * The system recreates the sheet through this constructor; onCreateView then restores the
     * stop, order, route and reasons from the saved state.
     */
    public FailedStopSheet() {
    }

    /**
     * The reasons passed here become initialReasons; a null or empty list makes the sheet fall
     * back to the stop_fail_reasons array.
     */
    public FailedStopSheet(int stopId, long orderId, long routeId, boolean reasonRequired, List reasons) {
        this.stopId = stopId;
        this.orderId = orderId;
        this.routeId = routeId;
        this.reasonRequired = reasonRequired;
        this.initialReasons = reasons;
    }

    /**
     * Calls restoreOrientation on the hosting MainActivity first, so the host must be a
     * MainActivity. If photos exist, it opens them in the photo sheet. Otherwise it starts a
     * cropping picker with request code 106, which onActivityResult matches.
     */
    @OnClick(R.id.ll_choose_photo_box)
    public void onAttachPhotoClick() {
        ((MainActivity) context).restoreOrientation();
        if (photoPaths != null && photoPaths.size() != 0) {
            FailedPhotoGraphFragment photo_sheet = new FailedPhotoGraphFragment(photoPaths);
            photo_sheet.show(getParentFragmentManager(), "FailedPhotoGraphFragment");
        } else {
            ImagePicker.with(FailedStopSheet.this).crop().start(106);
        }
    }

    /**
     * Replaces the photo list and refreshes the tick that shows whether any photo is attached.
     */
    public void setPhotoPaths(ArrayList paths) {
        this.photoPaths = paths;
        updatePhotoVisibility();
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        dismiss();
    }

    /**
     * The saved state is read before setupReasonList, because that method reads initialReasons.
     * The content is wrapped in a FrameLayout that onConfigurationChanged later empties and
     * refills in place.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            stopId = savedInstanceState.getInt(STATE_STOP_ID);
            orderId = savedInstanceState.getLong(STATE_ORDER_ID);
            routeId = savedInstanceState.getLong(STATE_ROUTE_ID);
            reasonRequired = savedInstanceState.getBoolean(STATE_REASON_REQUIRED);
            // Gson parses the saved JSON back into a generic List; a saved "null" gives null,
            // which sends setupReasonList to the string array.
            initialReasons = new Gson().fromJson(savedInstanceState.getString(STATE_REASONS), List.class);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_failed_stop, container, false);

        rootLayout = new FrameLayout(context);
        rootLayout.addView(contentView);

        ButterKnife.bind(FailedStopSheet.this, rootLayout);

        loadThemeColors();
        setupReasonList();

        return rootLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STOP_ID, stopId);
        outState.putLong(STATE_ORDER_ID, orderId);
        outState.putLong(STATE_ROUTE_ID, routeId);
        outState.putBoolean(STATE_REASON_REQUIRED, reasonRequired);
        outState.putString(STATE_REASONS, new Gson().toJson(initialReasons));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material container that holds the sheet content, and
                // BottomSheetBehavior is read from it.
                bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        return dialog;
    }

    /**
     * Also fetches the DbHelper instance that submit uses to record photos. Each attribute is
     * resolved with resolveRefs true, so data holds the final colour value that bindReason applies
     * to chip text.
     */
    public final void loadThemeColors() {

        dbHelper = DbHelper.getInstance(context);

        TypedValue selectedColorValue = new TypedValue();
        Resources.Theme selectedTheme = context.getTheme();
        selectedTheme.resolveAttribute(R.attr.order_check_bg_color, selectedColorValue, true);
        selectedTextColor = selectedColorValue.data;

        TypedValue unselectedColorValue = new TypedValue();
        Resources.Theme unselectedTheme = context.getTheme();
        unselectedTheme.resolveAttribute(R.attr.barcode_box_bg_color, unselectedColorValue, true);
        unselectedTextColor = unselectedColorValue.data;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.btnsubmit)
    public void onSubmitClick() {

        ArrayList<String> tagList = new ArrayList<>();

        // When a reason is required, submit stops here, before any photo is recorded or sent,
        // until a chip is picked and, for the last chip, a text is typed.
        if (reasonRequired && selectedIndex == -1) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.please_select_reason));
            return;
        }
        if (reasonRequired && selectedIndex == reasons.size() - 1 && edt_other.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.text_field_cant_be_empty));
            return;
        }

        // Reset on every submit so URLs from an earlier attempt are not sent again.
        photoData = "";

        if (photoPaths != null && photoPaths.size() > 0) {

            for (int i = 0; i < photoPaths.size(); i++) {

                Calendar calendar = Calendar.getInstance();
                // The time parts are joined without padding. For example, routeId 12 and orderId
                // 34 at 14:03:09 give ".../12/<prefix>_1439_34_Photograph0421" with a random
                // four-digit suffix, which keeps keys from the same second apart.
                String s3Key = AppConstant.getUploadPath(context, "photo") +
                        routeId + "/" +
                        AppConstant.getFileNamePrefix() + "_" +
                        calendar.get(Calendar.HOUR_OF_DAY) +
                        calendar.get(Calendar.MINUTE) +
                        calendar.get(Calendar.SECOND) +
                        "_" + orderId + "_Photograph" + randomSuffix();

                String fullUrl = AppConstant.getUploadBaseUrl(context) + s3Key;

                // Every URL is followed by "@@@111@@@", so three photos give
                // url1@@@111@@@url2@@@111@@@url3@@@111@@@ before trimming.
                photoData += fullUrl + "@@@111@@@";

                // The POD row is written for each photo whether or not the upload starts now.
                dbHelper.insertPod(orderId, routeId, (String) photoPaths.get(i), s3Key, "photo");

                if (AppConstant.isNetworkAvailable(context)) {
                    AppConstant.uploadFile(context, new File((String) photoPaths.get(i)), s3Key, false, routeId);
                } else {
                    tagList.add(s3Key);
                }
            }

            if (!photoData.isEmpty()) {
                // Removes the one trailing separator, which is nine characters long.
                photoData = photoData.substring(0, photoData.length() - 9);
            }
        }

        // Chooses the posted reason. With no chip picked it posts the last reason value; with any
        // chip but the last it posts that chip's value; with the last chip it posts the typed
        // text, or that chip's own value when the text is blank.
        if (selectedIndex == -1) {
            EventBus.getDefault().post(new FailedStopEvent(stopId, (String) reasonValues.get(reasonValues.size() - 1), photoData));
            dismiss();
        } else if (selectedIndex != reasons.size() - 1) {
            EventBus.getDefault().post(new FailedStopEvent(stopId, (String) reasonValues.get(selectedIndex), photoData));
            dismiss();
        } else if (selectedIndex == reasons.size() - 1) {

            String otherText = edt_other.getText().toString().trim();
            if (otherText.isEmpty() && reasonRequired) {
                AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.text_field_cant_be_empty));
            } else {
                String reason = !otherText.isEmpty() ? otherText : (String) reasonValues.get(selectedIndex);
                EventBus.getDefault().post(new FailedStopEvent(stopId, reason, photoData));
                dismiss();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Makes the container around the content transparent, so only the content layout's own
        // background is drawn.
        super.onActivityCreated(savedInstanceState);
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        // Shows a compressed photo that showPhotoFragment held back while the fragment state was
        // saved.
        super.onResume();
        if (photoFile != null) {
            showPhotoFragment(photoFile);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The new layout is inflated with a null parent and added to the same rootLayout, and
        // ButterKnife rebinds every field to the new views.
        super.onConfigurationChanged(newConfig);
        // Rebuilds the content for the new configuration. selectedIndex and photoPaths are fields,
        // so the chip highlight and photo tick come back. The typed text and the free-text field's
        // visibility are carried over.
        String typedOther = edt_other.getText().toString();
        rootLayout.removeAllViewsInLayout();

        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_failed_stop, null);

        rootLayout.addView(contentView);
        ButterKnife.bind(FailedStopSheet.this, rootLayout);

        setupReasonList();
        updatePhotoVisibility();
        edt_other.setText(typedOther);
        if (selectedIndex >= 0 && selectedIndex == reasons.size() - 1) {
            lin_other.setVisibility(View.VISIBLE);
        }
    }

    private void setupReasonList() {

        // Chips are laid out in rows: each child is centred, rows are top-aligned, and the list
        // can scroll.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                .setRowStrategy(1)
                .withLastRow(false)
                .build();

        rec_reason.setLayoutManager(chipsLayoutManager);
        rec_reason.setNestedScrollingEnabled(false);

        // Both names refer to one list, so a change to one is seen through the other.
        if (initialReasons != null && initialReasons.size() != 0) {
            reasons = initialReasons;
            reasonValues = initialReasons;
        } else {
            reasons = Arrays.asList(getResources().getStringArray(R.array.stop_fail_reasons));
            reasonValues = Arrays.asList(getResources().getStringArray(R.array.stop_fail_reasons));
        }

        reasonAdapter = new ReasonAdapter();
        rec_reason.setAdapter(reasonAdapter);
    }

    // Shows the photo sheet now, or keeps the file to show it once the fragment can commit
    public final void showPhotoFragment(File file) {
        if (file == null || !file.exists()) return;

        FragmentManager fm = getFragmentManager();

        // Showing a dialog after the state is saved would fail the fragment commit, so the file is
        // kept in photoFile and onResume retries.
        if (!isAdded() || isRemoving() || fm == null || fm.isStateSaved()) {
            photoFile = file;
            return;
        }

        // Cleared before showing so onResume does not open the same photo a second time.
        photoFile = null;
        FailedPhotoGraphFragment photo_sheet = new FailedPhotoGraphFragment(file);
        photo_sheet.show(fm, "FailedPhotoGraphFragment");
    }

    private void updatePhotoVisibility() {
        if (photoPaths != null && photoPaths.size() > 0) {
            img_photo_done.setVisibility(View.VISIBLE);
        } else {
            img_photo_done.setVisibility(View.GONE);
        }
    }

    /**
     * Reads reasons, selectedIndex and the colours from the enclosing sheet, so it must only be
     * created after setupReasonList has set them.
     */
    public class ReasonAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_text_view, parent, false);
            return new ReasonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindReason((ReasonViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        /**
         * The picked chip gets the selected capsule and colour, and every other chip gets the
         * unselected ones. A click stores the position, then redraws all rows so the previously
         * picked chip loses its highlight.
         */
        public void bindReason(ReasonViewHolder componentView, int position) {

            if (selectedIndex == position) {
                componentView.txt_chip_title.setBackground(getResources().getDrawable(R.drawable.text_capsule_bg_selected));
                componentView.txt_chip_title.setTextColor(selectedTextColor);
            } else {
                componentView.txt_chip_title.setBackground(getResources().getDrawable(R.drawable.text_capsule_bg_unselected));
                componentView.txt_chip_title.setTextColor(unselectedTextColor);
            }
            componentView.txt_chip_title.setText((CharSequence) reasons.get(position));

            componentView.txt_chip_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedIndex = position;
                    notifyDataSetChanged();

                    // The last chip shows the free-text field and clears otherReason. Any other
                    // chip hides the field and empties it, so stale text cannot be posted later.
                    if (position == reasons.size() - 1) {
                        lin_other.setVisibility(View.VISIBLE);
                        otherReason = "";
                    } else {
                        lin_other.setVisibility(View.GONE);
                        edt_other.setText("");
                        otherReason = (String) reasonValues.get(position);
                    }
                }
            });
        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_chip_title)
            TextView txt_chip_title;

            public ReasonViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Returns 0–9999 padded to four digits, so 42 becomes "0042"; Locale.US keeps the digits ASCII
     * inside the upload key.
     */
    private String randomSuffix() {
        Random random = new Random();
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick for request 106 that carries data is handled. The EXIF
        // orientation is read from the picked path before compression, which passes it on when the
        // file is loaded.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK && data != null) {
            String imagePath = data.getData().getPath();
            exifOrientation = AppConstant.getExifOrientation(imagePath);
            new CompressPhotoTask().execute(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, compresses the picked image off the main
     * thread, and hands the result back on the main thread. It returns null if compression fails
     * before outputFile is set, and showPhotoFragment ignores a null file.
     */
    public class CompressPhotoTask extends AsyncTask<Uri, Void, File> {

        public ProgressDialog progressDialog;
        public File outputFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
            progressDialog.setMessage(context.getResources().getString(R.string.compressing_image));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(Uri... uris) {
            try {

                File original = AppConstant.getFileFromUri(context, uris[0], exifOrientation);
                // Compressed photos are stored under the app's private files directory in a POD
                // folder that is created on first use.
                File destination = new File(context.getFilesDir() + "/Zeo Route planner/POD/");

                // Create directory if not exists
                if (!destination.exists()) {
                    destination.mkdirs();
                }

                String fileName = "zeo_pod_" + System.currentTimeMillis() + ".jpg";

                // Quality 50 and a timestamped name such as zeo_pod_<millis>.jpg keep each
                // compressed file separate.
                outputFile = new Compressor(context).setQuality(50).setDestinationDirectoryPath(destination.getAbsolutePath()).compressToFile(original, fileName);

                // The intermediate file from getFileFromUri is deleted only when it is not the
                // output itself.
                if (original != null && original.exists() && !original.equals(outputFile)) {
                    original.delete();
                }

                // Reset so the next pick starts from no rotation.
                exifOrientation = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return outputFile;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            applyPhoto(result);
        }

    }

    /**
     * Passes the compressed file to showPhotoFragment, which ignores a null or missing file.
     */
    private void applyPhoto(File file) {
        showPhotoFragment(file);
    }
}
