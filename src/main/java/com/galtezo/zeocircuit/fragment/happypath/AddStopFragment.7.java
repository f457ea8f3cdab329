package com.galtezo.zeocircuit.fragment.happypath;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsParams;
import butterknife.BindView;
import butterknife.OnClick;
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
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.ImportStopsBottom;
import com.galtezo.zeocircuit.fragment.freeroute.ClaimNanonetsRouteSheet;
import com.galtezo.zeocircuit.fragment.freeroute.UnlockImageScanSheet;
import com.galtezo.zeocircuit.fragment.qrcode.QRFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ResponseCallback;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.HappyPathDoneEvent;
import events.StopAddedEvent;
import events.StopListEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AddStopFragment extends BaseFragment {

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.lin_stop_detail)
    LinearLayout lin_stop_detail;

    @BindView(R.id.txt_aws_detail)
    TextView txt_aws_detail;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rec_instop)
    RecyclerView rec_instop;

    @BindView(R.id.linear_end_location)
    LinearLayout linear_end_location;

    @BindView(R.id.linear_start_location)
    LinearLayout linear_start_location;

    @BindView(R.id.linear_home_address)
    LinearLayout linear_home_address;

    public Runnable pendingRunnable;
    public AddAddressAdapter addAddressAdapter;
    public InStopAdapter inStopAdapter;
    public PlaceSearcher searchHelper;

    public String stopType;
    public RoutesModel routeModel;
    public boolean alwaysSync;

    public ArrayList stops;
    public ArrayList childStopList;
    public ArrayList deliveryStops;
    public ArrayList existingAddresses;

    public boolean editMode;

    public List searchResults;
    public String searchQuery = "";
    public String pendingAction;
    public boolean doneFlag;
    public boolean editing;
    public boolean autoSearchEnabled = true;
    public int mode;
    public String cityText;
    public String countryText;
    public SearchParams searchParams;
    public boolean voiceSearchEnabled;
    public String mapsBaseUrl;

    public boolean detached;
    public Handler handler = new Handler();

    @Override
    public void onResume() {
        handler.postDelayed(pendingRunnable, 1300L);
        super.onResume();
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * In edit mode the count comes from deliveryStops; otherwise from stops. A JSONException from
     * put is swallowed, so the analytics copy can fail without blocking the navigation that
     * follows.
     */
    @OnClick({2131361971, 2131361972})
    public void onDoneClick() {
        if (editMode) {
            Bundle bundle = new Bundle();
            bundle.putLong("no_of_stops", deliveryStops.size());
            ((MainActivity) activity).logFirebaseEvent("done_adding_delivery", bundle);

            try {
                JSONObject obj_ife_carouselPojo = new JSONObject();
                obj_ife_carouselPojo.put("no_of_stops", deliveryStops.size());
                ((MainActivity) activity).logEvent2("done_adding_delivery_v1", obj_ife_carouselPojo);
            } catch (Exception ignored) {
            }
            getFragmentManager().V0();
        } else {
            // If an AddRouteFragment is already present, nothing is logged or handed over here;
            // the stops are expected to be shared with that fragment already.
            if (getFragmentManager().h0("AddRouteFragment") != null) {
                getFragmentManager().V0();
                return;
            }

            if (alwaysSync) {

                Bundle bundle = new Bundle();
                bundle.putLong("no_of_stops", stops.size());
                ((MainActivity) activity).logFirebaseEvent("done_adding_stop", bundle);
                try {
                    JSONObject obj_ife_carouselPojo = new JSONObject();
                    obj_ife_carouselPojo.put("no_of_stops", stops.size());
                    ((MainActivity) activity).logEvent2("done_adding_stop_v1", obj_ife_carouselPojo);
                } catch (Exception ignored) {
                }

                AnalyticsParams params = new AnalyticsParams();
                params.put("Number_of_stops", stops.size());
                ((MainActivity) activity).onPurchaseResult("stops_added_v1", params);
                getFragmentManager().V0();
                AppConstant.addFragment(getFragmentManager(),
                        new AddRouteFragment(stops, childStopList, cityText, countryText),
                        "AddRouteFragment");
            } else {
                // Without alwaysSync the stops go to HomeFragment. If no fragment has that tag,
                // the click does nothing at all, including no navigation.
                final Fragment fragment = getFragmentManager()
                        .h0("HomeFragment");
                if (fragment != null) {
                    ((HomeFragment) fragment).addStops(stops, childStopList);
                    getFragmentManager().V0();
                }

            }
        }
    }

    /**
     * Paid users, or users with the coupon applied, go straight to the guide. Otherwise, whether
     * the coupon was already used picks the claim sheet or the unlock sheet.
     */
    @OnClick({2131364171, 2131363507})
    public void onImageCaptureClick() {
        if (PrefsHelper.getBoolean2(activity, "is_on_paid_plan") ||
                PrefsHelper.getBoolean2(activity, "apply_nanonets_coupon")) {
            showBestPractice();
            return;
        }

        boolean showDialog = !PrefsHelper.getBoolean2(activity, "nanonets_coupon_used");
        if (showDialog) {
            new ClaimNanonetsRouteSheet().show(getParentFragmentManager(), "ClaimNanonetsRouteSheet");
        } else {
            new UnlockImageScanSheet().show(getParentFragmentManager(), "UnlockImageScanSheet");
        }
    }

    @OnClick({2131364172, 2131363466})
    public void onImageScanClick() {
        Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // The camera grant starts the QR flow only outside edit mode. In edit mode a grant
                // has no visible effect.
                if (!editMode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "AddRouteFragment");
                    bundle.putString("Mode", "QR Scan");
                    ((MainActivity) activity).logFirebaseEvent("Add_Stop_Button", bundle);
                    try {
                        JSONObject obj_ife_carouselPojo = new JSONObject();
                        obj_ife_carouselPojo.put("Mode", "QR Scan");
                        ((MainActivity) getActivity()).logEvent2("Add_Stop_Button_v1", obj_ife_carouselPojo);
                    } catch (Exception ignored) {
                    }
                    AppConstant.addFragment(getFragmentManager(), new QRFragment(stops.size()), "QRFragment");
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // A one-time denial is ignored. Only a permanent denial, where the system no
                // longer shows the prompt, goes to the denied handler.
                if (response.isPermanentlyDenied())
                    AddStopFragment.onCameraPermissionDenied(AddStopFragment.this);

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // The request continues without a custom rationale.
                token.continuePermissionRequest();
            }
        }).check();


    }

    @OnClick(R.id.txt_aws_detail)
    public void onMapStopDetail() {
        if (lin_stop_detail.getVisibility() == View.VISIBLE)
            setStopDetailVisible(false);
        else
            setStopDetailVisible(true);
    }

    /**
     * The label's glyph and colour are switched together with the panel, so the toggle in
     * onMapStopDetail can rely on the panel's visibility alone.
     */
    public final void setStopDetailVisible(boolean visible) {
        if (visible) {
            lin_stop_detail.setVisibility(View.VISIBLE);
            txt_aws_detail.setText("\uf00d");
            txt_aws_detail.setTextColor(activity.getResources().getColor(2131100662));
        } else {
            lin_stop_detail.setVisibility(View.GONE);
            txt_aws_detail.setText("\uf0ae");
            txt_aws_detail.setTextColor(activity.getResources().getColor(2131099718));
        }
    }

    @OnClick({2131364173, 2131363495})
    public void onImportSheetClick() {
        new ImportStopsBottom().show(getFragmentManager(), "ImportStopsBottom");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AddStopFragment");
        bundle.putString("Mode", "Excel upload");
        ((MainActivity) activity).logFirebaseEvent("Add_Stop_Button", bundle);
        try {
            JSONObject obj_ife_carouselPojo = new JSONObject();
            obj_ife_carouselPojo.put("Mode", "Excel upload");
            ((MainActivity) getActivity()).logEvent2("Add_Stop_Button_v1", obj_ife_carouselPojo);
        } catch (Exception ignored) {
        }
    }

    @OnClick(2131362797)
    public void onLatLongSearch() {
        // Re-tapping the active lat/long tab is a no-op, so it is not logged twice and does not
        // clear the field again.
        if (mode == 2) {
            return;
        }
        ((MainActivity) activity).logFirebaseEvent("add_stop_by_latlng_click", new Bundle());
        ((MainActivity) activity).logEvent2("add_stop_by_latlng_click_v1", new JSONObject());
        mode = 2;
        // The flag is turned off before the text is cleared. Any text listener that checks
        // autoSearchEnabled then sees it off when setText("") fires it.
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(2131953463));
        recyclerView.setVisibility(View.GONE);
        updateTabStyles();
        updateBottomViews();
    }

    @OnClick(2131362799)
    public void onSearchByPinDrop() {
        ((MainActivity) activity).logFirebaseEvent("add_stop_onmap_click", new Bundle());
        ((MainActivity) activity).logEvent2("add_stop_onmap_click_v1", new JSONObject());
        // Unlike the lat/long and postcode tabs, there is no guard for being already in mode 4.
        // Each tap logs again and re-runs geocodeAllStops.
        mode = 4;
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(2131953456));
        recyclerView.setVisibility(View.GONE);
        updateTabStyles();
        updateBottomViews();
        updateStopCount();
        geocodeAllStops();
    }

    @OnClick(2131362798)
    public void onPostCodeSearchClick() {
        if (mode == 3) {
            return;
        }
        ((MainActivity) activity).logFirebaseEvent("add_stop_postalcode_click", new Bundle());
        ((MainActivity) activity).logEvent2("add_stop_postalcode_click_v1", new JSONObject());
        mode = 3;
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(2131953464));
        recyclerView.setVisibility(View.GONE);
        updateTabStyles();
        updateBottomViews();
    }

    @OnClick(2131362796)
    public void onInStop() {
        // This tab shows rec_instop and hides the home, start and end rows directly instead of
        // going through updateBottomViews.
        mode = 5;
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(2131953456));
        rec_instop.setAdapter(inStopAdapter);
        rec_instop.setVisibility(View.VISIBLE);
        updateTabStyles();
        linear_home_address.setVisibility(View.GONE);
        linear_end_location.setVisibility(View.GONE);
        linear_start_location.setVisibility(View.GONE);
    }

    @OnClick(2131362992)
    public void onWatchVideoClick() {
        ((MainActivity) activity).openWatchVideo();
    }

    // Starts speech recognition in the language picked in the app settings, falling back to en-US.
    @OnClick(2131363153)
    public void openVoiceSearch() {
        Context context = activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("LANGUAGE_SETTING", 0);
        // languageCodes and speechLocales are parallel arrays matched by index. The first
        // case-insensitive match wins, and an unmatched preference keeps en-US.
        String[] languageCodes = getResources().getStringArray(2130903069);
        String[] speechLocales = getResources().getStringArray(2130903068);
        String speechLanguage = "en-US";
        for (int i = 0; i < languageCodes.length; i++) {
            if (sharedPreferences.getString("language_pref", "en").equalsIgnoreCase(languageCodes[i])) {
                speechLanguage = speechLocales[i];
                break;
            }
        }
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", speechLanguage);
        intent.putExtra("android.speech.extra.PROMPT", "Voice searching...");
        // The result comes back to this fragment under request code 111.
        startActivityForResult(intent, 111);
        voiceSearchEnabled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop. Events such as
        // HappyPathDoneEvent are therefore only received while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The runnable posted in onResume with a 1300 ms delay is removed here, so it cannot run
        // after the fragment is paused.
        handler.removeCallbacks(pendingRunnable);
        super.onPause();
        hideKeyboard();
        if (getActivity() != null) {
            // The window goes back to ADJUST_PAN in two cases: no AddStopFragment tag is found
            // while in edit mode, or the tag is found outside edit mode. All other cases keep
            // ADJUST_RESIZE from onResume.
            if (getParentFragmentManager().h0("AddStopFragment") == null && editMode)
                getActivity()
                        .getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            else if (getParentFragmentManager().h0("AddStopFragment") != null && !editMode)
                getActivity()
                        .getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntroDone(HappyPathDoneEvent happyPathDoneEvent) {
        runPendingAction();
    }

    /**
     * Only "excel", "nanonet" and "scanimage" trigger an action. Any other value does nothing.
     */
    public final void runPendingAction() {
        if (pendingAction.equals("excel")) {

            onImportSheetClick();
        } else if (pendingAction.equals("nanonet")) {

            onImageCaptureClick();
        } else if (pendingAction.equals("scanimage")) {
            onImageScanClick();
        }


    }

    // Long place ids are resolved by address instead, except when the app language is Arabic.
    public final void geocodeStop(RoutesModel stop) {
        String url;
        if (stop.getStop_place_id().length() >= 50
                && !PrefsHelper.getString2(activity, AppConstant.SELECTED_LANGUAGE).equalsIgnoreCase("ar")) {
            String address = stop.getAddress();
            try {
                // UTF-8 is always supported by Java, so the catch never replaces the raw address
                // in practice. Encoding keeps spaces and '&' from breaking the query string.
                address = URLEncoder.encode(address, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = mapsBaseUrl + "maps/api/geocode/json?address=" + address + "&key="
                    + PrefsHelper.getString2(activity, AppConstant.MAPS_KEY);
        } else {
            url = mapsBaseUrl + "maps/api/geocode/json?place_id=" + stop.getStop_place_id() + "&key="
                    + PrefsHelper.getString2(activity, AppConstant.MAPS_KEY);
        }
        ApiRequestDispatcher.sendRequest(activity, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only an "OK" status updates the stop, and only from the first result. The
                    // list refresh and the events below run even when the status is not OK or
                    // parsing throws, so the stop is stored back unchanged in that case.
                    if (object.optString("status").equalsIgnoreCase("OK")) {
                        JSONObject result = object.getJSONArray("results").getJSONObject(0);
                        JSONObject geometry = result.optJSONObject("geometry");
                        JSONObject location = geometry.getJSONObject("location");
                        stop.setLatitude(location.optDouble("lat"));
                        stop.setLongitude(location.optDouble("lng"));
                        stop.setStop_place_id(result.optString("place_id"));
                        stop.setStop_source("android_geocode_api");
                        // This assumes the stop already holds an AddressTyped; the returned
                        // location_type is written into it.
                        stop.getAddressTyped().setGeocode_location_type(geometry.optString("location_type"));
                        List components = (List) new Gson()
                                .fromJson(result.getJSONArray("address_components").toString(),
                                        new TypeToken<List<AddressComponents>>() {
                                        }.getType());
                        AppConstant.setAddressComponents(stop, components);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AddStopFragment fragment = AddStopFragment.this;
                if (fragment.editMode) {
                    int index = AddStopFragment.findStopIndex(fragment, fragment.deliveryStops, stop);
                    // A negative index means the stop is no longer found in the list, and the
                    // response is dropped without posting anything.
                    if (index >= 0) {
                        AddStopFragment.this.deliveryStops.set(index, stop);
                        AddStopFragment.getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                        AddStopFragment self = AddStopFragment.this;
                        // The sync event is posted only while attached and allowed to sync, so a
                        // response that arrives after detach updates local data only.
                        if (self.activity != null && !self.detached && AddStopFragment.canSync(self)) {
                            EventBus.getDefault().post(new ChildStopsEvent(AddStopFragment.this.deliveryStops));
                        }
                    }
                } else {
                    int index = AddStopFragment.findStopIndex(fragment, fragment.stops, stop);
                    if (index >= 0) {
                        AddStopFragment.this.stops.set(index, stop);
                        AddStopFragment.getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                        AddStopFragment self = AddStopFragment.this;
                        if (self.activity != null && !self.detached && AddStopFragment.canSync(self)) {
                            EventBus.getDefault().post(new StopListEvent(AddStopFragment.this.stops));
                        }
                        EventBus.getDefault().post(new StopAddedEvent(false,
                                (RoutesModel) AddStopFragment.this.stops.get(index), index));
                    }
                }
            }
        });
    }

    @OnClick(R.id.linear_end_location)
    public void remove_end_address() {
        Fragment fragment = getFragmentManager().h0("AddRouteFragment");
        if (fragment != null) {
            ((AddRouteFragment) fragment).removeEndAddress();
            getFragmentManager().V0();
        }
    }

    @OnClick(2131363616)
    public void request() {
        edt_search.requestFocus();
        showKeyboard();
    }

    public void hideKeyboard() {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = getView();
                if (view != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void openFilePicker() {
        if (activity != null) {
            String[] mimeTypes = {"application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "text/csv",
                    "text/comma-separated-values", "application/vnd.google-earth.kml+xml"};
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
            // This is started on the activity, so request code 100 is delivered to the activity's
            // onActivityResult, not to this fragment.
            activity.startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 100);
        }
    }

    public final void addCurrentLocation() {

        // For "home" and "end" the model carries only the source marker with no address or
        // coordinates. Back navigation happens even if AddRouteFragment is not found.
        if (stopType.equals("home")) {
            Fragment fragment = getFragmentManager().h0("AddRouteFragment");

            if (fragment != null) {
                AddRouteFragment routeFragment = (AddRouteFragment) fragment;

                RoutesModel homeModel = new RoutesModel();
                homeModel.setStart_address_source("user_current_location");
                routeFragment.setStartAddress(homeModel);
            }
            onBackPress();
        } else if (stopType.equals("end")) {
            Fragment fragment = getFragmentManager().h0("AddRouteFragment");

            if (fragment != null) {
                AddRouteFragment routeFragment = (AddRouteFragment) fragment;

                RoutesModel endModel = new RoutesModel();
                endModel.setEnd_address_source("user_current_location");
                routeFragment.setEndAddress(endModel);
            }
            onBackPress();
        } else {
            RoutesModel searchItem = new RoutesModel();
            // An empty stored address falls back to createDefaultModel. Otherwise the stored
            // lat/lng strings are parsed, and a non-numeric value throws NumberFormatException.
            if (PrefsHelper.getString2(activity, "current_address").isEmpty()) {
                searchItem = createDefaultModel();
            } else {
                searchItem.setAddress(PrefsHelper.getString2(activity, "current_address"));
                searchItem.setLatitude(Double.valueOf(PrefsHelper.getString2(activity, AppConstant.CURRENT_LAT)));
                searchItem.setLongitude(Double.valueOf(PrefsHelper.getString2(activity, AppConstant.CURRENT_LNG)));
            }


            String address = searchItem.getAddress();
            autoSearchEnabled = false;
            edt_search.setText("");
            // In mode 4 the location goes to addStopFromAddress, bypassing the duplicate check and
            // the list handling below.
            if (mode == 4) {
                addStopFromAddress(searchItem.getAddress(), "", searchItem.getLatitude(), searchItem.getLongitude());
            } else {
                Fragment fragment = getFragmentManager().h0("AddRouteFragment");
                if (alwaysSync || fragment != null) {
                    if (!editMode) {
                        // The duplicate check is an exact, case-sensitive address match. Any match
                        // shows the dialog with the match count and returns before adding.
                        int countMatches = CollectionUtils.countMatches(stops, new org.apache.commons.collections.Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return address.equals(((RoutesModel) object).getAddress());
                            }
                        });

                        if (countMatches > 0) {
                            showAddStopDialog(searchItem, countMatches);
                            return;
                        }

                        // An empty PLAN_ID falls back to "2". The 0 near the end is the parent id
                        // for a top-level stop, where child stops use routeModel.getId().
                        RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                "", "normal", "now",
                                "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                "delivery", "", "", "", "", "",
                                "", "", "", "user_current_location", "", "", "", "",
                                1, "", "", 0, new AddressTyped());
                        stops.add(deliveryModel);
                        addAddressAdapter.expanded = true;
                        addAddressAdapter.notifyDataSetChanged();
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new StopListEvent(stops));

                        }
                        // The new stop is always the last element, so size() - 1 is its index.
                        EventBus.getDefault().post(new StopAddedEvent(true, (RoutesModel) stops.get(stops.size() - 1), stops.size() - 1));

                        updateBottomViews();
                        scrollToLastStop();
                    } else {
                        int countMatches = CollectionUtils.countMatches(deliveryStops, new org.apache.commons.collections.Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return address.equals(((RoutesModel) object).getAddress());
                            }
                        });

                        if (countMatches > 0) {
                            showAddStopDialog(searchItem, countMatches);
                            return;
                        }

                        RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                "", "normal", "now",
                                "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                "delivery", "", "", "", "", "",
                                "", "", "", "user_current_location", "", "", "", "",
                                1, "", "", routeModel.getId(), new AddressTyped());
                        deliveryStops.add(deliveryModel);
                        // The delivery count is updated before DeliveryCountChangedEvent is
                        // posted, so subscribers read the new value.
                        routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                        EventBus.getDefault().post(new DeliveryCountChangedEvent());

                        updateBottomViews();
                        scrollToLastStop();
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                        }
                    }
                } else {
                    // Without alwaysSync and without AddRouteFragment, stops are added only when
                    // HomeFragment exists; otherwise nothing is added. This branch has no
                    // duplicate check.
                    if (getFragmentManager().h0("HomeFragment") != null) {
                        if (!editMode) {
                            RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                    "", "normal", "now",
                                    "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                    PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                    "delivery", "", "", "", "", "",
                                    "", "", "", "user_current_location", "", "", "", "",
                                    1, "", "", 0, new AddressTyped());
                            // Outside edit mode this path adds the stop locally and posts no
                            // events.
                            stops.add(deliveryModel);
                            addAddressAdapter.expanded = true;
                            addAddressAdapter.notifyDataSetChanged();
                            updateBottomViews();
                            scrollToLastStop();
                            return;
                        }
                        // Unlike the other branches, this one copies street, city, state, country,
                        // postal code, source, place id, house number and locality from
                        // searchItem.
                        RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                "", "normal", "now",
                                "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                "delivery", "", "", searchItem.getStreet(), searchItem.getCity(), searchItem.getState(),
                                searchItem.getCountry(), searchItem.getPostal_code(), "", searchItem.getStop_source(),
                                searchItem.getStop_place_id(), searchItem.getH_no(), searchItem.getLocality(), "",
                                1, "", "", routeModel.getId(), new AddressTyped());
                        deliveryStops.add(deliveryModel);
                        routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                        EventBus.getDefault().post(new DeliveryCountChangedEvent());
                        updateBottomViews();
                        scrollToLastStop();
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                        }
                    }
                }
            }
        }
    }

    /**
     * Matching is by reference (==), not equals. An equal but distinct copy is not found, and a
     * null list gives -1.
     */
    public final int indexOfStop(List list, RoutesModel model) {
        if (list == null) return -1;
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i) == model) {
                return i;
            }
        }
        return -1;
    }


}
