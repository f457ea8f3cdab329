/*
 * A bottom sheet for typing a delivery note as proof of delivery. It opens expanded and shows any
 * note passed to its constructor. On completion it rejects an empty note with a snackbar;
 * otherwise it hides the keyboard, passes the trimmed text to the fragment tagged
 * "ProofDeliveryOptionFrag" through setDeliveryNote, and dismisses. If that fragment is not found,
 * the sheet stays open.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

import java.util.Objects;

public class DeliveryNoteProofFragment extends BottomSheetDialogFragment {
    @BindView(R.id.edt_delivery_note)
    EditText edt_delivery_note;
    @BindView(R.id.viewSnack)
    CoordinatorLayout viewSnack;
    public Context context;
    /**
     * Defaults to "" so restoreNote can call isEmpty safely when the no-argument constructor was
     * used.
     */
    public String note = "";
    public FrameLayout bottomSheet;

    public DeliveryNoteProofFragment() {}

    public DeliveryNoteProofFragment(String note) {
        this.note = note;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.btn_complete)
    public void onCompleteClick() {
        if (edt_delivery_note.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(viewSnack, context.getResources().getString(R.string.enter_deliver_note));
            return;
        }
        // The keyboard is hidden before dismiss, while getView still returns the view whose window
        // token it needs.
        hideKeyboard();
        // The lookup uses the fragment manager this sheet was shown from, so
        // ProofDeliveryOptionFrag must have been added there under that tag.
        Fragment fragment = getFragmentManager().findFragmentByTag("ProofDeliveryOptionFrag");
        if (fragment != null) {
            ((ProofDeliveryOptionFrag) fragment).setDeliveryNote(edt_delivery_note.getText().toString().trim());
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is returned directly, with no wrapping FrameLayout and no rebuild on
        // configuration change.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_delivery_notes, container, false);
        ButterKnife.bind(this, root);
        restoreNote();
        return root;
    }

    private void restoreNote() {
        // An empty note leaves the field as inflated, so any hint in the layout stays visible.
        if (!note.isEmpty()) {
            edt_delivery_note.setText(note);
        }
    }

    private void hideKeyboard() {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // requireNonNull throws if the view is already gone; the context check does not cover
            // that case.
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }
}
