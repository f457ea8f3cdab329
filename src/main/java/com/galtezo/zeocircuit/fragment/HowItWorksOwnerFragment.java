/*
 * Fills three text views from the strings given at construction and pops the back stack when the
 * back icon is tapped. Each "XXX" in the two message templates is replaced with the matching
 * value, and only the earnings message is read as HTML.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtezo.zeocircuit.R;

/**
 * How referring a store owner works: what the driver earns (currencyAmount), the referral code to
 * give, and the discount the owner gets with it (ownerPercentage).
 */
public class HowItWorksOwnerFragment extends BaseFragment {

    /**
     * Empty defaults keep replace() from being handed null when the no-arg constructor is used.
     */
    public String currencyAmount = "";
    public String referralCouponCode = "";
    public String ownerPercentage = "";

    /**
     * Used when the framework recreates the fragment. The fields are not saved, so the texts then
     * show with empty values, for example a blank referral code.
     */
    public HowItWorksOwnerFragment() {
    }

    public HowItWorksOwnerFragment(String currencyAmount, String referralCouponCode, String ownerPercentage) {
        this.currencyAmount = currencyAmount;
        this.referralCouponCode = referralCouponCode;
        this.ownerPercentage = ownerPercentage;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_it_works_owner, container, false);
        ((TextView) view.findViewById(R.id.txt_owner_earn)).setText(Html.fromHtml(getResources().getString(R.string.owner_earn_msg).replace("XXX", currencyAmount)));
        ((TextView) view.findViewById(R.id.txt_referral_code)).setText(referralCouponCode);
        ((TextView) view.findViewById(R.id.txt_owner_percentage)).setText(getResources().getString(R.string.owner_percentage_msg).replace("XXX", ownerPercentage));
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        return view;
    }
}
