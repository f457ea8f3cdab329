/*
 * Shows account settings as a Material bottom sheet that opens fully expanded with the soft
 * keyboard hidden, and routes its three clicks: password and delete account each log an event
 * through the host, close this sheet and open the next one, while back only closes it. The context
 * saved in onAttach is used for inflation and is cast to MainActivity in the click handlers, so
 * the host must be a MainActivity or a click throws ClassCastException. ButterKnife.bind in
 * onCreateView attaches the click methods.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

public class AccountSettings extends BottomSheetDialogFragment {
    public Context context;
    public FrameLayout bottomSheetContainer;

    /**
     * Clears the background of the view that holds this fragment's layout, so only the layout's
     * own background shows; getView() is non-null here because onCreateView returned a view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

            // bottomSheetContainer is assigned only here, so it stays null until the dialog is
            // first shown.
            bottomSheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            // open the sheet fully expanded once it is shown
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach rather than the given inflater, and passes
        // false so the view is returned unattached and the fragment places it.
        View view = LayoutInflater.from(context).inflate(R.layout.account_settings_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.password)
    public void onPasswordClick() {
        ((MainActivity) context).logFirebaseEvent("change_password_click", new Bundle());
        dismiss();
        ChangePasswordFragment.newInstance().show(getFragmentManager(), "ChangePasswordFragment");
    }

    @OnClick(R.id.delete_account)
    public void onDeleteAccountClick() {
        ((MainActivity) context).logFirebaseEvent("delete_account_click", new Bundle());
        dismiss();
        new DeleteAccountBottomFragment().show(getFragmentManager(), "DeleteAccountBottomFragment");
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        dismiss();
    }
}
