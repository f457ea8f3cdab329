package com.galtezo.zeocircuit.fragment.happypath;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.binding.ButtonFormBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;

/**
 * Bottom sheet for a stop's order number, in the note sheet's form. Save hands the trimmed text
 * (possibly empty) to the fragment tagged "StopDetailFragment".
 */
public class OrderNumberSheet extends BottomSheetDialogFragment {

    public String orderNumber;
    public ButtonFormBinding binding;

    /**
     * Used when the system recreates the sheet: the field then gets back the text it held.
     */
    public OrderNumberSheet() {
    }

    public OrderNumberSheet(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ButtonFormBinding.inflate(inflater, container, false);
        binding.etInput.setText(orderNumber);
        binding.rlTmplHdr.setOnClickListener(v -> dismiss());
        binding.button.setOnClickListener(v -> {
            Fragment fragment = getParentFragmentManager().findFragmentByTag("StopDetailFragment");
            if (fragment != null) {
                ((StopDetailFragment) fragment).setOrderNumber(binding.etInput.getText().toString().trim());
                dismiss();
            }
        });
        return binding.getRoot();
    }
}
