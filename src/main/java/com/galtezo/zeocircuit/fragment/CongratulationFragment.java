/*
 * Shows a bottom sheet with a coupon code taken from a JSON response given to the constructor.
 * onCreateView binds the views and parses the JSON with Gson. When a referral message is present,
 * it keeps the referral social media coupon and shows its code. The payment button passes that
 * coupon to MainActivity.openPayment and then dismisses the sheet. onCreateDialog opens the sheet
 * fully expanded each time it is shown.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.StatusModel;

public class CongratulationFragment extends BottomSheetDialogFragment {

    public Context context;

    @BindView(R.id.txt_coupon)
    TextView txt_coupon;

    public FrameLayout bottomSheet;
    public String responseJson;
    public RedeemedModel redeemedCoupon;

    /**
     * When the fragment is built through this constructor, responseJson stays null. Parsing in
     * onCreateView then fails inside its try block, and no code is shown.
     */
    public CongratulationFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the sheet's container transparent so only the inflated layout's own background is
        // drawn.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the soft keyboard hidden when the dialog first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            // Set on every show, so the sheet opens expanded rather than at its peek height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_congratulation, container, false);

        ButterKnife.bind(this, view);

        // Any failure here is swallowed: bad JSON, a null response, or a null referral coupon
        // (getCode then throws). The sheet still shows the layout's default coupon text, and
        // redeemedCoupon may stay null.
        try {
            StatusModel statusModel = new Gson().fromJson(responseJson, StatusModel.class);

            if (statusModel.getDataModel() != null && statusModel.getDataModel().getReferral_message() != null) {
                redeemedCoupon = statusModel.getDataModel().getReferral_social_media_coupon();
                txt_coupon.setText(redeemedCoupon.getCode());
            }
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * The host activity must be a MainActivity or the cast throws. The coupon passed on may be
     * null if parsing found none.
     */
    @OnClick(R.id.btn_payment_now)
    public void paymentNow() {
        ((MainActivity) getActivity()).openPayment(redeemedCoupon, "CongratulationFragment");
        dismiss();
    }

    /**
     * The JSON must be set before the view is created, because onCreateView reads it there.
     */
    public CongratulationFragment(String responseJson) {
        this.responseJson = responseJson;
    }
}
