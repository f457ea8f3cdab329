/*
 * Shows a bottom sheet, titled with the current route name, that lets the user edit only the
 * remaining stops, edit the whole route, or go back. Both edit choices look up the fragment tagged
 * "HomeFragment" in the parent fragment manager and call its openAddRoute or openEditRoute. The
 * sheet is then dismissed whether or not that fragment was found. The layout lives in a
 * FrameLayout owned by the fragment, so a configuration change can re-inflate it, rebind, and set
 * the route name again. When shown, the dialog is forced fully expanded.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galtezo.zeocircuit.R;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EditRouteOptionSheet extends BottomSheetDialogFragment {
    public Context context;
    public FrameLayout container, bottomSheet;

    @BindView(R.id.txt_route_name)
    TextView txt_route_name;

    /**
     * Written into txt_route_name on every inflate. It stays empty when the no-argument
     * constructor is used.
     */
    public String routeName = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public EditRouteOptionSheet() {

    }

    public EditRouteOptionSheet(String routeName) {
        this.routeName = routeName;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding points txt_route_name at the new TextView, so the name has to be set again or
        // the title would be blank.
        container.removeAllViewsInLayout();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context)
                .inflate(R.layout.sheet_edit_route_option, null);
        container.addView(view);
        ButterKnife.bind(this, container);
        txt_route_name.setText(routeName);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This sheet resizes its window for the soft keyboard, whereas the other sheets keep the
        // keyboard hidden.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(dialog1 -> {
            AppCompatDialog sheetDialog = (BottomSheetDialog) dialog1;
            bottomSheet = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity as context, while the wrapper below uses the context stored
        // in onAttach.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.sheet_edit_route_option,
                container, false);
        this.container = new FrameLayout(context);
        this.container.addView(view);
        ButterKnife.bind(this, this.container);
        txt_route_name.setText(routeName);
        return this.container;
    }

    @OnClick(R.id.btn_back_press)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.btn_edit_remaining_stop)
    public void editRemainingStop() {
        // Looks up the fragment by tag in the parent fragment manager, so this sheet must be shown
        // from the manager that holds HomeFragment. The cast assumes the tagged fragment is a
        // HomeFragment.
        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null){
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.openAddRoute();
        }
        // Runs even when no HomeFragment was found, in which case the tap only closes the sheet.
        dismiss();
    }

    @OnClick(R.id.btn_edit_whole_route)
    public void editWholeRoute() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null){
            HomeFragment homeFragment = (HomeFragment) fragment;
            // Same lookup as editRemainingStop, but opens the editor for the whole route.
            homeFragment.openEditRoute();
        }
        dismiss();
    }
}
