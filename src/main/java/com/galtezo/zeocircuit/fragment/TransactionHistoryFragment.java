/*
 * Shows the account's subscription payments. onCreateView binds the views through ButterKnife and
 * attaches an adapter that reads the payments field. When the network is available, it sends a GET
 * to the subscription history endpoint. onApiResult parses the reply into StatusModel and then
 * either swaps in the invoice list and refreshes, passes the message to
 * MainActivity.showMessageDialog on code 401, or shows it in a snackbar. Tapping a row picks the
 * detail screen's type from the payment's gateway and status.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription payments of the account ("subscription_histories", request 151). A row opens
 * TransactionDetailFragment.
 */
public class TransactionHistoryFragment extends BaseFragment {

    /**
     * These three views are set by the ButterKnife binding in onCreateView and are null before it
     * runs.
     */
    RecyclerView recycleView;
    TextView txt_no_data;
    LinearLayout lin_parent;
    /**
     * Starts empty so the adapter reports zero rows until a reply arrives; onApiResult replaces
     * the list rather than adding to it.
     */
    public List<PaymentModel> payments = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        ButterKnife.bind(this, view);
        recycleView.setLayoutManager(new LinearLayoutManager(listener));
        recycleView.setAdapter(new PaymentAdapter());
        // Without a network no request is sent, so the list stays empty and the no-data text keeps
        // its layout visibility.
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(151, this, true).sendGetRequest(listener, ApiEndpoints.SUBSCRIPTION_HISTORY, true);
        }
        return view;
    }

    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * The reply is handled the same way whatever requestCode it carries.
     */
    public void onApiResult(int requestCode, String data) {
        try {
            StatusModel model = new Gson().fromJson(data, StatusModel.class);
            if (model.getStatus()) {
                // The adapter reads payments on every bind, so assigning the new list and then
                // notifying is enough to show it.
                payments = model.getDataModel().getInvoices_list();
                recycleView.getAdapter().notifyDataSetChanged();
                // The empty-state text is shown only when the reply holds zero payments.
                txt_no_data.setVisibility(payments.size() == 0 ? View.VISIBLE : View.GONE);
            } else if (model.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
            } else {
                AppConstant.showSnackbar(lin_parent, model.getMessage());
            }
        } catch (Exception e) {
            // A parse or view failure is only logged, and the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

        @NonNull
        @Override
        public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
            PaymentModel payment = payments.get(position);
            holder.txt_membership.setText(payment.getPlanName());
            // Shows getTxnDate with its time, formatted using the activity context.
            holder.txt_vald_till.setText(AppConstant.formatDateTime(payment.getTxnDate(), listener));
            holder.txt_amount_paid.setText(payment.getPaidAmount());
            holder.txt_status.setText(payment.getLasted_invoice_status());
            // The detail screen's type: 3 for the app's own gateway, 1 for a paid or in-app
            // payment, 2 for any other.
            holder.itemView.setOnClickListener(v -> {
                // A null gateway becomes an empty string so the comparisons cannot fail. For
                // example, gateway in_app with status open gives 1, an empty gateway with status
                // Paid gives 1 (the match ignores case), and an empty gateway with status open
                // gives 2.
                String gateway = payment.getProduct_pg_name() == null ? "" : payment.getProduct_pg_name();
                int screenType = gateway.equalsIgnoreCase("zeo_route_planner") ? 3
                        : "paid".equalsIgnoreCase(payment.getLasted_invoice_status()) || gateway.equalsIgnoreCase("in_app") ? 1 : 2;
                AppConstant.addFragment(getFragmentManager(), new TransactionDetailFragment(screenType, payment), "TransactionDetailFragment");
            });
        }

        @Override
        public int getItemCount() {
            return payments.size();
        }

        public class PaymentViewHolder extends RecyclerView.ViewHolder {
            TextView txt_membership;
            TextView txt_vald_till;
            TextView txt_amount_paid;
            TextView txt_status;

            public PaymentViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_membership = itemView.findViewById(R.id.txt_membership);
                txt_vald_till = itemView.findViewById(R.id.txt_vald_till);
                txt_amount_paid = itemView.findViewById(R.id.txt_amount_paid);
                txt_status = itemView.findViewById(R.id.txt_status);
            }
        }
    }
}
