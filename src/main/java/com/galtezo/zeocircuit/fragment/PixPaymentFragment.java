/*
 * Shows a payment screen from one DataModel: Glide loads its pix image into imgPixCode and its pix
 * code is shown as text. The back view pops the fragment manager's back stack, and the copy button
 * puts the code on the clipboard and confirms with a toast. data must be set through the
 * one-argument constructor before the view is created, because populateViews reads it.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.binding.SectionItemBinding;

import com.bumptech.glide.Glide;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.DataModel;

public class PixPaymentFragment extends BaseFragment implements View.OnClickListener {

    public SectionItemBinding binding;
    public DataModel data;

    @SuppressLint("ValidFragment")
    public PixPaymentFragment(DataModel data) {
        this.data = data;
    }

    public PixPaymentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment manager adds the returned root
        // itself.
        binding = SectionItemBinding.inflate(inflater, container, false);
        populateViews();
        return binding.getRoot();
    }

    public void populateViews() {
        binding.imgBack.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
        // listener is set in onAttach, which runs before onCreateView, so Glide is tied to the
        // host activity here.
        Glide.with(listener).load(data.getPix_image()).into(binding.imgPixCode);
        binding.txtPixCode.setText(data.getPix_code());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imgBack) {
            onBackPress();
        }
        if (v == binding.btnCopy) {
            copy();
        }
    }


    public void copy() {
        ClipboardManager clipboard = (ClipboardManager) listener.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("code", data.getPix_code());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(listener,getResources().getString(R.string.code_copied), Toast.LENGTH_LONG).show();
    }

    public void onBackPress() {
        getFragmentManager().popBackStack();
    }
}
