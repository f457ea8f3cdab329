package com.galtezo.zeocircuit.fragment.nanonet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.OcrFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Choice of how a photo of addresses is read: by the Nanonets scan or by the on-device text
 * recognition. The chosen screen takes this one's place.
 */
public class CaptureOptionFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture_option, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBackClick() {
        getParentFragmentManager().popBackStack();
    }

    public void onNanonetsClick() {
        open(new NanonetFragment(), "NanonetFragment");
    }

    public void onOcrClick() {
        open(new OcrFragment(), "OcrFragment");
    }

    public void open(Fragment fragment, String tag) {
        getParentFragmentManager().popBackStack();
        AppConstant.addFragment(getParentFragmentManager(), fragment, tag);
    }
}
