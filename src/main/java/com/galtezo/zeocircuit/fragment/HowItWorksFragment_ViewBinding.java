/*
 * Wires the referral screen's views and taps. The constructor copies the required views into the
 * fragment's fields and attaches a debounced listener to each of eight tappable views. unbind
 * clears the same fields and listeners. The two share clickViews, which lets unbind reach the back
 * and WhatsApp views; neither has a field on the fragment.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the referral steps screen's share icons, step list and its click handlers to the
 * inflated layout. unbind() reverses all of it.
 */
public class HowItWorksFragment_ViewBinding implements Unbinder {
    public HowItWorksFragment target;

    /**
     * Holds the eight views that got click listeners, in the same order as the clicks array in the
     * constructor.
     */
    public View[] clickViews;

    @UiThread
    public HowItWorksFragment_ViewBinding(final HowItWorksFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a renamed layout id fails here at bind time.
        target.img_twitter = Utils.findRequiredViewAsType(source, R.id.img_twitter, "field 'img_twitter' and method 'share_twitter'", ImageView.class);
        target.img_sms = Utils.findRequiredViewAsType(source, R.id.img_sms, "field 'img_sms' and method 'openSMSapp'", ImageView.class);
        target.img_share_facebook = Utils.findRequiredViewAsType(source, R.id.img_share_facebook, "field 'img_share_facebook' and method 'share_facebook'", ImageView.class);
        target.img_linkedin = Utils.findRequiredViewAsType(source, R.id.img_linkedin, "field 'img_linkedin' and method 'share_linkedIn'", ImageView.class);
        target.img_email = Utils.findRequiredViewAsType(source, R.id.img_email, "field 'img_email' and method 'openEmailapp'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btn_share_code = Utils.findRequiredViewAsType(source, R.id.btn_share_code, "field 'btn_share_code' and method 'shareLink'", LinearLayout.class);
        // This array and clicks below are matched by index: entry 0 runs onBackPress, 1 runs
        // shareLink, 2 runs share_twitter, and so on up to 7, which runs share_facebook. A view
        // added to one array must be added at the same place in the other.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.onBackPress, "method 'onBackPress'"), target.btn_share_code, target.img_twitter,
                target.img_linkedin, Utils.findRequiredView(source, R.id.img_whatsapp, "method 'imgWhatsapp'"), target.img_sms, target.img_email,
                target.img_share_facebook};
        Runnable[] clicks = {target::onBackPress, target::shareLink, target::share_twitter, target::share_linkedIn, target::imgWhatsapp,
                target::openSMSapp, target::openEmailapp, target::share_facebook};
        for (int i = 0; i < clickViews.length; i++) {
            final Runnable click = clicks[i];
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    click.run();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.img_twitter = null;
        target.img_sms = null;
        target.img_share_facebook = null;
        target.img_linkedin = null;
        target.img_email = null;
        target.recyclerView = null;
        target.btn_share_code = null;
        target = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
