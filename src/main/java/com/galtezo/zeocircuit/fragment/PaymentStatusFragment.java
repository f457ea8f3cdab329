/*
 * Shows the outcome of a payment from a status code and a PaymentModel. Status 0 uses a purple
 * style, status 1 a green style and clears the stored pending-payment flags, and any other value
 * uses a yellow style; each branch fills or hides the detail rows. Both action buttons leave for
 * the profile page when an "AccountFragment" tag exists in the fragment manager, and for the home
 * page otherwise. The download link shows a toast and hands the invoice URL to
 * MainActivity.sharePdf.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PaymentModel;

public class PaymentStatusFragment extends BaseFragment {


    @BindView(R.id.view_space)
    View viewSpace;

    @BindView(R.id.img_status)
    ImageView imgStatus;

    @BindView(R.id.txt_status)
    TextView txtStatus;

    @BindView(R.id.txt_message)
    TextView txtMessage;

    @BindView(R.id.btnGoBack)
    Button btnGoBack;

    @BindView(R.id.btnRetryDone)
    Button btnRetryDone;

    @BindView(R.id.txt_txn_id)
    TextView txtTxnId;

    @BindView(R.id.txt_payment_mode)
    TextView txtPaymentMode;

    @BindView(R.id.lnrPaymentFrequency)
    LinearLayout linearPaymentFrequency;

    @BindView(R.id.txt_payment_frequency)
    TextView txtPaymentFrequency;

    @BindView(R.id.txt_txn_date)
    TextView txtTxnDate;

    @BindView(R.id.txt_valid_till)
    TextView txtValidTill;

    @BindView(R.id.txt_membership)
    TextView txtMembership;

    @BindView(R.id.lnrAmountPaid)
    LinearLayout linearAmountPaid;

    @BindView(R.id.txt_amount_paid)
    TextView txtAmountPaid;

    @BindView(R.id.lnrMain)
    LinearLayout linearMain;

    @BindView(R.id.lnrGoBack)
    LinearLayout linearGoBack;

    @BindView(R.id.lnrRetryDone)
    LinearLayout linearRetryDone;

    @BindView(R.id.linear_success)
    LinearLayout linear_success;

    @BindView(R.id.lnrValidTill)
    LinearLayout linearValidTill;

    @BindView(R.id.txt_payment_status)
    TextView txtPaymentStatus;

    /**
     * 0 and 1 pick their own styles in updateViews; any other value falls through to the final
     * branch.
     */
    public int status;
    /**
     * Read by updateViews and download; onCreateView skips updateViews when it is null.
     */
    public PaymentModel payment;

    /**
     * Leaves status 0 and payment null, so a view built from this constructor keeps its layout
     * defaults.
     */
    public PaymentStatusFragment() {
    }

    public PaymentStatusFragment(int status, PaymentModel payment) {
        this.status = status;
        this.payment = payment;
    }


    @OnClick(R.id.txt_download)
    public void download() {
        // The toast is shown before sharePdf is called, so it appears whatever the share call then
        // does.
        Toast.makeText(listener, getResources().getString(R.string.label_download_successfully), Toast.LENGTH_LONG).show();
        ((MainActivity) listener).sharePdf(payment.getInvoice_url());
    }


    /**
     * Needs every bound view and a non-null payment, so it runs only after ButterKnife.bind. Each
     * branch sets colour, icon, texts and row visibility for its status.
     */
    public void updateViews() {
        if (status == 0x00) {
            linear_success.setVisibility(View.VISIBLE);
            linearMain.setBackgroundColor(getResources().getColor(R.color.status_914AFF));
            imgStatus.setImageResource(R.drawable.bg_circle_purple);
            txtPaymentStatus.setTextColor(getResources().getColor(R.color.status_914AFF));
            // The greeting appends the value stored under the "name" preference.
            txtStatus.setText(getResources().getString(R.string.label_congrats) + " " + PrefsHelper.getString(listener, "name"));
            txtMessage.setText(payment.getMessage());
            viewSpace.setVisibility(View.GONE);
            linearRetryDone.setVisibility(View.GONE);
            linearAmountPaid.setVisibility(View.GONE);
            linearValidTill.setVisibility(View.GONE);
            linearPaymentFrequency.setVisibility(View.GONE);

            txtTxnId.setText(payment.getTxnId());
            // Here and in the final branch the transaction-date field shows the formatted
            // valid-till date; only status 1 uses getTxnDate.
            txtTxnDate.setText(AppConstant.formatDate(payment.getValidTillDate()));
            txtMembership.setText(payment.getPlanName());
            txtPaymentMode.setText(payment.getLast_4_digit());
            txtPaymentStatus.setText(payment.getLasted_invoice_status());

        } else if (status == 0x01) {

            // Resets the pending-payment flag and its type whenever a status-1 view is filled,
            // which happens on each view creation.
            PrefsHelper.putBoolean(listener, AppConstant.PREF_NEED_PAYMENT,false);
            PrefsHelper.putString(listener,"need_payment_type","");


            linear_success.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            // Status 1 hides the go-back row and relabels the retry button as done, so only one
            // exit button remains.
            linearGoBack.setVisibility(View.GONE);
            btnRetryDone.setText(getResources().getString(R.string.label_done));
            linearMain.setBackgroundColor(getResources().getColor(R.color.status_4BB300));
            imgStatus.setImageResource(R.drawable.bg_circle_green);
            txtPaymentStatus.setTextColor(getResources().getColor(R.color.status_4BB300));
            txtStatus.setText(getResources().getString(R.string.label_payment_success) + " " + PrefsHelper.getString(listener, "name"));
            txtMessage.setText(payment.getMessage());

            txtTxnId.setText(payment.getTxnId());
            txtTxnDate.setText(AppConstant.formatDate(payment.getTxnDate()));
            txtMembership.setText(payment.getPlanName());
            txtAmountPaid.setText(payment.getPaidAmount());
            txtPaymentFrequency.setText(payment.getPaymentFrequnecy());
            txtValidTill.setText(AppConstant.formatDate(payment.getValidTillDate()));
            txtPaymentMode.setText(payment.getLast_4_digit());
            txtPaymentStatus.setText(payment.getLasted_invoice_status());

        } else {
            // The remaining branch leaves linear_success, viewSpace and the button rows at their
            // layout visibility.
            linearMain.setBackgroundColor(getResources().getColor(R.color.status_FFC800));
            txtPaymentStatus.setTextColor(getResources().getColor(R.color.status_FFC800));
            imgStatus.setImageResource(R.drawable.ic_brain_tree);
            txtStatus.setText(getResources().getString(R.string.label_congrats) + " " + PrefsHelper.getString(listener, "name"));
            txtMessage.setText(payment.getMessage());

            linearAmountPaid.setVisibility(View.GONE);
            linearValidTill.setVisibility(View.GONE);
            linearPaymentFrequency.setVisibility(View.GONE);

            txtTxnId.setText(payment.getTxnId());
            txtTxnDate.setText(AppConstant.formatDate(payment.getValidTillDate()));
            txtMembership.setText(payment.getPlanName());
            txtPaymentMode.setText(payment.getLast_4_digit());
            txtPaymentStatus.setText(payment.getLasted_invoice_status());
        }
    }


    /**
     * Both buttons share this handler, so retry and done lead to the same place.
     */
    @OnClick({R.id.btnRetryDone, R.id.btnGoBack})
    public void onBackPress() {
        // The tag lookup in the fragment manager decides where to go: with an "AccountFragment"
        // present the profile opens, and without one the home fragment opens.
        if (getFragmentManager().findFragmentByTag("AccountFragment") != null) {
            ((MainActivity) listener).openProfilePage();
        } else {
            ((MainActivity) listener).openHomeFragment();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_status, container, false);
        ButterKnife.bind(this, view);
        // Views are filled right after binding, so status and payment must be set before the view
        // is created. A recreated instance has no payment, so its views keep the layout defaults.
        if (payment != null) {
            updateViews();
        }
        return view;
    }
}
