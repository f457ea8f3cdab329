package com.galtezo.zeocircuit.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.connections.InvitePopupSheet;
import com.galtezo.zeocircuit.fragment.connections.StoreOwnerSmsLimitSheet;
import com.galtezo.zeocircuit.fragment.stopcard_action.QRDeliveryFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.InvitesModel;
import com.galtezo.zeocircuit.model.LegsModel;
import com.galtezo.zeocircuit.model.OnRideReminder;
import com.galtezo.zeocircuit.model.OwnerRouteSettings;
import com.galtezo.zeocircuit.model.PaymentInfoModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SavingModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;
import com.galtezo.zeocircuit.model.UserModel;

import events.EventHub;
import java.util.ArrayList;
import java.util.List;
import l6.RouteOptimizedEvent;
import l6.RouteReadyEvent;
import l6.RouteRefreshEvent;
import l6.RouteUpdatedEvent;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen for the current route. Besides the views, its state fields carry context across
 * request and response: editedStop and editedPosition for stop edits, qrStopPosition for QR
 * delivery, clickCount and remainingStopIds for partial reordering, and activeRoute for the
 * continue-route response.
 */
public class HomeFragment extends BaseFragment {
    public String destinationAddress;
    public String destinationName;
    public int mapDefaultHeight;
    public DatabaseReference databaseRef;
    public List allStops;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public Location currentLocation;
    public int currentRouteIndex;
    public int pendingStopIndex;
    public int editedPosition;
    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;
    public RoutesModel editedStop;
    @BindView(R.id.card_notification)
    CardView card_notification;
    @BindView(R.id.card_plus)
    CardView card_plus;
    @BindView(R.id.edt_search_stop)
    EditText edt_search_stop;
    public LinearLayoutManager layoutManager;
    public RecyclerView.A_2 smoothScroller;
    public List filteredRoutes;
    @BindView(R.id.img_more_route)
    CardView imgMoreHome;
    @BindView(R.id.img_bell)
    ImageView img_bell;
    public CountDownTimer countDownTimer;
    public GoogleMap googleMap;
    public ReferralMessageModel referralMessage;
    @BindView(R.id.lin_refer_alert)
    LinearLayout lin_refer_alert;
    @BindView(R.id.lin_route_header)
    LinearLayout lin_route_header;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    public List routeStops;
    public int qrStopPosition;
    public DbHelper dbHelper;
    public RoutesModel activeRoute;
    public RoutesModel currentRoute;
    public boolean skipStartupCheck;
    public RoutesAdapter routesAdapter;
    public ArrayList routeItems;
    public boolean isCallPending;
    @BindView(R.id.rel_search_stop)
    RelativeLayout rel_search_stop;
    @BindView(R.id.rv_route_list)
    RecyclerView rvRoute;
    public List stopList;
    public String noteKey;
    @BindView(R.id.txtNoRoute)
    RelativeLayout txtNoRoute;
    @BindView(R.id.txtParcelCount)
    TextView txtParcelCount;
    @BindView(R.id.txtRouteName)
    TextView txtRouteName;
    @BindView(R.id.txtStopsCount)
    TextView txtStopsCount;
    @BindView(R.id.txt_notification_count)
    TextView txt_notification_count;
    @BindView(R.id.txt_refer_know_more)
    TextView txt_refer_know_more;
    @BindView(R.id.txt_refer_message)
    TextView txt_refer_message;
    public boolean hasUserData;
    /**
     * The "~" result from rebuildRouteSkipping is read as "ids~rest", where ids is a
     * comma-separated stop list. The else branch marks a partial call as started before sending
     * it, and the 128, 129, 130, 309 and 318 responses clear that mark again.
     */
    public StopNoAdapter stopNoAdapter;
    public boolean isRefreshing;
    public PopupWindow popupWindow;
    public double currentLatitude;
    public double currentLongitude;
    public int selectedIndex = 0;
    public boolean isLoading = false;
    public boolean firstLoad = true;
    public boolean hasSkippedStops = false;
    public boolean isOptimizing = false;
    public int clickCount = 0;
    /**
     * Accumulates ids across partial reorders starting from the current stop. It starts empty.
     */
    public String remainingStopIds = "";
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public boolean isBottomPaddingEnabled = false;
    public String shareContactName = "";
    public int selectedPosition = -1;
    public boolean autoScroll = true;
    public boolean isCountryRequestPending = false;
    public boolean isFirstLoad = true;
    public boolean isDetailsVisible = false;

    /**
     * Single callback for every request this fragment dispatches. requestCode is the code that was
     * handed to ApiRequestDispatcher, and bodyResponse is the raw JSON body. Each case parses on
     * its own inside a try, so a malformed body or a missing field only logs the exception and
     * leaves the remaining steps of that case undone. A 401 code always goes to the activity's
     * message dialog with true, and other failures show the server message.
     */
    public void handleApiResponse(int requestCode, String bodyResponse) {
        switch (requestCode) {
            case 120:
            case 131:
                if (requestCode == 131) {
                    ((MainActivity) listener).dismissLoadingDialog();
                }
                handleCommonResponse(requestCode, bodyResponse);
                break;

            case 129:
            case 309:
            case 318:
                // The partial-call mark and isCallPending are cleared before parsing, so they end
                // false even when the body cannot be read.
                PrefsHelper.putBoolean(listener, "partial_call_started", false);

                isCallPending = false;
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        applyReferralCode();

                        DataModel dataModel = statusModel.getDataModel();
                        if (dataModel.getRoute_model() != null) {
                            RoutesModel model = dataModel.getRoute_model();

                            PrefsHelper.putLong(listener, "latest_route_id", model.getId());
                            PrefsHelper.putString(listener, "latest_route_date", model.getRoute_date());
                            PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());

                            imgMoreHome.setVisibility(View.VISIBLE);

                            // Code 129 draws the returned route at once. Codes 309 and 318 keep it
                            // as activeRoute and load its details first, and the 296 response
                            // later reads activeRoute.
                            if (requestCode == 129) {
                                showRoute(model, "complete", "");
                            } else {
                                activeRoute = dataModel.getRoute_model();
                                fetchRouteDetails(model.getId());
                            }
                        } else {
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);
                            edt_search_stop.requestFocus();

                            if (googleMap != null) {
                                googleMap.clear();
                            }

                            // route_no_data is set only on this empty-route branch. The failure
                            // branch below and the 128 case leave it unchanged.
                            PrefsHelper.putBoolean(listener, "route_no_data", true);
                        }

                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            // billingReady is reset before the startup page is shown, so a second
                            // failing response does not show it again.
                            if (((MainActivity) getActivity()).billingReady) {
                                ((MainActivity) getActivity()).billingReady = false;
                                ((MainActivity) getActivity()).showStartUpPage();
                            }
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 128:
                isCallPending = false;
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    // In this case the partial-call mark is cleared only after the body parses. A
                    // body Gson cannot read leaves the mark as it was, while isCallPending is
                    // already false.
                    PrefsHelper.putBoolean(listener, "partial_call_started", false);

                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        // A fresh optimization restarts ETA bookkeeping. The optimize time becomes
                        // now, the last-done time is zeroed, undo is disabled and its id list
                        // emptied, and the ETA is unfrozen. Cases 130 and 145 repeat the same five
                        // writes.
                        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.getCurrentUnixTime());
                        PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                        PrefsHelper.putBoolean(listener, AppConstant.UNDO_ETA_ENABLED, false);
                        PrefsHelper.putString(listener, "undo_ids_eta", "");
                        PrefsHelper.putBoolean(listener, "eta_frozen", false);
                        if (dataModel.getRoute_model() != null) {
                            RoutesModel model = dataModel.getRoute_model();

                            imgMoreHome.setVisibility(View.VISIBLE);
                            showRoute(model, "complete", "");
                        } else {
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);

                            if (googleMap != null) {
                                googleMap.clear();
                            }
                        }

                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 130:
                try {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    JSONObject jsonObject = new JSONObject(bodyResponse);
                    PrefsHelper.putBoolean(listener, "partial_call_started", false);

                    // Here the body is read as raw JSON, not through StatusModel. getInt,
                    // getJSONObject and getBoolean throw when a key is absent, which ends the case
                    // in the catch.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getBoolean("optimized")) {
                            PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.getCurrentUnixTime());
                            PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                            PrefsHelper.putBoolean(listener, AppConstant.UNDO_ETA_ENABLED, false);
                            PrefsHelper.putString(listener, "undo_ids_eta", "");
                            PrefsHelper.putBoolean(listener, "eta_frozen", false);

                            PrefsHelper.putBoolean(listener, "is_support_multiple_sku", data.optBoolean("is_support_multiple_sku"));
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, data.optBoolean("need_payment_new"));
                            PrefsHelper.putString(listener, AppConstant.NEED_PAYMENT_MESSAGE, data.optString("need_payment_message"));
                            PrefsHelper.putString(listener, "need_payment_type", data.optString("need_payment_type"));
                            PrefsHelper.putString(listener, "need_payment_new_title", data.optString("need_payment_new_title"));
                            PrefsHelper.putString(listener, "need_payment_new_description", data.optString("need_payment_new_description"));
                            // Only the first entry of "routes" is used, and both "legs" and
                            // "unassigned_legs" must exist on it.
                            JSONObject routesModel = data.getJSONArray("routes").getJSONObject(0);

                            LegsModel legsModel = new LegsModel();
                            legsModel.legs = routesModel.getJSONArray("legs");
                            legsModel.unassign_legs = routesModel.getJSONArray("unassigned_legs");
                            legsModel.is_from_optimize = false;
                            legsModel.temp_route_stops = null;

                            // The flag passed to AsyncRearrangePoints is true only above 100 legs.
                            // 101 legs gives true, and 100 gives false.
                            new AsyncRearrangePoints(legsModel.legs.length() > 100).execute(legsModel);
                        } else {
                            // When the route could not be optimized, the list is emptied and the
                            // recycled view pool cleared so no old stop rows are reused. Delivery
                            // details are then reloaded for the stored latest route id.
                            routeStops.clear();
                            rvRoute.getRecycledViewPool().clear();
                            routesAdapter.notifyDataSetChanged();
                            RecyclerView.Adapter stopNumbersAdapter = stopNoAdapter;
                            if (stopNumbersAdapter != null) {
                                stopNumbersAdapter.notifyDataSetChanged();
                            }

                            fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));

                            // Kept final so the OK listener can hand this same route to
                            // AddRouteFragment.
                            final RoutesModel optimisedRoute = new Gson().fromJson(data.toString(), DataModel.class).getRoute_model();
                            int errorCount = 0;

                            // Counts stops that carry at least one error. With 3 such stops out of
                            // 10, the dialog reads "3 " followed by the review text.
                            for (int i = 0; i < optimisedRoute.getRouteStopsList().size(); i++) {
                                if (((RoutesModel) optimisedRoute.getRouteStopsList().get(i)).getError_list().size() > 0) {
                                    errorCount++;
                                }
                            }

                            ((MainActivity) listener).restoreOrientation();
                            final Dialog openDialog = new Dialog(listener);
                            openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (openDialog.getWindow() != null)
                                openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog cannot be dismissed by back or outside touch. Only its
                            // two buttons close it.
                            openDialog.setCancelable(false);
                            openDialog.setContentView(R.layout.dialog_delete);

                            final TextView txtMessage =
                                    (TextView) openDialog.findViewById(R.id.txt_dialog_title);
                            Button btn_dialog_cancel =
                                    (Button) openDialog.findViewById(R.id.btn_dialog_cancel);
                            final Button btn_dialog_ok =
                                    (Button) openDialog.findViewById(R.id.btn_dialog_ok);
                            btn_dialog_ok.setText(getResources().getString(R.string.add_adrs));
                            txtMessage.setText(errorCount + " " + getResources().getString(R.string.adrs_needs_to_reviewd));
                            btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openDialog.dismiss();
                                    try {
                                        ((MainActivity) HomeFragment.this.listener).restoreOrientation();
                                        AppConstant.openFragment(HomeFragment.this.getFragmentManager(), new AddRouteFragment(false, optimisedRoute, false), "AddRouteFragment");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openDialog.dismiss();
                                }
                            });
                            openDialog.show();
                        }
                    } else {
                        if (jsonObject.getInt("code") == 401) {
                            ((MainActivity) listener).showMessageDialog(jsonObject.optString("message"), true);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(listener);
                            builder.setMessage(jsonObject.getString("message"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.setTitle(getResources().getString(R.string.app_name));
                            alert.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 142:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // The update sheet shows only when no fragment is on the back stack, when
                        // the installed versionName parsed as a double is below the live version,
                        // and when that live version was not already alerted. The version is
                        // stored before the sheet opens, so each live version is shown once. A
                        // versionName that is not a plain decimal, such as "1.2.3", throws, and
                        // none of the settings below get stored.
                        if (listener.getSupportFragmentManager().getBackStackEntryCount() == 0
                                && Double.parseDouble(listener.getPackageManager()
                                .getPackageInfo(listener.getPackageName(), 0).versionName)
                                < statusModel.getLive_android_version()
                                && !PrefsHelper.getString(listener, "last_version_alert")
                                .equalsIgnoreCase("" + statusModel.getLive_android_version())) {
                            PrefsHelper.putString(listener, "last_version_alert", "" + statusModel.getLive_android_version());
                            new UpdateAlertSheet(statusModel.getLive_android_version_message())
                                    .show(getFragmentManager(), "UpdateAlertSheet");
                        }
                        checkAppVersion(statusModel.getVersion_code(), statusModel.getMessage(), statusModel.getDownload_link());
                        // The provider name picks the map base URL and key stored for later map
                        // calls. The comparison ignores case.
                        if (statusModel.getMap_api_service_provider().equalsIgnoreCase("other")) {
                            PrefsHelper.putString(listener, "google_api_url", "https://maps-proxy.example/");
                            PrefsHelper.putString(listener, AppConstant.MAP_API_KEY, "MAP_API_KEY_PLACEHOLDER");
                        } else {
                            PrefsHelper.putString(listener, "google_api_url", "https://maps.googleapis.com/");
                            // Every server-sent key is passed through AppConstant.decodeKey before
                            // it is stored. The non-"other" map key goes through it too.
                            PrefsHelper.putString(listener, AppConstant.MAP_API_KEY, AppConstant.decodeKey(statusModel.getGooleApiKey()));
                        }
                        PrefsHelper.putString(listener, AppConstant.STRIPE_API_KEY, AppConstant.decodeKey(statusModel.getStripe_api_key()));
                        PrefsHelper.putString(listener, AppConstant.ACCESS_KEY_ID, AppConstant.decodeKey(statusModel.getAccess_key_id()));
                        PrefsHelper.putString(listener, AppConstant.SECRET_ACCESS_KEY, AppConstant.decodeKey(statusModel.getSecret_access_key()));
                        PrefsHelper.putString(listener, AppConstant.MAPBOX_API_KEY, AppConstant.decodeKey(statusModel.getMapboxApiKey()));
                        PrefsHelper.putString(listener, AppConstant.TOMTOM_API_KEY, AppConstant.decodeKey(statusModel.getTomtomApiKey()));
                        PrefsHelper.putInt(listener, AppConstant.PLACES_API, statusModel.getPlaces_api());
                        PrefsHelper.putBoolean(listener, AppConstant.NAVIGATE_BY_ADDRESS, statusModel.isNavigate_by_address());
                        // An empty country code leaves the stored one as it is.
                        if (!statusModel.getCountry_code_name().isEmpty()) {
                            PrefsHelper.putString(listener, AppConstant.COUNTRY_CODE_NAME, statusModel.getCountry_code_name());
                        }
                        PrefsHelper.putString(listener, "saving_widget_currency", statusModel.getCurrency());
                        PrefsHelper.putBoolean(listener, AppConstant.DISCOUNT_BANNER, statusModel.isDiscount_banner());
                        PrefsHelper.putBoolean(listener, AppConstant.EMAIL_BANNER, statusModel.isEmail_banner());
                        PrefsHelper.putString(listener, AppConstant.EMAIL_BANNER_TEXT, statusModel.getEmail_banner_text());
                        PrefsHelper.putBoolean(listener, "show_mile_intro", statusModel.isShow_mile_intro());
                        PrefsHelper.putString(listener, "store_owner_ids", statusModel.getStoreOwnerIds().toString());
                        PrefsHelper.putString(listener, "facebook_banner_text", statusModel.getFacebook_banner_text());
                        PrefsHelper.putString(listener, "facebook_banner_link", statusModel.getFacebook_banner_link());
                        PrefsHelper.putString(listener, "google_introductory_text", statusModel.getGoogle_introductory_offer_text());
                        PrefsHelper.putString(listener, "google_introductory_plan_id", statusModel.getGoogle_introductory_offer_plan_id());
                        PrefsHelper.putString(listener, "google_introductory_offer_tag", statusModel.getGoogle_introductory_offer_tag());
                        PrefsHelper.putString(listener, "stripe_introductory_plan_id", statusModel.getStripe_introductory_offer_plan_id());
                        PrefsHelper.putBoolean(listener, "payment_hold_flag", statusModel.isPayment_hold_flag());
                        PrefsHelper.putString(listener, "s3_bucket_name", statusModel.getAndroid_s3_bucket_name());
                        PrefsHelper.putBoolean(listener, "amazon_gift_with_review", statusModel.isAmazon_gift_card_with_google_review());
                        PrefsHelper.putString(listener, "amazon_gift_with_review_text",
                                statusModel.getAmazon_gift_card_with_google_review_text());
                        PrefsHelper.putBoolean(listener, "driver_to_owner_referral", statusModel.isDriver_to_owner_referral_message());
                        PrefsHelper.putString(listener, "driver_to_owner_referral_text",
                                statusModel.getDriver_to_owner_referral_message_text());
                        PrefsHelper.putString(listener, "ocr_service", statusModel.getOcr_service());
                        PrefsHelper.putBoolean(listener, "use_last_done_plus_one", statusModel.isUse_last_done_plus_one());
                        PrefsHelper.putString(listener, "support_tab_referral_text", statusModel.getSupport_tab_referral_text());
                        ((MainActivity) listener).setSupportReferralText(statusModel.getSupport_tab_referral_text());
                        // Only one top banner is set up. The referral banner comes first, then the
                        // company-name banner, and otherwise the alert is hidden.
                        if (statusModel.isOnride_referral_popup_status()) {
                            loadReferralMessage();
                        } else if (statusModel.isOnride_company_name_popup_status()) {
                            txt_refer_message.setText(Html.fromHtml("<b>" + getResources().getString(2131952185)
                                    + "</b> " + getResources().getString(2131953589)));
                            txt_refer_know_more.setText(listener.getResources().getString(2131952555));
                            // The banner animates one second later. The runnable checks
                            // getActivity so a fragment detached within that second does not
                            // animate or log.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (HomeFragment.this.getActivity() != null) {
                                        HomeFragment.animateReferAlert(HomeFragment.this, true);
                                        ((MainActivity) HomeFragment.this.listener).logFirebaseEvent("company_name_show", new Bundle());
                                    }
                                }
                            }, 1000L);
                        } else {
                            setReferAlertVisible(false);
                        }
                        // Startup popups show only after a language has been chosen and with
                        // nothing on the back stack. At most one opens: rating first, then
                        // employment details, then email verification.
                        if (listener.getSharedPreferences("LANGUAGE_SETTING", 0).getBoolean(AppConstant.LANGUAGE_SELECTED, false)
                                && getFragmentManager().getBackStackEntryCount() == 0) {
                            if (statusModel.isShow_rating_popup()) {
                                if (statusModel.isShow_google_rating_popup()) {
                                    showGoogleRatingPopup();
                                } else {
                                    showRatingPopup();
                                }
                            } else if (statusModel.isEmployeer_popup_new()) {
                                AppConstant.openFragment(getFragmentManager(), new EmployementDetailFragment(),
                                        "EmployementDetailFragment");
                            } else if (statusModel.isIs_email_verification()) {
                                new VerifyEmailFragment().show(getFragmentManager(), "VerifyEmailFragment");
                            }
                        }
                        PrefsHelper.putLong(listener, "user_id", statusModel.getUser_id());
                        if (statusModel.getCommon_offer_message() != null) {
                            PrefsHelper.putString(listener, AppConstant.COMMON_OFFER_MESSAGE, statusModel.getCommon_offer_message());
                        }
                        PrefsHelper.putBoolean(listener, "is_verified", statusModel.isIs_verified());
                        // onAppSettingsLoaded is skipped when skipStartupCheck is set.
                        if (!skipStartupCheck) {
                            ((MainActivity) listener).onAppSettingsLoaded();
                        }
                        // Reads back the introductory text stored above. An empty value turns
                        // billingReady off.
                        if (PrefsHelper.getString(listener, "google_introductory_text").isEmpty()) {
                            ((MainActivity) listener).billingReady = false;
                        }
                        if (statusModel.isNotification_icon()) {
                            loadNotificationCount();
                        }
                        // The user_settings object must exist. getString and getBoolean throw when
                        // a key is missing, which skips the on-ride status, user registration and
                        // loadStartupData below. The fuel amount uses optString, so a missing
                        // value is stored as "".
                        PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT,
                                new JSONObject(bodyResponse).getJSONObject("user_settings").getString("km_miles"));
                        PrefsHelper.putBoolean(listener, "use_geocode_api", statusModel.isUse_geocode_api());
                        PrefsHelper.putBoolean(listener, "navigation_overlay",
                                new JSONObject(bodyResponse).getJSONObject("user_settings").getBoolean("navigation_overlay"));
                        PrefsHelper.putString(listener, "fuel_amount",
                                new JSONObject(bodyResponse).getJSONObject("user_settings").optString("fuel_per_mi_km_amount"));
                        // Status 1 and 2 both reopen the stored latest route with that status, and
                        // any other value does nothing.
                        if (statusModel.getOn_ride_route_status() == 1) {
                            showOnRideStatus(PrefsHelper.getLong(listener, "latest_route_id"), 1);
                        } else if (statusModel.getOn_ride_route_status() == 2) {
                            showOnRideStatus(PrefsHelper.getLong(listener, "latest_route_id"), 2);
                        }
                        // The key is the user id followed by "--00". User id 42 gives "42--00".
                        String userKey = statusModel.getUser_id() + "--00";
                        AppConstant.registerUser(listener, userKey, statusModel.getUser_id(), statusModel.getProvider());
                        AppConstant.initUserProfile(listener, statusModel.getUser_id(), statusModel.getProvider());
                        // Runs last, after every setting above has been stored.
                        loadStartupData();
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 144:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    // A success with the hidden-message preference set shows nothing here and
                    // falls through to the code checks below.
                    if (statusModel.getStatus() && !PrefsHelper.getBoolean2(listener, AppConstant.HIDE_LOCATION_SHARED_MESSAGE)) {
                        AppConstant.showSnackbar(linearMain, getResources().getString(2131952758) + " " + shareContactName);
                        ((MainActivity) listener).logFirebaseEvent("location_shared", new Bundle());
                    } else if (statusModel.getCode() == 400) {
                        // currentRoute must be set. A route with a store owner shows a sheet that
                        // cannot be cancelled, and otherwise only a snackbar appears.
                        if (currentRoute.getStore_owner_id() > 0L) {
                            DialogFragment smsLimitSheet = new StoreOwnerSmsLimitSheet(currentRoute);
                            smsLimitSheet.setCancelable(false);
                            smsLimitSheet.show(getParentFragmentManager(), "StoreOwnerSmsLimitSheet");
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                        ((MainActivity) listener).logFirebaseEvent("location_share_failed", new Bundle());
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 145:
                try {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.getCurrentUnixTime());
                        PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                        PrefsHelper.putBoolean(listener, AppConstant.UNDO_ETA_ENABLED, false);
                        PrefsHelper.putString(listener, "undo_ids_eta", "");
                        PrefsHelper.putBoolean(listener, "eta_frozen", false);
                        RoutesModel model = statusModel.getDataModel().getRoute_model();
                        PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());
                        // firstLoad is cleared before the local route is rebuilt, and currentRoute
                        // and routeStops are then reloaded from the database. Everything below
                        // reads these fresh copies, not the response model.
                        firstLoad = false;
                        String result = dbHelper.rebuildRouteSkipping(listener, model, 0L);
                        currentRoute = dbHelper.getRoute();
                        routeStops = dbHelper.getOptimizeRoutes();
                        // Without "~" the whole route is optimized again, otherwise only the listed stops
                        if (!result.contains("~")) {
                            if (currentRoute.isOrginal()) {
                                // Builds a comma list of every stop whose id differs from the
                                // route's own id, keeping a trailing comma. Stops 11 and 12 on
                                // route 9 give "11,12,". With an "as_added" route this list is
                                // sent, and otherwise the whole route is optimized with
                                // "complete".
                                String ids = "";
                                List stopsListAs = currentRoute.getRouteStopsList();
                                for (int i = 0; i < stopsListAs.size(); i++) {
                                    if (((RoutesModel) stopsListAs.get(i)).getId() != currentRoute.getId()) {
                                        ids = ids + ((RoutesModel) stopsListAs.get(i)).getId() + ",";
                                    }
                                }
                                optimizeRoutes("as_added", ids, new JSONObject());
                            } else {
                                optimizeRoutes("complete", "", new JSONObject());
                            }
                        } else {
                            PrefsHelper.putBoolean(listener, "partial_call_started", true);
                            if (PrefsHelper.getBoolean2(listener, AppConstant.PARTIAL_FROM_CURRENT)) {
                                // Only stop ids from position clickCount onward are kept. For
                                // example, with result "5,6,7,8~x" and clickCount 2, this appends
                                // "7,8," and sends "7,8,~x". If clickCount is at or past the end,
                                // nothing is appended. remainingStopIds is appended to and not
                                // reset here, so anything already in it stays in front.
                                String[] stopSplit = result.split("~")[0].split(",");
                                for (int i = clickCount; i < stopSplit.length; i++) {
                                    remainingStopIds = remainingStopIds + stopSplit[i] + ",";
                                }
                                sendPartialReorder(remainingStopIds + "~" + result.split("~")[1], "partial_rearrange", "", false);
                            } else if (currentRoute.isOrginal()) {
                                sendPartialReorder(result, "partial_rearrange", "", false);
                            } else {
                                sendPartialReorder(result, "optimize", "", false);
                            }
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 153:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (!statusModel.getStatus()) {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                        // This break ends the switch from inside the try.
                        break;
                    }
                    UserModel user = statusModel.getDataModel().getUser();
                    // An invoice whose last status is not "paid" (any case) offers the transaction
                    // history. Otherwise, a subscription not set to cancel at period end opens the
                    // plans screen.
                    if (user.getSubcription() != null
                            && user.getSubcription().getLasted_invoice_status() != null
                            && !user.getSubcription().getLasted_invoice_status().equalsIgnoreCase("paid")) {
                        ((MainActivity) listener).restoreOrientation();
                        final Dialog openDialog = new Dialog(listener);
                        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (openDialog.getWindow() != null)
                            openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        openDialog.setCancelable(false);
                        openDialog.setContentView(R.layout.dialog_delete);

                        TextView txtMessage = (TextView) openDialog.findViewById(R.id.txt_dialog_title);
                        Button btn_dialog_cancel = (Button) openDialog.findViewById(R.id.btn_dialog_cancel);
                        Button btn_dialog_ok = (Button) openDialog.findViewById(R.id.btn_dialog_ok);
                        btn_dialog_ok.setText(getResources().getString(2131953270));
                        btn_dialog_cancel.setText(getResources().getString(2131951877));
                        txtMessage.setText(getResources().getString(2131951988));
                        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDialog.dismiss();
                                ((MainActivity) HomeFragment.this.listener).restoreOrientation();
                                AppConstant.openFragment(HomeFragment.this.getFragmentManager(),
                                        new TransactionHistoryFragment(), "TransactionHistoryFragment");
                            }
                        });
                        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDialog.dismiss();
                            }
                        });
                        openDialog.show();
                    } else if (user.getSubcription() != null && !user.getSubcription().isCancelAtPeriodEnd()) {
                        ((MainActivity) listener).restoreOrientation();
                        // The second MyPlansNewFragment argument is false when the plan's gateway
                        // name differs from the first literal. Otherwise it is true, but only when
                        // the subscription's gateway name is present and differs from the second
                        // literal, and otherwise nothing opens.
                        if (!user.getPlan().getProductPgName().equalsIgnoreCase("stripe")) {
                            AppConstant.openFragment(getFragmentManager(), new MyPlansNewFragment(user, false),
                                    "MyPlansNewFragment");
                        } else if (user.getSubcription() != null && user.getSubcription().getPg_name() != null
                                && !user.getSubcription().getPg_name().equalsIgnoreCase("paypal")) {
                            AppConstant.openFragment(getFragmentManager(), new MyPlansNewFragment(user, true),
                                    "MyPlansNewFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the other cases, a failure here also shows the exception message to
                    // the user.
                    Toast.makeText(listener, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;

            case 156:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        SavingModel model = statusModel.getDataModel().getSaving_widget();
                        PrefsHelper.putLong(listener, AppConstant.TIME_SAVING, model.getTime_saving());
                        PrefsHelper.putLong(listener, AppConstant.DISTANCE_SAVING, model.getDistance_saving());
                        PrefsHelper.putString(listener, "saved_currency", model.getSymbol());
                        PrefsHelper.putLong(listener, AppConstant.FUEL_COST_SAVING, model.getFule_cost_saving_currency_wise());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_SAVING, model.isShow_saving());
                        OnRideReminder model2 = statusModel.getDataModel().getOnride_reminder();
                        PrefsHelper.putBoolean(listener, "onride_reminder", model2.isPopupStatus());
                        PrefsHelper.putString(listener, "onride_reminder_data", new Gson().toJson(model2));

                        if (routesAdapter != null) {
                            // The graph is redrawn only when no adapter exists yet or its next
                            // stop is at position 0 or 1.
                            if (routesAdapter.nextStopPosition <= 1) {
                                showGraph();
                            }
                            routesAdapter.notifyDataSetChanged();
                        } else {
                            showGraph();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            ((MainActivity) listener).restoreOrientation();

                            // Any non-401 failure opens the payment status screen in mode 2 with
                            // the returned subscription.
                            AppConstant.openFragment(getFragmentManager(), new PaymentStatusFragment(2, statusModel.getDataModel().getSubscription()), "PaymentStatusFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 249:
                // isCallPending is cleared even when the body fails to parse. A false status is
                // otherwise ignored without a message.
                isCallPending = false;
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        if (dataModel.getRoute_model() != null) {
                            RoutesModel model = dataModel.getRoute_model();
                            Bundle bundle = new Bundle();
                            bundle.putString("screen_name", "HomeFragment");
                            bundle.putLong("new_route_id", model.getId());
                            // currentRoute must be set here, because the event records the route
                            // being restarted next to the new one.
                            bundle.putLong("original_route_id", currentRoute.getId());
                            bundle.putLong("number_of_time", 0L);
                            ((MainActivity) listener).logFirebaseEvent("restart_route", bundle);

                            imgMoreHome.setVisibility(View.VISIBLE);
                            PrefsHelper.putLong(listener, "latest_route_id", model.getId());
                            PrefsHelper.putString(listener, "latest_route_date", model.getRoute_date());
                            PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());
                            fetchDeliveryDetails(model.getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 261:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // editedStop and editedPosition must be set before this request is sent.
                        // The stop is saved first, currentRoute is reloaded from the database, and
                        // then the visible row is replaced.
                        dbHelper.saveStop(listener, editedStop);
                        currentRoute = dbHelper.getRoute();
                        routeStops.set(editedPosition, editedStop);
                        routesAdapter.notifyItemChanged(editedPosition);
                        refreshRouteHeader();
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 264:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        long unread = statusModel.getDataModel().getUnread();
                        // With unread items the bell becomes INVISIBLE, not GONE, so it keeps its
                        // place under the animation. With zero the count card is INVISIBLE for the
                        // same reason.
                        if (unread > 0L) {
                            txt_notification_count.setText("" + unread);
                            txt_notification_count.setVisibility(View.VISIBLE);
                            animation_view.setVisibility(View.VISIBLE);
                            img_bell.setVisibility(View.INVISIBLE);
                            card_notification.setVisibility(View.VISIBLE);
                        } else {
                            txt_notification_count.setVisibility(View.GONE);
                            animation_view.setVisibility(View.GONE);
                            img_bell.setVisibility(View.VISIBLE);
                            card_notification.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 273:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // When payment is still needed the route start path runs. Otherwise the
                        // payment flags are cleared before the pending action runs, so that action
                        // sees no payment requirement.
                        if (statusModel.getDataModel().isNeed_payment()) {
                            startRouteAndScroll();
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, false);
                            PrefsHelper.putString(listener, "need_payment_type", "");
                            performPendingAction();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 295:
                try {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // The refresh event is posted before the route ids are stored.
                        EventHub.getDefault().post(new RouteRefreshEvent());
                        RoutesModel model = statusModel.getDataModel().getRoute_model();
                        PrefsHelper.putLong(listener, "latest_route_id", model.getId());
                        PrefsHelper.putString(listener, "latest_route_date", model.getRoute_date());
                        PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());
                        // A route not yet started is optimized again and its start marks are
                        // reset. A started route is only announced as updated.
                        if (!dbHelper.isRouteStarted()) {
                            optimizeRoutes("complete", "", new JSONObject());
                            PrefsHelper.putBoolean(listener, "route_started", false);
                            PrefsHelper.putInt(listener, "start_route_id", 0);
                        } else {
                            EventHub.getDefault().post(new RouteUpdatedEvent(model, false));
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 296:
                try {
                    JSONObject jsonObject = new JSONObject(bodyResponse);
                    // Only the first route is read, and its "optimise_route" object must exist or
                    // the case ends in the catch.
                    JSONObject routeObject = jsonObject.getJSONObject("data").getJSONArray("routes").getJSONObject(0);
                    JSONObject optimiseRoute = routeObject.getJSONObject("optimise_route");
                    if (optimiseRoute.getBoolean("optimized")) {
                        PrefsHelper.putBoolean(listener, AppConstant.NEED_LOGIN_NEW,
                                jsonObject.getJSONObject("data").optBoolean("need_login_new"));
                        PrefsHelper.putString(listener, AppConstant.NEED_LOGIN_MESSAGE,
                                jsonObject.getJSONObject("data").optString("need_login_message"));
                        PrefsHelper.putBoolean(listener, "welcome_pass_redeemed_status",
                                jsonObject.getJSONObject("data").optBoolean("welcome_pass_redeemed_status"));
                        PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW,
                                jsonObject.getJSONObject("data").optBoolean("need_payment_new"));
                        PrefsHelper.putString(listener, AppConstant.NEED_PAYMENT_MESSAGE,
                                jsonObject.getJSONObject("data").optString("need_payment_message"));
                        PrefsHelper.putString(listener, "need_payment_type",
                                jsonObject.getJSONObject("data").optString("need_payment_type"));
                        PrefsHelper.putString(listener, "need_payment_new_title",
                                jsonObject.getJSONObject("data").optString("need_payment_new_title"));
                        PrefsHelper.putString(listener, "need_payment_new_description",
                                jsonObject.getJSONObject("data").optString("need_payment_new_description"));
                        PrefsHelper.putBoolean(listener, AppConstant.IS_RATED,
                                jsonObject.getJSONObject("data").optBoolean("is_rated"));
                        PrefsHelper.putBoolean(listener, "show_happy_sad_popup",
                                jsonObject.getJSONObject("data").optBoolean("show_happy_sad_popup"));
                        PrefsHelper.putString(listener, "optimise_unique_token",
                                optimiseRoute.optString("optimize_unique_token"));
                        PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT, optimiseRoute.optString("km_miles"));
                        PrefsHelper.putBoolean(listener, "is_support_multiple_sku",
                                jsonObject.getJSONObject("data").optBoolean("is_support_multiple_sku"));
                        JSONObject optimisedLegs = optimiseRoute.getJSONArray("routes").getJSONObject(0);
                        // The TypeToken keeps RoutesModel as the element type when the stops are
                        // written to JSON, and that JSON is then re-read as a JSONArray for the
                        // event.
                        String stopsJson = new Gson().toJson(activeRoute.getRouteStopsList(),
                                new TypeToken<ArrayList<RoutesModel>>() {
                                }.getType());
                        JSONArray stopsArray = new JSONArray(stopsJson);
                        // A positive break end time from the user marks the break resolved with
                        // that time. Zero or missing clears both values.
                        if (routeObject.optLong("break_end_time_by_user") > 0L) {
                            PrefsHelper.putBoolean(listener, "break_resolved", true);
                            PrefsHelper.putLong(listener, "break_actual_end_time",
                                    routeObject.optLong("break_end_time_by_user"));
                        } else {
                            PrefsHelper.putBoolean(listener, "break_resolved", false);
                            PrefsHelper.putLong(listener, "break_actual_end_time", 0L);
                        }
                        ContinueRouteEvent(new RouteOptimizedEvent(activeRoute, optimisedLegs.getJSONArray("legs"),
                                optimisedLegs.getJSONArray("unassigned_legs"), stopsArray,
                                optimiseRoute.optLong("route_start_in_sec"),
                                optimiseRoute.optLong("route_end_in_sec")));
                    } else {
                        // A route that is not optimized drops partial-from-current mode. An empty
                        // route opens the add screen, and otherwise the route is shown as it is.
                        PrefsHelper.putBoolean(listener, AppConstant.PARTIAL_FROM_CURRENT, false);
                        if (activeRoute.getRouteStopsList().size() == 0) {
                            ((MainActivity) listener).restoreOrientation();
                            AppConstant.openFragment(getFragmentManager(), new AddRouteFragment(false, activeRoute, false),
                                    "AddRouteFragment");
                        } else {
                            // The latest id and date are replaced only when they point at another
                            // route. The update time is always stored.
                            if (listener != null && PrefsHelper.getLong(listener, "latest_route_id") != activeRoute.getId()) {
                                PrefsHelper.putLong(listener, "latest_route_id", activeRoute.getId());
                                PrefsHelper.putString(listener, "latest_route_date", activeRoute.getRoute_date());
                            }
                            PrefsHelper.putString(listener, "update_route_time", activeRoute.getRoute_update_date());
                            onMessageEvent(new RouteReadyEvent(activeRoute));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 297:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        referralMessage = dataModel.getReferral_message();
                        txt_refer_message.setText(Html.fromHtml(getResources().getString(2131953327)
                                + " <b>" + dataModel.getRefer_and_earn_currency() + " "
                                + dataModel.getRefer_and_earn_amount() + "</b>"));
                        txt_refer_know_more.setText(listener.getResources().getString(2131952704));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (HomeFragment.this.getActivity() != null) {
                                    HomeFragment.animateReferAlert(HomeFragment.this, true);
                                    ((MainActivity) HomeFragment.this.listener)
                                            .logFirebaseEvent("top_referral_show", new Bundle());
                                }
                            }
                        }, 1000L);
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 299:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        PrefsHelper.putBoolean(listener, "onride_reminder", false);
                        RecyclerView.Adapter adapter = routesAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                }
                break;

            case 304:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // qrStopPosition must still index the same stop in routeStops. Only the QR
                        // code and verified flag are copied from the server stop before the row,
                        // database and header are refreshed.
                        final RoutesModel stop = (RoutesModel) routeStops.get(qrStopPosition);
                        stop.getAddressTyped()
                                .setQr_otp_code(statusModel.getDataModel().getRoute_stop().getAddressTyped()
                                        .getQr_otp_code());
                        stop.getAddressTyped()
                                .setIs_verified(statusModel.getDataModel().getRoute_stop().getAddressTyped()
                                        .isIs_verified());
                        routeStops.set(qrStopPosition, stop);
                        routesAdapter.notifyItemChanged(qrStopPosition);
                        dbHelper.updateStop(stop);
                        currentRoute = dbHelper.getRoute();
                        refreshRouteHeader();
                        Bundle bundle = new Bundle();
                        bundle.putLong("stop_id", stop.getId());
                        ((MainActivity) listener).logFirebaseEvent("send_qr_to_customer", bundle);
                        // The QR screen opens only once camera permission is granted. A denial
                        // does nothing, and when a rationale is due the request simply continues.
                        Dexter.withContext(listener).withPermission("android.permission.CAMERA")
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        ((MainActivity) HomeFragment.this.listener).restoreOrientation();
                                        // qrStopPosition is read when permission is granted, not
                                        // when the response arrived.
                                        QRDeliveryFragment fragment = new QRDeliveryFragment(stop,
                                                HomeFragment.this.qrStopPosition);
                                        AppConstant.openFragment(HomeFragment.this.getFragmentManager(), fragment,
                                                "QRDeliveryFragment");
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                                   PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                    }
                                }).check();
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                }
                break;

            case 315:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        View referAlert = this.lin_refer_alert;
                        // The referral alert collapses from its current height to 0 before the
                        // coupon screen opens.
                        AppConstant.animateHeight(referAlert, referAlert.getHeight(), 0);
                        ((MainActivity) getActivity()).openCouponScreen(1);
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 316:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // The full body is kept before the payment check, so later screens can
                        // read it.
                        PrefsHelper.putString(listener, AppConstant.PAYMENT_RESPONSE, bodyResponse);
                        if (statusModel.getDataModel().isNeed_payment()) {
                            startRouteAndScroll();
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, false);
                            PrefsHelper.putString(listener, "need_payment_type", "");
                            performPendingAction();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 321:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        long driver_coneect_to_store_owner = dataModel.getDriver_coneect_to_store_owner();
                        long total_route_unread = dataModel.getTotal_route_unread();
                        // The TypeToken keeps StoreOwnerModel as the element type in the stored
                        // JSON.
                        String fixedOwners = new Gson()
                                .toJson(statusModel.getDataModel().getFixed_plan_owner_records(),
                                        new TypeToken<ArrayList<StoreOwnerModel>>() {
                                        }.getType());
                        PrefsHelper.putString(listener, "fixed_store_owners", fixedOwners);
                        // A store-owner connection takes precedence over showing unread route
                        // items.
                        if (driver_coneect_to_store_owner > 0L) {
                            showStoreOwnerConnect();
                        } else if (total_route_unread > 0L) {
                            ((MainActivity) listener).showRouteUnread();
                        }
                        PrefsHelper.putInt(listener, "nanonet_model", dataModel.getNano_nets_model());
                        PrefsHelper.putString(listener, "free_trial_used", dataModel.getFree_trial_used());
                        PrefsHelper.putString(listener, "current_active_plan", dataModel.getCurrent_active_plan());
                        PrefsHelper.putBoolean(listener, "nanonets_coupon_used", dataModel.isNanonets_coupon_used());
                        PrefsHelper.putBoolean(listener, "is_on_paid_plan", dataModel.isIs_on_paid_plan());
                        PrefsHelper.putBoolean(listener, "is_past_subscription", dataModel.isPast_subscription());
                        PrefsHelper.putBoolean(listener, "old_ocr_design", dataModel.isOld_ocr_design());
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 322:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    // This case checks the code for 200, not the status flag.
                    if (statusModel.getCode() == 200) {
                        List<InvitesModel> invites = statusModel.getDataModel().getInvites();
                        if (invites.size() > 0) {
                            List pendingInvites = new ArrayList<>();
                            for (int i = 0; i < invites.size(); i++) {
                                // Only invites whose status is "pending", in any case, are shown.
                                // When none are pending no sheet opens.
                                if (invites.get(i).getStatus().equalsIgnoreCase("pending")) {
                                    pendingInvites.add(invites.get(i));
                                }
                            }
                            if (pendingInvites.size() > 0) {
                                new InvitePopupSheet(pendingInvites)
                                        .show(getParentFragmentManager(), "InvitePopupSheet");
                            }
                        }
                        // The follow-up request is sent after every 200 response, even with no
                        // invites. This switch has no case for 326, so its response does nothing
                        // here.
                        new ApiRequestDispatcher(326, this, false).execute(listener, ApiEndpoints.AFTER_INVITES_URL, true);
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 146:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getCode() == 200) {
                        JSONObject data = new JSONObject(bodyResponse).getJSONObject("data");
                        // Payment fields are stored only when the type is "owner" and payment is
                        // needed. Otherwise nothing is written.
                        if (data.optString("need_payment_type").equalsIgnoreCase("owner")
                                && data.optBoolean("need_payment_new")) {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, data.optBoolean("need_payment_new"));
                            PrefsHelper.putString(listener, "need_payment_new_title",
                                    data.optString("need_payment_new_title"));
                            PrefsHelper.putString(listener, "need_payment_new_description",
                                    data.optString("need_payment_new_description"));
                            PrefsHelper.putString(listener, "need_payment_type",
                                    data.optString("need_payment_type"));
                            showOwnerPayment();
                        }
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 358:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getCode() == 200) {
                        PaymentInfoModel paymentInfoModel = statusModel.getDataModel().getPaymentInfoModel();
                        if (paymentInfoModel.getNeedPaymentType().equalsIgnoreCase("owner")
                                && paymentInfoModel.getNeedPaymentNew()) {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, paymentInfoModel.getNeedPaymentNew());
                            PrefsHelper.putString(listener, "need_payment_new_title",
                                    paymentInfoModel.getNeedPaymentNewTitle());
                            PrefsHelper.putString(listener, "need_payment_new_description",
                                    paymentInfoModel.getNeedPaymentNewDescription());
                            PrefsHelper.putString(listener, "need_payment_type", paymentInfoModel.getNeedPaymentType());
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, paymentInfoModel.getNeedPaymentNew());
                            PrefsHelper.putString(listener, "need_payment_type", "");
                        }
                        // An owner id of 0 resets the owner link with empty settings that stay
                        // editable. currentRoute is then reloaded so it reflects the change.
                        if (paymentInfoModel.getStoreOwner().getId() == 0L) {
                            dbHelper.updateStoreOwner(0L, new OwnerRouteSettings(), true);
                        } else {
                            dbHelper.updateStoreOwner(paymentInfoModel.getStoreOwner().getId(),
                                    paymentInfoModel.getOwner_route_settings(),
                                    paymentInfoModel.isIs_editable());
                        }
                        currentRoute = dbHelper.getRoute();
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 382:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        ((MainActivity) listener).logFirebaseEvent("location_shared", new Bundle());
                    } else if (statusModel.getCode() == 400) {
                        AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        ((MainActivity) listener).logFirebaseEvent("location_share_failed", new Bundle());
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
