/*
 * Shows one of three route notices in a fully expanded bottom sheet that cannot be dragged. Its
 * single button tells HomeFragment to reset or reload its latest route, then closes the sheet. The
 * variant passed to the constructor picks the background, texts and button label in
 * applyVariantContent. That method runs again after a configuration change, when the content is
 * inflated anew into a FrameLayout the sheet keeps as its root.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;

import androidx.appcompat.app.AppCompatDialog;

public class RouteCrudSheet extends BottomSheetDialogFragment {


    /**
     * Root view returned to the framework; only its child is swapped on configuration changes, so
     * the dialog keeps the same root.
     */
    public FrameLayout rootLayout;

    public RouteCrudSheet(long id, int variant) {
        this.variant = variant;
        this.routeId = id;
    }

    /**
     * 1 means a deletion and 2 a duplication, and any other value means a saved route; the no-arg
     * constructor leaves 0, which shows the saved-route texts.
     */
    public int variant;
    public long routeId;

    public RouteCrudSheet() {
    }

    public Context context;

    public FrameLayout sheetContainer;

    @BindView(R.id.txt_icon)
    TextView txt_icon;

    @BindView(R.id.txt_dialog_title)
    TextView txt_dialog_title;

    @BindView(R.id.txt_dialog_desc)
    TextView txt_dialog_desc;

    @BindView(R.id.btn_accept_all)
    Button btn_accept_all;

    @BindView(R.id.rel_round)
    RelativeLayout rel_round;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_route_crud, container, false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(view);
        // Binding on the wrapper finds the views inside the inflated child.
        ButterKnife.bind(this, rootLayout);
        applyVariantContent();
        return rootLayout;
    }

    private void applyVariantContent() {
        // Deletion gets a red background and the other two green, and both non-delete cases share
        // the same button label.
        if (variant == 1) {
            rel_round.setBackground(getResources().getDrawable(R.drawable.red_round_bg));
            txt_dialog_title.setText(getResources().getString(R.string.delete_loaded_route_question_mark));
            txt_dialog_desc.setText(getResources().getString(R.string.your_route_will_delete));
            btn_accept_all.setText(getResources().getString(R.string.yes_delete));
        } else if (variant == 2) {
            rel_round.setBackground(getResources().getDrawable(R.drawable.green_round_bg));
            txt_dialog_title.setText(getResources().getString(R.string.duplicate_route_potential_orange));
            txt_dialog_desc.setText(getResources().getString(R.string.route_is_being_duplicated_amazing));
            btn_accept_all.setText(getResources().getString(R.string.awesome));
        } else {
            rel_round.setBackground(getResources().getDrawable(R.drawable.green_round_bg));
            txt_dialog_title.setText(getResources().getString(R.string.route_saved));
            txt_dialog_desc.setText(getResources().getString(R.string.this_route_save_mesaage));
            btn_accept_all.setText(getResources().getString(R.string.awesome));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old content is dropped and the layout is inflated again with resources for the new
        // configuration, then rebound and refilled, since the previous bindings point at the
        // removed views.
        rootLayout.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_route_crud, null);
        rootLayout.addView(view);
        ButterKnife.bind(this, rootLayout);
        applyVariantContent();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the keyboard hidden when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                AppCompatDialog d = (BottomSheetDialog) dialogInterface;

                sheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior  behavior = BottomSheetBehavior.from(sheetContainer);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With dragging off, the sheet cannot be swiped down and stays fully open.
                behavior.setDraggable(false);
            }
        });
        return dialog;


    }




    @OnClick(R.id.btn_accept_all)
    public void acceptAllClick() {
        // Looks for HomeFragment in the manager that holds this sheet; when it is not there the
        // sheet simply closes.
        Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            // Deletion resets the latest route, while duplication and save both reload it.
            if (variant == 1) {
                ((HomeFragment) fragment).resetLatestRoute();
            } else {
                ((HomeFragment) fragment).reloadLatestRoute();
            }
        }
        // Runs whether or not HomeFragment was found.
        dismiss();
    }

}
