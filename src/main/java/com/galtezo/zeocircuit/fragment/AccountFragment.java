/*
 * Shows the signed-in account screen: the profile header, plan and renewal text, a savings widget,
 * unread badges, a rotating banner pager and a menu of click handlers that open other fragments,
 * dialogs or the store listing. Control starts in onCreateView, which binds the views and calls
 * setupViews. That fires the user-details and notification-count requests, and their replies come
 * back through onApiResponse, keyed by request ID. A successful user-details reply stores the user
 * field and calls bindUserData, which fills the views, copies server flags into PrefsHelper and
 * calls updateMileDays, so most click handlers rely on user being set by then. The banner timer is
 * posted in onResume and removed in onPause, and CancelEvent is only delivered between onStart and
 * onStop.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cancelsubs.CancelGuideFrag;
import com.galtezo.zeocircuit.chat.OwnerListChatFragment;
import com.galtezo.zeocircuit.fragment.connections.ConnectFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.EarnBoardingFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.EarnDashboardFragment;
import com.galtezo.zeocircuit.fragment.mile_iq.MileIQDashboardFragment;
import com.galtezo.zeocircuit.fragment.mile_iq.MileSliderFragment;
import com.galtezo.zeocircuit.fragment.notification.NotificationFragment;
import com.galtezo.zeocircuit.fragment.preference.BulkReportFragment;
import com.galtezo.zeocircuit.fragment.preference.PreferenceBottomSheet;
import com.galtezo.zeocircuit.fragment.whatsnew.WhatsNewFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AccountStatusModel;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.SavingModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;
import com.galtezo.zeocircuit.model.UserModel;
import com.galtezo.zeocircuit.paymentflow.UnlockHistorySheet;
import com.galtezo.zeocircuit.service.ActivityRecognisationService;
import com.galtezo.zeocircuit.service.NotificationService;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import events.CancelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.bumptech.glide.Glide;

/**
 * Each server call is an ApiRequestDispatcher built with a request ID and this fragment as its
 * callback. The same ID picks the branch in onApiResponse, so a new call needs a matching branch
 * or its reply falls into the final branch, which parses a user.
 */
public class AccountFragment extends BaseFragment {

    @BindView(R.id.txt_version)
    TextView txt_version;

    @BindView(R.id.txt_edit_profile)
    TextView txt_edit_profile;

    @BindView(R.id.linearWithPro)
    LinearLayout linearWithPro;

    @BindView(R.id.txt_notification_count)
    TextView txt_notification_count;

    @BindView(R.id.txt_manage)
    TextView txt_manage;

    @BindView(R.id.txt_notification_count_chat)
    TextView txt_notification_count_chat;

    @BindView(R.id.txt_my_plan)
    TextView txt_my_plan;

    @BindView(R.id.txt_my_plan_awesome)
    TextView txt_my_plan_awesome;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txt_email)
    TextView txt_email;

    @BindView(R.id.txtTripReduced)
    TextView txtTripReduced;

    @BindView(R.id.txtTripCompleted)
    TextView txtTripCompleted;

    @BindView(R.id.txtSavedTrip)
    TextView txtSavedTrip;

    @BindView(R.id.lin_my_plan)
    LinearLayout lin_my_plan;

    @BindView(R.id.rel_my_plan)
    RelativeLayout rel_my_plan;
    @BindView(R.id.txt_plan_expire_date)
    TextView txt_plan_expire_date;

    @BindView(R.id.linear_upgrade_to_pro)
    LinearLayout linear_upgrade_to_pro;
    @BindView(R.id.card_manage)
    CardView card_manage;

    @BindView(R.id.frame_fleet_subs)
    FrameLayout frame_fleet_subs;
    @BindView(R.id.txt_single_owner_name)
    TextView txt_single_owner_name;
    @BindView(R.id.txt_plan_name)
    TextView txt_plan_name;

    @BindView(R.id.btn_login_signup)
    Button btn_login_signup;


    //view pager
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Rebuilt by setupBanner on each call; its page count is read live from bannerLayouts.
     */
    public BannerPagerAdapter bannerAdapter;
    /**
     * Holds the layout resource for each banner page: one page, or two when a banner text is
     * stored in PrefsHelper. Both slideBanner and the adapter index into it.
     */
    public int[] bannerLayouts;
    /**
     * Carries the auto-slide timer; the same instance must post and remove bannerRunnable so that
     * onPause can cancel what onResume queued.
     */
    public Handler handler = new Handler();
    /**
     * Created in setupViews, which runs from onCreateView before onResume posts it. Each run
     * advances one page and reposts itself, giving a 5000 ms loop until removeCallbacks stops it.
     */
    public Runnable bannerRunnable;

    @BindView(R.id.lin_save_card_section)
    LinearLayout lin_save_card_section;

    @BindView(R.id.txt_saved_card)
    TextView txt_saved_card;

    @BindView(R.id.txt_saved_card_awesome)
    TextView txt_saved_card_awesome;

    @BindView(R.id.lin_saved_card)
    LinearLayout lin_saved_card;

    @BindView(R.id.rel_saved_card)
    RelativeLayout rel_saved_card;


    @BindView(R.id.lin_favourite)
    LinearLayout lin_favourite;

    @BindView(R.id.rel_favourite)
    RelativeLayout rel_favourite;

    @BindView(R.id.txt_favourite)
    TextView txt_favourite;
    @BindView(R.id.txt_favourite_awesome)
    TextView txt_favourite_awesome;

    @BindView(R.id.txt_earn)
    TextView txt_earn;

    @BindView(R.id.txt_earn_awesome)
    TextView txt_earn_awesome;

    @BindView(R.id.lin_earn_with_zeo)
    LinearLayout lin_earn_with_zeo;

    @BindView(R.id.rel_earn)
    RelativeLayout rel_earn;
    @BindView(R.id.txt_notification_count_connection)
    TextView txt_notification_count_connection;

    @BindView(R.id.txt_terms_condition)
    TextView txt_terms_condition;

    @BindView(R.id.txt_privacy_policy)
    TextView txt_privacy_policy;
    @BindView(R.id.lin_report)
    LinearLayout lin_report;

    /**
     * Null until the first successful user-details reply. bindUserData, updateMileDays and several
     * click handlers read it and its plan without null checks.
     */
    public UserModel user;
    public FirebaseAuth firebaseAuth;
    public int accentColor;
    /**
     * Set from the CancelEvent when a cancellation is sent and read when the reply with ID 137
     * arrives, so the share flow can follow a cancellation that is not an in-app one.
     */
    public boolean shareAfterCancel;
    /**
     * Days since mile tracking was enabled, as computed by updateMileDays. It stays 0 unless the
     * user is on plan id 1 and has an enable date.
     */
    public long mileDaysElapsed = 0;
    /**
     * Computed as 7 minus mileDaysElapsed. It is -1 until updateMileDays first computes it and
     * turns negative once more than seven days have passed; for example, 9 days elapsed gives -2.
     */
    public long mileDaysLeft = -1;
    /**
     * When true, each successful user-details reply also opens the coupon history screen through
     * showEarnCoupons.
     */
    public boolean showEarnCouponsOnLoad;

    public AccountFragment() { }

    /**
     * Lets the caller ask for the coupon section to open as soon as user details load, rather than
     * at construction time when no user is known yet.
     */
    public AccountFragment(boolean openEarnCouponSection) {
        this.showEarnCouponsOnLoad = openEarnCouponSection;
    }

    @OnClick({R.id.linear_upgrade_to_pro, R.id.btn_login_signup})
    public void login() {

    }
    /**
     * Sends request 203 with the current subscription id; a successful reply triggers
     * fetchUserDetails so the plan views are redrawn. Any exception while building or sending the
     * request, including one from a missing subscription, is caught and nothing further happens.
     */
    public void activateAccount() {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher request = new ApiRequestDispatcher(203, AccountFragment.this, true);
                JSONObject params = new JSONObject();
                params.put("subscription_id", user.getSubcription().getSubscription_id());

                request.sendPostJson(listener, ApiEndpoints.ACTIVATE_SUBSCRIPTION, params);
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.lin_change_password)
    public void onChangePasswordClick() {
        // getFragmentManager returns null once the fragment is detached, so the dialog is shown
        // only while the fragment is attached.
        if (getFragmentManager()!=null){
            AccountSettings fragmentSettings = new AccountSettings();
            fragmentSettings.show(getFragmentManager(), "AccountSettings");
        }
    }
    @OnClick(R.id.lin_zeo_stats)
    public void onDownloadsClick() {
        ((MainActivity)listener).logFirebaseEvent("download_click", new Bundle());

        // Opened without a network check, unlike most menu entries here.
        MyDownloadsFrag fragmentMyDownloads = new MyDownloadsFrag();
        AppConstant.addFragment(getFragmentManager(), fragmentMyDownloads, "MyDownloadsFrag");

    }

    @OnClick(R.id.txt_edit_profile)
    public void onEditProfileClick() {
        // The profile screen takes the loaded user, so the tap does nothing before user details
        // arrive or while offline.
        if (AppConstant.isNetworkAvailable(listener) && user != null) {
            AppConstant.addFragment(getFragmentManager(), new ProfileFragment(user), "ProfileFragment");
        }
    }

    @OnClick(R.id.lin_connections)
    public void onLinConnections() {
        ((MainActivity)listener).logFirebaseEvent("connection_click", new Bundle());
        // The connection badge is hidden as soon as the row is tapped, before the next count
        // request, whether or not the device is online.
        txt_notification_count_connection.setVisibility(View.GONE);
        ConnectFragment connectFragment = new ConnectFragment();

        AppConstant.addFragment(getFragmentManager(), connectFragment, "ConnectFragment");

    }
    @OnClick(R.id.lin_logout)
    public void onLogoutClick() {
        ((MainActivity)listener).logFirebaseEvent("logout_click", new Bundle());

        // Services are shut down only when the dialog's confirm button is tapped.
        showLogoutDialog();
    }

    @OnClick(R.id.txt_notification)
    public void onNotificationClick() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // The badge is hidden only when online, because the notification screen opens only
            // then.
            txt_notification_count.setVisibility(View.GONE);
            AppConstant.addFragment(getFragmentManager(), new NotificationFragment(), "NotificationFragment");
        }
    }

    /**
     * Runs on the main thread because it touches user and the fragment manager. It is received
     * only between onStart and onStop, while this fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancellSubscription(CancelEvent cancelEvent) {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Saved before the request is sent so that the 137 reply handler knows whether to open
            // sharing afterwards.
            shareAfterCancel = cancelEvent.shareApp;
            ApiRequestDispatcher request = new ApiRequestDispatcher(137, AccountFragment.this, true);
            JSONObject params = new JSONObject();
            try {
                params.put("cancel_reason", cancelEvent.getCancelReason());
                params.put("cancel_note", cancelEvent.getCancelNote());
                params.put("alternative_name", cancelEvent.getAlternativeName());

                // The event is filled with plan details from user so that logPurchaseCancel can
                // report them. This requires user and its plan to be loaded; otherwise the
                // exception is caught and nothing is sent.
                cancelEvent.setProductPgName(user.getPlan().getProductPgName());
                cancelEvent.setAmount("" + user.getPlan().getAmount());
                cancelEvent.setCurrency(user.getPlan().getCurrency());
                cancelEvent.setPlanId(user.getPlan().getPlanId());
                cancelEvent.setPlanName(user.getPlan().getPlanName());

                // The request is sent before the purchase-cancel log, so an exception thrown while
                // logging does not stop the request.
                request.sendPostJson(listener, ApiEndpoints.CANCEL_SUBSCRIPTION, params);
                ((MainActivity) listener).logPurchaseCancel(cancelEvent);
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.txt_manage)
    public void onUpgradeProClick() {
        ((MainActivity)listener).logFirebaseEvent("manage_click", new Bundle());

        // Nothing happens before user details arrive.
        if (user != null) {
            // Mode 2 of ManageSubscriptionBottomFragment is used when there is no subscription or
            // when it is already set to cancel at period end.
            if (user.getSubcription() == null || user.getSubcription().isCancelAtPeriodEnd()) {
                ManageSubscriptionBottomFragment manageSubscriptionBottomSheet = new ManageSubscriptionBottomFragment(2, user);
                manageSubscriptionBottomSheet.show(getFragmentManager(), "ManageSubscriptionBottomFragment");
            } else {
                // Because of Java operator precedence this reads as stripe OR (in_app AND a
                // recurring interval). Any "stripe" plan opens mode 1, while an "in_app" plan also
                // needs month, year, week or quarter. For example, in_app with "day" falls through
                // to MyPlansNewFragment.
                if (user.getPlan().getProductPgName().equalsIgnoreCase("stripe") || user.getPlan().getProductPgName().equalsIgnoreCase("in_app") && (user.getPlan().getInterval().equalsIgnoreCase("month") || user.getPlan().getInterval().equalsIgnoreCase("year") || user.getPlan().getInterval().equalsIgnoreCase("week") || user.getPlan().getInterval().equalsIgnoreCase("quarter"))) {
                    ManageSubscriptionBottomFragment manageSubscriptionBottomSheet = new ManageSubscriptionBottomFragment(1, user);
                    manageSubscriptionBottomSheet.show(getFragmentManager(), "ManageSubscriptionBottomFragment");
                } else {
                    MyPlansNewFragment fragmentUpgradePlan = new MyPlansNewFragment(user, false);
                    AppConstant.addFragment(getFragmentManager(), fragmentUpgradePlan, "MyPlansNewFragment");
                }
            }
        }
    }
    /**
     * Steps from page 0 to 1, from 1 to 2 only when three or more layouts exist, and from anything
     * else back to 0. With the two layouts setupBanner can build, this alternates 0, 1, 0. isAdded
     * stops the timer from acting after the fragment leaves its activity.
     */
    public final void slideBanner() {
        if (!isAdded()) return;

        if (view_pager.getCurrentItem() == 0) {
            view_pager.setCurrentItem(1);
        } else  if (view_pager.getCurrentItem() == 1 && bannerLayouts.length > 2) {
            view_pager.setCurrentItem(2);
        } else {

            view_pager.setCurrentItem(0);
        }
    }
    public void openStripeOnboarding() {
        // A null connect id opens onboarding. Otherwise the account status is fetched with request
        // 194, and its reply chooses which dashboard to open. A null user also takes the else
        // branch.
        if (user != null && user.getStripe_connect_id() == null) {
            EarnBoardingFragment viewFragment = new EarnBoardingFragment();
            AppConstant.addFragment(getFragmentManager(), viewFragment, "EarnBoardingFragment");
        } else {
            if (AppConstant.isNetworkAvailable(listener)) {
                ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(194, AccountFragment.this, true);
                // The stored country code name is appended as a query parameter; the reply is
                // handled in onApiResponse under 194.
                dispatcher.sendGetRequest(listener, ApiEndpoints.STRIPE_ACCOUNT_STATUS+ "?country_code_name="+PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);
            }
        }
    }


    /**
     * Request 117 has no branch of its own in onApiResponse; its reply is handled by the final
     * branch, which parses the user.
     */
    public void fetchUserDetails(boolean isShowLoader) {
        ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(117, AccountFragment.this, isShowLoader);
        dispatcher.sendGetRequest(listener, ApiEndpoints.USER_DETAILS, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragement_account, container, false);
        // Views must be bound before setupViews, which writes to them immediately.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter lets the pager drop its pages along with the view; nulling the
        // field marks the pager as gone.
        if (view_pager!=null) {
            view_pager.setAdapter(null);
            view_pager = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The first slide comes 5000 ms after resuming; the runnable then reschedules itself.
        handler.postDelayed(bannerRunnable, 5000); // 5 seconds

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post of bannerRunnable so the loop does not run while the fragment
        // is paused.
        handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired; EventBus
        // throws if the same subscriber is registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void setupViews() {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a colour value; with resolveRefs true, a reference is
        // followed so that typedValue.data holds the final colour.
        listener.getTheme().resolveAttribute(R.attr.primary_colorAccentMain, typedValue, true);
        accentColor = typedValue.data;

        firebaseAuth = FirebaseAuth.getInstance();
        // OR-ing in the flag keeps the existing paint flags and only adds the underline.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_privacy_policy.setPaintFlags(txt_privacy_policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_version.setText(getResources().getString(R.string.version) + " " + AppConstant.VERSION_NAME);

        // The name is left blank here either way; bindUserData sets the welcome text when user
        // details arrive.
        if (PrefsHelper.getString2(listener, "name").isEmpty()) {
            txtUserName.setText("");
        } else  {
            txtUserName.setText("");
        }
        txt_edit_profile.setVisibility(View.VISIBLE);
        btn_login_signup.setVisibility(View.GONE);


        txt_email.setVisibility(View.VISIBLE);
        // The upgrade row and the sign-up button stay hidden and the profile controls visible, so
        // this setup describes a signed-in user.
        linear_upgrade_to_pro.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);

        // Shows the loader for the first user fetch; the reply lands in the final branch of
        // onApiResponse.
        if (AppConstant.isNetworkAvailable(listener)) {
            fetchUserDetails(true);
        }

        // The badge counts load quietly, without a loader, and are handled under 293.
        if (AppConstant.isNetworkConnected(listener)) {
            ApiRequestDispatcher api_get_notification_count = new ApiRequestDispatcher(293, AccountFragment.this, false);
            api_get_notification_count.sendGetRequest(listener, ApiEndpoints.NOTIFICATION_COUNT, true);
        }

        // The pager gets its adapter before the runnable exists, and both exist before onResume
        // can post the runnable.
        setupBanner();

        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                slideBanner(); // advance to next banner
                handler.postDelayed(this, 5000); // repeat after 5 seconds
            }
        };

    }

    @OnClick(R.id.lin_shareapp)
    public void callShareApp() {
        ((MainActivity) listener).logFirebaseEvent("shareapp_click", new Bundle());
        // Online, request 292 fetches the referral text and its reply calls shareReferral.
        // Offline, shareReferral is called with null at once.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(292, AccountFragment.this, true);
            dispatcher.sendGetRequest(listener, ApiEndpoints.REFERRAL_MESSAGE , true);

        } else {
            ((MainActivity) listener).shareReferral(null);
        }
    }



    @OnClick(R.id.lin_report)
    public void onReportsClick() {
        BulkReportFragment reportFragment = new BulkReportFragment();
        // Opened without a network check; the report screen handles its own loading.
        AppConstant.addFragment(getParentFragmentManager(), reportFragment, "BulkReportFragment");
    }


    @OnClick(R.id.lin_send_logs)
    public void callCustomerSupport() {
        ((MainActivity) listener).logFirebaseEvent("tracking_click", new Bundle());
        // A plan id 1 user who enabled tracking at least seven days ago gets the unlock sheet
        // instead; for example, 7 days elapsed gives 7 - 7 = 0, which passes. This requires user
        // and its plan to be loaded. While mileDaysElapsed is still 0 the test fails and the
        // dashboard path runs.
        if (user.getPlan().getId() == 1 && (mileDaysElapsed - 7) >= 0) {
            UnlockHistorySheet sheet = new UnlockHistorySheet(2);
            sheet.show(getParentFragmentManager(), "UnlockHistorySheet");
        } else {
            // A stored true picks the intro slider; otherwise the dashboard opens directly.
            boolean shouldShowIntroSlider = PrefsHelper.getBoolean2(listener, "show_mile_intro");

            if (shouldShowIntroSlider) {
                AppConstant.addFragment(getParentFragmentManager(), new MileSliderFragment(), "MileSliderFragment");
            } else {
                AppConstant.addFragment(getFragmentManager(), new MileIQDashboardFragment(), "MileIQDashboardFragment");
            }
        }
    }
    @OnClick(R.id.lin_plans)
    public void callRateUs() {
        ((MainActivity) listener).logFirebaseEvent("rate_us_click", new Bundle());
        if (AppConstant.isNetworkAvailable(listener)) {
            // The market scheme asks the device's store app to show this package's listing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galtezo.zeocircuit"));
            startActivity(intent);
        }
    }

    @OnClick(R.id.lin_settings)
    public void callSettings() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Shown only when online, as a bottom sheet on the parent fragment manager.
            PreferenceBottomSheet dialog = new PreferenceBottomSheet();
            dialog.show(getParentFragmentManager(), "PreferenceBottomSheet");
        }
    }

    @OnClick(R.id.txt_privacy_policy)
    public void onPrivacyPolicyClick() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Opens the policy page in the in-app web view rather than in an external browser.
            AppConstant.addFragment(getParentFragmentManager(), new WebViewCommonFragment("https://app.example/privacy-policy/"), "WebViewCommonFragment");
        }

    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        if (AppConstant.isNetworkAvailable(listener)) {
            AppConstant.addFragment(getParentFragmentManager(), new WebViewCommonFragment("https://app.example/terms-and-conditions/"), "WebViewCommonFragment");
        }
    }

    /**
     * Each branch decodes the reply into a StatusModel. On a false status, code 401 goes to
     * showMessageDialog with true and any other code becomes a long toast. Parsing and null errors
     * are caught inside each branch, so a bad reply never propagates to the dispatcher.
     */
    public void onApiResponse(int requestID, String result) {

        if (requestID == 203) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(result, StatusModel.class);
                // Success re-fetches the user so the plan and renewal text reflect the activated
                // subscription.
                if (statusModel.getStatus()) {
                    fetchUserDetails(true);                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestID == 293) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(result, StatusModel.class);
                if (statusModel.getStatus()) {

                    // Each of the three badges shows its count only when it is above zero; zero or
                    // less hides it. For example, unread 3 shows "3" and 0 hides the badge.
                    long notification_count = statusModel.getDataModel().getUnread();
                    if (notification_count > 0) {
                        txt_notification_count.setText("" + notification_count);
                        txt_notification_count.setVisibility(View.VISIBLE);
                    } else {
                        txt_notification_count.setVisibility(View.GONE);
                    }
                    long connection_count = statusModel.getDataModel().getUnread_connection();
                    if (connection_count > 0) {
                        txt_notification_count_connection.setText("" + connection_count);
                        txt_notification_count_connection.setVisibility(View.VISIBLE);
                    } else {
                        txt_notification_count_connection.setVisibility(View.GONE);
                    }

                    long chat_message_count = statusModel.getDataModel().getUnread_chat_message();
                    if (chat_message_count > 0) {
                        txt_notification_count_chat.setText("" + chat_message_count);
                        txt_notification_count_chat.setVisibility(View.VISIBLE);
                    } else {
                        txt_notification_count_chat.setVisibility(View.GONE);
                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (requestID == 292) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(result, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // When the data block is missing nothing is shared; when only the referral
                    // message is missing, shareReferral is called with null.
                    if (dataModel != null) {
                        ReferralMessageModel referral_msg = dataModel.getReferral_message();
                        if (referral_msg != null) {
                            ((MainActivity) listener).shareReferral(referral_msg);
                        } else {
                            ((MainActivity) listener).shareReferral(null);
                        }
                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if (requestID == 194) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(result, StatusModel.class);
                if (statusModel.getStatus()) {
                    // A linked account caches the status fields and the full raw reply in
                    // PrefsHelper, then opens the dashboard in mode 1. An unlinked account gets
                    // mode 2 if its details were submitted, and the default dashboard otherwise.
                    AccountStatusModel accountStatus = statusModel.getDataModel().getAccountStatus();
                    if (accountStatus.isAccountStatus()) {
                        Bundle params = new Bundle();
                        params.putString("screen_name", "AccountFragment");
                        params.putString("Status", "Linked");
                        ((MainActivity)listener).logFirebaseEvent("Link_Bank_Account", params);

                        // Stored so that other screens can read the tip, refer and payment-link
                        // settings without another status request.
                        PrefsHelper.putBoolean(listener, AppConstant.STRIPE_CONNECT_TIP_FLAG, accountStatus.isStripeConnectTipFlag());
                        PrefsHelper.putString(listener, AppConstant.PAYMENT_LINK, accountStatus.getPayment_link());
                        PrefsHelper.putString(listener, AppConstant.ACCOUNT_STATUS_RESPONSE, result);
                        PrefsHelper.putString(listener, AppConstant.QR_CODE, accountStatus.getQrcode());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_REFER_FLAG, accountStatus.isShow_refer_flag());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_TIP_FLAG, accountStatus.isShow_tip_flag());

                        EarnDashboardFragment dashboardFragment = new EarnDashboardFragment(1);
                        AppConstant.addFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");

                    } else {
                        if (accountStatus.isStripe_connect_details_submitted()) {
                            EarnDashboardFragment dashboardFragment = new EarnDashboardFragment(2);
                            AppConstant.addFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");
                        } else {
                            EarnDashboardFragment dashboardFragment = new EarnDashboardFragment();
                            AppConstant.addFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");
                        }
                    }
                } else {
                    // Failures other than 401 in this branch show no toast, and exceptions here
                    // are dropped without a stack trace.
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception ex) {
            }
        } else if (requestID == 137) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(result, StatusModel.class);
                if (statusModel.getStatus()) {
                    // In-app purchases open CancelGuideFrag and skip the refresh and share steps.
                    // Other gateways show a toast, refresh the user, and then share if the cancel
                    // event asked for it.
                    if (user.getPlan().getProductPgName().equalsIgnoreCase("in_app")) {
                        AppConstant.addFragment(getParentFragmentManager(), new CancelGuideFrag(), "CancelGuideFrag");
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        if (AppConstant.isNetworkAvailable(listener)) {
                            fetchUserDetails(true);
                        }
                        // shareAfterCancel holds the value taken from the CancelEvent when the
                        // request was sent.
                        if (shareAfterCancel) {
                            callShareApp();
                        }
                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Reached for 117 and for any other ID without its own branch; the reply is read as a
            // user payload.
            try {

                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(result, StatusModel.class);
                if (statusModel.getStatus()) {
                    // user is replaced before bindUserData so that all views and PrefsHelper flags
                    // come from the new reply.
                    user = statusModel.getDataModel().getUser();
                    bindUserData();

                    // Runs after binding, so the coupon screen opens over a filled account screen.
                    // It runs again on every later user-details reply while the flag stays true.
                    if (showEarnCouponsOnLoad) {
                        showEarnCoupons();
                    }

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @OnClick(R.id.lin_messages)
    public void showChat() {
        ((MainActivity)listener).logFirebaseEvent("messages_click", new Bundle());
        // Hides the chat badge on tap, whether or not the device is online.
        txt_notification_count_chat.setVisibility(View.GONE);
        OwnerListChatFragment ownerListTabFragment = new OwnerListChatFragment();
        AppConstant.addFragment(getFragmentManager(), ownerListTabFragment, "OwnerListChatFragment");
    }

    @OnClick(R.id.lin_earn_with_zeo)
    public void showEarnCoupons() {
        ((MainActivity)listener).logFirebaseEvent("earn_with_zeo_click", new Bundle());
        // The tap is logged every time, but the coupon history opens only when online.
        if (AppConstant.isNetworkAvailable(listener)) {
            CouponHistoryFragment couponHistory = new CouponHistoryFragment();
            AppConstant.addFragment(getFragmentManager(), couponHistory, "CouponHistoryFragment");
        }
    }

    @OnClick(R.id.lin_favourite)
    public void showFavourite() {
        ((MainActivity)listener).logFirebaseEvent("favourite_click", new Bundle());
        if (AppConstant.isNetworkAvailable(listener)) {
            FavouriteFragment favouriteFragment = new FavouriteFragment();
            AppConstant.addFragment(getFragmentManager(), favouriteFragment, "FavouriteFragment");
        }
    }
    @OnClick(R.id.lin_my_plan)
    public void showHistory() {
        ((MainActivity) listener).logFirebaseEvent("view_transaction", new Bundle());
        if (AppConstant.isNetworkAvailable(listener)) {
            // Also the target of the payment-failed dialog's take-action button.
            TransactionHistoryFragment transactionHistoryFragment = new TransactionHistoryFragment();
            AppConstant.addFragment(getFragmentManager(), transactionHistoryFragment, "TransactionHistoryFragment");
        }
    }

    @OnClick(R.id.lin_saved_card)
    public void showPaymentCards() {
        if (AppConstant.isNetworkAvailable(listener)) {
            if (user != null && user.getSubcription() != null) {
                user.getSubcription().isCancelAtPeriodEnd();
            }
        }
    }

    /**
     * Replaces the user and redraws at once, without a network call; the same non-null
     * requirements as bindUserData apply.
     */
    public void setUser(UserModel user) {
        this.user = user;
        bindUserData();
    }

    /**
     * Requires user, its plan, its metadata and its profile picture to be non-null, since
     * updateMileDays and the plan block read them directly. Server settings are copied into
     * PrefsHelper here so other screens can read them.
     */
    public void bindUserData() {
        // The manage card is shown by default and hidden again further down only for a plan id 1
        // user covered by a paid fleet owner.
        card_manage.setVisibility(View.VISIBLE);
        user.isStripe_card_tab();
        // Requires a non-null profile picture string; an empty string leaves whatever imgProfile
        // already shows.
        if (!user.getProfile_pic().isEmpty()) {
            if (user.getProfile_pic().contains("http")) {
                Glide.with(listener).load(user.getProfile_pic()).placeholder(R.drawable.default_user).circleCrop().into(imgProfile);
            } else {
                // Values without "http" get the scheme prefixed; for example, a value starting
                // with two slashes becomes an http address.
                Glide.with(listener).load("http:" + user.getProfile_pic()).placeholder(R.drawable.default_user).circleCrop().into(imgProfile);
            }

        }

        if (user.getName() != null && !user.getName().isEmpty()) {
            // Only the first space-separated word is shown, so a two-word name shows just its
            // first word after the welcome string.
            txtUserName.setText(getResources().getString(R.string.title_welecome) + " " + user.getName().split(" ")[0]);

        }

        if (user.getEmail()!=null) {
            txt_email.setText(user.getEmail());
        }

        // Server settings are copied only when present, so a missing value keeps whatever
        // PrefsHelper already held.
        if (user.getMetadata()!=null && user.getMetadata().getCustomLocationMessage()!=null) {
            PrefsHelper.putString(listener, "custom_location_message", user.getMetadata().getCustomLocationMessage());
        }

        if (user.getMetadata()!=null && user.getMetadata().getSide_of_road()!=null) {
            PrefsHelper.putString(listener, "side_of_road", user.getMetadata().getSide_of_road());
        }

        if (user.getMetadata()!=null && user.getMetadata().getFuel_per_mi_km_amount()!=null) {
            PrefsHelper.putString(listener, "fuel_amount", user.getMetadata().getFuel_per_mi_km_amount());
        }
        if (user.getMetadata() != null) {
            // These two booleans are written whenever metadata exists, overwriting earlier values.
            PrefsHelper.putBoolean(listener, "show_closer_alert", user.getMetadata().isShow_closer_alert());
            PrefsHelper.putBoolean(listener, "is_my_multiple_sku_on", user.getMetadata().isIs_support_multiple_sku());
        }
        // Must run before the plan block. It fills mileDaysElapsed for callCustomerSupport and
        // needs metadata and its enable date to be non-null.
        updateMileDays();
        if (user.getPlan().getPlanName() != null) {
            // Picks a label from plans_array by gateway name, platform and interval. The first
            // matching branch wins, and an unmatched plan keeps the previous label. For example,
            // "in_app", "android" and "month" give index 2.
            String[] plansArray = getResources().getStringArray(R.array.plans_array);
            if (user.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && user.getPlan().getPlatformName().equalsIgnoreCase("all") && user.getPlan().getInterval().equalsIgnoreCase("year")) {
                txt_plan_name.setText(plansArray[0]);

            } else if (user.getPlan().getProductPgName().equalsIgnoreCase("in_app") && user.getPlan().getPlatformName().equalsIgnoreCase("android") && user.getPlan().getInterval().equalsIgnoreCase("day")) {
                txt_plan_name.setText(plansArray[1]);

            }  else if ((user.getPlan().getProductPgName().equalsIgnoreCase("stripe") || user.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && user.getPlan().getPlatformName().equalsIgnoreCase("android") && user.getPlan().getInterval().equalsIgnoreCase("month")) {
                txt_plan_name.setText(plansArray[2]);

            } else if ((user.getPlan().getProductPgName().equalsIgnoreCase("stripe") || user.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && user.getPlan().getPlatformName().equalsIgnoreCase("android") && user.getPlan().getInterval().equalsIgnoreCase("year")) {
                txt_plan_name.setText(plansArray[3]);

            }
            else if (user.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && user.getPlan().getPlatformName().equalsIgnoreCase("all") && user.getPlan().getInterval().equalsIgnoreCase("day")) {
                txt_plan_name.setText(plansArray[4]);
            }
            else if (user.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && user.getPlan().getPlatformName().equalsIgnoreCase("all") && user.getPlan().getInterval().equalsIgnoreCase("2_week")) {
                txt_plan_name.setText(plansArray[5]);
            } else if (user.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && user.getPlan().getPlatformName().equalsIgnoreCase("all") && user.getPlan().getInterval().equalsIgnoreCase("month")) {
                txt_plan_name.setText(plansArray[6]);
            } else if (user.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && user.getPlan().getPlatformName().equalsIgnoreCase("all") && user.getPlan().getInterval().equalsIgnoreCase("1_week")) {
                txt_plan_name.setText(plansArray[7]);
            } else if ((user.getPlan().getProductPgName().equalsIgnoreCase("stripe") || user.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && user.getPlan().getPlatformName().equalsIgnoreCase("android") && user.getPlan().getInterval().equalsIgnoreCase("week")) {
                txt_plan_name.setText(plansArray[8]);
            } else if ((user.getPlan().getProductPgName().equalsIgnoreCase("stripe") || user.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && user.getPlan().getPlatformName().equalsIgnoreCase("android") && user.getPlan().getInterval().equalsIgnoreCase("quarter")) {
                txt_plan_name.setText(plansArray[9]);
            }

            // The expiry line is shown by default and hidden only for the free plan.
            txt_plan_expire_date.setVisibility(View.VISIBLE);
            // Plan id 1 replaces whatever label was chosen above with the HTML free-plan string.
            if (user.getPlan().getId() == 1) {
                txt_plan_name.setText(Html.fromHtml(getResources().getString(R.string.new_free_plan)));


                txt_plan_expire_date.setVisibility(View.GONE);
            } else if (user.getSubcription() != null && (user.getSubcription().getPg_name().equalsIgnoreCase("stripe") || user.getSubcription().getPg_name().equalsIgnoreCase("paypal") || user.getSubcription().getPg_name().equalsIgnoreCase("google_pay") || user.getSubcription().getPg_name().equalsIgnoreCase("in_app")) && (user.getPlan().getInterval().equalsIgnoreCase("month") || user.getPlan().getInterval().equalsIgnoreCase("year") || user.getPlan().getInterval().equalsIgnoreCase("week") || user.getPlan().getInterval().equalsIgnoreCase("quarter"))) {
                if (user.getSubcription() != null && !user.getSubcription().isCancelAtPeriodEnd()) {
                    txt_plan_expire_date.setText(getResources().getString(R.string.plan_renews_on) + " " + AppConstant.formatDate(user.getSubcription().getCurrentPeriodEnd()));
                } else {
                    txt_plan_expire_date.setText(getResources().getString(R.string.plan_ends_apply_on) + " " + AppConstant.formatDate(user.getSubcription().getCurrentPeriodEnd()));
                }
            } else {
                // Reads the subscription's period end, so this branch expects a subscription to
                // exist.
                txt_plan_expire_date.setText(getResources().getString(R.string.plan_ends_on) + " " + AppConstant.formatDate(user.getSubcription().getCurrentPeriodEnd()));
            }

        }

        if (user.getReferral_coupon() != null) {
            PrefsHelper.putString(listener, AppConstant.REFERRAL_COUPON, user.getReferral_coupon());
        }

        // Any status other than "paid", compared ignoring case, opens a blocking dialog; a null
        // status shows nothing.
        if (user.getSubcription() != null  && user.getSubcription().getLasted_invoice_status() != null && !user.getSubcription().getLasted_invoice_status().equalsIgnoreCase("paid")) {

            final Dialog dialog = new Dialog(listener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            // Not cancelable, so back presses and outside taps do not close it; only the two
            // buttons do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.cancel_payment_dialog);
            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            final Button btn_yes = (Button) dialog.findViewById(R.id.btnYes);
            final Button btn_no = (Button) dialog.findViewById(R.id.btnNo);
            // The dialog reuses btnYes and btnNo from the layout with new labels. The yes button
            // opens the transaction history, and the no button only closes the dialog.
            btn_no.setText(getResources().getString(R.string.check_invoice));
            btn_yes.setText(getResources().getString(R.string.take_action));
            txt_title.setText(getResources().getString(R.string.payment_failed_need_attention));
            btn_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    // Dismisses first, then opens the transaction history, which itself opens only
                    // when online.
                    showHistory();
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });


            dialog.show();
        }


            // The saving widget must be non-null; its show_saving flag decides whether the whole
            // savings row appears.
            SavingModel savingModel = user.getSaving_widget();
            if (savingModel.isShow_saving()) {
                linearWithPro.setVisibility(View.VISIBLE);

                // A stored unit of "km" shows the raw figure; any other value converts to miles.
                if (PrefsHelper.getString2(getActivity(), AppConstant.DISTANCE_UNIT).equalsIgnoreCase("km")) {
                    txtTripReduced.setText(savingModel.getDistance_saving() + " kms");
                } else {
                    long distance_saving = savingModel.getDistance_saving();

                    DecimalFormat formatter = new DecimalFormat("##.##");
                    // Divides by 1.609344 and formats to at most two decimals; for example, 16
                    // becomes 9.94193... and is shown as "9.94 mi".
                    String data = formatter.format((double) (distance_saving / 1.609344));
                    txtTripReduced.setText(data + " mi");
                }
                txtTripCompleted.setText(savingModel.getTotal_routes() + "");

                // The currency symbol is prepended directly, with no space.
                txtSavedTrip.setText(savingModel.getSymbol() + savingModel.getFule_cost_saving_currency_wise());

            } else {
                linearWithPro.setVisibility(View.GONE);
            }

            // Each of these four flags is written true or false on every bind, so a flag turned
            // off on the server is also cleared locally.
            if (user != null && user.isJob_details_submitted()) {
                PrefsHelper.putBoolean(listener, AppConstant.JOB_DETAILS_SUBMITTED, true);

            } else {
                PrefsHelper.putBoolean(listener, AppConstant.JOB_DETAILS_SUBMITTED, false);
            }

            if (user != null && user.isEnable_tracking_flag()) {
                PrefsHelper.putBoolean(listener, AppConstant.ENABLE_TRACKING_FLAG, true);

            } else {
                PrefsHelper.putBoolean(listener, AppConstant.ENABLE_TRACKING_FLAG, false);
            }

            if (user != null && user.isMileq_notification_flag()) {
                PrefsHelper.putBoolean(listener, AppConstant.MILEIQ_NOTIFICATION_FLAG, true);

            } else {
                PrefsHelper.putBoolean(listener, AppConstant.MILEIQ_NOTIFICATION_FLAG, false);
            }

            if (user != null && user.isNavigation_overlay()) {
                PrefsHelper.putBoolean(listener, "navigation_overlay", true);

            } else {
                PrefsHelper.putBoolean(listener, "navigation_overlay", false);
            }

        // The owner list is read from a JSON string in PrefsHelper, not from the user reply; an
        // empty string skips the fleet section.
        if (!PrefsHelper.getString2(listener, "fixed_store_owners").isEmpty()) {
            List<StoreOwnerModel> ownerList;
            // TypeToken keeps the generic list type so that Gson builds StoreOwnerModel elements
            // rather than maps.
            Type type = new TypeToken<List<StoreOwnerModel>>() {}.getType();
            ownerList = new Gson().fromJson(PrefsHelper.getString2(listener, "fixed_store_owners"), type);
            if (ownerList != null && ownerList.size() > 0) {
                // Counts paid owners and keeps the last paid name. At the second paid owner the
                // name is cleared and the loop stops; for example, unpaid, paid, paid gives
                // counter 2 and an empty name.
                int counter = 0;
                String single_owner_name = "";
                for (int i = 0; i < ownerList.size(); i++) {
                    if (ownerList.get(i).isIs_paid()) {
                        counter++;
                        single_owner_name = ownerList.get(i).getName();
                    }

                    // Checked on every pass, so the loop ends at the second paid owner without
                    // reading the rest of the list.
                    if (counter > 1) {
                        // more than one paid owner: no single name is shown
                        single_owner_name = "";
                        break;
                    }
                }

                // Any paid owner shows the fleet frame. A single paid owner's name is shown, and
                // two or more hide the name view.
                if (counter > 0) {
                    frame_fleet_subs.setVisibility(View.VISIBLE);
                    txt_single_owner_name.setText(single_owner_name);
                    // Free-plan users covered by a paid fleet owner lose the manage card.
                    if (user.getPlan().getId() == 1) {
                        card_manage.setVisibility(View.GONE);
                    }
                }

                if (counter > 1) {
                    txt_single_owner_name.setVisibility(View.GONE);
                }
            }
        }
    }


    public final void setupBanner() {
            // A second banner page is added only when its text is stored in PrefsHelper, which
            // makes the layout array length 2.
            if (!PrefsHelper.getString2(listener, "facebook_banner_text").isEmpty()) {
                bannerLayouts = new int[]{R.layout.banner_whats_new_layout, R.layout.banner_fb_layout};
            } else {
                bannerLayouts = new int[]{R.layout.banner_whats_new_layout};
            }
            // A new adapter is set on each call, so the pager starts again from its first page.
            bannerAdapter = new BannerPagerAdapter();
            view_pager.setAdapter(bannerAdapter);
            bannerAdapter.notifyDataSetChanged();
    }

    public void showLogoutDialog() {

        // Built on the hosting activity's context.
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // The user must choose one of the two buttons to close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog_layout);

        final Button btn_yes = (Button) dialog.findViewById(R.id.btnYes);
        final Button btn_no = (Button) dialog.findViewById(R.id.btnNo);


        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Each background service is stopped only if MainActivity reports it as running.
                if (listener != null && ((MainActivity)listener).isServiceRunning(ActivityRecognisationService.class)) {
                    listener.stopService(new Intent(listener, ActivityRecognisationService.class));
                }
                if (listener != null && ((MainActivity)listener).isServiceRunning(NotificationService.class)) {
                    listener.stopService(new Intent(listener, NotificationService.class));
                }


                ((MainActivity) listener).showMessageDialog("", false);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog without any other action.
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Pages are plain inflated views. The object returned by instantiateItem is the view itself,
     * which is why isViewFromObject compares identity and destroyItem casts it back.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            // Reads the field live, so a new bannerLayouts array needs a new adapter or a
            // notifyDataSetChanged call.
            return bannerLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the activity's inflater each time a page is created, so getActivity must be
            // non-null while pages are built.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(bannerLayouts[position], container, false);

            // Position 0 is always the what's-new page; position 1 exists only when the banner
            // text is stored.
            if (position==0) {
                TextView txt_banner_msg = (TextView) layout.findViewById(R.id.txt_banner_msg);
                String[] bannersArray = getResources().getStringArray(R.array.banners);
                txt_banner_msg.setText(bannersArray[0]);

                LinearLayout lin_whats_new = (LinearLayout) layout.findViewById(R.id.lin_whats_new);

                // Tapping the what's-new page opens WhatsNewFragment.
                lin_whats_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstant.addFragment(getFragmentManager(), new WhatsNewFragment(), "WhatsNewFragment");
                    }
                });

            } else if (position==1) {
                LinearLayout lin_banner_fb_outer = (LinearLayout) layout.findViewById(R.id.lin_banner_fb_outer);
                TextView txt_fb_banner_msg = (TextView) layout.findViewById(R.id.txt_fb_banner_msg);
                // The banner text is read from PrefsHelper when the page is created; the link is
                // read when the page is tapped.
                txt_fb_banner_msg.setText(PrefsHelper.getString2(listener, "facebook_banner_text"));

                lin_banner_fb_outer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstant.isNetworkAvailable(listener)) {

                            // When the app with the checked package is installed, the stored link
                            // opens in it; otherwise it opens in the in-app web view. In both
                            // cases the share status is then reported to MainActivity.
                            if (AppConstant.isAppInstalled(listener, "com.facebook.katana")) {
                                Uri fb_uri = Uri.parse(PrefsHelper.getString2(listener, "facebook_banner_link"));
                                Intent intent = new Intent(Intent.ACTION_VIEW, fb_uri);
                                intent.setPackage("com.facebook.katana");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else {
                                AppConstant.addFragment(getFragmentManager(), new WebViewCommonFragment(PrefsHelper.getString2(listener, "facebook_banner_link")), "WebViewCommonFragment");
                            }

                            ((MainActivity) getActivity()).sendFacebookShareStatus(true, "link");
                        }
                    }
                });
            }

            // The pager requires the page view to be added to the container here before it is
            // returned.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem created for that position.
            container.removeView((View) object);
        }
    }



    /**
     * Runs only for plan id 1 with a non-empty enable date; for example, 3 days since enabling
     * gives 3 elapsed and 4 left. Other users keep the previous values. Metadata and the date
     * string must be non-null.
     */
    public final void updateMileDays() {

        if (!user.getMetadata().getMile_tracking_enable_date().isEmpty() && user.getPlan().getId() == 1) {
            mileDaysElapsed = AppConstant.daysSince(user.getMetadata().getMile_tracking_enable_date());
            mileDaysLeft = 7 - mileDaysElapsed;
        }
    }
    public void enableMileTracking() {
        // Stores today's date as day-month-year in the local metadata and recalculates the mile
        // counters at once.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = new Date();

        user.getMetadata().setMile_tracking_enable_date(format.format(currentDate));

        updateMileDays();

    }
    /**
     * An empty override that does not call super, so neither this fragment nor its base class
     * writes anything into savedInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

}
