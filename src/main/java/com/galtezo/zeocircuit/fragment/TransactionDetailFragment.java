/*
 * Fills a detail layout from one PaymentModel and sets up the single action button according to
 * screenType; back pops the screen. Both values must come through the two-argument constructor,
 * because onCreateView reads payment directly.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.PaymentModel;

/**
 * One subscription payment in full. screenType 1 is a paid or in-app payment, whose invoice can be
 * downloaded; 2 is an unpaid invoice, which opens on its payment page; 3 was granted by the app
 * itself and has no invoice.
 */
public class TransactionDetailFragment extends BaseFragment {

    /**
     * Any value other than 1 or 2 hides the button, so 3 and unknown types behave the same.
     */
    public int screenType;
    public PaymentModel payment;

    public TransactionDetailFragment() {
    }

    public TransactionDetailFragment(int screenType, PaymentModel payment) {
        this.screenType = screenType;
        this.payment = payment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each text is copied straight from payment. The payment-mode line shows the last four
        // card digits when they are non-null and non-empty, otherwise the gateway name. Both dates
        // pass through AppConstant.formatDate.
        View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        ((TextView) view.findViewById(R.id.txt_membership)).setText(payment.getPlanName());
        ((TextView) view.findViewById(R.id.txt_payment_status)).setText(payment.getLasted_invoice_status());
        ((TextView) view.findViewById(R.id.txt_amount_paid)).setText(payment.getPaidAmount());
        ((TextView) view.findViewById(R.id.txt_txn_date)).setText(AppConstant.formatDate(payment.getTxnDate()));
        ((TextView) view.findViewById(R.id.txt_valid_till)).setText(AppConstant.formatDate(payment.getValidTillDate()));
        ((TextView) view.findViewById(R.id.txt_txn_id)).setText(payment.getTxnId());
        ((TextView) view.findViewById(R.id.txt_payment_mode)).setText(payment.getLast_4_digit() != null
                && !payment.getLast_4_digit().isEmpty() ? payment.getLast_4_digit() : payment.getProduct_pg_name());
        TextView btn_invoice = view.findViewById(R.id.btn_invoice);
        if (screenType == 1) {
            btn_invoice.setText(getResources().getString(R.string.check_invoice));
            // The invoice is shared by URL through MainActivity.sharePdf, so listener must be a
            // MainActivity here.
            btn_invoice.setOnClickListener(v -> ((MainActivity) listener).sharePdf(payment.getInvoice_url()));
        } else if (screenType == 2) {
            btn_invoice.setText(getResources().getString(R.string.pay_now));
            // The hosted invoice URL opens in an in-app web view pushed on top of this screen.
            btn_invoice.setOnClickListener(v -> AppConstant.addFragment(getFragmentManager(),
                    new WebViewCommonFragment(payment.getHosted_invoice_url()), "WebViewCommonFragment"));
        } else {
            btn_invoice.setVisibility(View.GONE);
        }
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        return view;
    }
}
