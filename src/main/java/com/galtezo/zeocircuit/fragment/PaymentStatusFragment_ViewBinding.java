/*
 * Connects PaymentStatusFragment to its layout for ButterKnife. It assigns twenty-one view fields
 * and attaches debounced click listeners to three views: btnGoBack and btnRetryDone both call
 * onBackPress, and txt_download calls download. unbind nulls the same twenty-one fields, removes
 * the three listeners and throws if it is called again.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PaymentStatusFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the fragment's fields, and cleared by the first unbind.
     */
    public PaymentStatusFragment target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    public View goBackView;

    public View retryDoneView;

    public View downloadView;

    public PaymentStatusFragment_ViewBinding(final PaymentStatusFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when its id is missing from the layout, so this layout must
        // contain every id bound here.
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.lnrMain, "field 'linearMain'", LinearLayout.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
        target.txtTxnId = Utils.findRequiredViewAsType(source, R.id.txt_txn_id, "field 'txtTxnId'", TextView.class);
        target.txtTxnDate = Utils.findRequiredViewAsType(source, R.id.txt_txn_date, "field 'txtTxnDate'", TextView.class);
        target.txtMembership = Utils.findRequiredViewAsType(source, R.id.txt_membership, "field 'txtMembership'", TextView.class);
        target.linearAmountPaid = Utils.findRequiredViewAsType(source, R.id.lnrAmountPaid, "field 'linearAmountPaid'", LinearLayout.class);
        target.txtAmountPaid = Utils.findRequiredViewAsType(source, R.id.txt_amount_paid, "field 'txtAmountPaid'", TextView.class);
        target.linearPaymentFrequency = Utils.findRequiredViewAsType(source, R.id.lnrPaymentFrequency, "field 'linearPaymentFrequency'", LinearLayout.class);
        target.txtPaymentFrequency = Utils.findRequiredViewAsType(source, R.id.txt_payment_frequency, "field 'txtPaymentFrequency'", TextView.class);
        target.linearValidTill = Utils.findRequiredViewAsType(source, R.id.lnrValidTill, "field 'linearValidTill'", LinearLayout.class);
        target.txtValidTill = Utils.findRequiredViewAsType(source, R.id.txt_valid_till, "field 'txtValidTill'", TextView.class);
        target.txtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txt_payment_mode, "field 'txtPaymentMode'", TextView.class);
        target.txtPaymentStatus = Utils.findRequiredViewAsType(source, R.id.txt_payment_status, "field 'txtPaymentStatus'", TextView.class);
        target.linearGoBack = Utils.findRequiredViewAsType(source, R.id.lnrGoBack, "field 'linearGoBack'", LinearLayout.class);
        // One lookup provides both the btnGoBack field and its click binding, and castView checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btnGoBack, "field 'btnGoBack' and method 'onBackPress'");
        target.btnGoBack = Utils.castView(view, R.id.btnGoBack, "field 'btnGoBack'", Button.class);
        goBackView = view;
        // The anonymous listener holds target until unbind removes it; debouncing suppresses rapid
        // repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        // viewSpace is typed as a plain View, so no cast or type check is needed.
        target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
        target.linearRetryDone = Utils.findRequiredViewAsType(source, R.id.lnrRetryDone, "field 'linearRetryDone'", LinearLayout.class);
        // btnRetryDone also calls onBackPress, so both buttons lead through the same navigation.
        view = Utils.findRequiredView(source, R.id.btnRetryDone, "field 'btnRetryDone' and method 'onBackPress'");
        target.btnRetryDone = Utils.castView(view, R.id.btnRetryDone, "field 'btnRetryDone'", Button.class);
        retryDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        target.linear_success = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linear_success'", LinearLayout.class);
        // txt_download has no field in the fragment, only the download click.
        view = Utils.findRequiredView(source, R.id.txt_download, "method 'download'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.download();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentStatusFragment target = this.target;
        // Clearing target first makes a second unbind throw before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same twenty-one fields that the constructor assigned.
        target.linearMain = null;
        target.imgStatus = null;
        target.txtStatus = null;
        target.txtMessage = null;
        target.txtTxnId = null;
        target.txtTxnDate = null;
        target.txtMembership = null;
        target.linearAmountPaid = null;
        target.txtAmountPaid = null;
        target.linearPaymentFrequency = null;
        target.txtPaymentFrequency = null;
        target.linearValidTill = null;
        target.txtValidTill = null;
        target.txtPaymentMode = null;
        target.txtPaymentStatus = null;
        target.linearGoBack = null;
        target.btnGoBack = null;
        target.viewSpace = null;
        target.linearRetryDone = null;
        target.btnRetryDone = null;
        target.linear_success = null;

        // Removing the listeners drops the last references to the fragment captured in the
        // constructor.
        goBackView.setOnClickListener(null);
        goBackView = null;
        retryDoneView.setOnClickListener(null);
        retryDoneView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
