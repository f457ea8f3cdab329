/*
 * Shows a bottom sheet with a message and a button that opens this app's store page. The message
 * comes in through the constructor, is kept in the saved state and is shown when the view is
 * created. The dialog opens fully expanded, the back and settings icons only close it, and the
 * update button opens the store and then closes the sheet. The package name for the store link
 * comes from the Context saved in onAttach.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;

public class UpdateAlertSheet extends BottomSheetDialogFragment {

    @BindView(R.id.txt_update_msg)
    TextView txt_update_msg;
    /**
     * Shown in txt_update_msg; empty unless the constructor or the saved state supplies a value.
     */
    public String message="";

    /**
     * Set in onAttach and used only to get the package name for the store link.
     */
    public Context context;

    /**
     * Kept alongside the message constructor; with it the message stays empty unless onCreate
     * restores one from the saved state.
     */
    public UpdateAlertSheet(){}

    /**
     * The message is held in this field, kept across recreation through the saved state, and
     * shown in onCreateView. The no-argument constructor leaves it empty.
     */
    public UpdateAlertSheet(String message){
        this.message=message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_update_alert, container, false);
        ButterKnife.bind(this, v);
        // By the time this runs, onCreate has already restored the message after recreation.
        txt_update_msg.setText(message);
        return v;
    }

    /**
     * Opens the store app's page for this package and closes the sheet.
     */
    @OnClick(R.id.btn_update_action)
    public void onUpdateClick() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // The market scheme throws ActivityNotFoundException when no app can handle it, so the
            // same page is opened as a web address instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        // Runs after either link has started, so the sheet is always closed after this tap.
        dismiss();
    }

    /**
     * Both icons only close the sheet; neither opens anything.
     */
    @OnClick({R.id.back_icon, R.id.settings_icon})
    public void close() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the keyboard hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // open the sheet fully expanded
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                // design_bottom_sheet is the Material container of the sheet's content; setting it
                // to expanded shows the whole sheet at once, not only a first peek.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current message is the fallback, so a saved state without the key leaves the
            // field unchanged.
            message = savedInstanceState.getString("update_message", message);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, so a recreated sheet shows the same text.
        outState.putString("update_message", message);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent of the inflated view is the sheet container; making its background
        // transparent leaves only the layout's own background visible.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
