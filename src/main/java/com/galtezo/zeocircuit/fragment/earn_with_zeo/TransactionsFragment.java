/*
 * Lists the user's transactions with three filter buttons, all, referrals and tips, which restyle
 * themselves and hide rows that do not match. Each filter handler highlights its own button with
 * the theme's primary color, sets filterType, and redraws every row. bindTransactionRow then shows
 * or hides each card by comparing filterType with the item's payment type. The list comes in
 * through the constructor and is never reloaded here. The back button pops the fragment manager's
 * back stack.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.TransactionModel;

import java.util.List;

public class TransactionsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_show_all)
    TextView txt_show_all;

    @BindView(R.id.txt_referrals)
    TextView txt_referrals;

    @BindView(R.id.txt_tips)
    TextView txt_tips;

    @BindView(R.id.linear_transaction_not_available)
    LinearLayout linear_transaction_not_available;

    @BindView(R.id.linear_transaction_available)
    LinearLayout linear_transaction_available;

    /**
     * Null when built with the no-argument constructor; getItemCount treats that as an empty list.
     */
    public List<TransactionModel> transactions;
    public TransactionAdapter adapter;
    /**
     * One of all, refer or tip; compared with each item's payment type, ignoring case.
     */
    public String filterType = "all";

    public TransactionsFragment() {

    }

    public TransactionsFragment(List<TransactionModel> transactions) {
        this.transactions = transactions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactions_layout, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    public void initRecyclerView() {
        // listener comes from BaseFragment; it serves as the Context here and as the theme source
        // in the filter handlers.
        recyclerView.setLayoutManager(new LinearLayoutManager(listener));
        recyclerView.setItemAnimator(null);
        adapter = new TransactionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick(R.id.txt_show_all)
    public void onAllClick() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        // With resolveRefs true, data holds the final color value even when the attribute points
        // to a color resource.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // The same TypedValue is reused, so each color is copied out before the next
        // resolveAttribute overwrites it.
        int colorPrimary = typedValue.data;
        theme.resolveAttribute(R.attr.colorText, typedValue, true);
        int colorText = typedValue.data;

        // The selected button gets the primary-filled background and the other two get the
        // bordered one.
        txt_show_all.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_primary));
        txt_referrals.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_border));
        txt_tips.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_border));
        txt_show_all.setTextColor(colorPrimary);
        txt_referrals.setTextColor(colorText);
        txt_tips.setTextColor(colorText);
        filterType = "all";
        // Rebinding every row is what applies the filter. The item count stays the full list size,
        // and rows that don't match are only set to GONE.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.txt_referrals)
    public void onReferralClick() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int colorPrimary = typedValue.data;
        theme.resolveAttribute(R.attr.colorText, typedValue, true);
        int colorText = typedValue.data;

        txt_show_all.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_border));
        txt_referrals.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_primary));
        txt_tips.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_border));
        txt_show_all.setTextColor(colorText);
        txt_referrals.setTextColor(colorPrimary);
        txt_tips.setTextColor(colorText);
        // Rows whose payment type equals refer, ignoring case, stay visible; all others are hidden
        // on rebind.
        filterType = "refer";
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.txt_tips)
    public void onTipsClick() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int colorPrimary = typedValue.data;
        theme.resolveAttribute(R.attr.colorText, typedValue, true);
        int colorText = typedValue.data;

        txt_show_all.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_border));
        txt_referrals.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_border));
        txt_tips.setBackground(getResources().getDrawable(R.drawable.btn_bg_radius_primary));
        txt_show_all.setTextColor(colorText);
        txt_referrals.setTextColor(colorText);
        txt_tips.setTextColor(colorPrimary);
        // Rows whose payment type equals tip, ignoring case, stay visible; all others are hidden
        // on rebind.
        filterType = "tip";
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Binds every transaction and filters by visibility rather than by removing items from the
     * list.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_transactions_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindTransactionRow(holder, position);
        }

        @Override
        public int getItemCount() {
            return transactions == null ? 0 : transactions.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_email)
            TextView txt_email;

            @BindView(R.id.txt_date)
            TextView txt_date;

            @BindView(R.id.txt_type)
            TextView txt_type;

            @BindView(R.id.txt_amount)
            TextView txt_amount;

            @BindView(R.id.card_row)
            CardView card_row;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public void bindTransactionRow(@NonNull ItemViewHolder holder, int position) {
            TransactionModel item = transactions.get(position);
            holder.txt_email.setText(item.getEmail());
            holder.txt_date.setText(AppConstant.formatDate(item.getCreatedAt()));
            // Currency and amount are joined with no separator, so a currency of $ and an amount
            // of 12 show as $12.
            holder.txt_amount.setText(item.getCurrency() + item.getAmount());
            // Example: with filterType refer, a payment type of Refer shows the card and tip hides
            // it; with all, every card is shown.
            if (filterType.equalsIgnoreCase("all")) {
                holder.card_row.setVisibility(View.VISIBLE);
            } else {
                if (filterType.equalsIgnoreCase(item.getPaymentType())) {
                    holder.card_row.setVisibility(View.VISIBLE);
                } else {
                    holder.card_row.setVisibility(View.GONE);
                }
            }
            // The type label is an icon glyph: one for tip payments and the other for every other
            // type.
            if (item.getPaymentType().equalsIgnoreCase("tip")) {
                holder.txt_type.setText("\uf0d6");
            } else {
                holder.txt_type.setText("\uf064");
            }
        }
    }
}
