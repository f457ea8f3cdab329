/*
 * Connects a PaymentRequestFragment to its inflated layout. The constructor fills the fragment's
 * three view fields and gives six tappable views one shared listener that dispatches on view id.
 * unbind clears both, and it may run only once.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the QR image, the link text and the main layout, and routes the back, copy and share taps
 * to the fragment through debouncing listeners.
 */
public class PaymentRequestFragment_ViewBinding implements Unbinder {
    public PaymentRequestFragment target;

    public View[] clickViews;

    public PaymentRequestFragment_ViewBinding(final PaymentRequestFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.img_qr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'img_qr'", ImageView.class);
        target.txt_payment_link = Utils.findRequiredViewAsType(source, R.id.txt_payment_link, "field 'txt_payment_link'", TextView.class);
        target.linear_main = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linear_main'", LinearLayout.class);
        // Kept so that unbind can remove the listener from exactly these six views.
        clickViews = new View[] {
                Utils.findRequiredView(source, R.id.ib_back, "method 'onBackPress'"),
                Utils.findRequiredView(source, R.id.linear_copy, "method 'copy'"),
                Utils.findRequiredView(source, R.id.linear_share, "method 'share'"),
                Utils.findRequiredView(source, R.id.linear_email, "method 'openEmailapp'"),
                Utils.findRequiredView(source, R.id.linear_sms, "method 'openSMSapp'"),
                Utils.findRequiredView(source, R.id.linear_whatsapp, "method 'openWhatsapp'")};
        // One listener serves all six views; being debouncing, it drops a tap that arrives before
        // an earlier tap has been handled.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                int id = p0.getId();
                if (id == R.id.ib_back) {
                    target.onBackPress();
                } else if (id == R.id.linear_copy) {
                    target.copy();
                } else if (id == R.id.linear_share) {
                    target.share();
                } else if (id == R.id.linear_email) {
                    target.openEmailapp();
                } else if (id == R.id.linear_sms) {
                    target.openSMSapp();
                } else {
                    target.openWhatsapp();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        PaymentRequestFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment holding views of a layout that is going away.
        target.img_qr = null;
        target.txt_payment_link = null;
        target.linear_main = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
