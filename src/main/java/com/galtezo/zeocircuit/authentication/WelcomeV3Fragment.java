/*
 * Shows a welcome text and two buttons that each restart the app into MainActivity with a cleared
 * task, so Back cannot return here. The create-route button first stores -1 as the latest route id
 * and adds an open_create_route extra; the other button launches with no extras.
 */
package com.galtezo.zeocircuit.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class WelcomeV3Fragment extends BaseFragment {

    @BindView(R.id.txt_welcome)
    TextView txt_welcome;

    /**
     * Uses the same HTML-formatted string as StartUpV3Fragment's welcome text; txt_welcome must
     * already be bound.
     */
    public void updateWelcomeText() {
        txt_welcome.setText(Html.fromHtml(getResources().getString(R.string.sign_up_email_multi_stop_route_planning)));
    }

    @OnClick(R.id.btn_multi_stop)
    public void onExploreSampleClick() {
        Intent myIntent = new Intent(listener, MainActivity.class);
        // CLEAR_TASK only works together with NEW_TASK. The pair finishes every activity in the
        // task and makes MainActivity its new root.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    @OnClick(R.id.btn_create_route)
    public void onCreateRouteClick() {
        // Overwrites any stored latest_route_id with -1 before launching.
        PrefsHelper.putLong(listener, "latest_route_id", -1L);

        Intent myIntent = new Intent(listener, MainActivity.class);
        // Besides the preference write above, this boolean extra is the only difference from
        // onExploreSampleClick's intent.
        myIntent.putExtra("open_create_route", true);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through listener and ignores the inflater parameter; container is still passed
        // so layout params resolve.
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_welcome_v3, container, false);
        ButterKnife.bind(this, view);

        updateWelcomeText();

        return view;
    }
}
