package com.galtezo.zeocircuit;

import android.Manifest;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.loopj.android.http.RequestParams;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.galtezo.zeocircuit.authentication.SelectIndustryV3Fragment;
import com.galtezo.zeocircuit.chat.ChatConversationFragment;
import com.galtezo.zeocircuit.chat.OwnerListChatFragment;
import com.galtezo.zeocircuit.cropper.CropImage;
import com.galtezo.zeocircuit.fleet.FleetFragment;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.CongratulationFragment;
import com.galtezo.zeocircuit.fragment.CouponHistoryFragment;
import com.galtezo.zeocircuit.fragment.DownloadSheetFragment;
import com.galtezo.zeocircuit.fragment.FavouriteFragment;
import com.galtezo.zeocircuit.fragment.HelpSupportFragment;
import com.galtezo.zeocircuit.fragment.HistoryFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.ImportAddressFragment;
import com.galtezo.zeocircuit.fragment.PaymentStartFragment;
import com.galtezo.zeocircuit.fragment.PaymentStatusFragment;
import com.galtezo.zeocircuit.fragment.PixPaymentFragment;
import com.galtezo.zeocircuit.fragment.WebViewCommonFragment;
import com.galtezo.zeocircuit.fragment.connections.InvitePopupSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.UserSessionStore;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.InvitesModel;
import com.galtezo.zeocircuit.model.MsgContent;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;
import com.galtezo.zeocircuit.paymentflow.RedeemCouponSheet;
import com.galtezo.zeocircuit.paymentflow.WebViewBottomSheet;
import com.galtezo.zeocircuit.receiver.NetworkChangeReceiver;
import com.galtezo.zeocircuit.service.ActivityRecognisationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import billing.ConnectionListener;
import c.t.a.f0.ReferralData;
import events.AddDriverEvent;
import events.CancelEvent;
import events.ChatMessageEvent;
import events.ErrorEvent;

/**
 * The signed-in host. Five bottom tabs (history, ride, profile, support and, when the account
 * has a fleet, fleet) swap their screen in main_container; every other screen is added on top
 * of it. It also runs Play Billing, the session (a 401 anywhere ends it here), the analytics
 * calls of the screens, sharing, and the replies the dispatcher routes to it.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, ConnectionListener {

    public static final int TAB_HISTORY = 0;
    public static final int TAB_RIDE = 1;
    public static final int TAB_PROFILE = 2;
    public static final int TAB_SUPPORT = 3;
    public static final int TAB_FLEET = 4;

    // Views bound by MainActivity_ViewBinding
    public View view_tab_1, view_tab_2, view_tab_3, view_tab_4, view_tab_5;
    public ImageView img_history, img_ride, img_profile, img_gif, img_chat_user, img_chat, img_close_chat;
    public TextView txt_history, txt_ride, txt_profile, txt_support_image, txt_support, txt_fleet_image, txt_fleet;
    public TextView txt_message, txt_facebook_text, txt_support_referral_badge;
    public TextView txt_chat_user_name, txt_chat_msgtime, txt_chat_msg;
    public LinearLayout lin_facebook_banner, linear_fleet, linear_bottom;
    public RelativeLayout relative_snack_bar;
    public View chat_alert_view;

    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger facebookLogger;

    /**
     * Play Billing. billingReady is set once the store connection is up; the home screen clears
     * it when it shows the start-up offer page, or when no introductory offer applies.
     */
    public BillingClient billingClient;
    public boolean billingReady;
    /**
     * The plan and purchase of the running Play checkout, kept until the server has verified it.
     */
    public PlanModel checkoutPlan;
    public Purchase pendingPurchase;

    /**
     * Set by PlaceSearcher while a Google places error is reported and a new key is awaited.
     */
    public boolean isMapKeyRefreshNeeded;
    public boolean isBannerTracked;
    /**
     * Read by the plans sheet: when set, the first plan is bought at once instead of listed.
     */
    public boolean showFirstPlan;

    // Social login of a guest, started by the start-up pages
    public String loginType = "";
    public GoogleSignInClient googleAuthHelper;
    public Intent googleSignInIntent;
    public int googleSignInRequestCode = LoginSignupActivity.GOOGLE_SIGN_IN_REQUEST;
    public CallbackManager callbackManager;

    public int currentTab = TAB_RIDE;
    public ProgressDialog loadingDialog;
    public long downloadRouteId;
    public String downloadRouteName = "";
    public String chatOwnerId = "";
    /**
     * Route and stop count for the coupon sheet of a started route; -1 when the coupon reply
     * should show the congratulation sheet instead.
     */
    public long offerRouteId = -1;
    public int offerStopCount;
    public NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppConstant.applyLocale(this);
        getTheme().applyStyle(PrefsHelper.getTextSize(this, "font_size").getResId(), true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        googleAuthHelper = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        googleSignInIntent = googleAuthHelper.getSignInIntent();

        linear_fleet.setVisibility(View.GONE);
        chat_alert_view.setVisibility(View.GONE);
        lin_facebook_banner.setVisibility(View.GONE);
        txt_message.setVisibility(View.GONE);
        txt_support_referral_badge.setVisibility(View.GONE);
        chat_alert_view.setOnClickListener(v -> {
            onCloseClick();
            loadStoreOwner(chatOwnerId);
        });

        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        startBillingConnection();

        if (savedInstanceState == null) {
            if (PrefsHelper.getBoolean2(this, "show_industry")) {
                // A new account answers the industry question first; that screen restarts this
                // activity when it is done.
                linear_bottom.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, new SelectIndustryV3Fragment(), "SelectIndustryV3Fragment").commit();
            } else {
                HomeFragment homeFragment = new HomeFragment();
                // The chat head and the notifications pass their extras on to the home screen.
                homeFragment.setArguments(getIntent().getExtras());
                showTab(TAB_RIDE, homeFragment, "HomeFragment");
                String eventType = getIntent().getStringExtra("event_type");
                if ("chat_message".equalsIgnoreCase(eventType)) {
                    loadStoreOwner(getIntent().getStringExtra("redirect_link"));
                } else if ("route_assignment".equalsIgnoreCase(eventType)) {
                    showHistoryTab();
                }
            }
        }
        refreshUserStatus();
        if (PrefsHelper.getBoolean2(this, AppConstant.KEY_MILEAGE_ENABLED)) {
            requestStartupPermissions();
        }
        // Connectivity is sticky: the receiver records the state at once, then reports the network coming back.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        billingClient.endConnection();
        super.onDestroy();
    }

    /**
     * Back closes the screen on top; on a tab's own screen it returns to the ride tab, and from
     * there it leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || currentTab == TAB_RIDE) {
            super.onBackPressed();
        } else {
            openHomeFragment();
        }
    }

    //region Tabs

    /**
     * Clears the screens on top and shows the tab's screen, keeping the one already shown under
     * that tag.
     */
    public final Fragment showTab(int tab, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The home screen stays, hidden, under the other tabs: a route that they open reaches it.
        for (Fragment other : fragmentManager.getFragments()) {
            if (other != shown && other.getId() == R.id.main_container) {
                if (other instanceof HomeFragment) transaction.hide(other); else transaction.remove(other);
            }
        }
        if (shown == null) {
            shown = fragment;
            transaction.add(R.id.main_container, shown, tag);
        }
        transaction.show(shown).commitNow();
        linear_bottom.setVisibility(View.VISIBLE);
        selectTab(tab);
        return shown;
    }

    public final void selectTab(int tab) {
        currentTab = tab;
        View[] indicators = {view_tab_1, view_tab_2, view_tab_3, view_tab_4, view_tab_5};
        TextView[] labels = {txt_history, txt_ride, txt_profile, txt_support, txt_fleet};
        int[] colors = new int[indicators.length];
        for (int i = 0; i < indicators.length; i++) {
            colors[i] = ContextCompat.getColor(this, i == tab ? R.color.colorTabSeleceted : R.color.colorInactiveIcon);
            indicators[i].setVisibility(i == tab ? View.VISIBLE : View.INVISIBLE);
            labels[i].setTextColor(colors[i]);
        }
        img_history.setColorFilter(colors[TAB_HISTORY]);
        img_ride.setColorFilter(colors[TAB_RIDE]);
        img_profile.setColorFilter(colors[TAB_PROFILE]);
        txt_support_image.setTextColor(colors[TAB_SUPPORT]);
        txt_fleet_image.setTextColor(colors[TAB_FLEET]);
    }

    /**
     * Marks the ride tab. Unless keepScreens is set, the screens on top are closed too, so the
     * route shows (the home screen calls it so once a route is loaded or optimised); a shown
     * conversation (opened from a chat notification while the route reloads) stays open.
     */
    public void updateTabColors(boolean keepScreens) {
        boolean keep = keepScreens || getSupportFragmentManager().findFragmentByTag("ChatConversationFragment") != null;
        if (!keep) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (home != null && home.isHidden()) {
            if (!keep) {
                showTab(TAB_RIDE, home, "HomeFragment");
            } else {
                // The screens on top stay: only the other tab's screen goes and the home screen shows.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (String tag : new String[]{"HistoryFragment", "AccountFragment", "HelpSupportFragment", "FleetFragment"}) {
                    Fragment tabScreen = getSupportFragmentManager().findFragmentByTag(tag);
                    if (tabScreen != null) transaction.remove(tabScreen);
                }
                transaction.show(home).commitNow();
                linear_bottom.setVisibility(View.VISIBLE);
            }
        }
        selectTab(TAB_RIDE);
    }

    /**
     * Draws the tab bar again for the tab that is shown.
     */
    public void resetTabColors() {
        selectTab(currentTab);
    }

    public HomeFragment openHomeFragment() {
        return (HomeFragment) showTab(TAB_RIDE, new HomeFragment(), "HomeFragment");
    }

    public void onLinearRideClick() {
        logFirebaseEvent("ride_tab_click", new Bundle());
        openHomeFragment();
    }

    public void openHistoryPage() {
        logFirebaseEvent("history_tab_click", new Bundle());
        showTab(TAB_HISTORY, new HistoryFragment(), "HistoryFragment");
    }

    public void showHistoryTab() {
        openHistoryPage();
    }

    public void openProfilePage() {
        logFirebaseEvent("profile_tab_click", new Bundle());
        showTab(TAB_PROFILE, new AccountFragment(), "AccountFragment");
    }

    public void openhelpSupportPage() {
        logFirebaseEvent("support_tab_click", new Bundle());
        showTab(TAB_SUPPORT, new HelpSupportFragment(), "HelpSupportFragment");
    }

    public void openFeetPage() {
        logFirebaseEvent("fleet_tab_click", new Bundle());
        showTab(TAB_FLEET, new FleetFragment(), "FleetFragment");
    }

    public void openCouponScreen(int tab) {
        AppConstant.addFragment(getSupportFragmentManager(), new CouponHistoryFragment(), "CouponHistoryFragment");
    }

    public void openImportRoute() {
        AppConstant.addFragment(getSupportFragmentManager(),
                new ImportAddressFragment(PrefsHelper.getLong(this, "latest_route_id"), null, "", ""), "ImportAddressFragment");
    }

    /**
     * Edits a route from history: the history screen loads the route and opens its editor.
     */
    public void fetchRouteDetails(long routeId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HistoryFragment");
        if (fragment != null && AppConstant.isNetworkAvailable(this)) {
            RoutesModel route = new RoutesModel();
            route.setId(routeId);
            ((HistoryFragment) fragment).fetchDeliveryRoute(route);
        }
    }

    /**
     * The add-route form can close once no add-route screen is open any more.
     */
    public boolean isAddRouteClosable() {
        return getSupportFragmentManager().findFragmentByTag("AddRouteFragment") == null;
    }

    public void uploadStops(ArrayList stops, boolean fromContacts) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FavouriteFragment");
        if (fragment != null) {
            ((FavouriteFragment) fragment).uploadStops(stops, fromContacts ? "contact" : "stop");
        }
    }

    /**
     * Place search for the add-stop screen, around the last known location; the results go to
     * the screen through PlaceSearcher.
     */
    public void searchPlaces(String query) {
        String latitude = PrefsHelper.getString2(this, AppConstant.CURRENT_LATITUDE);
        String longitude = PrefsHelper.getString2(this, AppConstant.CURRENT_LONGITUDE);
        new PlaceSearcher().search(this, new SearchParams(this, query,
                latitude.isEmpty() ? 0d : Double.parseDouble(latitude),
                longitude.isEmpty() ? 0d : Double.parseDouble(longitude), "", new ArrayList<>()));
    }

    //endregion

    //region Banners, badges and the chat alert

    /**
     * Called once the app settings of the home screen are stored: the offer strip and the promo
     * banner follow them.
     */
    public void onAppSettingsLoaded() {
        String offerText = PrefsHelper.getString2(this, "google_introductory_text");
        txt_message.setText(offerText);
        txt_message.setVisibility(offerText.isEmpty() ? View.GONE : View.VISIBLE);
        showPromoBanner();
    }

    /**
     * The Facebook promo banner shows while the e-mail banner is not due and the settings carry
     * a banner text.
     */
    public void showPromoBanner() {
        String bannerText = PrefsHelper.getString2(this, "facebook_banner_text");
        boolean show = !bannerText.isEmpty() && !PrefsHelper.getBoolean2(this, AppConstant.SHOW_EMAIL_BANNER);
        txt_facebook_text.setText(bannerText);
        lin_facebook_banner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onFacebookBannerClick() {
        String link = PrefsHelper.getString2(this, "facebook_banner_link");
        if (!link.isEmpty()) {
            AppConstant.addFragment(getSupportFragmentManager(), new WebViewCommonFragment(link), "WebViewCommonFragment");
        }
        sendFacebookShareStatus(true, "banner");
    }

    public void setSupportReferralText(String text) {
        txt_support_referral_badge.setText(text);
        txt_support_referral_badge.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The start-up offer page: the plans with the introductory offer.
     */
    public void showStartUpPage() {
        if (getSupportFragmentManager().findFragmentByTag("PaymentStartFragment") == null) {
            new PaymentStartFragment().show(getSupportFragmentManager(), "PaymentStartFragment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(ChatMessageEvent event) {
        try {
            JSONObject notification = new JSONObject(event.message.getData().get("notification"));
            StoreOwnerModel sender = new Gson().fromJson(notification.getJSONObject("sender").toString(), StoreOwnerModel.class);
            MsgContent content = new Gson().fromJson(notification.getJSONObject("chat_message").toString(), MsgContent.class);
            chatOwnerId = "" + sender.getId();
            txt_chat_user_name.setText(sender.getName());
            txt_chat_msg.setText(content.getMsgType().equalsIgnoreCase("image")
                    ? getResources().getString(R.string.sent_an_image) : content.getMessage());
            txt_chat_msgtime.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date()));
            Glide.with(this).load(sender.getProfilePic()).into(img_chat_user);
            chat_alert_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCloseClick() {
        chat_alert_view.setVisibility(View.GONE);
    }

    /**
     * The chat list is opening this owner's conversation, so an alert for that owner goes.
     */
    public void requestStoreOwner(String ownerId) {
        if (ownerId.equals(chatOwnerId)) {
            onCloseClick();
        }
    }

    /**
     * Opens the conversation with a store owner, found in the owner list by id.
     */
    public void loadStoreOwner(String ownerId) {
        chatOwnerId = ownerId == null ? "" : ownerId;
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(352, this, true).sendGetRequest(this, ApiEndpoints.STORE_OWNERS, true);
        }
    }

    /**
     * Assigned routes that the driver has not opened yet are listed in a sheet.
     */
    public void showRouteUnread() {
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(190, this, false).sendGetRequest(this, ApiEndpoints.historyUrl + "?offset=0&limit=50&type=unread", false);
        }
    }

    /**
     * Keeps the ids of the owners whose invitations were accepted, for the live location.
     */
    public void addStoreOwnerId(InvitesModel invite) {
        JSONArray ownerIds = new JSONArray();
        try {
            String stored = PrefsHelper.getString2(this, "store_owner_ids");
            ownerIds = stored.isEmpty() ? ownerIds : new JSONArray(stored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ownerIds.put(invite.getStoreOwnerId());
        PrefsHelper.putString(this, "store_owner_ids", ownerIds.toString());
    }

    /**
     * Opens an assigned route on the ride tab.
     */
    public void onGuestCheckedLogin(String routeId) {
        PrefsHelper.putLong(this, "latest_route_id", Long.parseLong(routeId));
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (home != null) {
            getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        }
        openHomeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDriver(AddDriverEvent event) {
        refreshUserStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorEvent event) {
        showSnackBar(getResources().getString(R.string.there_is_an_error));
    }

    //endregion

    //region Dialogs, snackbar and device state

    /**
     * Ends the session. With showDialog the message is shown first and the session ends on OK
     * (a 401 reply); without, it ends at once (the logout button).
     */
    public void showMessageDialog(String message, boolean showDialog) {
        if (!showDialog) {
            logout();
            return;
        }
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> logout()).show();
    }

    public void showMessageDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public void showMessage(String message, boolean showDialog) {
        showMessageDialog(message, showDialog);
    }

    public void handleSessionExpired(String message, boolean showDialog) {
        showMessageDialog(message, showDialog);
    }

    public void handleUnauthorized(String message, boolean showDialog) {
        showMessageDialog(message, showDialog);
    }

    public void showAuthErrorDialog(String message, boolean showDialog) {
        showMessageDialog(message, showDialog);
    }

    public void showSessionExpired(String message, boolean showDialog) {
        showMessageDialog(message, showDialog);
    }

    /**
     * Clears the session and the local route data and starts over at the start-up screens.
     */
    public void logout() {
        LoginSignupActivity.clearSessionData(this);
        PrefsHelper.putBoolean(this, "is_login", false);
        PrefsHelper.putBoolean(this, "guest_login", true);
        PrefsHelper.putString(this, "auth_token", "");
        PrefsHelper.putString(this, AppConstant.CURRENT_LOGIN_TOKEN, "");
        PrefsHelper.putLong(this, "user_id", 0L);
        googleAuthHelper.signOut();
        Intent intent = new Intent(this, LoginSignupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void showSnackBar(String message) {
        AppConstant.showSnackbar(relative_snack_bar, message);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.AlertDialogTheme);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void updateLoadingMessage(String message) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Screens that cannot turn go back to portrait.
     */
    public void restoreOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isTabletScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offline progress is still waiting for the server while the sync data is stored.
     */
    public boolean isSyncRunning() {
        return !PrefsHelper.getString2(this, AppConstant.KEY_OFFLINE_SYNC_DATA).isEmpty();
    }

    /**
     * Location for the map; once granted the home screen starts its location updates.
     */
    public void requestLocationPermissions() {
        requestPermissions(() -> {
            Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (home != null) {
                ((HomeFragment) home).startLocationUpdates();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Mileage tracking needs activity recognition (Android 10 and above) and location; once
     * granted the trip detection service starts.
     */
    public void requestStartupPermissions() {
        String activityPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.ACTIVITY_RECOGNITION : Manifest.permission.ACCESS_COARSE_LOCATION;
        requestPermissions(() -> {
            Intent serviceIntent = new Intent(this, ActivityRecognisationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }, activityPermission, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Runs onGranted when every permission is granted; a refusal leaves things as they are.
     */
    public final void requestPermissions(Runnable onGranted, String... permissions) {
        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    onGranted.run();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    //endregion

    //region Videos, downloads and sharing

    public void playWelcomeVideo() {
        Intent intent = new Intent(this, YoutubeActivity.class);
        intent.putExtra("video_id", getResources().getString(R.string.welcome_video_id));
        startActivity(intent);
    }

    public void openWatchVideo() {
        logFirebaseEvent("watch_video_click", new Bundle());
        playWelcomeVideo();
    }

    /**
     * Remembers the route whose report the download sheet then asks for.
     */
    public void showDownloadSheet(long routeId, String routeName) {
        downloadRouteId = routeId;
        downloadRouteName = routeName;
        new DownloadSheetFragment().show(getSupportFragmentManager(), "DownloadSheetFragment");
    }

    /**
     * Asks for the report of the chosen route (0 for the whole history) in xlsx, pdf or csv.
     */
    public void downloadRouteReport(String fileType) {
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(162, this, true).sendGetRequest(this,
                    ApiEndpoints.ROUTE_REPORT + "?route_id=" + downloadRouteId + "&file_type=" + fileType, false);
        }
    }

    public void downloadXlsxReport(String fileUrl) {
        downloadFile(fileUrl);
    }

    public void sharePdf(String fileUrl) {
        downloadFile(fileUrl);
    }

    public final void downloadFile(String fileUrl) {
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Shares the message with one app ("facebook", "twitter", "linkedin", "whatsapp"), by SMS
     * ("sms") or by mail ("mail"). Without that app the system chooser opens.
     */
    public void shareReferral(String app, String imageLink, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        if (app.equals("sms")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message);
        } else if (app.equals("mail")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, message);
        } else if (app.equals("facebook")) {
            intent.setPackage("com.facebook.katana");
        } else if (app.equals("twitter")) {
            intent.setPackage("com.twitter.android");
        } else if (app.equals("linkedin")) {
            intent.setPackage("com.linkedin.android");
        } else if (app.equals("whatsapp")) {
            intent.setPackage("com.whatsapp");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            shareText(message);
        }
    }

    public void shareToApp(String app, String imageLink, String message) {
        shareReferral(app, imageLink, message);
    }

    public void shareViaWhatsapp(ReferralMessageModel referralMessage) {
        shareReferral("whatsapp", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    /**
     * Shares the referral message, or the referral link when there is no message (offline).
     */
    public void shareReferral(ReferralMessageModel referralMessage) {
        shareText(referralMessage == null ? getReferralLink() : referralMessage.getShare_app_message());
    }

    public void shareReferralMessage(ReferralMessageModel referralMessage) {
        shareReferral(referralMessage);
    }

    public void shareReferralLink(ReferralMessageModel referralMessage) {
        shareText(getReferralLink());
    }

    public void shareReferralLink(ReferralData referralData) {
        shareText(referralData.shareLink);
    }

    public void shareOnWhatsApp(ReferralData referralData) {
        shareReferral("whatsapp", "", referralData.shareLink);
    }

    public void shareOnFacebook(String link, String text, Uri imageUri) {
        shareReferral("facebook", "", text + " " + link);
    }

    public void shareOnTwitter(String link, String text, Uri imageUri) {
        shareReferral("twitter", "", text + " " + link);
    }

    public final String getReferralLink() {
        return "https://app.example/?my_referral_coupon=" + PrefsHelper.getString2(this, AppConstant.REFERRAL_CODE);
    }

    public final void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
    }

    /**
     * Tells the server the promo was shared; a coupon earned by it is shown in the reply.
     */
    public void sendFacebookShareStatus(boolean shared, String shareType) {
        lin_facebook_banner.setVisibility(View.GONE);
        if (AppConstant.isNetworkAvailable(this)) {
            try {
                JSONObject params = new JSONObject();
                params.put("facebook_share_status", shared);
                params.put("share_type", shareType);
                new ApiRequestDispatcher(367, this, false).sendPostJson(this, ApiEndpoints.FACEBOOK_SHARE_STATUS, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //endregion

    //region Coupons and plans

    /**
     * Coupon sheet of a started route, when the account holds a coupon to redeem.
     */
    public void showOfferSheet(long routeId, int stopCount) {
        offerRouteId = routeId;
        offerStopCount = stopCount;
        requestCoupon(0);
    }

    public void showOfferDialog() {
        showCouponDialog(0);
    }

    public void showCouponDialog(int couponType) {
        offerRouteId = -1;
        requestCoupon(couponType);
    }

    public final void requestCoupon(int couponType) {
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(174, this, false).sendGetRequest(this, ApiEndpoints.REFERRAL_MESSAGE + "?coupon_type=" + couponType, false);
        }
    }

    public void redeemCoupon(RedeemedModel coupon, String screenName) {
        claimFreeRoute(coupon, 0L, screenName);
    }

    public void claimFreeRoute(RedeemedModel coupon, long routeId) {
        claimFreeRoute(coupon, routeId, "ClaimRouteSheet");
    }

    /**
     * Redeems a coupon on the account, for one route when routeId is not 0. The server decides
     * what the coupon gives.
     */
    public final void claimFreeRoute(RedeemedModel coupon, long routeId, String screenName) {
        if (coupon != null && AppConstant.isNetworkAvailable(this)) {
            try {
                JSONObject params = new JSONObject();
                params.put("coupon_id", coupon.getId());
                params.put("coupon_code", coupon.getCode());
                params.put("route_id", routeId);
                params.put("screen_name", screenName);
                new ApiRequestDispatcher(159, this, true).sendPostJson(this, ApiEndpoints.REDEEM_COUPON, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The plans, offered by the home screen.
     */
    public void openSubscriptionPlans() {
        openHomeFragment().openPaymentPage();
    }

    public void openPayment(RedeemedModel coupon, String screenName) {
        openSubscriptionPlans();
    }

    public void requestCountryList() {
        openSubscriptionPlans();
    }

    /**
     * After any paid checkout the account is read again, so the plan and the pending-payment
     * state follow the server.
     */
    public void onPaymentSuccess() {
        logFirebaseEvent("payment_success", new Bundle());
        refreshUserStatus();
    }

    public void onPaidPlanActivated() {
        onPaymentSuccess();
    }

    public void refreshAfterPayment() {
        onPaymentSuccess();
    }

    public void handlePaymentSetupComplete() {
        onPaymentSuccess();
    }

    public void onPaymentMethodSelected(String method, PlanModel plan) {
        trackBeginCheckout(method, plan);
    }

    /**
     * PayPal checkout reached its completion page: the subscription state is read from the
     * server, which alone knows whether PayPal took the payment.
     */
    public void submitPayPalPayment(String completionUrl, PlanModel plan, String couponCode, String couponType) {
        Bundle params = new Bundle();
        params.putString("plan_id", plan.getPlanId());
        params.putString("coupon_code", couponCode);
        params.putString("coupon_type", couponType);
        logFirebaseEvent("paypal_complete", params);
        new ApiRequestDispatcher(206, this, true).sendGetRequest(this, ApiEndpoints.paymentUrl, true);
    }

    /**
     * Pix payment request; the reply carries the code to pay.
     */
    public void postJsonRequest(JSONObject params) {
        submitPagBrasilPayment(357, "pix", params);
    }

    /**
     * Boleto payment request; the reply carries the bank slip link.
     */
    public void submitBoletoPayment(JSONObject params) {
        submitPagBrasilPayment(359, "boleto", params);
    }

    public final void submitPagBrasilPayment(int requestCode, String method, JSONObject params) {
        try {
            params.put("payment_method", method);
            new ApiRequestDispatcher(requestCode, this, true).sendPostJson(this, ApiEndpoints.PAGBRASIL_PAYMENT, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the account again: the stored user and whether the fleet tab shows.
     */
    public final void refreshUserStatus() {
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(127, this, false).sendGetRequest(this, ApiEndpoints.USER_DETAILS, true);
        }
    }

    //endregion

    //region Play Billing

    public final void startBillingConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                onResult(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                onDisconnected();
            }
        });
    }

    /**
     * Store connection result. Only an OK connection makes the store's prices and offers usable.
     */
    @Override
    public void onResult(BillingResult result) {
        billingReady = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void onDisconnected() {
        billingReady = false;
    }

    /**
     * True when the store is connected; otherwise a new connection is started and the caller
     * keeps the server's prices.
     */
    public boolean refreshBillingStatus() {
        if (billingClient.isReady()) {
            return true;
        }
        startBillingConnection();
        return false;
    }

    public void startCheckout(PlanModel plan, String purchaseType) {
        startUpgradeCheckout(plan, purchaseType, "");
    }

    /**
     * Play checkout of a plan: "SUBSCRIPTION" plans are subscriptions, the others one-time
     * products. A non-empty oldPurchaseToken replaces that subscription. Without a store
     * connection nothing is sold and a message says so.
     */
    public void startUpgradeCheckout(PlanModel plan, String purchaseType, String oldPurchaseToken) {
        trackBeginCheckout("Google", plan);
        if (!refreshBillingStatus()) {
            showMessageDialog(getResources().getString(R.string.billing_unavailable));
            return;
        }
        String productType = purchaseType.equalsIgnoreCase("SUBSCRIPTION") ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId(plan.getPlanId()).setProductType(productType).build())).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, detailsResult) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsResult.getProductDetailsList().isEmpty()) {
                runOnUiThread(() -> showMessageDialog(getResources().getString(R.string.billing_unavailable)));
                return;
            }
            ProductDetails details = detailsResult.getProductDetailsList().get(0);
            BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
            if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                productParams.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productParams.build()));
            if (!oldPurchaseToken.isEmpty()) {
                flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldPurchaseToken)
                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION).build());
            }
            checkoutPlan = plan;
            runOnUiThread(() -> billingClient.launchBillingFlow(this, flowParams.build()));
        });
    }

    /**
     * Store answer to a checkout. A purchase counts only when the store reports it PURCHASED, and
     * the plan is granted only by the server once it has verified the purchase token.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    verifyPurchase(purchase);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    showSnackBar(getResources().getString(R.string.purchase_pending));
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            logFirebaseEvent("purchase_cancelled", new Bundle());
        } else {
            showSnackBar(getResources().getString(R.string.billing_unavailable));
        }
    }

    public final void verifyPurchase(Purchase purchase) {
        try {
            pendingPurchase = purchase;
            JSONObject params = new JSONObject();
            params.put("purchase_token", purchase.getPurchaseToken());
            params.put("product_id", purchase.getProducts().get(0));
            params.put("order_id", purchase.getOrderId());
            params.put("package_name", purchase.getPackageName());
            params.put("plan_id", checkoutPlan == null ? "" : checkoutPlan.getPlanId());
            new ApiRequestDispatcher(333, this, true).sendPostJson(this, ApiEndpoints.GOOGLE_PURCHASE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A consumed one-time product (the day pass) can be bought again.
     */
    public void consumePurchase(Purchase purchase) {
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, purchaseToken) -> logFirebaseEvent("purchase_consumed", new Bundle()));
    }

    //endregion

    //region Analytics

    public void logFirebaseEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        logFirebaseEvent(name, params);
    }

    public void logEvent(boolean screenEvent, String name, Bundle params) {
        logFirebaseEvent(name, params);
    }

    public void logFacebookEvent(String name, Bundle params) {
        facebookLogger.logEvent(name, params);
    }

    public void logTrackerEvent(String name, Bundle params) {
        logFacebookEvent(name, params);
    }

    public void logAmplitudeEvent(String name, JSONObject params) {
        Amplitude.getInstance().logEvent(name, params);
    }

    public void logJsonEvent(String name, JSONObject params) {
        logAmplitudeEvent(name, params);
    }

    public void logAnalyticsEvent(String name, JSONObject params) {
        logAmplitudeEvent(name, params);
    }

    public void logMoEngageEvent(String name, Properties properties) {
        MoEAnalyticsHelper.INSTANCE.trackEvent(this, name, properties);
    }

    public void logParamsEvent(String name, Properties properties) {
        logMoEngageEvent(name, properties);
    }

    public void trackBeginCheckout(String gateway, PlanModel plan) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.PAYMENT_TYPE, gateway);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, plan.getPlanId());
        params.putString(FirebaseAnalytics.Param.CURRENCY, plan.getCurrency());
        params.putDouble(FirebaseAnalytics.Param.VALUE, plan.getAmount());
        logFirebaseEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
    }

    public void logPurchase(String amount, String currency) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency == null ? "" : currency);
        params.putDouble(FirebaseAnalytics.Param.VALUE, amount == null || amount.isEmpty() ? 0d : Double.parseDouble(amount));
        logFirebaseEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    public void logPurchaseCancel(CancelEvent cancelEvent) {
        Bundle params = new Bundle();
        params.putString("plan_id", cancelEvent.getPlanId());
        params.putString("cancel_reason", cancelEvent.getCancelReason());
        logFirebaseEvent("cancel_subscription", params);
    }

    //endregion

    //region Social login of a guest

    public void loginWithGoogle() {
        loginType = "Google";
        googleAuthHelper.signOut();
        startActivityForResult(googleSignInIntent, googleSignInRequestCode);
    }

    public void loginWithFacebook() {
        loginType = "Facebook";
        callbackManager = LoginSignupActivity.startFacebookLogin(this);
    }

    public void sendSocialLogin(RequestParams params) {
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(276, this, true).sendPostWithParams(this, ApiEndpoints.SOCIAL_LOGIN, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginSignupActivity.onSocialLoginResult(this, callbackManager, requestCode, resultCode, data);
        // The add-stop screen starts its file picker (100) and the library cropper on this activity.
        Fragment addStop = getSupportFragmentManager().findFragmentByTag("AddStopFragment");
        if ((requestCode == 100 || requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) && addStop != null) {
            addStop.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

    /**
     * Replies the dispatcher routes here, by request code. A 401 ends the session; another
     * refusal shows the server's message.
     */
    public void handleApiResponse(int requestCode, String response) {
        try {
            if (requestCode == 276) {
                StatusModel login = LoginSignupActivity.storeLogin(this, response);
                if (LoginSignupActivity.isLoginSuccess(login)) {
                    LoginSignupActivity.openMainActivity(this);
                    finish();
                } else {
                    showSnackBar(login.getMessage());
                }
                return;
            }
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            if (requestCode == 279) {
                isMapKeyRefreshNeeded = false;
            }
            if (!statusModel.getStatus()) {
                if (statusModel.getCode() == 401) {
                    showMessageDialog(statusModel.getMessage(), true);
                } else if (requestCode != 127 && requestCode != 190 && requestCode != 174 && requestCode != 367) {
                    showSnackBar(statusModel.getMessage());
                }
                return;
            }
            DataModel data = statusModel.getDataModel();
            switch (requestCode) {
                case 127:
                    if (data.getUser() != null) {
                        UserSessionStore.saveUser(this, data.getUser());
                    }
                    linear_fleet.setVisibility(data.isShow_fleet_tab() ? View.VISIBLE : View.GONE);
                    break;
                case 159:
                    showSnackBar(statusModel.getMessage());
                    refreshUserStatus();
                    Fragment coupons = getSupportFragmentManager().findFragmentByTag("CouponHistoryFragment");
                    if (coupons != null) {
                        ((CouponHistoryFragment) coupons).fetchReferralData(false);
                    }
                    break;
                case 162:
                    downloadFile(data.getFile_url());
                    break;
                case 174:
                case 367:
                    PrefsHelper.putString(this, AppConstant.STATUS_MODEL_KEY, response);
                    if (data.getReferral_social_media_coupon() != null) {
                        if (offerRouteId >= 0 && requestCode == 174) {
                            new RedeemCouponSheet(offerRouteId, offerStopCount).show(getSupportFragmentManager(), "RedeemCouponSheet");
                        } else {
                            new CongratulationFragment(response).show(getSupportFragmentManager(), "CongratulationFragment");
                        }
                    }
                    break;
                case 190:
                    if (data.getRoutes() != null && !data.getRoutes().isEmpty()) {
                        new InvitePopupSheet(data.getRoutes(), "routes").show(getSupportFragmentManager(), "InvitePopupSheet");
                    }
                    break;
                case 279:
                    PrefsHelper.putString(this, AppConstant.KEY_GOOGLE_MAP, AppConstant.decodeApiKey(statusModel.getGooleApiKey()));
                    break;
                case 333:
                    if (!pendingPurchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(pendingPurchase.getPurchaseToken()).build(),
                                result -> logFirebaseEvent("purchase_acknowledged", new Bundle()));
                    }
                    onPaidPlanActivated();
                    break;
                case 206:
                    PaymentModel payment = data.getSubscription();
                    AppConstant.addFragment(getSupportFragmentManager(), new PaymentStatusFragment(
                            payment != null && payment.getPaymentStatus().equalsIgnoreCase("active") ? 1 : 0, payment), "PaymentStatusFragment");
                    onPaymentSuccess();
                    break;
                case 352:
                    for (StoreOwnerModel owner : data.getStore_owners()) {
                        if (("" + owner.getId()).equals(chatOwnerId)) {
                            AppConstant.openFragment(getSupportFragmentManager(), new ChatConversationFragment(owner), "ChatConversationFragment");
                            return;
                        }
                    }
                    AppConstant.openFragment(getSupportFragmentManager(), new OwnerListChatFragment(), "OwnerListChatFragment");
                    break;
                case 357:
                    AppConstant.addFragment(getSupportFragmentManager(), new PixPaymentFragment(data), "PixPaymentFragment");
                    break;
                case 359:
                    new WebViewBottomSheet(data.getPayment_link()).show(getSupportFragmentManager(), "WebViewBottomSheet");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a Google places error; the reply brings a new key for the searches.
     */
    public void reportPlacesError(String errorStatus, String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("error_status", errorStatus);
            params.put("error_message", errorMessage);
            new ApiRequestDispatcher(279, this, false).sendPostJson(this, ApiEndpoints.MAP_KEY_ERROR, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
