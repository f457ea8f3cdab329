/*
 * A bottom-sheet dialog where the user types a company name. Save trims the text and passes it to
 * lookupCompany on the fragment tagged "HomeFragment", then closes the sheet. Back hides the
 * keyboard and closes the sheet. The dialog resizes for the keyboard, expands fully when shown and
 * makes its container transparent, and the keyboard is forced open when the view is created. The
 * context captured in onAttach is used for the toast and for the keyboard service.
 */
package com.galtezo.zeocircuit.authentication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;

import java.util.Objects;

public class SetCompanySheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so showKeyboard can use it during view
     * creation.
     */
    public Context context;
    /**
     * Set only when the dialog is shown.
     */
    public FrameLayout bottomSheetLayout;

    @BindView(R.id.edt_company)
    EditText edt_company;







    @OnClick(R.id.btn_save)
    public void btnSave(){
        // Text of only spaces counts as empty: it shows the error toast and keeps the sheet open.
        if (edt_company.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.error_enter_company), Toast.LENGTH_LONG).show();
        } else {
            hideKeyboard();
            // If no fragment has that tag, nothing else happens and the sheet stays open. A
            // fragment found under that tag is cast to HomeFragment.
            Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment != null) {
                ((HomeFragment) fragment).lookupCompany(edt_company.getText().toString().trim());
                dismiss();
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBack(){
        hideKeyboard();
        dismiss();
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.add_company_sheet, container, false);
        ButterKnife.bind(this, v);
        setupInput();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The content view's parent is the sheet container; making it transparent leaves only the
        // inflated layout's own drawing visible.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input field stays in
        // view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material library's container id. Setting
                // STATE_EXPANDED on show opens the sheet at full height instead of its collapsed
                // peek height.
                bottomSheetLayout = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    private void hideKeyboard() {
        if(context != null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // requireNonNull throws if the fragment's view no longer exists.
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    public void setupInput(){
        showKeyboard();
    }

    public void showKeyboard() {
        edt_company.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why save and
        // back both call hideKeyboard before dismissing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
