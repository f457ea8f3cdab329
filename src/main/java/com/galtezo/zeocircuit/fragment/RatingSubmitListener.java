/*
 * On a click of the submit button, snaps the rating to the nearest whole star and opens a market
 * page when it rounds to 5. When the network is connected, it schedules
 * RatingSubmitDismissRunnable after one second. Offline, the dialog stays open and nothing is
 * submitted.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;

import com.galtezo.zeocircuit.helper.AppConstant;

public class RatingSubmitListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final RatingBar bar;
    public final Dialog dialog;

    public RatingSubmitListener(HomeFragment fragment, RatingBar ratingBar, Dialog dialog) {
        this.fragment = fragment;
        this.bar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        bar.setRating(Math.round(bar.getRating()));
        if (Math.round(bar.getRating()) == 5) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
        }
        if (AppConstant.isNetworkConnected(fragment.listener)) {
            new Handler().postDelayed(new RatingSubmitDismissRunnable(this), 1000L);
        }
    }
}
