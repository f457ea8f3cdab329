/*
 * Bottom sheet of actions for the selected report columns: arrange them to the top, arrange them
 * to the bottom, delete them, or close the sheet. Each of the three list actions finds the
 * fragment tagged "ReorderColumnFrag" in the parent fragment manager, calls the matching method,
 * then dismisses the sheet. If no fragment has that tag, the sheet stays open and nothing changes.
 * The dialog opens fully expanded, over a transparent container.
 */
package com.galtezo.zeocircuit.fragment.preference;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;

public class ReportActionSheet extends BottomSheetDialogFragment {
    public FrameLayout bottomSheet;
    /**
     * Set in onAttach.
     */
    public Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.lin_back)
    public void onBack() {
        dismiss();
    }

    @OnClick(R.id.textArtange_top)
    public void onArrangetop() {
        // The cast assumes that whatever is registered under this tag is a ReorderColumnFrag.
        Fragment f = getParentFragmentManager().findFragmentByTag("ReorderColumnFrag");
        if (f != null) {
            ((ReorderColumnFrag) f).moveSelectedToTop();
            dismiss();
        }

    }
    @OnClick(R.id.textArtange_bottom)
    public void onArrangebottom() {
        Fragment f = getParentFragmentManager().findFragmentByTag("ReorderColumnFrag");
        if (f != null) {
            ((ReorderColumnFrag) f).moveSelectedToBottom();
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.delete)
    public void onDelete() {
        Fragment f = getParentFragmentManager().findFragmentByTag("ReorderColumnFrag");
        if (f != null) {
            ((ReorderColumnFrag) f).deleteSelected();
            dismiss();
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_report_actionsheet, container, false);
        // Binding wires the four click handlers through ReportActionSheet_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The window resizes when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The cast holds because BottomSheetDialogFragment.onCreateDialog builds a
                // BottomSheetDialog.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                // Expanding the sheet on show skips the collapsed peek state, so every action is
                // visible at once.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }
}
