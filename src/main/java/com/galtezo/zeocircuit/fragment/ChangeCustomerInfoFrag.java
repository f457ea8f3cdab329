/*
 * Shows a bottom sheet that edits the customer's name and email, with both fields prefilled from
 * PrefsHelper when the view is created. The sheet opens expanded and resizes with the keyboard.
 * Saving first checks that both fields are non-blank. What it does next depends on which sheet or
 * fragment is open underneath, found by its tag.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.galtezo.zeocircuit.helper.PrefsHelper;

/**
 * Bottom sheet for editing the customer name and email, prefilled from PrefsHelper.
 */
public class ChangeCustomerInfoFrag extends BottomSheetDialogFragment {

    public Context context;
    /**
     * Anchor for the validation snackbars shown by onProfileUpdateClick.
     */
    @BindView(R.id.viewSnack)
    CoordinatorLayout viewSnack;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_email)
    EditText edt_email;
    /**
     * Set when the dialog is shown; it is the sheet frame that gets expanded.
     */
    public FrameLayout bottomSheetFrame;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the sheet's container transparent so the layout's own background and shape show
        // through.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint({"WrongViewCast"})
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the edit fields and done
        // button stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The design_bottom_sheet frame is looked up only after the dialog is shown, because that
        // is when it exists.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheetFrame = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in; populateFields must
        // run after bind, because it writes to the bound fields.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_add_user_info, container, false);
        ButterKnife.bind(this, view);
        populateFields();
        return view;
    }

    private void populateFields() {
        edt_name.setText(PrefsHelper.getString(context, "name"));
        edt_email.setText(PrefsHelper.getString(context, "email"));
    }

    @OnClick(R.id.btnBackPress)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.btn_done)
    public void onProfileUpdateClick() {

        // Checks the name before the email, so only the first blank field gets a snackbar. Text
        // that is only spaces counts as blank.
        if (edt_name.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackBar(viewSnack, getResources().getString(R.string.enter_name));
        } else if (edt_email.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackBar(viewSnack, getResources().getString(R.string.enter_email));
        } else {

                // If a "PaymentFragment" is registered, the trimmed name is saved and the sheet
                // closes. If instead a "CreditDebitCardSheet" is found in the parent manager, it
                // only closes. If neither is found, nothing is saved and the sheet stays open.
                if (getFragmentManager().findFragmentByTag("PaymentFragment") != null) {
                    PrefsHelper.putString(context, "name", edt_name.getText().toString().trim());
                    dismiss();
                }
            else if (getParentFragmentManager().findFragmentByTag("CreditDebitCardSheet") != null) {
                dismiss();

            }

        }
    }
}
