/*
 * Shows a user's referrals and coupons in one list that switches between two tabs, with a search
 * box that filters whichever tab is open. The fragment copies both lists from dataModel into
 * referralUsers and redeemedCoupons, which the two adapters display; each adapter also keeps its
 * own full copy in items, and its filter rebuilds the display list from that copy. The data model
 * survives recreation as a Gson JSON string in the saved state. Tapping a referral row expands it,
 * and its remind button posts a reminder request under request code 268, the one code
 * handleStatusResponse reacts to.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONObject;

public class CouponTransactionsFragment extends BaseFragment {
    /**
     * Bundle key under which onSaveInstanceState stores dataModel as JSON and onCreateView reads
     * it back.
     */
    private static final String STATE_DATA_MODEL = "data_model";
    @BindView(R.id.linear_main)
    LinearLayout linear_main;
    @BindView(R.id.linear_transaction_not_available)
    LinearLayout linear_transaction_not_available;
    @BindView(R.id.linear_transaction_available)
    LinearLayout linear_transaction_available;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_referrals)
    TextView txt_referrals;
    @BindView(R.id.txt_coupons)
    TextView txt_coupons;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Referral rows on display; MyReferralAdapter reads rows from this field, and its filter
     * either refills this list or replaces it with a new one.
     */
    public List<UserModel> referralUsers;
    /**
     * Names the open tab: "R" for referrals, "C" for coupons. It holds "all" only until
     * setupContent opens the referrals tab, and the search watcher sends every value other than
     * "R" to the coupon adapter.
     */
    public String filterType = "all";
    /**
     * Coupon rows on display, not-redeemed ones first; CouponHistoryAdapter reads this list and
     * refilters it in place.
     */
    public List<RedeemedModel> redeemedCoupons;
    public MyReferralAdapter referralAdapter;
    public CouponHistoryAdapter couponAdapter;
    /**
     * Position of the expanded referral row, as it was when that row was bound, or -1 when no row
     * is expanded.
     */
    public int expandedPosition = -1;
    public DataModel dataModel;

    /**
     * The system recreates a fragment through its no-argument constructor, which leaves dataModel
     * null until onCreateView reads it back from the saved state.
     */
    public CouponTransactionsFragment() {
    }

    /**
     * setupContent reads dataModel, so the fragment must be built through this constructor before
     * its view is created; onCreateView restores it from the saved state when the system
     * recreates the screen.
     */
    public CouponTransactionsFragment(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Maps a duration of exactly 1, 7, 14 or 30 to its pass label; any other value, such as 3,
     * returns an empty string, and the coupon row then shows a blank name.
     */
    private String getDurationLabel(long durationMins) {
        if (durationMins == 1)
        {
            return getResources().getString(R.string.day_pass);
        }
        if (durationMins == 7)
        {
            return getResources().getString(R.string.weekly_pass);
        }
        else if (durationMins == 14)
        {
            return getResources().getString(R.string.biweekly_pass);
        }
        else if (durationMins == 30)
        {
            return getResources().getString(R.string.monthly_pass);
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A model passed to the constructor takes priority; the saved JSON is read only when none
        // was given and there is saved state.
        if (dataModel == null && savedInstanceState != null) {
            dataModel = new Gson().fromJson(savedInstanceState.getString(STATE_DATA_MODEL), DataModel.class);
        }
        View view = inflater.inflate(R.layout.frag_coupon_transactions, container, false);
        // Binding must come before setupContent, which uses recyclerView and edt_search.
        ButterKnife.bind(this, view);
        setupContent();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson turns the model into a string so the Bundle can carry it; onCreateView parses it
        // back under the same key.
        outState.putString(STATE_DATA_MODEL, new Gson().toJson(dataModel));
    }

    public void setupContent() {
        // The users are copied into a new list, so filtering, which clears referralUsers, never
        // empties dataModel's own list.
        referralUsers = new ArrayList<>();
        for (int i = 0; i < dataModel.getReferredUsers().size(); i++)
            referralUsers.add(dataModel.getReferredUsers().get(i));
        redeemedCoupons = new ArrayList<>();
        // Not-redeemed coupons come first, then redeemed ones, each in the order dataModel returns
        // them.
        redeemedCoupons.addAll(dataModel.getNotRedeemed());
        redeemedCoupons.addAll(dataModel.getRedeemed());
        recyclerView.setLayoutManager(new LinearLayoutManager(listener));
        // With no item animator, rows change at once on each notifyDataSetChanged, such as when a
        // referral row expands or collapses.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // Opens the referrals tab first; the search watcher is not attached yet, so the
        // setText("") inside it triggers no filtering.
        onReferralClick();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception from filtering is discarded, so typing goes on with no message.
                try {
                    // The query goes only to the adapter of the open tab; the other tab's list
                    // keeps whatever filter it last had.
                    if (filterType.equalsIgnoreCase("R")) {
                        if (referralAdapter != null) {
                            referralAdapter.filter("" + s);
                        }
                    } else {
                        if (couponAdapter != null) {
                            couponAdapter.filter("" + s);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @OnClick(R.id.img_material_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.txt_referrals)
    public void onReferralClick() {
        filterType = "R";
        // The DARK_MODE preference is read as "1", "0" or anything else, and only the last case
        // falls back to the system night mode below. Every branch except undefined night mode
        // applies the same styling, with the referrals tab shown as selected.
        if (PrefsHelper.getString2(listener, AppConstant.DARK_MODE).equalsIgnoreCase("1")) {
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_rect_pre));
            txt_coupons.setBackground(getResources().getDrawable(R.drawable.shape_white_rect));
            txt_referrals.setTextColor(getResources().getColor(R.color.white));
            txt_coupons.setTextColor(getResources().getColor(R.color.primaryColor));
        }
        else if (PrefsHelper.getString2(listener, AppConstant.DARK_MODE).equalsIgnoreCase("0")) {
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_rect_pre));
            txt_coupons.setBackground(getResources().getDrawable(R.drawable.shape_white_rect));
            txt_referrals.setTextColor(getResources().getColor(R.color.white));
            txt_coupons.setTextColor(getResources().getColor(R.color.primaryColor));
        }
        else {
            // No stored preference: follow the system night mode
            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_rect_pre));
                    txt_coupons.setBackground(getResources().getDrawable(R.drawable.shape_white_rect));
                    txt_referrals.setTextColor(getResources().getColor(R.color.white));
                    txt_coupons.setTextColor(getResources().getColor(R.color.primaryColor));
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    txt_referrals.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_rect_pre));
                    txt_coupons.setBackground(getResources().getDrawable(R.drawable.shape_white_rect));
                    txt_referrals.setTextColor(getResources().getColor(R.color.white));
                    txt_coupons.setTextColor(getResources().getColor(R.color.primaryColor));
                    break;
                // When night mode is undefined, the tab styles are left as they were.
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    break;
            }
        }
        // filterType is already "R" here, so clearing the search runs the watcher's referral
        // branch. An existing referral adapter therefore refills referralUsers from its full copy
        // before the new adapter below copies that list.
        edt_search.setText("");
        // A fresh adapter is built on every switch to this tab, taking a new full copy of
        // referralUsers as its items.
        referralAdapter = new MyReferralAdapter(referralUsers);
        recyclerView.setAdapter(referralAdapter);
    }

    @OnClick(R.id.txt_coupons)
    public void onCouponsClick() {
        filterType = "C";
        // Only "1" is tested here; every other value, including no stored preference, takes the
        // else branch, which styles the tabs the same way with coupons shown as selected.
        if (PrefsHelper.getString2(listener, AppConstant.DARK_MODE).equalsIgnoreCase("1")) {
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.shape_white_rect));
            txt_coupons.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_rect_pre));
            txt_referrals.setTextColor(getResources().getColor(R.color.primaryColor));
            txt_coupons.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            txt_referrals.setBackground(getResources().getDrawable(R.drawable.shape_white_rect));
            txt_coupons.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_rect_pre));
            txt_referrals.setTextColor(getResources().getColor(R.color.primaryColor));
            txt_coupons.setTextColor(getResources().getColor(R.color.white));
        }
        // As in onReferralClick, clearing the search with filterType already "C" lets an existing
        // coupon adapter restore redeemedCoupons in full before the new adapter copies it.
        edt_search.setText("");
        couponAdapter = new CouponHistoryAdapter(redeemedCoupons);
        recyclerView.setAdapter(couponAdapter);
    }

    public void handleStatusResponse(int reqCode, String response) {
        switch (reqCode) {
            // 268 is the request code the remind button gives to ApiRequestDispatcher.
            case 268:
                try {
                    // A response that fails to parse is caught below and ignored, so the user sees
                    // no message.
                    StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                    // The server's message is shown whether the status is true or false; only a
                    // false status with code 401 shows it in the main activity's dialog instead.
                    if (statusModel.getStatus()) {
                        AppConstant.showMessage(linear_main, statusModel.getMessage());
                    } else {
                        if(statusModel.getCode() == 401){
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        }else{
                            AppConstant.showMessage(linear_main, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    public class CouponHistoryAdapter extends RecyclerView.Adapter<CouponHistoryAdapter.ItemViewHolder> {
        /**
         * A separate copy is needed because the adapter is built from redeemedCoupons itself, and
         * filter clears that list before refilling it.
         */
        public List<RedeemedModel> items = new ArrayList<>();
        public CouponHistoryAdapter(List<RedeemedModel> redeemedCoupons) {
            items.addAll(redeemedCoupons);
        }

        public void filter(String text) {
            // The query is lowercased once and compared with each lowercased display name; for
            // example "ANN" becomes "ann" and matches "Joanna".
            text = text.toLowerCase();
            redeemedCoupons.clear();
            // An empty query restores every item; otherwise items with a null display name are
            // left out.
            if (text.isEmpty()) {
                redeemedCoupons.addAll(items);
            } else {
                for (RedeemedModel item : items) {
                    if(item.getUserDisplayName() != null) {
                        if (item.getUserDisplayName().toLowerCase().contains(text))
                            redeemedCoupons.add(item);
                    }
                }
            }
            // A full refresh is used because filtering can add or remove rows anywhere in the
            // list.
            notifyDataSetChanged();
        }
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_redeemed_coupon, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            bindRedeemed(holder, position);
        }

        @SuppressLint("SetTextI18n")
        public void bindRedeemed(CouponHistoryAdapter.ItemViewHolder holder, final int position) {
            // position indexes the filtered redeemedCoupons list, the same list getItemCount
            // reports.
            final RedeemedModel redeemed = redeemedCoupons.get(position);
            holder.txt_coupon_name.setText(getDurationLabel(redeemed.getDuration()));
            // The text is the expires_on label, a space, then the local date that
            // AppConstant.getLocalDate makes from getCreatedAt.
            holder.txt_coupon_date.setText(getResources().getString(R.string.expires_on) +" "+AppConstant.getLocalDate(redeemed.getCreatedAt(), listener));
            // The redeem button shows only for coupons not yet redeemed.
            if(redeemed.isRedeemed()){
                holder.btn_redeem_now.setVisibility(View.GONE);
            }else{
                holder.btn_redeem_now.setVisibility(View.VISIBLE);
            }
            // The listener is set again on each bind because holders are reused across rows. It
            // captures this row's coupon and passes it to the main activity along with the string
            // "CouponTransactionsFragment".
            holder.btn_redeem_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).redeemCoupon(redeemed, "CouponTransactionsFragment");
                }
            });
        }

        @Override
        public int getItemCount() {
            return redeemedCoupons.size();
        }
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_coupon_name)
            TextView txt_coupon_name;
            @BindView(R.id.txt_coupon_date)
            TextView txt_coupon_date;
            @BindView(R.id.btn_redeem_now)
            TextView btn_redeem_now;

            /**
             * ButterKnife.bind fills this holder's annotated fields from the row view.
             */
            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    public class MyReferralAdapter extends RecyclerView.Adapter<MyReferralAdapter.ItemViewHolder> {
        /**
         * Holds the full list as it was at construction; filter always selects from this copy,
         * never from referralUsers, so widening a query after narrowing it still sees every user.
         */
        public List<UserModel> items = new ArrayList<>();
        public MyReferralAdapter(List<UserModel> items) {
            this.items.addAll(items);
        }

        public void filter(final String text) {
            // The current display list is cleared first; with an empty query, that same list
            // object is refilled with every item.
            referralUsers.clear();
            if (text.isEmpty()) {
                referralUsers.addAll(items);
            } else {
                Predicate predicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        UserModel user = (UserModel) object;
                        // A user matches when either the email or the name contains the query,
                        // ignoring case, and a null field never matches; for example "li" matches
                        // a user named "Olivia".
                        return (user.getEmail() != null && user.getEmail().toLowerCase().contains(text.toLowerCase())) ||
                                (user.getName() != null && user.getName().toLowerCase().contains(text.toLowerCase()));
                    }
                };

                // A non-empty query replaces referralUsers with a new list and drops the one
                // cleared above. getItemCount and bindReferral read the field each time, so they
                // see the new list.
                referralUsers = new ArrayList<UserModel>();
                referralUsers.addAll(CollectionUtils.select(items, predicate));
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_referral_new, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            bindReferral(holder, position);
        }

        @SuppressLint("SetTextI18n")
        public void bindReferral(ItemViewHolder holder, final int position) {
            final UserModel user = referralUsers.get(position);
            // progress counts the finished steps, route created and subscription paid, so it ends
            // at 0, 1 or 2. A created route with no payment gives 1, which keeps the header and
            // the remind button shown below.
            int progress = 0;
            holder.txtEmail.setText(user.getEmail());
            holder.txt_row_1_2.setText(Html.fromHtml(getResources().getString(R.string.installed_the_app) +" <b>"+AppConstant.getDisplayDate(listener, user.getAppDownloadDate())+"</b>"));
            // getRouteCreatedInfo and getSubscribedInfo are used without a null check, so every
            // user must carry both.
            if(user.getRouteCreatedInfo().isCreated()) {
                progress = progress + 1;
                holder.linear_coupon_view.setVisibility(View.VISIBLE);
                // The XXX placeholder here is replaced with the short route creation date, and the
                // title's XXX gets the refer-and-earn currency and amount joined by a space.
                holder.txtName.setText(Html.fromHtml(getResources().getString(R.string.rewarded_coupon_route_created).replace("XXX", AppConstant.getShortDate(user.getRouteCreatedInfo().getCreatedDate()))));
                holder.txt_title.setText(getResources().getString(R.string._150_coupon_worth_xxx_coupon).replace("XXX", dataModel.getRefer_and_earn_currency() +" "+dataModel.getRefer_and_earn_amount()));
                holder.txt_row_2_1.setText(getResources().getString(R.string.route_created));
                holder.txt_row_2_2.setText(Html.fromHtml(getResources().getString(R.string.installed_the_app) +" <b>"+AppConstant.getDisplayDate(listener, user.getRouteCreatedInfo().getCreatedDate())+"</b>"));
                holder.linear_title.setBackgroundResource(R.drawable.shape_white_gradient_bg);
                holder.txt_title.setTextColor(Color.parseColor("#8018D6"));
                holder.linear_route.setBackgroundResource(R.drawable.shape_white_circle_light_pink);
                holder.txt_route_image.setTextColor(getResources().getColor(R.color.orange_red));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.orange_red));
            }
            else{
                // While the route step is missing, the coupon row is hidden and the yellow pending
                // styling is used.
                holder.linear_coupon_view.setVisibility(View.GONE);
                holder.txt_row_2_1.setText(getResources().getString(R.string.rewarded_coupon));
                holder.txt_row_2_2.setText(getResources().getString(R.string.route_delayed));
                // XXX in setup_a_route_within_x is replaced with the short app download date.
                holder.txtName.setText(Html.fromHtml(getResources().getString(R.string.setup_a_route_within_x).replace("XXX", AppConstant.getShortDate(user.getAppDownloadDate()))));
                holder.txt_title.setText(getResources().getString(R.string._150_coupon_worth));
                holder.linear_title.setBackgroundResource(R.drawable.shape_white_gradient_bg_light_yellow);
                holder.txt_title.setTextColor(Color.parseColor("#E69617"));
                holder.linear_route.setBackgroundResource(R.drawable.shape_white_circle_yellow);
                holder.txt_route_image.setTextColor(getResources().getColor(R.color.yellow));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.yellow));
            }
            if(user.getSubscribedInfo().isPaid()) {
                progress = progress + 1;
                // A paid subscription sets the title to the currency-and-amount form even when the
                // route step is missing, replacing the plain title set above.
                holder.txt_title.setText(getResources().getString(R.string._150_coupon_worth_xxx_coupon).replace("XXX", dataModel.getRefer_and_earn_currency() +" "+dataModel.getRefer_and_earn_amount()));
                holder.txt_row_3_1.setText(getResources().getString(R.string.subscribed_paid));
                holder.txt_row_3_2.setText(Html.fromHtml(getResources().getString(R.string.installed_the_app) +" <b>"+AppConstant.getDisplayDate(listener, user.getSubscribedInfo().getSubscribedDate())+"</b>"));
                holder.linear_amount_view.setVisibility(View.VISIBLE);
                // Shows the subscription's own currency and amount joined by a space; for example
                // currency "USD" and amount 5 give "USD 5".
                holder.txt_amount.setText(user.getSubscribedInfo().getCurrency()+" "+user.getSubscribedInfo().getAmount());
                holder.linear_subscription.setBackgroundResource(R.drawable.shape_white_circle_light_pink);
                holder.txt_subscription_image.setTextColor(getResources().getColor(R.color.orange_red));
            }
            else{
                holder.linear_amount_view.setVisibility(View.GONE);
                holder.txt_row_3_1.setText(getResources().getString(R.string.subscribed_unpaid));
                holder.txt_row_3_2.setText(getResources().getString(R.string.hasnt_entered_a_purchase));
                holder.linear_subscription.setBackgroundResource(R.drawable.shape_white_circle_yellow);
                holder.txt_subscription_image.setTextColor(getResources().getColor(R.color.yellow));
            }
            // Both steps done: nothing left to remind about
            if(progress == 2) {
                holder.linear_title.setVisibility(View.GONE);
                holder.btnRemindNow.setVisibility(View.GONE);
            }
            else {
                holder.linear_title.setVisibility(View.VISIBLE);
                holder.btnRemindNow.setVisibility(View.VISIBLE);
            }
            // is_show lives on the user model, so a row's expanded state follows that user through
            // rebinding and filtering instead of staying with the reused holder.
            if(user.is_show) {
                holder.linear_expand.setVisibility(View.VISIBLE);
            } else {
                holder.linear_expand.setVisibility(View.GONE);
            }
            // As with the redeem button, this listener is replaced on each bind so it captures
            // this row's user.
            holder.btnRemindNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection the tap does nothing.
                    if (AppConstant.isNetworkAvailable(listener)) {
                        ApiRequestDispatcher mApiRequestDispatcher = new ApiRequestDispatcher(268, CouponTransactionsFragment.this, true);
                        JSONObject json = new JSONObject();
                        try {
                            // The reminder targets the next missing step: a subscription once the
                            // route exists, otherwise route creation.
                            if(user.getRouteCreatedInfo().isCreated()) {
                                json.put("reminder_type", "subscription_create");
                            } else {
                                json.put("reminder_type", "route_create");
                            }
                            json.put("user_id", user.getId());
                            json.put("country_code_name", PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME));
                            mApiRequestDispatcher.sendPostJson(listener, ApiEndpoints.REFERRAL_REMINDER, json);
                        } catch (Exception ex) {
                            // A failure while building or sending the request is only logged; the
                            // user sees nothing.
                            Log.d("DATA", ex.getMessage());
                        }
                    }
                }
            });

            // Expand the tapped row and collapse the others; tapping the expanded row collapses it
            holder.relative_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every user's flag is reset first, so at most one row is expanded after the
                    // tap.
                    for(int i = 0; i < referralUsers.size(); i++) {
                        referralUsers.get(i).is_show = false;
                    }
                    // position is the one captured when this row was bound. For example, with row
                    // 2 expanded, tapping row 2 collapses everything and sets -1, while tapping
                    // row 4 expands it and stores 4.
                    if (expandedPosition != position) {
                        referralUsers.get(position).is_show = true;
                        expandedPosition = position;
                    }
                    else {
                        expandedPosition = -1;
                    }
                    // A full refresh makes every visible row rebind and read its is_show flag
                    // again.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the current, possibly filtered, referralUsers list.
            return referralUsers.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.relative_row)
            RelativeLayout relative_row;
            @BindView(R.id.linear_title)
            LinearLayout linear_title;
            @BindView(R.id.txt_title)
            TextView txt_title;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.txtEmail)
            TextView txtEmail;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.btnRemindNow)
            TextView btnRemindNow;
            @BindView(R.id.linear_expand)
            LinearLayout linear_expand;
            @BindView(R.id.txt_row_1_2)
            TextView txt_row_1_2;
            @BindView(R.id.txt_row_2_1)
            TextView txt_row_2_1;
            @BindView(R.id.txt_row_2_2)
            TextView txt_row_2_2;
            @BindView(R.id.txt_row_3_1)
            TextView txt_row_3_1;
            @BindView(R.id.txt_row_3_2)
            TextView txt_row_3_2;
            @BindView(R.id.linear_coupon_view)
            LinearLayout linear_coupon_view;
            @BindView(R.id.linear_amount_view)
            LinearLayout linear_amount_view;
            @BindView(R.id.txt_amount)
            TextView txt_amount;
            @BindView(R.id.linear_route)
            LinearLayout linear_route;
            @BindView(R.id.txt_route_image)
            TextView txt_route_image;
            /**
             * A plain View whose background color shows whether the route step is done.
             */
            @BindView(R.id.view_2)
            View view_2;
            @BindView(R.id.linear_subscription)
            LinearLayout linear_subscription;
            @BindView(R.id.txt_subscription_image)
            TextView txt_subscription_image;

            public ItemViewHolder(View view) {
                super(view);
                // Fills this holder's annotated fields from the row view through ButterKnife.
                ButterKnife.bind(this, view);
            }
        }
    }
}
