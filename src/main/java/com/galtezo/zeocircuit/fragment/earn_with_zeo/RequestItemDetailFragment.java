/*
 * Shows one TransactionModel in a bottom sheet. The fields come from the transaction the caller
 * passed in. After the system recreates the sheet through the empty constructor, they come instead
 * from the JSON copy saved in onSaveInstanceState.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.TransactionModel;

/**
 * Bottom sheet with one tip or payment request: who it went to, the amount, its date, type and
 * payment status.
 */
public class RequestItemDetailFragment extends BottomSheetDialogFragment {
    /**
     * Bundle key under which the transaction's JSON is saved and read back.
     */
    private static final String STATE_TRANSACTION = "transaction";

    public TransactionModel transaction;

    /**
     * Used on recreation; transaction stays null until onCreateView restores it from the saved
     * state.
     */
    public RequestItemDetailFragment() {
    }

    public RequestItemDetailFragment(TransactionModel transaction) {
        this.transaction = transaction;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when no transaction was handed in and a saved state exists; on first
        // creation the constructor's value is used.
        if (transaction == null && savedInstanceState != null) {
            transaction = new Gson().fromJson(savedInstanceState.getString(STATE_TRANSACTION), TransactionModel.class);
        }
        View view = inflater.inflate(R.layout.bottom_sheet_request_detail, container, false);
        ((TextView) view.findViewById(R.id.txt_email)).setText(transaction.getEmail());
        ((TextView) view.findViewById(R.id.txt_phone)).setText(transaction.getPhoneNumber());
        // The currency stands directly before the amount, as in the transaction lists.
        ((TextView) view.findViewById(R.id.txt_amount)).setText(transaction.getCurrency() + transaction.getAmount());
        ((TextView) view.findViewById(R.id.txt_date)).setText(AppConstant.formatDate(transaction.getCreatedAt()));
        ((TextView) view.findViewById(R.id.txt_type)).setText(transaction.getPaymentType());
        ((TextView) view.findViewById(R.id.txt_status)).setText(transaction.getPaymentIntentStatus());
        view.findViewById(R.id.img_back).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, so a later recreation always finds a copy of the transaction
        // under the key.
        outState.putString(STATE_TRANSACTION, new Gson().toJson(transaction));
    }
}
