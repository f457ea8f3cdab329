/*
 * Shows a bottom sheet where the user picks one of eight reasons for deleting the account,
 * optionally adds a note, and sends the choice as a JSON POST. The eight reason views form a
 * single-choice group: each click handler highlights its own view, resets the other seven, and
 * writes a fixed string into deleteReason. deleteAccount reads deleteReason and the note field. It
 * sends a request only when a reason is set, when a note is present if the reason is "Other", and
 * when the network is available. onCreateView must bind the views and load the theme colors before
 * any reason can be clicked. handleDeleteResponse parses a status response string and then closes
 * the sheet, stops two services and shows a dialog, or reports the failure.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.service.ActivityRecognisationService;
import com.galtezo.zeocircuit.service.NotificationService;

import org.json.JSONObject;

public class DeleteAccountBottomFragment extends BottomSheetDialogFragment {

    // Reason chosen by the user; "Other" also requires a note
    public String deleteReason = "";
    /**
     * Views are assigned in onCreateView through ButterKnife and stay null until then. This layout
     * hosts the snackbar for failed responses that are not 401.
     */
    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;
    /**
     * Reason views 1 to 8 are mutually exclusive, and each one's click handler restyles all eight.
     */
    @BindView(R.id.txt_reason_1)
    TextView txt_reason_1;
    @BindView(R.id.txt_reason_2)
    TextView txt_reason_2;
    @BindView(R.id.txt_reason_3)
    TextView txt_reason_3;
    @BindView(R.id.txt_reason_4)
    TextView txt_reason_4;
    @BindView(R.id.txt_reason_5)
    TextView txt_reason_5;
    @BindView(R.id.txt_reason_6)
    TextView txt_reason_6;
    @BindView(R.id.txt_reason_7)
    TextView txt_reason_7;
    @BindView(R.id.txt_reason_8)
    TextView txt_reason_8;
    /**
     * The trimmed text is always sent as delete_note, even when empty. It must be non-blank only
     * when the reason is "Other".
     */
    @BindView(R.id.edt_note)
    EditText edt_note;
    /**
     * Resolved from the theme in loadThemeColors; both stay 0 (the int default) until that runs.
     */
    public int selectedTextColor;
    public int unselectedTextColor;

    @OnClick({R.id.btn_yes})
    public void deleteAccount() {
        // The case-insensitive match covers reason8's "Other". For example, "Other" with a note of
        // "   " trims to empty, so the toast shows and nothing is sent.
        if (deleteReason.isEmpty() || (deleteReason.equalsIgnoreCase("other") && edt_note.getText().toString().trim().isEmpty())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_select_reason), Toast.LENGTH_LONG).show();
            return;
        }
        // With no network the method returns without sending a request and without showing a
        // message.
        if (AppConstant.isNetworkAvailable(getActivity())) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(300, this, true);
            JSONObject params = new JSONObject();
            try {
                // The body has exactly two keys, holding the reason string and the trimmed note.
                params.put("delete_reason", deleteReason);
                params.put("delete_note", edt_note.getText().toString().trim());
                apiRequestDispatcher.sendPostJson(getActivity(), ApiEndpoints.DELETE_ACCOUNT, params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the two theme attributes into color ints that the reason handlers apply. It uses
     * getActivity(), so it must run while the fragment is attached, as it does from onCreateView.
     */
    public void loadThemeColors() {

        TypedValue typedValue1 = new TypedValue();
        Resources.Theme theme1 = getActivity().getTheme();
        // With resolveRefs set to true, an attribute that points to another resource is followed,
        // so data holds the resolved value.
        theme1.resolveAttribute(R.attr.colorReasonSelected, typedValue1, true);
        selectedTextColor = typedValue1.data;

        TypedValue typedValue2 = new TypedValue();
        Resources.Theme theme2 = getActivity().getTheme();
        theme2.resolveAttribute(R.attr.colorReasonUnSelected, typedValue2, true);
        unselectedTextColor = typedValue2.data;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fragment view's parent is the sheet container, and clearing its background leaves
        // only the inflated layout's own background visible.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Customizes the dialog that BottomSheetDialogFragment builds.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens for the note field,
        // so the keyboard does not cover the sheet.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The sheet's design_bottom_sheet container can only be looked up once the dialog is
        // showing, so the behavior state is set in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                // Open the sheet fully expanded
                BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog2).findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delete_account_bottom, container, false);
        // Binding must come before any click or field access, because every view field is null
        // until this call.
        ButterKnife.bind(this, v);
        // Loading the colors here ensures that reason clicks apply real colors instead of 0.
        loadThemeColors();
        return v;
    }

    /**
     * Turns a response string into a StatusModel and acts on its status and code; requestCode is
     * not read. Any exception is caught and printed, including a parse failure or a host activity
     * that is not MainActivity.
     */
    public void handleDeleteResponse(int requestCode, String response) {
        try {
            StatusModel deleteModel = new Gson().fromJson(response, StatusModel.class);
            // On success the sheet is dismissed first, then the services are stopped, and a
            // message dialog is shown through the host activity.
            if (deleteModel.getStatus()) {
                dismiss();
                // Each service is stopped only if MainActivity reports it as running, so a service
                // that is already stopped is skipped.
                if (((MainActivity) getActivity()).isServiceRunning(ActivityRecognisationService.class)) {
                    getActivity().stopService(new Intent(getActivity(), ActivityRecognisationService.class));
                }
                if (((MainActivity) getActivity()).isServiceRunning(NotificationService.class)) {
                    getActivity().stopService(new Intent(getActivity(), NotificationService.class));
                }
                ((MainActivity) getActivity()).showMessageDialog("", false);
            } else {
                // A 401 code sends the server message to the activity dialog with the flag set to
                // true; the sheet itself stays open.
                if (deleteModel.getCode() == 401) {
                    ((MainActivity) getActivity()).showMessageDialog(deleteModel.getMessage(), true);
                } else {
                    // Any other failure shows the server message in a snackbar inside the sheet,
                    // so the user can change the choice and try again.
                    AppConstant.showSnackBar(coordinator_snack, deleteModel.getMessage());
                }
            }
        } catch (Exception ex) {
            // The failure is only logged, and the user sees nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Selects reason 1: its view gets circle_select and selectedTextColor, and the other seven get
     * circle_unselect and unselectedTextColor.
     */
    @OnClick(R.id.txt_reason_1)
    public void reason1() {
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_1.setTextColor(selectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        // The string is sent verbatim as delete_reason.
        deleteReason = "Addresses were not accurate.";
    }

    /**
     * Same pattern as reason1, with view 2 highlighted.
     */
    @OnClick(R.id.txt_reason_2)
    public void reason2() {
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_2.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        deleteReason = "Routes were not proper.";
    }

    /**
     * Same pattern, with view 3 highlighted.
     */
    @OnClick(R.id.txt_reason_3)
    public void reason3() {
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_3.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        deleteReason = "Price was too high.";
    }

    /**
     * Same pattern, with view 4 highlighted.
     */
    @OnClick(R.id.txt_reason_4)
    public void reason4() {
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_4.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        deleteReason = "Found app very confusing.";
    }

    /**
     * Same pattern, with view 5 highlighted.
     */
    @OnClick(R.id.txt_reason_5)
    public void reason5() {
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_5.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        deleteReason = "App was very slow.";
    }

    /**
     * Same pattern, with view 6 highlighted.
     */
    @OnClick(R.id.txt_reason_6)
    public void reason6() {
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_6.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        deleteReason = "App crashed a lot.";
    }

    /**
     * Same pattern, with view 7 highlighted.
     */
    @OnClick(R.id.txt_reason_7)
    public void reason7() {
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_7.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_8.setTextColor(unselectedTextColor);

        deleteReason = "Changed job";
    }

    /**
     * Same pattern, with view 8 highlighted; this reason is the one that requires a note.
     */
    @OnClick(R.id.txt_reason_8)
    public void reason8() {
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.circle_select));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.circle_unselect));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.circle_unselect));

        txt_reason_8.setTextColor(selectedTextColor);
        txt_reason_1.setTextColor(unselectedTextColor);
        txt_reason_2.setTextColor(unselectedTextColor);
        txt_reason_3.setTextColor(unselectedTextColor);
        txt_reason_4.setTextColor(unselectedTextColor);
        txt_reason_5.setTextColor(unselectedTextColor);
        txt_reason_6.setTextColor(unselectedTextColor);
        txt_reason_7.setTextColor(unselectedTextColor);

        // This value matches the "other" check in deleteAccount, so a blank note blocks the
        // request.
        deleteReason = "Other";
    }
}
