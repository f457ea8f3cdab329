/*
 * Shows an earnings dashboard whose layout depends on accountType: 1 shows totals and a
 * transaction list, 2 shows linear_account_pending, and any other value shows
 * linear_with_stripe_id. Click handlers send requests through ApiRequestDispatcher, each tagged
 * with a request code. handleApiResponse matches that code, parses the JSON into StatusModel with
 * Gson, and updates views or preferences, sometimes changing accountType and rerunning setupView.
 * Tip settings live in preferences and are copied into both switches by refreshSettingSwitches. A
 * referral short link is built with Firebase Dynamic Links, cached in shortLink, and shared as
 * plain text.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import org.greenrobot.eventbus.EventBus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AccountStatusModel;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.TransactionModel;

import java.util.ArrayList;
import java.util.List;

import events.MessageEvent;

import androidx.appcompat.widget.PopupMenu;

import org.json.JSONObject;

public class EarnDashboardFragment extends BaseFragment {

    /**
     * Empty until createReferralLink succeeds; while it is empty, showSettings builds a link on
     * demand before sharing.
     */
    public String shortLink = "";
    /**
     * Read by setupView to pick the layout; the 209 and 210 response branches reassign it and then
     * call setupView again.
     */
    public int accountType = 0;
    @BindView(R.id.txt_total_earning)
    TextView txt_total_earning;
    @BindView(R.id.img_menu)
    ImageView img_menu;
    @BindView(R.id.txt_referrals)
    TextView txt_referrals;
    @BindView(R.id.txt_tips)
    TextView txt_tips;
    @BindView(R.id.txt_view_all)
    TextView txt_view_all;
    @BindView(R.id.txt_custom_request)
    TextView txt_custom_request;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.linear_main)
    LinearLayout linear_main;
    /**
     * Replaced on each setupView call; showProgress and dismissProgress act on whichever instance
     * is current.
     */
    public ProgressDialog progressDialog;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public TransactionAdapter adapter;
    /**
     * Raw list the adapter reads at bind time. setupView sets it to a new empty list for account
     * type 1, and the 198 response replaces it with the server list.
     */
    public List transactions;
    @BindView(R.id.linear_transaction_not_available)
    LinearLayout linear_transaction_not_available;
    @BindView(R.id.linear_transaction_available)
    LinearLayout linear_transaction_available;
    @BindView(R.id.linear_with_stripe_id)
    LinearLayout linear_with_stripe_id;
    @BindView(R.id.linear_account_pending)
    LinearLayout linear_account_pending;
    @BindView(R.id.linear_status_true)
    LinearLayout linear_status_true;
    @BindView(R.id.switch_2)
    SwitchCompat switch_2;
    @BindView(R.id.sw_on_off)
    SwitchCompat sw_on_off;
    @BindView(R.id.card_1_amount)
    CardView card_1_amount;
    @BindView(R.id.card_2_switch)
    CardView card_2_switch;
    @BindView(R.id.card_4_setting)
    CardView card_4_setting;
    @BindView(R.id.relative_refer_friends)
    RelativeLayout relative_refer_friends;
    @BindView(R.id.relative_send_tip_request)
    RelativeLayout relative_send_tip_request;
    @BindView(R.id.relative_share_payment_link)
    RelativeLayout relative_share_payment_link;
    @BindView(R.id.txt_sub_1)
    TextView txt_sub_1;
    @BindView(R.id.txt_sub_2)
    TextView txt_sub_2;
    @BindView(R.id.txt_sub_3)
    TextView txt_sub_3;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.pullrefresh)
    SwipeRefreshLayout pullrefresh;

    /**
     * Only stores the mode; nothing is fetched until onCreateView runs setupView.
     */
    public EarnDashboardFragment(int accountType) {
        this.accountType = accountType;
    }

    @OnClick(R.id.txt_link_bank_account)
    public void linkBankAccount() {
        // Links with account_type 0; the reply is handled in the 209 branch of handleApiResponse.
        requestAccountType(0);
    }

    /**
     * The query carries the given type and the stored country code name; nothing is sent when
     * isNetworkAvailable returns false.
     */
    public void requestAccountType(int type) {
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(209, this, true).sendGetRequest(listener, ApiEndpoints.LINK_ACCOUNT + "?account_type=" + type + "&country_code_name=" + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);
        }
    }

    @OnClick(R.id.btn_check_account_status)
    public void callCheckAccountStatusAPI() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // The reply goes to the 210 branch, which sets accountType to 1 or 0 and rebuilds the
            // screen.
            new ApiRequestDispatcher(210, this, true).sendGetRequest(listener, ApiEndpoints.CHECK_ACCOUNT_STATUS + "?country_code_name=" + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);
        }
    }


    @OnClick(R.id.btn_enroll)
    public void callUpdateAccountApi() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // The reply goes to the 199 branch, which opens JoinStripeAccountFragment with the
            // returned account link URL.
            new ApiRequestDispatcher(199, this, true).sendGetRequest(listener, ApiEndpoints.UPDATE_ACCOUNT, true);
        }
    }

    @OnClick(R.id.switch_2)
    public void changeSettings() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(208, this, true);
            JSONObject object = new JSONObject();
            try {
                // JSONObject.put can throw JSONException, hence the try; the request is only sent
                // after both puts succeed.
                object.put("stripe_connect_tip_flag", switch_2.isChecked());
                object.put("country_code_name", PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME));
                apiRequest.sendPostJson(listener, ApiEndpoints.TIP_SETTINGS, object);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    @OnClick(R.id.sw_on_off)
    public void changeSettings1() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(208, this, true);
            JSONObject object = new JSONObject();
            try {
                object.put("stripe_connect_tip_flag", sw_on_off.isChecked());
                object.put("country_code_name", PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME));
                apiRequest.sendPostJson(listener, ApiEndpoints.TIP_SETTINGS, object);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    public final void fetchDashboard() {
        // Stops the pull-to-refresh spinner before sending, so it does not wait for the reply; the
        // 198 branch fills totals and the list.
        if (pullrefresh.isRefreshing())
            pullrefresh.setRefreshing(false);
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(198, this, true).sendGetRequest(listener, ApiEndpoints.EARNING_DASHBOARD, true);
        }
    }

    public void refreshSettingSwitches() {
        // Both switches show the same stored flag, so saving from either one updates the other
        // too.
        switch_2.setChecked(PrefsHelper.getBoolean2(listener, AppConstant.STRIPE_CONNECT_TIP_FLAG));
        sw_on_off.setChecked(PrefsHelper.getBoolean2(listener, AppConstant.STRIPE_CONNECT_TIP_FLAG));
    }

    /**
     * Builds the referral short link ahead of time so showSettings can share it without waiting;
     * the referral code is read from preferences only when this runs.
     */
    public void createReferralLink() {
        // Create Uri link
        String link = "https://app.example/?my_referral_coupon=" + PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE);
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix("https://share.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.app").setMinimumVersion(1)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.app").setAppStoreId("YOUR_APP_STORE_ID").setMinimumVersion("1.0").build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(getResources().getString(R.string.app_name))
                                .setDescription(getResources().getString(R.string.ref_des))
                                .setImageUrl(Uri.parse("https://static.example/logo.png"))
                                .build())
                .buildShortDynamicLink(2).addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
            @Override
            public void onSuccess(ShortDynamicLink shortDynamicLink) {
                // Short link created
                dismissProgress();
                Uri flowchartLink = shortDynamicLink.getShortLink();
                // Concatenating with an empty string stores the Uri's text form; a non-empty value
                // makes showSettings skip building a link.
                shortLink = flowchartLink + "";
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("DATA", e.getMessage());
                // On failure shortLink stays empty, so the next share tap builds a link itself,
                // with a progress dialog.
                dismissProgress();

            }
        });
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Rebuilds all screen state and is rerun by pull-to-refresh and by the 209 and 210 replies, so
     * each call reinstalls the listener, dialog, referral link and, for type 1, the list and
     * adapter.
     */
    public void setupView() {
        pullrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reruns the full setup, which for account type 1 refetches the
                // dashboard.
                setupView();
            }
        });
        createReferralLink();
        progressDialog = new ProgressDialog(listener, R.style.MyProgressDialogTheme);
        progressDialog.setMessage(listener.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        edt_code.setText(PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE));
        refreshSettingSwitches();
        // Example: accountType 1 shows linear_status_true and fetches data; 2 shows
        // linear_account_pending; 0 or any other value shows linear_with_stripe_id. Only the type
        // 1 path leaves img_menu untouched.
        if (accountType == 1) {
            if (pullrefresh.isRefreshing())
                pullrefresh.setRefreshing(false);
            linear_with_stripe_id.setVisibility(View.GONE);
            linear_status_true.setVisibility(View.VISIBLE);
            linear_account_pending.setVisibility(View.GONE);
            // A new empty list and adapter go in before the fetch, so the list stays blank until
            // the 198 reply replaces transactions and notifies the adapter.
            transactions = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(listener));
            recyclerView.setItemAnimator(null);
            adapter = new TransactionAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            fetchDashboard();
        } else {
            if (accountType == 2) {
                if (pullrefresh.isRefreshing())
                    pullrefresh.setRefreshing(false);
                linear_account_pending.setVisibility(View.VISIBLE);
                linear_with_stripe_id.setVisibility(View.GONE);
                linear_status_true.setVisibility(View.GONE);
                img_menu.setVisibility(View.GONE);
            } else {
                linear_with_stripe_id.setVisibility(View.VISIBLE);
                linear_status_true.setVisibility(View.GONE);
                linear_account_pending.setVisibility(View.GONE);
                img_menu.setVisibility(View.GONE);
                if (pullrefresh.isRefreshing())
                    pullrefresh.setRefreshing(false);
            }

        }

        // The refer and tip rows, with view_1 and view_2, follow flags stored by the 208 and 210
        // replies.
        if (PrefsHelper.getBoolean2(listener, AppConstant.SHOW_REFER_FLAG)) {
            view_1.setVisibility(View.VISIBLE);
            relative_refer_friends.setVisibility(View.VISIBLE);
        } else {
            view_1.setVisibility(View.GONE);
            relative_refer_friends.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.SHOW_TIP_FLAG)) {
            view_2.setVisibility(View.VISIBLE);
            relative_send_tip_request.setVisibility(View.VISIBLE);
        } else {
            view_2.setVisibility(View.GONE);
            relative_send_tip_request.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * A fragment made through this constructor keeps accountType 0, which setupView shows as the
     * linear_with_stripe_id layout.
     */
    public EarnDashboardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_earn_dashboard, container, false);
        // Binding must come before setupView, which reads the bound views.
        ButterKnife.bind(this, root);
        setupView();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts a new MessageEvent on the default bus at every pause, so subscribers can react
        // when this screen stops being active.
        EventBus.getDefault().post(new MessageEvent());
    }

    /**
     * Dispatches on the code given to ApiRequestDispatcher: 198 dashboard, 199 update account, 208
     * tip settings, 209 link account, 210 account status. Any exception, such as a null data model
     * or a body Gson cannot parse, jumps to the catch and stops that branch where it was.
     */
    public void handleApiResponse(int requestCode, String jsonString) {
        try {
            if (requestCode == 198) {
                StatusModel pojoModel = new Gson().fromJson(jsonString, StatusModel.class);
                if (pojoModel.getStatus()) {
                    DataModel dataModel = pojoModel.getDataModel();
                    // With zero transactions the totals are not written; the amount and switch
                    // cards are hidden, and card_4_setting and all three sub texts are shown.
                    if (dataModel.getTransaction_list().size() > 0) {
                        txt_referrals.setText(getResources().getString(R.string.referrals) + " : $" + dataModel.getPaymentReferralSum());
                        txt_tips.setText(getResources().getString(R.string.tips) + " : $" + dataModel.getPaymentTipSum());
                        txt_total_earning.setText("$" + dataModel.getTotalSum());
                        transactions = dataModel.getTransaction_list();
                        // txt_view_all shows only for more than ten items: 11 transactions show
                        // it, 10 hide it. The adapter still lists every item.
                        if (transactions.size() > 10) {
                            txt_view_all.setVisibility(View.VISIBLE);
                        } else {
                            txt_view_all.setVisibility(View.GONE);
                        }
                        linear_transaction_available.setVisibility(View.VISIBLE);
                        linear_transaction_not_available.setVisibility(View.GONE);
                        // The adapter reads the transactions field on each bind, so reassigning
                        // the field and notifying is enough to show the new list.
                        adapter.notifyDataSetChanged();
                        card_1_amount.setVisibility(View.VISIBLE);
                        card_2_switch.setVisibility(View.VISIBLE);
                        card_4_setting.setVisibility(View.GONE);
                        txt_sub_1.setVisibility(View.GONE);
                        txt_sub_2.setVisibility(View.VISIBLE);
                        txt_sub_3.setVisibility(View.GONE);
                    } else {
                        linear_transaction_available.setVisibility(View.GONE);
                        linear_transaction_not_available.setVisibility(View.VISIBLE);
                        card_1_amount.setVisibility(View.GONE);
                        card_2_switch.setVisibility(View.GONE);
                        card_4_setting.setVisibility(View.VISIBLE);
                        txt_sub_1.setVisibility(View.VISIBLE);
                        txt_sub_2.setVisibility(View.VISIBLE);
                        txt_sub_3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Code 401 goes to MainActivity's message dialog, so the cast requires the
                    // host to be MainActivity; other failures show the message in a snackbar.
                    if (pojoModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(pojoModel.getMessage(), true);
                    } else {
                        AppConstant.showSnackbar(linear_main, pojoModel.getMessage());
                    }
                }
            } else if (requestCode == 199) {
                StatusModel pojoModel = new Gson().fromJson(jsonString, StatusModel.class);
                if (pojoModel.getStatus()) {
                    // Failures in this branch other than 401 show nothing.
                    AppConstant.addFragment(getFragmentManager(), new JoinStripeAccountFragment(pojoModel.getDataModel().getAccount_link_url()), "JoinStripeAccountFragment");
                } else {
                    if (pojoModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(pojoModel.getMessage(), true);
                    }
                }
            } else if (requestCode == 208) {
                StatusModel pojoModel = new Gson().fromJson(jsonString, StatusModel.class);
                if (pojoModel.getStatus()) {
                    AccountStatusModel model = pojoModel.getDataModel().getAccountStatus();
                    // Fields are saved to preferences only when account status is true; false
                    // opens EarnBoardingFragment instead.
                    if (model.isAccountStatus()) {
                        PrefsHelper.putBoolean(listener, AppConstant.STRIPE_CONNECT_TIP_FLAG, model.isStripeConnectTipFlag());
                        PrefsHelper.putString(listener, AppConstant.PAYMENT_LINK, model.getPayment_link());
                        // The whole reply JSON is stored alongside the parsed fields.
                        PrefsHelper.putString(listener, AppConstant.ACCOUNT_STATUS_JSON, jsonString);
                        PrefsHelper.putString(listener, AppConstant.QR_CODE, model.getQrcode());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_REFER_FLAG, model.isShow_refer_flag());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_TIP_FLAG, model.isShow_tip_flag());
                        // Only the switches are resynced here; the refer and tip rows pick up the
                        // new flags on the next setupView.
                        refreshSettingSwitches();
                    } else {
                        AppConstant.addFragment(getFragmentManager(), new EarnBoardingFragment(), "EarnBoardingFragment");
                    }
                } else {
                    if (pojoModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(pojoModel.getMessage(), true);
                    }
                }
            } else if (requestCode == 209) {
                StatusModel pojoModel = new Gson().fromJson(jsonString, StatusModel.class);
                if (pojoModel.getStatus()) {
                    DataModel dataModel = pojoModel.getDataModel();
                    // With transfer_flag set, accountType becomes 1 and the screen is rebuilt in
                    // place; otherwise the returned account link URL opens in
                    // JoinStripeAccountFragment.
                    if (dataModel.isTransfer_flag()) {
                        accountType = 1;
                        setupView();
                    } else {
                        AppConstant.addFragment(getFragmentManager(), new JoinStripeAccountFragment(dataModel.getAccount_link_url()), "JoinStripeAccountFragment");
                    }
                } else {
                    if (pojoModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(pojoModel.getMessage(), true);
                    } else {
                        AppConstant.showSnackbar(linear_main, pojoModel.getMessage());
                    }
                }
            } else if (requestCode == 210) {
                StatusModel pojoModel = new Gson().fromJson(jsonString, StatusModel.class);
                if (pojoModel.getStatus()) {
                    AccountStatusModel model = pojoModel.getDataModel().getAccountStatus();
                    // Unlike 208, saving is followed by a full rebuild as type 1, which also
                    // reapplies the refer and tip flags; a false status rebuilds as type 0.
                    if (model.isAccountStatus()) {
                        PrefsHelper.putBoolean(listener, AppConstant.STRIPE_CONNECT_TIP_FLAG, model.isStripeConnectTipFlag());
                        PrefsHelper.putString(listener, AppConstant.PAYMENT_LINK, model.getPayment_link());
                        PrefsHelper.putString(listener, AppConstant.ACCOUNT_STATUS_JSON, jsonString);
                        PrefsHelper.putString(listener, AppConstant.QR_CODE, model.getQrcode());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_REFER_FLAG, model.isShow_refer_flag());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_TIP_FLAG, model.isShow_tip_flag());
                        accountType = 1;
                        setupView();
                    } else {
                        accountType = 0;
                        setupView();
                    }
                } else {
                    if (pojoModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(pojoModel.getMessage(), true);
                    } else {
                        // Failures other than 401 use a Toast here, while the 198 and 209 branches
                        // use a snackbar.
                        Toast.makeText(listener, pojoModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.relative_share_payment_link)
    public void paymentRequest() {
        PaymentRequestFragment paymentRequestFragment = new PaymentRequestFragment();
        // Pushes PaymentRequestFragment through AppConstant.addFragment, tagged with its class
        // name.
        AppConstant.addFragment(getFragmentManager(), paymentRequestFragment, "PaymentRequestFragment");
    }

    public void showProgress() {
        progressDialog.show();
    }

    @OnClick(R.id.relative_send_tip_request)
    public void sendRequest() {
        TipRequestFragment tipRequestFragment = new TipRequestFragment();
        // Shown with show() as a dialog rather than added through addFragment.
        tipRequestFragment.show(getFragmentManager(), "TipRequestFragment");
    }

    @OnClick(R.id.txt_view_all)
    public void showAllTransactions() {
        // Passes the current transactions reference, the same one the adapter reads.
        TransactionsFragment transactionsFragment = new TransactionsFragment(transactions);
        AppConstant.addFragment(getFragmentManager(), transactionsFragment, "TransactionsFragment");
    }


    @OnClick(R.id.img_menu)
    public void showPopup() {
        // Anchored to img_menu, which setupView hides for every accountType except 1.
        PopupMenu popup = new PopupMenu(listener, img_menu);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        AppConstant.styleMenu(popup.getMenu(), listener);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids with no case do nothing, and true is returned for every item.
                switch (item.getItemId()) {
                    case R.id.item_request:
                        ManageRequestFragment manageRequestFragment = new ManageRequestFragment();
                        AppConstant.addFragment(getFragmentManager(), manageRequestFragment, "ManageRequestFragment");
                        break;
                    case R.id.item_settings:
                        TipSettingFragment tipSettingFragment = new TipSettingFragment();
                        tipSettingFragment.show(getFragmentManager(), "TipSettingFragment");
                        break;
                    case R.id.item_update_account:
                        // Reuses the enroll request, so the result goes through the 199 branch.
                        callUpdateAccountApi();
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.txt_custom_request)
    public void showSetting() {
        TipSettingFragment tipSettingFragment = new TipSettingFragment();
        tipSettingFragment.show(getFragmentManager(), "TipSettingFragment");
    }

    @OnClick(R.id.relative_refer_friends)
    public void showSettings() {
        // When the prebuilt link is missing, a link is built here with a progress dialog; that
        // result is shared but never stored in shortLink, so later taps build again while the
        // field stays empty.
        if (shortLink.isEmpty()) {
            showProgress();
            String link = "https://app.example/?my_referral_coupon=" + PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://share.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.app").setMinimumVersion(1)
                            .build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.app").setAppStoreId("YOUR_APP_STORE_ID").setMinimumVersion("1.0").build())
                    .setSocialMetaTagParameters(
                            new DynamicLink.SocialMetaTagParameters.Builder()
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setDescription(getResources().getString(R.string.ref_des))
                                    .setImageUrl(Uri.parse("https://static.example/logo.png"))
                                    .build())
                    .buildShortDynamicLink(2).addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                @Override
                public void onSuccess(ShortDynamicLink shortDynamicLink) {
                    // Short link created
                    dismissProgress();
                    Uri flowchartLink = shortDynamicLink.getShortLink();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The shared text is ref_msg, the referral code and the link, separated by
                    // blank lines.
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.ref_msg) + "\n\n" + PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE) + "\n\n" + flowchartLink);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("DATA", e.getMessage());
                    dismissProgress();

                }
            });
        } else {
            // Cached path: same share text built from shortLink, with no network call.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.ref_msg) + "\n\n" + PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE) + "\n\n" + shortLink);
            intent.setType("text/plain");
            startActivity(intent);
        }

    }

    /**
     * Holds no list of its own: getItemCount and binding read the outer transactions field, so
     * they reflect whatever list it holds at that moment.
     */
    public class TransactionAdapter extends RecyclerView.Adapter {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTransaction((ItemViewHolder) holder, position);
        }

        public void bindTransaction(ItemViewHolder holder, int position) {
            // Each element must be a TransactionModel or this cast throws.
            TransactionModel transaction = (TransactionModel) transactions.get(position);
            holder.txt_email.setText(transaction.getEmail());
            holder.txt_date.setText(AppConstant.formatDate(transaction.getCreatedAt()));
            // Currency and amount are joined with no separator.
            holder.txt_amount.setText(transaction.getCurrency() + transaction.getAmount());
            // A case-insensitive match on "tips" picks the first text; every other payment type
            // gets the second.
            if (transaction.getPaymentType().equalsIgnoreCase("tips")) {
                holder.txt_type.setText("\uf064");
            } else {
                holder.txt_type.setText("\uf0d6");
            }
            // A new listener is set on each bind and captures this position's transaction, so a
            // recycled row opens the item it currently shows.
            holder.card_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestItemDetailFragment itemDetailFragment = new RequestItemDetailFragment(transaction);
                    itemDetailFragment.show(getFragmentManager(), "RequestItemDetailFragment");
                }
            });

        }

        @Override
        public int getItemCount() {
            return transactions.size();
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

            public ItemViewHolder(View view) {
                super(view);
                // ButterKnife.bind fills the fields through ItemViewHolder_ViewBinding, which
                // throws if any of the five ids is missing from row_transaction.
                ButterKnife.bind(this, view);
            }
        }
    }
}
