/*
 * Shows a bottom sheet for a referral reward of one free route. On claim, it passes the redeemed
 * model and route id to MainActivity.claimFreeRoute. Both values come from the two-argument
 * constructor and survive recreation: onSaveInstanceState writes them as JSON and a long, and
 * onCreateView reads them back. onAttach must run first so the context is set for building views,
 * binding and logging, and the host must be MainActivity.
 */
package com.galtezo.zeocircuit.fragment.freeroute;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RedeemedModel;

public class ClaimRouteSheet extends BottomSheetDialogFragment {
    /**
     * Bundle keys shared by onSaveInstanceState and onCreateView. Changing only one side would
     * lose the values on restore.
     */
    private static final String STATE_REDEEMED_MODEL = "redeemed_model";
    private static final String STATE_ROUTE_ID = "route_id";
    /**
     * Set in onAttach and cast to MainActivity for logging and claiming.
     */
    public Context context;

    public FrameLayout rootFrame;
    public FrameLayout bottomSheetView;

    /**
     * ButterKnife.bind fills these fields in onCreateView, so they are null before that.
     */
    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;
    @BindView(R.id.txt_desc_1)
    TextView txt_desc_1;
    @BindView(R.id.txt_desc_2)
    TextView txt_desc_2;

    /**
     * These fields are only set by the two-argument constructor, and onCreateView restores them
     * from the saved state when the system recreates the sheet. With the empty constructor alone,
     * redeemedModel stays null and routeId stays 0.
     */
    public RedeemedModel redeemedModel;
    public long routeId;

    public ClaimRouteSheet() {

    }

    /**
     * Joins two resources with ", " for the greeting and renders both descriptions from HTML
     * markup. It logs a shown event every time views are created.
     */
    @SuppressLint("SetTextI18n")
    private void populateClaimViews() {
        txt_customer_name.setText(context.getResources().getString(R.string.hi) + ", " + context.getResources().getString(R.string.guest));
        txt_desc_1.setText(Html.fromHtml(context.getResources().getString(R.string.get_1_route_free_for_referral_claim)));
        txt_desc_2.setText(Html.fromHtml(context.getResources().getString(R.string.applies_to_referral)));

        ((MainActivity) context).logFirebaseEvent("one_route_free_shown", new Bundle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Dismisses the sheet, then claims with the current fields. A sheet built with the empty
     * constructor and never restored passes null and 0.
     */
    @OnClick(R.id.btn_claim)
    public void onBtnClaimClick() {
        dismiss();
        ((MainActivity) context).claimFreeRoute(redeemedModel, routeId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                bottomSheetView = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
                // open the sheet fully expanded
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the values only when the constructor left the model null and saved state
        // exists, so a live instance keeps its own values. routeId is read in the same branch, and
        // a missing key yields 0.
        if (redeemedModel == null && savedInstanceState != null) {
            redeemedModel = new Gson().fromJson(savedInstanceState.getString(STATE_REDEEMED_MODEL), RedeemedModel.class);
            routeId = savedInstanceState.getLong(STATE_ROUTE_ID);
        }
        // The view is wrapped and bound first, and then filled in, because populateClaimViews
        // writes to the bound fields.
        View view = inflater.inflate(R.layout.fragment_claim_route_sheet, container, false);
        rootFrame = new FrameLayout(context);
        rootFrame.addView(view);
        ButterKnife.bind(this, rootFrame);
        populateClaimViews();
        return rootFrame;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_REDEEMED_MODEL, new Gson().toJson(redeemedModel));
        outState.putLong(STATE_ROUTE_ID, routeId);
    }

    /**
     * Constructor used to show the sheet. The system does not call it on recreation, which is why
     * the values are also saved.
     */
    public ClaimRouteSheet(RedeemedModel redeemedModel, long routeId) {
        this.redeemedModel = redeemedModel;
        this.routeId = routeId;
    }
}
