/*
 * Shows a bottom sheet for editing a parcel's count, a three-part reason code and a box photo,
 * then passes the result to a fragment looked up by tag. A constructor seeds the count, stored
 * code and picture URL, and onCreateView binds the views and renders that state through
 * refreshViews. The photo path runs camera pick, then onActivityResult, then CompressImageTask
 * (compression off the main thread), then an upload whose JSON reply onUploadResult turns into
 * boxPictureUrl. onBtnSave joins the three group codes and texts with spaces and sends them with
 * the count and URL to the load-vehicle, stop-detail or add-stop fragment, chosen by the flags.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;
import com.galtezo.zeocircuit.fragment.loadvehicle.LoadVehicleFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import com.github.dhaval2404.imagepicker.ImagePicker;
import id.zelory.compressor.Compressor;

import java.io.File;

/**
 * The system recreates a fragment through the no-argument constructor only, so values given
 * through the other constructors are not restored after recreation.
 */
@SuppressLint("ValidFragment")
public class ParcelDetailsSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and used for Glide, the progress dialog, theme lookup and the casts to
     * MainActivity, so it must not be read before attach.
     */
    public Context context;
    @BindView(R.id.edt_parcel_count)
    EditText edt_parcel_count;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.lin_pick_file)
    LinearLayout lin_pick_file;
    @BindView(R.id.img_box_picture)
    ImageView img_box_picture;
    @BindView(R.id.rel_delete)
    RelativeLayout rel_delete;
    @BindView(R.id.txt_photo_lable)
    TextView txt_photo_lable;
    @BindView(R.id.rel_photo_container)
    RelativeLayout rel_photo_container;
    @BindView(R.id.txt_option_1)
    TextView txt_option_1;
    @BindView(R.id.txt_option_2)
    TextView txt_option_2;
    @BindView(R.id.txt_option_3)
    TextView txt_option_3;
    @BindView(R.id.txt_option_4)
    TextView txt_option_4;
    @BindView(R.id.txt_option_5)
    TextView txt_option_5;
    @BindView(R.id.txt_option_6)
    TextView txt_option_6;
    @BindView(R.id.txt_option_7)
    TextView txt_option_7;
    /**
     * Resolved from the theme in refreshViews before any option is styled; unselected options use
     * it as their text color.
     */
    public int defaultTextColor;
    public long parcelCount;
    /**
     * Each of the three selectedReason fields holds the code of the chosen option in one group,
     * with "" meaning nothing is chosen; each reasonText field holds the display string for the
     * same group.
     */
    public String selectedReason1 = "";
    public String selectedReason2 = "";
    public String selectedReason3 = "";
    public String reasonText1 = "";
    public String reasonText2 = "";
    public String reasonText3 = "";
    /**
     * An empty string means no photo, and the photo controls start hidden; the value is set by a
     * constructor or a successful upload and cleared by onDeletePicture.
     */
    public String boxPictureUrl = "";
    /**
     * A stored reason code that selectReasons parses when the view is created.
     */
    public String parcelPosition = "";
    public FrameLayout bottomSheet;
    /**
     * With both flags false, onBtnSave uses the add-stop branch; isLoadVehicle is checked before
     * isStopDetail.
     */
    public boolean isStopDetail = false;
    public boolean isLoadVehicle = false;

    public ParcelDetailsSheet() {
    }

    public ParcelDetailsSheet(boolean isStopDetail, long parcelCount, String parcelPosition, String boxPictureUrl) {
        this.isStopDetail = isStopDetail;
        this.parcelCount = parcelCount;
        this.parcelPosition = parcelPosition;
        this.boxPictureUrl = boxPictureUrl;
    }


    public ParcelDetailsSheet(long parcelCount, String parcelPosition, String boxPictureUrl) {
        this.parcelCount = parcelCount;
        this.parcelPosition = parcelPosition;
        this.boxPictureUrl = boxPictureUrl;
    }

    /**
     * routesModel must be non-null, since its count, position and picture are read straight away.
     */
    public ParcelDetailsSheet(boolean isLoadVehicle, RoutesModel routesModel) {
        this.isLoadVehicle = isLoadVehicle;
        this.parcelCount = routesModel.getParcel_count();
        this.parcelPosition = routesModel.getParcel_position();
        this.boxPictureUrl = routesModel.getBox_picture();
    }

    /**
     * Clears the background of the sheet's container view so that only the inflated layout's own
     * background is drawn.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles request code 105, the code onImagePick passes to the picker; every result
        // is still passed to super.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // data.getData() is the picked image's Uri; it is compressed and uploaded in the
                // background task.
                new CompressImageTask().execute(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.rl_back)
    public void onBackPress() {
        dismiss();
    }

    /**
     * Joins the group codes with spaces; for example, R1C2, R2C1 and "" give "R1C2 R2C1 " with a
     * trailing space. A blank count field is sent as 1; any other text goes through Long.valueOf,
     * which throws on text that is not a number.
     */
    @OnClick(R.id.btn_save)
    public void onBtnSave() {
        ((MainActivity) context).logFirebaseEvent("parcel_location_set", new Bundle());
        String reasonCode = selectedReason1 + " " + selectedReason2 + " " + selectedReason3;
        String reasonText = reasonText1 + " " + reasonText2 + " " + reasonText3;
        // With no group chosen, the join would be two bare spaces, so both strings are reset to
        // empty.
        if (selectedReason1.isEmpty() && selectedReason2.isEmpty() && selectedReason3.isEmpty()) {
            reasonCode = "";
            reasonText = "";
        }
        if (isLoadVehicle) {
            Fragment loadVehicleFragment = getFragmentManager().findFragmentByTag("LoadVehicleFragment");
            // If no fragment has this tag, nothing is sent and the sheet stays open.
            if (loadVehicleFragment != null) {
                ((LoadVehicleFragment) loadVehicleFragment).applyParcelUpdate(edt_parcel_count.getText().toString().trim().isEmpty() ? 1 : Long.valueOf(edt_parcel_count.getText().toString().trim()), reasonCode, boxPictureUrl);
                dismiss();
            }
        } else if (isStopDetail) {
            Fragment stopDetailFragment = getFragmentManager().findFragmentByTag("StopDetailFragment");
            if (stopDetailFragment != null) {
                ((StopDetailFragment) stopDetailFragment).setParcelDetails(edt_parcel_count.getText().toString().trim().isEmpty() ? 1 : Long.valueOf(edt_parcel_count.getText().toString().trim()), reasonCode, reasonText, boxPictureUrl);
                dismiss();
            }
        } else {
            // The AddStopLink tag is checked before AddStopFragment, and both are cast to
            // AddStopFragment.
            Fragment addStopLinkFragment = getFragmentManager().findFragmentByTag("AddStopLink");
            Fragment addStopFragment = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (addStopLinkFragment != null) {
                ((AddStopFragment) addStopLinkFragment).updateParcelDetails(edt_parcel_count.getText().toString().trim().isEmpty() ? 1 : Long.valueOf(edt_parcel_count.getText().toString().trim()), reasonCode, reasonText, boxPictureUrl);
                dismiss();
            } else if (addStopFragment != null) {
                ((AddStopFragment) addStopFragment).updateParcelDetails(edt_parcel_count.getText().toString().trim().isEmpty() ? 1 : Long.valueOf(edt_parcel_count.getText().toString().trim()), reasonCode, reasonText, boxPictureUrl);
                dismiss();
            }
        }

    }

    @OnClick(R.id.txt_clear)
    public void onClearClick() {
        // An empty code deselects all seven options and empties all six reason strings.
        selectReasons("");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Makes the window resize when the keyboard opens, rather than drawing the keyboard over
        // the sheet.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog)
                        .findViewById(R.id.design_bottom_sheet);

                // Opens the sheet fully expanded instead of at its collapsed peek height.
                BottomSheetBehavior.from(bottomSheet).setState
                        (BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.parcel_details_layout,
                container, false);
        // Binding must come before refreshViews, which writes to the bound views.
        ButterKnife.bind(this, view);
        refreshViews();
        return view;
    }

    @OnClick(R.id.rel_delete)
    public void onDeletePicture() {
        // Only the local URL and the visibility change; no request is made to delete the uploaded
        // file.
        boxPictureUrl = "";
        lin_pick_file.setVisibility(View.VISIBLE);
        img_box_picture.setVisibility(View.GONE);
        rel_delete.setVisibility(View.GONE);
    }

    @OnClick(R.id.lin_pick_file)
    public void onImagePick() {
        // Camera only; the result comes back to onActivityResult with request code 105.
        ImagePicker.with(this).cameraOnly().start(105);
    }

    @OnClick(R.id.txt_minus)
    public void onMinusClick() {
        // A blank field is left as is, and the count never drops below 1: 2 becomes 1, and 1 stays
        // 1.
        if (!edt_parcel_count.getText().toString().trim().isEmpty()) {
            long current = Long.valueOf(edt_parcel_count.getText().toString().trim());
            if (current > 1)
                edt_parcel_count.setText((current - 1) + "");
        }
    }

    @OnClick(R.id.txt_plus)
    public void onPlusClick() {
        // A blank field becomes 1; otherwise the count rises by one, so 5 becomes 6.
        if (!edt_parcel_count.getText().toString().trim().isEmpty()) {
            long current = Long.valueOf(edt_parcel_count.getText().toString().trim());
            edt_parcel_count.setText((current + 1) + "");
        } else {
            edt_parcel_count.setText("1");
        }
    }

    /**
     * Parses the upload reply as a StatusModel. On success it stores the returned URL and swaps
     * the picker for the image and delete button. A failure with code 401 shows the server
     * message, other failure codes are ignored, and parse errors or null fields are printed and
     * swallowed. requestCode is not read.
     */
    public void onUploadResult(int requestCode, String result) {
        try {
            Gson gson = new Gson();
            StatusModel statusModel = gson.fromJson(result, StatusModel.class);
            if (statusModel.getStatus()) {
                boxPictureUrl = statusModel.getDataModel().getUrl();
                lin_pick_file.setVisibility(View.GONE);
                img_box_picture.setVisibility(View.VISIBLE);
                rel_delete.setVisibility(View.VISIBLE);
                Glide.with(context).load(boxPictureUrl).into(img_box_picture);
            } else {
                switch (statusModel.getCode()) {
                    case 401:
                        ((MainActivity) context).showMessageDialog(statusModel.getMessage(), true);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground compresses
     * the image, and onPostExecute hands the file to onFileCompressed back on the UI thread.
     */
    public class CompressImageTask extends AsyncTask<Uri, Void, File> {
        public ProgressDialog progressDialog;
        /**
         * Stays null if compression throws, which makes onFileCompressed skip both the preview and
         * the upload.
         */
        public File compressedFile;

        @Override
        public File doInBackground(Uri... uries) {
            return compressImage(uries);
        }

        public File compressImage(Uri... uri) {
            try {
                // Only the first Uri is used, and it is copied to a File because the compressor
                // works on files.
                File file = AppConstant.getFileFromUri(context, uri[0]);
                Compressor imageCompressor = new Compressor(context);
                compressedFile = imageCompressor.compressToFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compressedFile;
        }

        /**
         * Shows the local compressed file at once, before the upload finishes. Without a network
         * connection the preview still changes but boxPictureUrl keeps its old value, so saving
         * sends the earlier URL.
         */
        public void onFileCompressed(File file) {
            super.onPostExecute(file);
            progressDialog.dismiss();
            if (file != null && file.exists()) {
                Glide.with(context).load(file.getAbsolutePath()).into(img_box_picture);
                try {
                    if (AppConstant.isNetworkAvailable(context)) {
                        String uploadURL = AppConstant.getFilePrefix(context, "box-picture")+AppConstant.getFileSuffix(context,"_BoxPicture");
                        // Passes this sheet and request code 340 to the dispatcher, which sends
                        // the file under "files" and the built name under "file_name".
                        ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(340, ParcelDetailsSheet.this, true);
                        RequestParams params = new RequestParams();
                        params.put("files", (File) file);
                        params.put("file_name", uploadURL);
                        apiRequestDispatcher.sendPostWithParams(context, ApiEndpoints.FILE_UPLOAD, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onPostExecute(File result) {
            onFileCompressed(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            // Not cancellable, so the user cannot close the dialog while compression runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // Restores the option selection from a stored reason code; an empty code clears all options.
    private void selectReasons(String reasonCode) {
        if (reasonCode.isEmpty()) {
            setOptionState(txt_option_1, false);
            setOptionState(txt_option_2, false);
            setOptionState(txt_option_3, false);
            setOptionState(txt_option_4, false);
            setOptionState(txt_option_5, false);
            setOptionState(txt_option_6, false);
            setOptionState(txt_option_7, false);
            selectedReason1 = "";
            selectedReason2 = "";
            selectedReason3 = "";
            reasonText1 = "";
            reasonText2 = "";
            reasonText3 = "";
        } else {
            // Each group takes its first matching code, and because contains is used the order of
            // codes in the string does not matter. For "R1C3 R2C2 R3C2", reason3 first fills in
            // defaults R2C1 and R3C1; then reason5 and reason7 replace them with R2C2 and R3C2. A
            // code with only "R2C2" still gets R1C1 and R3C1 as defaults.
            if (reasonCode.contains("R1C1")) {
                reason1();
            } else if (reasonCode.contains("R1C2")) {
                reason2();
            } else if (reasonCode.contains("R1C3")) {
                reason3();
            }

            if (reasonCode.contains("R2C1")) {
                reason4();
            } else if (reasonCode.contains("R2C2")) {
                reason5();
            }

            if (reasonCode.contains("R3C1")) {
                reason6();
            } else if (reasonCode.contains("R3C2")) {
                reason7();
            }
        }
    }

    /**
     * Selected options get the focused drawable and white text; unselected options get the normal
     * drawable and defaultTextColor.
     */
    public void setOptionState(TextView textView, boolean flag) {
        if (flag) {
            textView.setBackground(getResources().getDrawable(R.drawable.button_focused));
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.button_normal));
            textView.setTextColor(defaultTextColor);
        }
    }

    // Picking an option in one group selects the default option of the other groups when they are still empty.
    @OnClick(R.id.txt_option_1)
    public void reason1() {
        // The code is set before the empty check, so the nested reason4 call sees group 1 filled
        // and does not call back into reason1.
        selectedReason1 = "R1C1";
        reasonText1 = getResources().getString(R.string.house_or_building_something_blocking_the_house);
        setOptionState(txt_option_1, true);
        setOptionState(txt_option_2, false);
        setOptionState(txt_option_3, false);
        if (selectedReason2.isEmpty() && selectedReason3.isEmpty()) {
            reason4();
            reason6();
        }
    }

    @OnClick(R.id.txt_option_2)
    public void reason2() {
        selectedReason1 = "R1C2";
        reasonText1 = getResources().getString(R.string.house_or_building_delivery_was_missed);
        setOptionState(txt_option_1, false);
        setOptionState(txt_option_2, true);
        setOptionState(txt_option_3, false);
        if (selectedReason2.isEmpty() && selectedReason3.isEmpty()) {
            reason4();
            reason6();
        }
    }

    @OnClick(R.id.txt_option_3)
    public void reason3() {
        selectedReason1 = "R1C3";
        reasonText1 = getResources().getString(R.string.house_or_building_unable_to_locate_house);
        setOptionState(txt_option_1, false);
        setOptionState(txt_option_2, false);
        setOptionState(txt_option_3, true);
        if (selectedReason2.isEmpty() && selectedReason3.isEmpty()) {
            reason4();
            reason6();
        }
    }

    @OnClick(R.id.txt_option_4)
    public void reason4() {
        // Called alone with groups 1 and 3 empty, this runs reason1 and then reason6; reason1
        // finds group 2 filled and adds nothing more.
        selectedReason2 = "R2C1";
        reasonText2 = getResources().getString(R.string.vehicle_blocked_the_roadway_or_driveway);
        setOptionState(txt_option_4, true);
        setOptionState(txt_option_5, false);
        if (selectedReason1.isEmpty() && selectedReason3.isEmpty()) {
            reason1();
            reason6();
        }
    }

    @OnClick(R.id.txt_option_5)
    public void reason5() {
        selectedReason2 = "R2C2";
        reasonText2 = getResources().getString(R.string.vehicle_unable_to_park_due_to_limited_physical_access);
        setOptionState(txt_option_4, false);
        setOptionState(txt_option_5, true);
        if (selectedReason1.isEmpty() && selectedReason3.isEmpty()) {
            reason1();
            reason6();
        }
    }

    @OnClick(R.id.txt_option_6)
    public void reason6() {
        // As with the other groups, this sets its own code first so the nested reason1 and reason4
        // calls do not loop back here.
        selectedReason3 = "R3C1";
        reasonText3 = getResources().getString(R.string.adjust_the_destination);
        setOptionState(txt_option_6, true);
        setOptionState(txt_option_7, false);
        if (selectedReason1.isEmpty() && selectedReason2.isEmpty()) {
            reason1();
            reason4();
        }
    }

    @OnClick(R.id.txt_option_7)
    public void reason7() {
        // Picking the second option in group 3 with the other groups empty still defaults them to
        // R1C1 and R2C1.
        selectedReason3 = "R3C2";
        reasonText3 = getResources().getString(R.string.delay_delivery_until_later);
        setOptionState(txt_option_6, false);
        setOptionState(txt_option_7, true);
        if (selectedReason1.isEmpty() && selectedReason2.isEmpty()) {
            reason1();
            reason4();
        }
    }

    private void refreshViews() {
        // A count of 0 is shown as "0"; the plus and minus handlers then work from that value.
        edt_parcel_count.setText(parcelCount + "");
        TypedValue newTypedValue = new TypedValue();
        Resources.Theme currentTheme = context.getTheme();
        // The theme's text_color must be resolved before selectReasons, since setOptionState reads
        // defaultTextColor.
        currentTheme.resolveAttribute(R.attr.text_color, newTypedValue, true);
        defaultTextColor = newTypedValue.data;
        selectReasons(parcelPosition);
        // Unlike the other string checks, this one also allows null, which the constructors can
        // pass in.
        if (boxPictureUrl != null && !boxPictureUrl.isEmpty()) {
            lin_pick_file.setVisibility(View.GONE);
            img_box_picture.setVisibility(View.VISIBLE);
            rel_delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(boxPictureUrl).into(img_box_picture);
        }

        if (isLoadVehicle) {
            // In load-vehicle mode the save button is labelled "apply".
            btn_save.setText(context.getResources().getString(R.string.apply));
        }
    }
}
