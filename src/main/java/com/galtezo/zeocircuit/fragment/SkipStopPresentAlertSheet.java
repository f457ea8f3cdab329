/*
 * Shows an expanded, non-draggable bottom sheet telling the user that a stop is already present.
 * Its title and description come from string resources, and a done button dismisses it. The layout
 * lives inside a FrameLayout built in code, so a configuration change can replace the layout,
 * rebind the text fields and fill them again.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class SkipStopPresentAlertSheet extends BottomSheetDialogFragment {

    public FrameLayout bottomSheetView;
    public FrameLayout rootLayout;
    public Context context;
    @BindView(R.id.txt_dialog_title)
    TextView txt_dialog_title;
    @BindView(R.id.txt_dialog_desc)
    TextView txt_dialog_desc;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet container is made transparent (color int 0), so the layout's own background
        // shapes the visible sheet.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // The sheet container is looked up only after the dialog is shown; expanding it
                // and disabling dragging there means the user cannot swipe the sheet away.
                bottomSheetView = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetView).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheetView).setDraggable(false);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike onConfigurationChanged, this uses the supplied inflater and passes the container
        // for layout params.
        View view = inflater.inflate(R.layout.skip_stop_present_alert_layout, container, false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(view);

        ButterKnife.bind(this, rootLayout);

        populateTexts();

        return rootLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swaps in a freshly inflated layout for the new configuration; the fields must be rebound
        // and the texts set again because the old views are gone.
        rootLayout.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.skip_stop_present_alert_layout, null);
        rootLayout.addView(view);

        ButterKnife.bind(this, rootLayout);

        populateTexts();
    }

    /**
     * Sets both texts in code, so the strings shown follow the resources rather than whatever the
     * layout declares.
     */
    private void populateTexts() {
        txt_dialog_title.setText(context.getResources().getString(R.string.stop_is_already_present_title));
        txt_dialog_desc.setText(context.getResources().getString(R.string.stop_is_already_present));
    }

    @OnClick(R.id.btn_done_stop_present)
    public void onDoneClick() {
        dismiss();
    }
}
