/*
 * Shows a screen listing transactions fetched when the view is created, with three tabs that
 * filter the rows as all, referrals or tips. onCreateView binds the views, builds an empty list
 * and adapter, selects the all tab, then sends the request; handleResponse later replaces the
 * shared transactions list and switches between the list panel and the empty panel. Each tab
 * handler restyles the three tabs from the stored theme setting or the system night mode, stores
 * its key in filterType and asks the adapter to rebind. The adapter reads transactions and
 * filterType from the fragment on every bind and hides rows that don't match rather than removing
 * them. Tapping a row opens a detail bottom sheet for that transaction.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.content.res.Configuration;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.TransactionModel;

import java.util.ArrayList;
import java.util.List;

public class ManageRequestFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linear_transaction_not_available)
    LinearLayout linear_transaction_not_available;
    @BindView(R.id.linear_transaction_available)
    LinearLayout linear_transaction_available;

    @BindView(R.id.txt_show_all)
    TextView txt_show_all;

    @BindView(R.id.txt_referrals)
    TextView txt_referrals;

    @BindView(R.id.txt_tips)
    TextView txt_tips;

    /**
     * Raw list shared with the adapter, which casts each item to TransactionModel. It starts empty
     * in setupList and is replaced, not appended to, when a non-empty response arrives.
     */
    public List transactions;
    public TransactionAdapter adapter;
    /**
     * Key compared case-insensitively with each transaction's payment type in bindItem; "all"
     * shows every row. The three tab handlers set it to "all", "refer" or "tip".
     */
    public String filterType = "all";

    /**
     * Pops the top entry off the fragment manager's back stack.
     */
    @OnClick(R.id.ib_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views must be bound before setupList touches recyclerView and the
        // tabs, and the adapter must exist before a response can call notifyDataSetChanged.
        View view = inflater.inflate(R.layout.fragment_manage_request, container, false);
        ButterKnife.bind(this, view);
        setupList();
        loadTransactions();
        return view;
    }

    /**
     * Sends the list request only when the network check passes; otherwise nothing is sent and the
     * list stays empty. The 197 given to the dispatcher is the request code that handleResponse
     * checks.
     */
    public final void loadTransactions() {
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(197, ManageRequestFragment.this, true).sendGetRequest(listener, ApiEndpoints.TRANSACTION_LIST, true);
        }
    }

    public void setupList() {
        // Created before the adapter is attached so getItemCount returns 0 instead of failing
        // before any data arrives.
        transactions = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(listener));
        // With no item animator, notifyDataSetChanged after a tab switch redraws the rows at once.
        recyclerView.setItemAnimator(null);
        adapter = new TransactionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Sets the all tab as the starting state; this also calls adapter.notifyDataSetChanged,
        // which is why the adapter is created first.
        onAllClick();
    }

    /**
     * Acts only on request code 197. A body with status true and a non-empty transaction_list
     * replaces transactions and shows the list panel, while an empty list shows the not-available
     * panel. A false status with code 401 shows the message in MainActivity's dialog, and other
     * failure codes are ignored. Any exception while parsing or updating is caught and leaves the
     * views as they were.
     */
    public void handleResponse(int requestCode, String response) {
        if (requestCode == 197) {
            try {

                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    DataModel dataModel = model.getDataModel();
                    // Example: a list of 3 items makes transactions hold those 3 and triggers a
                    // rebind; a list of 0 hides the list panel and leaves transactions unchanged.
                    if (dataModel.getTransaction_list().size() > 0) {
                        transactions = dataModel.getTransaction_list();
                        linear_transaction_available.setVisibility(View.VISIBLE);
                        linear_transaction_not_available.setVisibility(View.GONE);
                        // Must come after the field is replaced, because the adapter reads
                        // transactions directly from the fragment.
                        adapter.notifyDataSetChanged();
                    } else {
                        linear_transaction_available.setVisibility(View.GONE);
                        linear_transaction_not_available.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                    }
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * Highlights the referrals tab with a blue box and white text and sets the filter to "refer".
     * With THEME_MODE "1" the other tabs get light blue boxes and blue text, and with "0" they get
     * gray boxes and dark gray text. Any other stored value follows the system night mode, using
     * the "1" look at night and the "0" look by day.
     */
    @OnClick(R.id.txt_referrals)
    public void onReferralClick() {
        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
            txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
            txt_show_all.setTextColor(getResources().getColor(R.color.blue));
            txt_referrals.setTextColor(getResources().getColor(R.color.white));
            txt_tips.setTextColor(getResources().getColor(R.color.blue));
        } else if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
            txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
            txt_show_all.setTextColor(getResources().getColor(R.color.dark_gray));
            txt_referrals.setTextColor(getResources().getColor(R.color.white));
            txt_tips.setTextColor(getResources().getColor(R.color.dark_gray));
        } else {
            // The mask keeps only the night bits of uiMode; if they are neither yes nor no, no
            // case matches and the tabs keep their old styling, though the filter still changes
            // below.
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, Light Mode
                    txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
                    txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
                    txt_show_all.setTextColor(getResources().getColor(R.color.dark_gray));
                    txt_referrals.setTextColor(getResources().getColor(R.color.white));
                    txt_tips.setTextColor(getResources().getColor(R.color.dark_gray));
                    break;
                case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, Dark mode
                    txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
                    txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
                    txt_show_all.setTextColor(getResources().getColor(R.color.blue));
                    txt_referrals.setTextColor(getResources().getColor(R.color.white));
                    txt_tips.setTextColor(getResources().getColor(R.color.blue));
                    break;
            }
        }

        // No rows are removed; bindItem hides each row whose payment type isn't "refer".
        filterType = "refer";
        adapter.notifyDataSetChanged();

    }

    /**
     * Uses the same styling scheme as onReferralClick with the all tab highlighted; setupList also
     * calls it to set the initial state.
     */
    @OnClick(R.id.txt_show_all)
    public void onAllClick() {
        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
            txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
            txt_show_all.setTextColor(getResources().getColor(R.color.white));
            txt_referrals.setTextColor(getResources().getColor(R.color.blue));
            txt_tips.setTextColor(getResources().getColor(R.color.blue));
        } else if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
            txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
            txt_show_all.setTextColor(getResources().getColor(R.color.white));
            txt_referrals.setTextColor(getResources().getColor(R.color.dark_gray));
            txt_tips.setTextColor(getResources().getColor(R.color.dark_gray));
        } else {
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, Light Mode
                    txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
                    txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
                    txt_show_all.setTextColor(getResources().getColor(R.color.white));
                    txt_referrals.setTextColor(getResources().getColor(R.color.dark_gray));
                    txt_tips.setTextColor(getResources().getColor(R.color.dark_gray));
                    break;
                case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, Dark mode
                    txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
                    txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
                    txt_show_all.setTextColor(getResources().getColor(R.color.white));
                    txt_referrals.setTextColor(getResources().getColor(R.color.blue));
                    txt_tips.setTextColor(getResources().getColor(R.color.blue));
                    break;
            }
        }

        // With "all", bindItem shows every row whatever its payment type.
        filterType = "all";
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same styling scheme with the tips tab highlighted; afterwards only rows whose
     * payment type equals "tip", ignoring case, stay visible.
     */
    @OnClick(R.id.txt_tips)
    public void onTipsClick() {

        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
            txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
            txt_show_all.setTextColor(getResources().getColor(R.color.blue));
            txt_referrals.setTextColor(getResources().getColor(R.color.blue));
            txt_tips.setTextColor(getResources().getColor(R.color.white));
        } else if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
            txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
            txt_show_all.setTextColor(getResources().getColor(R.color.dark_gray));
            txt_referrals.setTextColor(getResources().getColor(R.color.dark_gray));
            txt_tips.setTextColor(getResources().getColor(R.color.white));
        } else {
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, Light Mode
                    txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_gray_box));
                    txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
                    txt_show_all.setTextColor(getResources().getColor(R.color.dark_gray));
                    txt_referrals.setTextColor(getResources().getColor(R.color.dark_gray));
                    txt_tips.setTextColor(getResources().getColor(R.color.white));
                    break;
                case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, Dark mode
                    txt_show_all.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_box));
                    txt_tips.setBackground(getResources().getDrawable(R.drawable.bg_blue_box));
                    txt_show_all.setTextColor(getResources().getColor(R.color.blue));
                    txt_referrals.setTextColor(getResources().getColor(R.color.blue));
                    txt_tips.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }

        filterType = "tip";
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds no data of its own: as an inner class it reads the fragment's transactions and
     * filterType, so it shows whatever list and filter the fragment holds at bind time.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ItemViewHolder> {


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TransactionAdapter.ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Fills one row from the transaction at position: email, formatted creation date, amount,
         * type glyph and status view, then sets visibility by filter and wires the click. Each
         * visibility branch sets the views both ways because holders are reused for other
         * positions.
         */
        public void bindItem(ItemViewHolder holder, int position) {
            TransactionModel transaction = (TransactionModel) transactions.get(position);

            holder.txt_email.setText(transaction.getEmail());
            holder.txt_date.setText(AppConstant.formatDate(transaction.getCreatedAt()));
            // Currency and amount are joined with no separator between them.
            holder.txt_amount.setText(transaction.getCurrency() + transaction.getAmount());
            // Example: filterType "tip" with payment type "Tip" matches and shows the card, while
            // payment type "refer" hides it.
            if (filterType.equalsIgnoreCase("all")) {
                holder.card_row.setVisibility(View.VISIBLE);
            } else if (filterType.equalsIgnoreCase(transaction.getPaymentType())) {
                holder.card_row.setVisibility(View.VISIBLE);
            } else {
                holder.card_row.setVisibility(View.GONE);
            }
            // A "tip" payment type gets one glyph; every other type gets the other one.
            if (transaction.getPaymentType().equalsIgnoreCase("tip")) {
                holder.txt_type.setText("\uf0d6");
            } else {
                holder.txt_type.setText("\uf064");
            }
            // Only a status equal to "success", ignoring case, shows the amount; a null or any
            // other status hides the amount and shows txt_symbol in its place.
            if (transaction.getPaymentIntentStatus() != null) {
                if (transaction.getPaymentIntentStatus().equalsIgnoreCase("success")) {
                    holder.txt_symbol.setVisibility(View.GONE);
                    holder.txt_amount.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_symbol.setVisibility(View.VISIBLE);
                    holder.txt_amount.setVisibility(View.GONE);
                }
            } else {
                holder.txt_symbol.setVisibility(View.VISIBLE);
                holder.txt_amount.setVisibility(View.GONE);
            }

            // Set again on every bind so a recycled card opens the transaction it now shows; the
            // listener captures the local transaction, not the position.
            holder.card_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the detail as a bottom sheet on this fragment's manager, tagged
                    // "RequestItemDetailFragment".
                    RequestItemDetailFragment bottomSheet = new RequestItemDetailFragment(transaction);
                    bottomSheet.show(getFragmentManager(), "RequestItemDetailFragment");

                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts every transaction, filtered or not; rows that don't match the filter still
            // exist but are hidden.
            return transactions.size();
        }

        /**
         * Holds the six views of one row; ButterKnife.bind fills the fields in the constructor.
         */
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

            @BindView(R.id.txt_symbol)
            TextView txt_symbol;


            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
