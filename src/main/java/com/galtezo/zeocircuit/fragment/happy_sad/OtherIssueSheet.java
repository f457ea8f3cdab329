/*
 * Collects a free-text description for the "other" route issue and hands it to the open
 * RouteExperienceSheet. Feedback with a non-blank description finds that sheet by its tag, calls
 * its submitFeedback and closes itself, and with a blank description it shows a snackbar in its
 * own layout. Back closes the sheet without sending anything. Like the other sheets, it opens
 * fully expanded over a transparent container with the keyboard hidden.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

public class OtherIssueSheet extends BottomSheetDialogFragment {

    /**
     * This is the snackbar's host view, so the message appears inside the sheet and not under it.
     */
    @BindView(R.id.viewSnack)
    CoordinatorLayout viewSnack;
    /**
     * The text is trimmed before it is checked and before it is sent.
     */
    @BindView(R.id.edt_description)
    EditText edt_description;
    public Context context;
    public FrameLayout sheetContainer;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The container is made transparent so only the layout's own background is drawn.
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The keyboard starts hidden even though the sheet holds a text field, and it appears only
        // when the field is tapped.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                // The sheet is expanded on show so the text field and buttons are visible without
                // a drag.
                sheetContainer = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.other_issue_sheet, container, false);

        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick(R.id.btn_back)
    public void onBackClick(){
        dismiss();
    }

    @OnClick(R.id.btn_feedback)
    public void onFeedbackClick(){
        // Input made only of spaces counts as empty, so "   " shows the snackbar and sends
        // nothing.
        if (!edt_description.getText().toString().trim().isEmpty()){
            // The lookup uses the tag under which HowRouteBottomSheet showed the experience sheet,
            // in the same parent fragment manager.
            RouteExperienceSheet routeExperienceSheet = (RouteExperienceSheet) getParentFragmentManager().findFragmentByTag("RouteExperienceSheet");
            // Because the reason is non-empty, submitFeedback sends this text as it is and skips
            // the list lookup by selectedReason, and the stop ids are sent empty.
            routeExperienceSheet.submitFeedback(edt_description.getText().toString().trim(),"");
            // The sheet closes right after the request is handed off, before any response arrives.
            dismiss();
        }else {
            AppConstant.showSnackbar(viewSnack, context.getResources().getString(R.string.issue_select_reason));
        }
    }
}
