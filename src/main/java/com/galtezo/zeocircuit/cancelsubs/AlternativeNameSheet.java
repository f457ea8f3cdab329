/*
 * Bottom sheet used during cancellation to ask for an alternative name. It opens fully expanded
 * and shows the keyboard at once, and the window resizes for the keyboard. Save rejects blank
 * input with a snackbar; otherwise it hides the keyboard, posts a CancelEvent on the default
 * EventBus and dismisses. Back hides the keyboard and dismisses. The keyboard is requested in
 * onCreateView, expansion happens in the dialog's show listener, and the container background is
 * cleared in onActivityCreated.
 */
package com.galtezo.zeocircuit.cancelsubs;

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

import events.CancelEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Sheet asking for an alternative name. Saving builds a CancelEvent from the cancel reason, note
 * and trimmed name.
 */
public class AlternativeNameSheet extends BottomSheetDialogFragment {
    /**
     * Null until the dialog has been shown.
     */
    public FrameLayout bottomSheetContainer;

    /**
     * Copied unchanged into the posted CancelEvent.
     */
    public String cancelReason;
    public String cancelNote;

    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;

    @BindView(R.id.edt_alternative)
    EditText edt_alternative;

    /**
     * Set in onAttach; the keyboard and snackbar code reads it, so those paths need the sheet to
     * be attached.
     */
    public Context context;
    /**
     * When the framework recreates the sheet with this constructor, cancelReason and cancelNote
     * stay null. They are kept only in fields, not in arguments.
     */
    public AlternativeNameSheet() {

    }

    public AlternativeNameSheet(String cancelReason, String cancelNote) {
        this.cancelReason = cancelReason;
        this.cancelNote = cancelNote;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent of the sheet's view is the bottom-sheet container; making it transparent
        // leaves only the layout's own background drawn.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * Does nothing while detached; when context is set, getView() must still return a view for its
     * window token.
     */
    private void hideKeyboard() {
        if (context != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void prepareInput() {
        showKeyboard();
    }

    public void showKeyboard() {
        // Focus comes first so that the forced keyboard types into edt_alternative.
        edt_alternative.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state: if the keyboard is already open, this call
        // closes it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.btnSave)
    public void btnSave() {
        // Input of only whitespace counts as empty: "   " trims to "" and shows the snackbar, and
        // the sheet stays open.
        if (edt_alternative.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, context.getResources().getString(R.string.name_cannot_left_empty));
        } else {
            hideKeyboard();

            CancelEvent event = new CancelEvent();
            event.setCancelReason(cancelReason);
            event.setCancelNote(cancelNote);
            // The name is trimmed again for the event: "  Home  " is sent as "Home".
            event.setAlternativeName(edt_alternative.getText().toString().trim());

            // Posted before dismiss, so subscribers get the event even though the sheet closes
            // right after.
            EventBus.getDefault().post(event);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE shrinks the window for the keyboard so that the field and Save stay
        // visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // open the sheet fully expanded once it is shown
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material container inside BottomSheetDialog; its
                // behavior controls the expanded state.
                bottomSheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_alternative_name, container, false);

        ButterKnife.bind(this, view);
        // The keyboard is requested as soon as the view exists, before the dialog is shown.
        prepareInput();

        return view;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        // The keyboard is hidden before dismiss, while getView() still returns the view whose
        // window token it needs.
        hideKeyboard();
        dismiss();
    }
}
