/*
 * Shows the referral and coupon summary screen. setupViews attaches a vertical list of referred
 * users and a horizontal list of unredeemed coupons, then requests referral data. The response
 * handler stores the data model, lists and share message in fields, fills totals and titles,
 * toggles sections and notifies both adapters, which read those fields whenever they bind a row. A
 * successful referral response then chains a user-data request. The remind button in a user row
 * posts a reminder whose reply returns through the same handler, while share and navigation taps
 * delegate to MainActivity or open other fragments.
 */
package com.galtezo.zeocircuit.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponHistoryFragment extends BaseFragment {

    @BindView(R.id.linear_main)
    LinearLayout linear_main;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public MyReferralAdapter referralAdapter;
    @BindView(R.id.txt_total_coupons)
    TextView txt_total_coupons;
    @BindView(R.id.txt_total_earning)
    TextView txt_total_earning;
    @BindView(R.id.txt_available)
    TextView txt_available;
    @BindView(R.id.txt_share_title)
    TextView txt_share_title;
    @BindView(R.id.txt_transaction_title)
    TextView txt_transaction_title;
    @BindView(R.id.recycleView_availbale)
    RecyclerView recycleView_availbale;
    @BindView(R.id.relative_transaction)
    RelativeLayout relative_transaction;
    @BindView(R.id.relative_offer)
    RelativeLayout relative_offer;
    @BindView(R.id.txt_terms_condition)
    TextView txt_terms_condition;
    @BindView(R.id.img_share_facebook)
    ImageView img_share_facebook;
    @BindView(R.id.img_twitter)
    ImageView img_twitter;
    @BindView(R.id.img_linkedin)
    ImageView img_linkedin;
    @BindView(R.id.img_sms)
    ImageView img_sms;
    @BindView(R.id.linear_bank_account)
    LinearLayout linear_bank_account;
    @BindView(R.id.img_email)
    ImageView img_email;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_3)
    View view_3;
    @BindView(R.id.linear_coupons)
    LinearLayout linear_coupons;
    @BindView(R.id.nested_scroll)
    NestedScrollView nested_scroll;
    @BindView(R.id.txt_share_on)
    TextView txt_share_on;
    @BindView(R.id.txt_instruct)
    TextView txt_instruct;
    @BindView(R.id.lin_earning_section)
    LinearLayout lin_earning_section;
    @BindView(R.id.txt_view_all)
    TextView txt_view_all;
    @BindView(R.id.linear_no_data)
    LinearLayout linear_no_data;
    /**
     * Index of the expanded referred-user row, or -1 when none is expanded. The row click listener
     * toggles it.
     */
    public int selectedPosition = -1;
    /**
     * Read by MyReferralAdapter at bind time. setupViews starts it as an empty list, and the
     * referral response replaces it.
     */
    public List<UserModel> referredUsers;
    /**
     * Set only by a successful referral response. Before that it is null, and both the user rows
     * and the transactions screen read it.
     */
    public DataModel dataModel;
    /**
     * Unredeemed coupons shown by CouponAdapter. The list is replaced, not mutated, on each
     * referral response, so the adapter must be notified afterwards.
     */
    public List<RedeemedModel> coupons;
    public CouponAdapter couponAdapter;
    public UserModel user;
    /**
     * Share content from the referral response. It stays null until that response arrives, and the
     * share handlers and countShareIcons read it.
     */
    public ReferralMessageModel referralMessage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot is false); the fragment manager adds the
        // returned view to the container.
        View v = inflater.inflate(R.layout.frag_coupon_history, container, false);
        // Binding must happen before setupViews, which touches the bound RecyclerViews and text
        // views.
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    /**
     * Handles a raw response body by request code. The codes match those this fragment gives
     * ApiRequestDispatcher: 157 from fetchReferralData, 269 from fetchUserData and 267 from the
     * remind button. Any exception while parsing or updating views is caught, so a bad body leaves
     * the screen as it was.
     */
    public void onApiResponse(int methodCode, String response) {
        if (methodCode == 157) {
            try {
                    Gson gson = new Gson();
                    StatusModel referralResponse = gson.fromJson(response, StatusModel.class);
                    if (referralResponse.getStatus()) {
                        dataModel = referralResponse.getDataModel();
                        txt_total_earning.setText(dataModel.getCurrency() + " " + dataModel.getTotal_amount());
                        // The total counts both unredeemed and redeemed coupons. For example, 3
                        // not redeemed plus 2 redeemed shows "5". The empty-string concatenation
                        // passes a String rather than an int to setText.
                        txt_total_coupons.setText((dataModel.getNotRedeemed().size() + dataModel.getRedeemed().size()) + "");
                        // The XXX placeholder in the resource string is replaced by currency and
                        // amount, for example "EUR 5". Html.fromHtml then renders any markup the
                        // string contains.
                        txt_share_title.setText(Html.fromHtml(getResources().getString(R.string.txt_share_title).replace("XXX", dataModel.getRefer_and_earn_currency() + " " + dataModel.getRefer_and_earn_amount())));
                        txt_transaction_title.setText(getResources().getString(R.string.txt_payment_title) + "\n" + dataModel.getRefer_and_earn_currency() + " " + dataModel.getRefer_and_earn_amount());
                        txt_instruct.setText(Html.fromHtml(getResources().getString(R.string.txt_link_bank_instruct).replace("XXX", dataModel.getRefer_and_earn_currency() + " " + dataModel.getRefer_and_earn_amount())));


                        // The bank-account row is shown only while the connect status flag is
                        // false.
                        if (dataModel.isStripe_connect_status()) {
                            linear_bank_account.setVisibility(View.GONE);
                        } else {
                            linear_bank_account.setVisibility(View.VISIBLE);

                        }

                        // Only the unredeemed coupons are listed. Because the adapters read the
                        // fields directly, reassigning them and then calling notifyDataSetChanged
                        // is enough to refresh the rows.
                        coupons = dataModel.getNotRedeemed();

                        referredUsers = dataModel.getReferredUsers();
                        // With at least one referred user, the transaction, offer and earning
                        // sections and the view-all link are shown and the list refreshes. With
                        // none, the no-data view replaces those sections.
                        if (referredUsers.size() > 0) {
                            relative_transaction.setVisibility(View.VISIBLE);
                            txt_view_all.setVisibility(View.VISIBLE);
                            linear_no_data.setVisibility(View.GONE);
                            referralAdapter.notifyDataSetChanged();
                            relative_offer.setVisibility(View.VISIBLE);
                            lin_earning_section.setVisibility(View.VISIBLE);
                        } else {
                            relative_transaction.setVisibility(View.GONE);
                            linear_no_data.setVisibility(View.VISIBLE);
                            relative_offer.setVisibility(View.GONE);
                            lin_earning_section.setVisibility(View.GONE);
                        }

                        // referralMessage must be assigned before countShareIcons, which reads it
                        // to decide which share icons to hide.
                        referralMessage = dataModel.getReferral_message();
                        countShareIcons();
                        // The coupon strip and its divider appear only when there is an unredeemed
                        // coupon. The XXX in the heading becomes the count, for example "2".
                        if (coupons.size() > 0) {
                            view_2.setVisibility(View.VISIBLE);
                            linear_coupons.setVisibility(View.VISIBLE);
                            txt_available.setText(getResources().getString(R.string.txt_coupon_available).replace("XXX", "" + coupons.size()));
                            couponAdapter.notifyDataSetChanged();
                        } else {
                            linear_coupons.setVisibility(View.GONE);
                            view_2.setVisibility(View.GONE);
                        }

                        // The user-data request is chained here, so it runs only after a
                        // successful referral response and only while the network is reachable.
                        if (AppConstant.isNetworkConnected(listener)) {
                            fetchUserData();
                        }
                    } else if (referralResponse.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(referralResponse.getMessage(), true);
                    } else {
                        AppConstant.showSnackbar(linear_main, referralResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }else if (methodCode == 269) {
            try {
                Gson gson = new Gson();
                StatusModel referralResponse = gson.fromJson(response, StatusModel.class);
                if (referralResponse.getStatus()) {
                    // The parsed user is only stored. No shown code in this screen reads it.
                    user = referralResponse.getDataModel().getUser();
                } else if (referralResponse.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(referralResponse.getMessage(), true);
                } else {
                    Toast.makeText(listener, referralResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (methodCode == 267) {
                // The reminder reply shows the server's message in a snackbar on both success and
                // plain failure. A 401 code instead goes to MainActivity's message dialog, and
                // parse errors are ignored.
                try {

                        Gson gson = new Gson();
                        StatusModel referralResponse = gson.fromJson(response, StatusModel.class);

                        if (referralResponse.getStatus()) {
                            AppConstant.showSnackbar(linear_main,referralResponse.getMessage());
                        } else if (referralResponse.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(referralResponse.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linear_main,referralResponse.getMessage());
                        }

                } catch (Exception e) {

                }
            }
    }
    /**
     * Both adapters must exist before any response arrives, because onApiResponse calls
     * notifyDataSetChanged on them. The lists start empty, so each adapter reports zero items
     * until then.
     */
    public void setupViews() {
        referredUsers = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(listener));
        referralAdapter = new MyReferralAdapter();
        recyclerView.setAdapter(referralAdapter);
        // Nested scrolling is turned off on both lists so that they scroll with the enclosing
        // NestedScrollView rather than by themselves.
        recyclerView.setNestedScrollingEnabled(false);
        // OR-ing in the underline flag keeps the text view's existing paint flags.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        recycleView_availbale.setLayoutManager(new LinearLayoutManagerWrapper(listener, RecyclerView.HORIZONTAL, false));
        // Without an item animator, the full refresh of the horizontal coupon strip redraws
        // without change animations.
        recycleView_availbale.setItemAnimator(null);
        recycleView_availbale.setNestedScrollingEnabled(false);
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter();
        recycleView_availbale.setAdapter(couponAdapter);
        if (AppConstant.isNetworkConnected(listener)) {
            // The first data load passes progress=true to the dispatcher. If no network is
            // reachable at setup, nothing is requested and both lists stay empty.
            fetchReferralData(true);
        }
    }

    @OnClick(R.id.txt_view_all)
    public void openCouponTransaction() {
        // Passes the current dataModel, which is null until a referral response has succeeded.
        CouponTransactionsFragment couponTransactionsFragment = new CouponTransactionsFragment(dataModel);
        AppConstant.openFragment(getFragmentManager(), couponTransactionsFragment, "CouponTransactionsFragment");
    }

    /**
     * The network share handlers require referralMessage, which is set only by a successful
     * referral-data response. A tap before that does nothing.
     */
    @OnClick(R.id.img_share_facebook)
    public void share_facebook() {
        if (referralMessage == null) return;
        ((MainActivity) listener).logFirebaseEvent("facebook_share_click", new Bundle());
        ((MainActivity) listener).shareReferral("facebook", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_twitter)
    public void share_twitter() {
        if (referralMessage == null) return;
        ((MainActivity) listener).logFirebaseEvent("twitter_share_click", new Bundle());
        ((MainActivity) listener).shareReferral("twitter", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_linkedin)
    public void share_linkedIn() {
        if (referralMessage == null) return;
        ((MainActivity) listener).logFirebaseEvent("linkedin_share_click", new Bundle());
        ((MainActivity) listener).shareReferral("linkedin", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_sms)
    public void openSMSapp() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareReferral("sms", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_email)
    public void openEmailapp() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareReferral("mail", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    /**
     * Unlike the network handlers above, this hands the whole referralMessage to MainActivity
     * rather than its image link and text.
     */
    @OnClick(R.id.img_whatsapp)
    public void imgWhatsapp() {
        ((MainActivity) listener).logFirebaseEvent("whats_app_share_click", new Bundle());
        ((MainActivity) listener).shareReferralMessage(referralMessage);
    }

    @OnClick(R.id.share_link)
    public void shareLink() {
        ((MainActivity) listener).logFirebaseEvent("share_btn_click", new Bundle());
        ((MainActivity) listener).shareReferralLink(referralMessage);
    }

    /**
     * The country code stored in preferences is sent as the country_code_name query parameter. The
     * reply arrives in onApiResponse under code 157.
     */
    public void fetchReferralData(boolean progress) {
        new ApiRequestDispatcher(157, this, progress).sendGetRequest(listener, ApiEndpoints.REFERRAL_DATA_URL + "?country_code_name=" + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_KEY), false);

    }

    /**
     * The reply arrives in onApiResponse under code 269. This request runs without the progress
     * flag, unlike the first referral load.
     */
    public final void fetchUserData() {
        new ApiRequestDispatcher(269, this, false).sendGetRequest(listener, ApiEndpoints.USER_DATA_URL, true);
    }

    public void scrollToShareTitle() {
        // getY is relative to the view's parent, so the offset matches the scroll position only
        // when that parent starts at the top of the scroll content.
        nested_scroll.scrollTo(0, (int) txt_share_on.getY());
    }

    @OnClick(R.id.back_btn)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.linear_deep_content_back_btn)
    public void scrollDown() {
        // Scrolls the whole screen to its bottom edge.
        nested_scroll.fullScroll(View.FOCUS_DOWN);
    }

    @OnClick(R.id.txt_refer_link)
    public void openHowItWorks() {
        HowItWorksFragment howItWorksFragment = new HowItWorksFragment(referralMessage);
        AppConstant.openFragment(getFragmentManager(), howItWorksFragment, "HowItWorksFragment");
    }

    @OnClick(R.id.txt_coupon_link)
    public void showCouponHistory() {
        HowtoUseFragment howtoUseFragment = new HowtoUseFragment(1);
        AppConstant.openFragment(getFragmentManager(), howtoUseFragment, "HowtoUseFragment");
    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        Fragment fragment = new WebViewCommonFragment("https://app.example/terms-and-conditions/");
        AppConstant.openFragment(getParentFragmentManager(), fragment, "WebViewCommonFragment");
    }

    @OnClick(R.id.txt_connect_bank)
    public void linkBankAccount() {

        // The event parameters name this screen and mark the bank-linking flow as started.
        Bundle parameters = new Bundle();
        parameters.putString("screen_name", "CouponHistoryFragment");
        parameters.putString("Status", "Started");
        ((MainActivity) listener).logFirebaseEvent("Link_Bank_Account", parameters);

        // popBackStack runs before the lookup. When no fragment is tagged "AccountFragment", only the event
        // is logged and popBackStack runs.
        getFragmentManager().popBackStack();
        Fragment fragment = getFragmentManager().findFragmentByTag("AccountFragment");
        if (fragment != null) {
            ((AccountFragment) fragment).openStripeOnboarding();
        }
    }

    /**
     * Lists unredeemed coupons horizontally. It reads the outer coupons field on every call, so it
     * always reflects the latest response once notified.
     */
    public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_filter_layoutset, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The coupon is final so that the redeem click listener below captures this row's
            // coupon.
            final RedeemedModel redeemed = coupons.get(position);
            // Duration becomes a label. For example, 7 gives the 7-day access string, and any
            // value other than 1, 7, 14 or 30 gives an empty label.
            holder.txt_coupon_code.setText(getDurationText(CouponHistoryFragment.this, redeemed.getDuration()));
            holder.txt_coupon_date.setText(AppConstant.formatDate(redeemed.getCreatedAt()));
            // Concatenating with an empty string passes setText a String, so a numeric code is
            // never taken as a resource id.
            holder.txt_coupon_date_referral.setText(redeemed.getCode() + "");
            // The side text is stacked one character per line. For example, "sms" shows as "S",
            // "M", "S" on separate lines.
            holder.txt_side_text.setText(getSmNameText(CouponHistoryFragment.this, redeemed.getSmName()));

            // When exactly one coupon is listed, its row gets full width and zero margins. Rows in
            // longer lists keep the layout's own parameters.
            if (position == 0 && coupons.size() == 1) {
                ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);

                holder.linear_row.setLayoutParams(layoutParams);

            }

            // The listener is replaced on every bind, so a recycled holder redeems the coupon it
            // currently shows rather than an earlier one.
            holder.txt_redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) (getActivity())).redeemCoupon(redeemed,"CouponHistoryFragment");
                }
            });

        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        /**
         * Fields are filled by ButterKnife.bind through the matching view-binding class, which
         * requires all six ids in frag_filter_layoutset.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_coupon_code)
            TextView txt_coupon_code;
            @BindView(R.id.txt_coupon_date)
            TextView txt_coupon_date;
            @BindView(R.id.txt_coupon_date_referral)
            TextView txt_coupon_date_referral;
            @BindView(R.id.txt_redeem)
            TextView txt_redeem;
            @BindView(R.id.txt_side_text)
            TextView txt_side_text;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Static wrapper that needs a fragment instance because the label comes from its resources or
     * instance methods.
     */
    public static String getSmNameText(CouponHistoryFragment fragment, String smName) {
        return fragment.stackText(smName);
    }

    public static String getDurationText(CouponHistoryFragment fragment, long duration) {
        return fragment.durationLabel(duration);
    }

    /**
     * Only the durations 1, 7, 14 and 30 have labels. getResources needs the fragment to be
     * attached to a context.
     */
    public final String durationLabel(long duration) {
        if (duration == 1) {
            return getResources().getString(R.string.txt_1_day_access);
        } else if (duration == 7) {
            return getResources().getString(R.string.txt_7_day_access);
        } else if (duration == 14) {
            return getResources().getString(R.string.txt_14_day_access);
        } else if (duration == 30) {
            return getResources().getString(R.string.txt_30_day_access);
        } else {
            return "";
        }

    }

    // Puts each character on its own line, upper-cased, for vertical display.
    public final String stackText(String text) {
        // The result ends with a newline after the last character, and upper-casing runs once on
        // the whole built string. A null text throws at length().
        String stacked = "";
        for (int i = 0; i < text.length(); i++) {
            stacked += text.charAt(i) + "\n";
        }
        return stacked.toUpperCase();
    }

    /**
     * Lists referred users. Each row tracks two milestones, a paid subscription and a created
     * route, and colours them purple when done or orange when pending. Rows read referredUsers,
     * dataModel and selectedPosition from the fragment at bind time.
     */
    public class MyReferralAdapter extends RecyclerView.Adapter<MyReferralAdapter.ItemViewHolder> {


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_list, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindUserRow((ItemViewHolder) holder, position);
        }

        public void bindUserRow(ItemViewHolder holder, int position) {
            // The model is final so the remind and row click listeners capture this row's user.
            final UserModel model = referredUsers.get(position);

            holder.txtEmail.setText(model.getEmail());
            holder.txt_row_1_2.setText(Html.fromHtml(getResources().getString(R.string.txt_reg_on) + " <b>" + AppConstant.formatDateWithContext(listener, model.getAppDownloadDate()) + "</b>"));
            // Counts finished milestones, from 0 to 2. Each of the two branches below adds at most
            // one.
            int completed=0;
            // Paid subscription: this shows the amount view and the subscription date and marks
            // the subscription step purple. Otherwise the amount view is hidden and the step stays
            // orange.
            if (model.getSubscribedInfo().isPaid()) {
                holder.txt_title.setText(getResources().getString(R.string.txt_pay_title).replace("XXX", dataModel.getRefer_and_earn_currency() + " " + dataModel.getRefer_and_earn_amount()));
                holder.txt_row_3_1.setText(getResources().getString(R.string.txt_system_earned));
                holder.txt_row_3_2.setText(Html.fromHtml(getResources().getString(R.string.txt_reg_on) + " <b>" + AppConstant.formatDateWithContext(listener, model.getSubscribedInfo().getSubscribedDate()) + "</b>"));
                holder.linear_amount_view.setVisibility(View.VISIBLE);
                holder.txt_amount.setText(model.getSubscribedInfo().getCurrency() + " " + model.getSubscribedInfo().getAmount());
                holder.linear_subscription.setBackgroundResource(R.drawable.row_bg_purple);
                holder.txt_subscription_image.setTextColor(getResources().getColor(R.color.zb_color));
                completed++;
            } else {
                holder.linear_amount_view.setVisibility(View.GONE);
                holder.txt_row_3_1.setText(getResources().getString(R.string.txt_earned_title_active));
                holder.txt_row_3_2.setText(getResources().getString(R.string.txt_but_title_active));
                holder.linear_subscription.setBackgroundResource(R.drawable.row_bg_orange);
                holder.txt_subscription_image.setTextColor(getResources().getColor(R.color.code2));
            }


            // Route created: this shows the coupon view and the route date and marks the title,
            // route step and divider purple. Otherwise those are orange, and the title holds the
            // invite text.
            if (model.getRouteCreatedInfo().isCreated()) {
                holder.linear_coupon_view.setVisibility(View.VISIBLE);
                holder.txtName.setText(Html.fromHtml(getResources().getString(R.string.txt_registered_title_active).replace("XXX", AppConstant.formatDate(model.getRouteCreatedInfo().getCreatedDate()))));
                holder.txt_title.setText(getResources().getString(R.string.txt_pay_title).replace("XXX", dataModel.getRefer_and_earn_currency() + " " + dataModel.getRefer_and_earn_amount()));
                holder.txt_row_2_1.setText(getResources().getString(R.string.txt_flow_title));
                holder.txt_row_2_2.setText(Html.fromHtml(getResources().getString(R.string.txt_reg_on) + " <b>" + AppConstant.formatDateWithContext(listener, model.getRouteCreatedInfo().getCreatedDate()) + "</b>"));
                holder.linear_title.setBackgroundResource(R.drawable.md_material_blue_800);
                holder.txt_title.setTextColor(Color.parseColor("#8018D6"));
                holder.linear_route.setBackgroundResource(R.drawable.row_bg_purple);
                holder.txt_route_image.setTextColor(getResources().getColor(R.color.zb_color));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.zb_color));
                completed++;
            } else {
                holder.linear_coupon_view.setVisibility(View.GONE);
                holder.txt_row_2_1.setText(getResources().getString(R.string.txt_route_created_active));
                holder.txt_row_2_2.setText(getResources().getString(R.string.txt_and_active));
                holder.txtName.setText(Html.fromHtml(getResources().getString(R.string.txt_registered_title).replace("XXX", AppConstant.formatDate(model.getAppDownloadDate()))));
                holder.txt_title.setText(getResources().getString(R.string.txt_invite_2));
                holder.linear_title.setBackgroundResource(R.drawable.md_material_orange_900);
                holder.txt_title.setTextColor(Color.parseColor("#E69617"));
                holder.linear_route.setBackgroundResource(R.drawable.row_bg_orange);
                holder.txt_route_image.setTextColor(getResources().getColor(R.color.code2));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.code2));
            }

            // The title and remind button disappear only when both milestones are done. For
            // example, a paid user without a route has completed = 1, so both stay visible.
            if (completed==2) {
                holder.linear_title.setVisibility(View.GONE);
                holder.btnRemindNow.setVisibility(View.GONE);
            } else {
                holder.linear_title.setVisibility(View.VISIBLE);
                holder.btnRemindNow.setVisibility(View.VISIBLE);

            }

            // Rows whose is_show flag is set show their detail section. The event is logged on
            // every bind of such a row, including rebinds from notifyDataSetChanged.
            if (model.is_show) {
                ((MainActivity) listener).logFirebaseEvent("redeem_expanded", new Bundle());
                holder.linear_expand.setVisibility(View.VISIBLE);
            } else {
                holder.linear_expand.setVisibility(View.GONE);
            }

            // When the network is unreachable, the tap only logs the event. Otherwise it posts a
            // reminder whose reply comes to onApiResponse as code 267.
            holder.btnRemindNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) listener).logFirebaseEvent("redeem_now_click", new Bundle());
                    if (AppConstant.isNetworkConnected(listener)) {
                        ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(267, CouponHistoryFragment.this, true);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The reminder type follows the pending step: a user with a route is
                            // reminded to subscribe, and one without a route is reminded to create
                            // a route.
                            if (model.getRouteCreatedInfo().isCreated()) {
                                jsonObject.put("reminder_type", "subscription_create");
                            } else {
                                jsonObject.put("reminder_type", "route_create");
                            }
                            jsonObject.put("user_id", model.getId());
                            jsonObject.put("country_code_name", PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_KEY));
                            apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.REMINDER_URL, jsonObject);
                        } catch (Exception e) {
                            Log.d("DATA", e.getMessage());
                        }
                    }
                }
            });

            // Accordion behaviour: every row is collapsed, then the tapped row expands unless it
            // was already the selected one. For example, tapping row 2 expands it, tapping row 2
            // again collapses everything and resets selectedPosition to -1, and tapping row 3
            // instead collapses 2 and expands 3.
            holder.relative_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < referredUsers.size(); i++) {
                        referredUsers.get(i).is_show = false;
                    }
                    if (selectedPosition != position) {
                        referredUsers.get(position).is_show = true;
                        selectedPosition = position;
                    } else {
                        selectedPosition = -1;
                    }
                    // A full refresh is needed because up to two rows change, the newly expanded
                    // one and the previously expanded one.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return referredUsers.size();
        }

        /**
         * Fields are filled by ButterKnife.bind through the matching view-binding class, so
         * row_user_list must contain all twenty-one ids.
         */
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
            @BindView(R.id.view_2)
            View view_2;
            @BindView(R.id.linear_subscription)
            LinearLayout linear_subscription;
            @BindView(R.id.txt_subscription_image)
            TextView txt_subscription_image;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Hides share icons for networks missing from the referral message's name list, which is
     * joined with commas and matched by substring. For example, with ["facebook","linkedin"] only
     * Twitter is missing, so its icon is hidden and the email icon is shown. The SMS icon is shown
     * only when Facebook is missing. A null or empty list leaves every icon unchanged.
     */
    private void countShareIcons() {
        if (referralMessage != null && referralMessage.getReferralSmNames() != null && referralMessage.getReferralSmNames().size() > 0) {
            String socialMediaNames = TextUtils.join(",", referralMessage.getReferralSmNames());
            if (!socialMediaNames.contains("facebook")) {
                img_share_facebook.setAlpha(0.4f);
                img_share_facebook.setEnabled(false);
                img_share_facebook.setVisibility(View.GONE);

                img_sms.setVisibility(View.VISIBLE);


            }
            if (!socialMediaNames.contains("twitter")) {
                img_twitter.setAlpha(0.4f);
                img_twitter.setEnabled(false);
                img_twitter.setVisibility(View.GONE);
                img_email.setVisibility(View.VISIBLE);

            }
            if (!socialMediaNames.contains("linkedin")) {
                img_linkedin.setAlpha(0.4f);
                img_linkedin.setEnabled(false);
                img_linkedin.setVisibility(View.GONE);

            }
        }
    }


}
