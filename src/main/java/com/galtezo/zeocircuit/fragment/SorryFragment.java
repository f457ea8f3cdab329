package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.galtezo.zeocircuit.R;

/**
 * Tells the user that the spreadsheet could not be read; back (or the title) returns to the
 * import screen.
 */
public class SorryFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sorry, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBackPress() {
        getFragmentManager().popBackStack();
    }
}
