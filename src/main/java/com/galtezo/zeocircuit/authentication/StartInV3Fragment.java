/*
 * Welcome screen fragment that inflates its layout and binds the welcome text view with
 * ButterKnife. Its sign-in, social login and sign-up click handling is attached by
 * StartInV3Fragment_ViewBinding.
 */
package com.galtezo.zeocircuit.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.fragment.BaseFragment;

import com.galtezo.zeocircuit.R;

public class StartInV3Fragment extends BaseFragment {

    @BindView(R.id.txt_welcome)
    public TextView txt_welcome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.startinv3_fragment, container, false);
        // Binding must run after inflation because it looks up every bound view by id inside the
        // returned view.
        ButterKnife.bind(this, view);

        return view;
    }
}
