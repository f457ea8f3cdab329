package com.galtezo.zeocircuit.paymentflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.PlanModel;

import java.text.DecimalFormat;

/**
 * Bottom sheet with the festival offer of the plans screen, a Google Play plan: its name, offer
 * and store price. Buying starts the Play subscription checkout.
 */
public class SpecialOfferSheet extends BottomSheetDialogFragment {

    public PlanModel festivalPlan;

    /**
     * The system recreates the sheet through this constructor, leaving festivalPlan unset;
     * onCreateView then closes it.
     */
    public SpecialOfferSheet() {
    }

    public SpecialOfferSheet(PlanModel festivalPlan) {
        this.festivalPlan = festivalPlan;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_special_offer, container, false);
        // Without the plan (e.g. after recreation) there is nothing to buy, so the sheet closes.
        if (festivalPlan == null) {
            dismiss();
            return view;
        }
        ((TextView) view.findViewById(R.id.txt_plan_name)).setText(festivalPlan.getName());
        ((TextView) view.findViewById(R.id.txt_offer_tag)).setText(festivalPlan.getOffer_tag());
        ((TextView) view.findViewById(R.id.txt_offer_message)).setText(festivalPlan.getOffer_message());
        ((TextView) view.findViewById(R.id.txt_price)).setText(festivalPlan.getCurrency() + " " + new DecimalFormat("##.##").format(festivalPlan.getAmount()));
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            dismiss();
            ((MainActivity) getActivity()).startCheckout(festivalPlan, "SUBSCRIPTION");
        });
        return view;
    }
}
