/*
 * A bottom sheet, expanded when shown, that offers to open the rewind slides. It keeps the
 * RewindModel list given to its constructor and passes that same list to a new
 * RewindSlidesFragment when the watch button is tapped, dismissing itself first. The back and
 * close views only dismiss the sheet. RewindAlertSheet_ViewBinding wires these clicks when
 * onCreateView binds the inflated layout. The list is not saved with the instance state, so a
 * sheet recreated through the no-argument constructor passes null on, and
 * RewindSlidesFragment.onStartRewind handles that by closing.
 */
package com.galtezo.zeocircuit.rewind;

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
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RewindModel;

import java.util.ArrayList;

public class RewindAlertSheet extends BottomSheetDialogFragment {

    public Context context;
    public FrameLayout bottomSheetLayout;
    /**
     * Passed as-is to RewindSlidesFragment, and null when the no-argument constructor was used.
     */
    public ArrayList<RewindModel> rewindModels;

    public RewindAlertSheet() {
    }

    public RewindAlertSheet(ArrayList<RewindModel> rewindModels) {
        this.rewindModels = rewindModels;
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
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                bottomSheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Expanded only after showing, because the Material sheet container exists only
                // from that point.
                BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is already set because onCreateView has returned, and its parent is the sheet
        // container whose background is made transparent.
        final View bottomSheet = (View) getView().getParent();

        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewind_regiser_alert_sheet, container, false);
        ButterKnife.bind(this, view);

        setup();

        return view;
    }

    private void setup()
    {

    }


    /**
     * Both the back row and the close view call this handler, so either one only closes the sheet.
     */
    @OnClick({R.id.lin_back, R.id.view_close})
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.btn_watch_rewind)
    public void onWatchRewind() {
        dismiss();
        // Uses the manager that hosted this sheet, so the slides fragment is added alongside it
        // under the tag "RewindSlidesFragment".
        AppConstant.addFragment(getParentFragmentManager(),new RewindSlidesFragment(rewindModels),"RewindSlidesFragment");
    }

}
