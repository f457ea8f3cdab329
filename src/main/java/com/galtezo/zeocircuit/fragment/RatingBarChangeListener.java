/*
 * Handles a change to the rating bar in the rating dialog. It snaps the value to a whole star and
 * opens a market page for a 5 rating. When the network is connected, it schedules
 * RatingDialogDismissRunnable to close the dialog and submit after one second. It then logs an
 * "af_rate" event through AppsFlyer.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.appsflyer.AppsFlyerLib;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final HomeFragment fragment;
    public final RatingBar bar;
    public final Dialog dialog;
    public final CheckBox box;
    /**
     * While this is true, a nested onRatingChanged call returns at once.
     */
    private boolean rounding;

    public RatingBarChangeListener(HomeFragment fragment, RatingBar ratingBar, Dialog dialog, CheckBox checkBox) {
        this.fragment = fragment;
        this.bar = ratingBar;
        this.dialog = dialog;
        this.box = checkBox;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The setRating call below can report back to this listener; the flag stops that nested
        // call from repeating the launch, scheduling and logging.
        if (rounding) {
            return;
        }
        rounding = true;
        try {
            bar.setRating(Math.round(bar.getRating()));
        } finally {
            rounding = false;
        }
        // Math.round on a float rounds half up, so 4.5 becomes 5 and opens the page, while 4.4
        // becomes 4.
        if (Math.round(bar.getRating()) == 5) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
        }
        // When offline, nothing is scheduled, so the dialog stays open and no rating is submitted
        // from here.
        if (AppConstant.isNetworkConnected(fragment.listener)) {
            new Handler().postDelayed(new RatingDialogDismissRunnable(this), 1000L);
        }
        // Failures while building or logging the analytics event are swallowed, so they never
        // affect the rating flow above.
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_rating_value", Math.round(bar.getRating()));
            eventValue.put("user_device_id", PrefsHelper.getString(fragment.listener, "device_id"));
            AppsFlyerLib.getInstance().logEvent(fragment.listener, "af_rate", eventValue);
        } catch (Exception e) {
            // Ignore exception
        }
    }
}
