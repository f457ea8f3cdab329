/*
 * Bottom sheet for editing a custom location message kept in preferences under
 * "custom_location_message". onCreateView inflates the layout, binds the views, and fills the text
 * field with the saved message or a default text. A watcher keeps an "n/110" counter current while
 * the user types. The dialog opens fully expanded, and its window resizes for the keyboard.
 * Tapping update saves the trimmed text, asks the RoutePreferenceFrag found by tag in the parent
 * fragment manager to send it, and then closes the sheet.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.preference.RoutePreferenceFrag;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class CustomLocationMsgSheet extends BottomSheetDialogFragment {

    @BindView(R.id.edtmsg)
    EditText edtmsg;
    @BindView(R.id.txt_char_count)
    TextView txt_char_count;

    /**
     * Set in the show listener to the sheet's design_bottom_sheet container.
     */
    public FrameLayout bottomSheet;
    /**
     * Set in onAttach and used for every preference read and write, so those calls need the
     * fragment attached.
     */
    public Context context;

    public CustomLocationMsgSheet() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_custom_location_msg,
                container, false);
        // Binding must come before setupMessageField, which uses edtmsg and txt_char_count.
        ButterKnife.bind(this, view);

        setupMessageField();
        return view;
    }

    private void setupMessageField() {
        // The watcher is added before the setText calls below, so the counter already shows the
        // length of the prefilled text when the sheet opens.
        edtmsg.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                int charCount = s.length();
                // The count is only displayed against 110; this watcher does not cut input at that
                // length.
                txt_char_count.setText(charCount + "/110");

            }
        });
        String prevMessage = PrefsHelper.getString2(context, "custom_location_message");

        // An empty saved value falls back to the default message in the else branch.
        if (!prevMessage.isEmpty()) {
            edtmsg.setText(PrefsHelper.getString2(context, "custom_location_message"));
        } else {
            edtmsg.setText("Hi your parcel is on its way. You may check the live location and contact details of your courier here");
        }
    }

    @Override
    public Dialog onCreateDialog(
            @Nullable Bundle savedInstanceState
    ) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // ADJUST_RESIZE shrinks the window when the keyboard shows, so the edit field stays
        // visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);

        dialog.setOnShowListener(
                dialogInterface -> {
                    BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                    // Looked up when the dialog is shown, because the sheet container exists only
                    // once the dialog content is in place.
                    bottomSheet = d.findViewById(
                            R.id.design_bottom_sheet
                    );
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                    // Expanded so the whole form shows at once instead of only the peek height.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                });

        return dialog;
    }

    @Override
    public void onActivityCreated(
            @Nullable Bundle savedInstanceState
    ) {
        super.onActivityCreated(savedInstanceState);

        // Clears the background of the container holding this view, so only the inflated layout's
        // own background is drawn.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.txt_update)
    public void onUpdateMsgClick() {
        // Blank or whitespace-only text does nothing and leaves the sheet open.
        if (!edtmsg.getText().toString().trim().isEmpty()) {
            // A fragment tagged "RoutePreferenceFrag" must be in the parent fragment manager,
            // because the result is used directly below.
            RoutePreferenceFrag preferenceFrag = (RoutePreferenceFrag) getParentFragmentManager().findFragmentByTag("RoutePreferenceFrag");
            // Saved before the call below, so the stored value is already updated when
            // sendCustomLocationMessage runs.
            PrefsHelper.putString(context, "custom_location_message", edtmsg.getText().toString().trim());
            preferenceFrag.sendCustomLocationMessage();
            dismiss();
        }
    }
}
