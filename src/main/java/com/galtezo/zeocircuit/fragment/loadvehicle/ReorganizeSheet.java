/*
 * Bottom sheet offering ways to reorder the route's stops: reverse the order, rearrange, or draw a
 * group. The reverse and rearrange rows forward an option id to the HomeFragment found by tag and
 * then close; the draw-group text closes this sheet and opens DrawGroupIntroSheet. The sheet opens
 * fully expanded, and the reverse-order row is hidden unless the constructor flag was true.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;

public class ReorganizeSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach from the hosting context.
     */
    public Context context;

    @BindView(R.id.lin_reverse_order) LinearLayout lin_reverse_order;
    public FrameLayout bottomSheet;

    /**
     * Read once in onCreateView; the no-argument constructor leaves it false, which hides the
     * reverse-order row.
     */
    public boolean showReverseOrder;

    public ReorganizeSheet() {}

    @OnClick(R.id.img_close_sheet) public void onBack() {
        dismiss();
    }

    @OnClick(R.id.txt_draw_group) public void onDrawGroupClick() {
        // Closes this sheet first, then shows the intro sheet through the same parent fragment
        // manager.
        dismiss();
        DrawGroupIntroSheet dialogFragment = new DrawGroupIntroSheet();
        dialogFragment.show(getParentFragmentManager(), "DrawGroupIntroSheet");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the default setup, the next line makes the sheet's container transparent so only
        // the inflated layout's own background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resize mode lets the window shrink when the soft keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialogInterface) {
                // The container is looked up on show because design_bottom_sheet is the Material
                // bottom sheet container id and is only reachable once the dialog is built.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Expanding skips the default collapsed peek height.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sheet_reoder_stops, container, false);
        ButterKnife.bind(this, v);

        if (!showReverseOrder) {
            lin_reverse_order.setVisibility(View.GONE);
        }

        return v;
    }

    public ReorganizeSheet(boolean showReverseOrder) {
        this.showReverseOrder = showReverseOrder;
    }

    @OnClick(R.id.lin_reverse_order) public void onReverseOrder() {
        HomeFragment homeFragment = (HomeFragment) getParentFragmentManager().findFragmentByTag("HomeFragment");
        // If no fragment carries the "HomeFragment" tag, the tap does nothing and the sheet stays
        // open.
        if (homeFragment != null) {
            homeFragment.onOptionSelected(R.id.option_reverseorder);
            dismiss();
        }
    }

    @OnClick(R.id.lin_rearrange) public void onRearrange() {
        HomeFragment homeFragment = (HomeFragment) getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (homeFragment != null) {
            // Same flow as reverse order, with the reorder option id.
            homeFragment.onOptionSelected(R.id.option_reorder);
            dismiss();
        }
    }

}
