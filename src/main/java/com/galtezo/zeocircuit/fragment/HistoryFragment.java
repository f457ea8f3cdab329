/*
 * Shows the user's past routes, payments or redeemed coupons in one RecyclerView, and swaps the
 * adapter to match the entry picked in a spinner. Each switch clears the shown list, sets
 * historyType and typeFilter, resets pageOffset to 0 and calls requestHistoryPage. The server's
 * reply arrives in handleResponse as request 182, which replaces the list on page 0 or appends
 * later trip pages. Trip rows page themselves: binding the last row requests the next page while
 * fewer than routeCount routes are loaded. Opening an unfinished route chains request 317 for
 * route details, then 193 for its optimized plan, which is stored in preferences and posted on the
 * EventBus. Deleting sends 189 and duplicating sends 183, and both replies also come back through
 * handleResponse.
 */
package com.galtezo.zeocircuit.fragment;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.paymentflow.UnlockHistorySheet;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import events.RouteOptimizedEvent;
import events.RouteReadyEvent;
import events.RouteRefreshEvent;

import androidx.appcompat.widget.PopupMenu;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.rv_common_recycle)
    RecyclerView rv_common_recycle;
    @BindView(R.id.lin_no_data)
    LinearLayout lin_no_data;
    @BindView(R.id.spinner_history_type)
    Spinner spinner_history_type;
    @BindView(R.id.img_more_main)
    ImageView img_more_main;
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;

    /**
     * The three lists are read directly by their adapters. handleResponse replaces these fields
     * with the parsed lists, and the adapters see the new objects after notifyDataSetChanged.
     */
    public List<RoutesModel> tripList;
    public List<PaymentModel> paymentList;
    public List<RedeemedModel> couponList;
    public TripHistoryAdapter tripAdapter;
    public TransactionHistoryAdapter transactionAdapter;
    public CouponHistoryAdapter couponAdapter;
    /**
     * Counts pages, not rows. bindRouteItem adds one for each extra trip page, and every new query
     * sets it back to 0. handleResponse treats 0 as replace the list and any other value as append
     * to it.
     */
    public int pageOffset = 0;
    /**
     * Total number of trips the server reports on page 0. bindRouteItem stops asking for more once
     * tripList holds that many. Payment and coupon responses set it to 0.
     */
    public long routeCount = 0;
    public DbHelper dbHelper;
    /**
     * Holds trip, payment_history or coupon. It is sent as the type query parameter, and
     * handleResponse uses it to pick the list and adapter the response fills.
     */
    public String historyType = "trip";
    /**
     * Set from the 317 response before fetchOptimizedRoute is called. The 193 response reads its
     * stops and id, so it must still be the route that was requested.
     */
    public RoutesModel selectedRoute;
    /**
     * Holds the ids removed by the last delete confirmation. The delete response checks them
     * against the saved latest route.
     */
    public ArrayList<Long> deletedRouteIds;
    /**
     * Read from page 0 of the trip history, and also set to true by applyCalendarFilter. Together
     * with noOfDays and a route's creation time it decides, through AppConstant.isRouteLocked,
     * whether row actions show the unlock sheet instead.
     */
    public boolean isPaid;
    public int noOfDays;
    /**
     * Sent as type_for. It is owner for store-owner trips and empty for the other three lists.
     * Each show method sets it before requesting.
     */
    public String typeFilter = "";
    /**
     * startDate and endDate are sent unchanged as start_date and end_date on every history
     * request.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * True only when preferences hold a non-empty JSON list of store owner ids. It adds the fourth
     * spinner entry and allows it to be preselected.
     */
    public boolean hasStoreOwners = false;
    /**
     * Stored just before request 183 so that its response can log the original route id next to
     * the new one.
     */
    public long originalRouteId;

    public HistoryFragment() {
    }

    /**
     * Any non-empty filter makes initViews preselect spinner position 3, the store-owner trips,
     * but only when that entry exists.
     */
    public HistoryFragment(String typeFilter) {
        this.typeFilter = typeFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_history, container, false);
        // The views must be bound before initViews, which uses edt_search, rv_common_recycle and
        // spinner_history_type straight away.
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }


    @OnClick(R.id.img_clear)
    public void clearSearch() {
        // Changing the text fires the search watcher. On the trip list this reloads page 0 with an
        // empty term.
        edt_search.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the RecyclerView drop the adapters, which are inner classes
        // and so reference this fragment. initViews builds new adapters on the next onCreateView.
        if (rv_common_recycle != null) {
            rv_common_recycle.setAdapter(null);
            rv_common_recycle = null;
        }
        if (tripAdapter != null) {
            tripAdapter = null;
        }
        if (couponAdapter != null) {
            couponAdapter = null;
        }
        if (transactionAdapter != null) {
            transactionAdapter = null;
        }
    }

    @OnClick(R.id.rel_spinner_history_type)
    public void onHisTypeClick() {
        // Passes a tap on the surrounding layout to the spinner so its dropdown opens.
        spinner_history_type.performClick();
    }

    @OnClick(R.id.img_calender)
    public void openCalendarFragment() {
        AppConstant.addFragment(getFragmentManager(), new CalandarFragment(), "CalandarFragment");
    }


    @OnClick(R.id.txt_create_route)
    public void open_route() {
        // A non-empty saved stop_list means stops remain from earlier. The user can keep them or
        // start fresh, and only start fresh posts RouteRefreshEvent before the same stop screen
        // opens.
        if (!PrefsHelper.getString2(listener, "stop_list").isEmpty()) {
            Dialog dialog = new Dialog(listener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.success_dialog_layout);

            TextView filter_header = dialog.findViewById(R.id.filter_header);
            filter_header.setText(listener.getResources().getString(R.string.lbl_continue_with_existing_stops));

            Button btn_yes = dialog.findViewById(R.id.btn_yes);
            btn_yes.setText(listener.getResources().getString(R.string.lbl_continue));

            Button btn_no = dialog.findViewById(R.id.btn_no);
            btn_no.setText(listener.getResources().getString(R.string.lbl_start_fresh));

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openAddStopFragment();
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new RouteRefreshEvent());
                    openAddStopFragment();
                }
            });
            dialog.show();

        } else {
            openAddStopFragment();
        }

    }

    /**
     * Creates all three lists and adapters up front but attaches only the trip adapter.
     * handleResponse swaps the adapter on rv_common_recycle when another history type loads.
     */
    public void initViews() {
        dbHelper = DbHelper.getInstance(listener);
        rv_common_recycle.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        // With no item animator, the frequent notifyDataSetChanged and notifyItemChanged calls
        // redraw rows without change animations.
        rv_common_recycle.setItemAnimator(null);
        tripList = new ArrayList<>();
        tripAdapter = new TripHistoryAdapter();
        rv_common_recycle.setAdapter(tripAdapter);

        paymentList = new ArrayList<>();
        transactionAdapter = new TransactionHistoryAdapter();

        couponList = new ArrayList<>();
        couponAdapter = new CouponHistoryAdapter();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Each keystroke restarts the trip search from page 0 without a loader. The search box
            // does not reload payment or coupon lists here, and any exception in this handler is
            // ignored.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    if (historyType.equalsIgnoreCase("trip")) {
                        if (tripList != null) {
                            // The list is cleared first, so rows from the previous term disappear
                            // while the new page loads.
                            tripList.clear();
                            tripAdapter.notifyDataSetChanged();
                        }

                        pageOffset = 0;
                        requestHistoryPage(false);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        hasStoreOwners = false;
        // The saved value is parsed as a JSON array of longs. Gson gives null for a JSON null,
        // which the size check below covers.
        if (PrefsHelper.getString2(listener, "store_owner_ids") != null &&
                !PrefsHelper.getString2(listener, "store_owner_ids").isEmpty()) {
            Gson gson = new Gson();
            Type storeOwnerIds_type = new TypeToken<List<Long>>() {
            }.getType();
            List<Long> storeOwnerIds = gson.fromJson(PrefsHelper.getString2(listener,
                    "store_owner_ids"), storeOwnerIds_type);
            if (storeOwnerIds != null && storeOwnerIds.size() > 0) {
                hasStoreOwners = true;
            } else {
                hasStoreOwners = false;
            }
        }

        //Spinner history type
        List<String> stringList = new ArrayList<>();
        // The order of these entries must match onItemSelected: 0 trips, 1 payments, 2 coupons, 3
        // store-owner trips.
        stringList.add(listener.getResources().getString(R.string.lbl_routes_history));
        stringList.add(listener.getResources().getString(R.string.lbl_transaction_history));
        stringList.add(listener.getResources().getString(R.string.lbl_earn_by_reffer));
        if (hasStoreOwners) {
            stringList.add(listener.getResources().getString(R.string.lbl_store_owner_trips));
        }

        StringListAdapter stringAdapter = new StringListAdapter(listener, R.layout.filter_dropdown_layout,
                stringList);
        spinner_history_type.setAdapter(stringAdapter);
        // Position 3 exists only when hasStoreOwners added the fourth entry, hence the second
        // condition.
        if (!typeFilter.isEmpty() && hasStoreOwners) {
            spinner_history_type.setSelection(3);
        }
        // Android reports the spinner's current selection to this listener once it is laid out.
        // The first history load therefore starts here and not in initViews.
        spinner_history_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0: //trip
                        ((MainActivity) listener).logFirebaseEvent("trip_select", new Bundle());
                        showTripHistory();
                        break;
                    case 1: //payment history
                        ((MainActivity) listener).logFirebaseEvent("payment_his_select", new Bundle());
                        showPaymentHistory();
                        break;
                    case 2: //coupons
                        ((MainActivity) listener).logFirebaseEvent("coupon_select", new Bundle());
                        onCouponsClick();
                        break;
                    case 3: //store owner
                        ((MainActivity) listener).logFirebaseEvent("owner_select", new Bundle());
                        showOwnerTrips();

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * One callback handles every request this fragment sends, keyed by the id given to
     * ApiRequestDispatcher. The ids are 182 for a history page, 183 for a duplicate, 134 or 189
     * for a delete, 317 for route details and 193 for the optimized route. Parse errors are
     * printed and change nothing else.
     */
    public void handleResponse(int requestId, String result) {
        if (requestId == 182) { // history list
            try {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(result, StatusModel.class);
                if (model.getStatus()) {
                    if (historyType.equalsIgnoreCase("trip")) {
                        // Page 0 replaces the whole list and re-reads the paid flag, the lock days
                        // and the total count. Later pages only append their rows.
                        if (pageOffset == 0) {
                            isPaid = model.getDataModel().isIs_paid();
                            noOfDays = model.getDataModel().getNo_of_days();
                            routeCount = model.getDataModel().getRoute_count();
                            tripList = model.getDataModel().getRoutes();

                            // All three adapters use the default view type. The pool is cleared
                            // before reattaching so a holder inflated from one row layout is never
                            // handed to another adapter.
                            AppConstant.resetRecyclerView(rv_common_recycle);
                            rv_common_recycle.getRecycledViewPool().clear();
                            rv_common_recycle.setAdapter(tripAdapter);
                            tripAdapter.notifyDataSetChanged();
                        } else {
                            List<RoutesModel> tempList = model.getDataModel().getRoutes();
                            // An empty later page changes nothing and leaves the loaded rows in
                            // place.
                            if (tempList.size() > 0) {
                                tripList.addAll(tempList);
                                rv_common_recycle.getRecycledViewPool().clear();
                                tripAdapter.notifyDataSetChanged();
                            }
                        }

                        // The empty-state panel follows the list size after both the replace and
                        // the append path.
                        if (tripList.size() == 0) {
                            lin_no_data.setVisibility(View.VISIBLE);
                        } else {
                            lin_no_data.setVisibility(View.GONE);
                        }
                    } else if (historyType.equalsIgnoreCase("payment_history")) {
                        // Payments, and coupons below, arrive whole in one request with limit
                        // 1000, so no total count is kept for paging.
                        routeCount = 0;
                        paymentList = model.getDataModel().getPaymentsList();

                        AppConstant.resetRecyclerView(rv_common_recycle);
                        rv_common_recycle.getRecycledViewPool().clear();
                        rv_common_recycle.setAdapter(transactionAdapter);
                        transactionAdapter.notifyDataSetChanged();

                        if (paymentList.size() == 0) {
                            lin_no_data.setVisibility(View.VISIBLE);
                        } else {
                            lin_no_data.setVisibility(View.GONE);
                        }
                    } else if (historyType.equalsIgnoreCase("coupon")) {
                        routeCount = 0;
                        couponList = model.getDataModel().getCouponsList();

                        AppConstant.resetRecyclerView(rv_common_recycle);
                        rv_common_recycle.getRecycledViewPool().clear();
                        rv_common_recycle.setAdapter(couponAdapter);
                        couponAdapter.notifyDataSetChanged();

                        if (couponList.size() == 0) {
                            lin_no_data.setVisibility(View.VISIBLE);
                        } else {
                            lin_no_data.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Code 401 opens the host's message dialog. Any other failure shows the server
                    // message as a snackbar.
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(),
                                true);
                    } else {
                        AppConstant.showSnackbar(rel_parent, model.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == 183) { // duplicated route
            try {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(result, StatusModel.class);
                if (model.getStatus()) {
                    // The new copy from the response is opened at once through the same 317 and
                    // 193 chain used for unfinished routes. The analytics event follows.
                    fetchDeliveryRoute(model.getDataModel().getRoute_model());

                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", HistoryFragment.class.getSimpleName());
                    bundle.putLong("new_route_id", model.getDataModel().getRoute_model().getId());
                    bundle.putLong("original_route_id", originalRouteId);
                    bundle.putLong("number_of_time", 0);
                    ((MainActivity) listener).logFirebaseEvent("restart_route", bundle);
                } else {
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(),
                                true);
                    } else {
                        AppConstant.showSnackbar(rel_parent, model.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == 134 || requestId == 189) { // route deleted
            // If the saved latest route is among the deleted ids, local routes are cleared, the
            // saved id is set to 0 and the home screen, when present, is re-initialised. One match
            // is enough, hence the break.
            if (deletedRouteIds != null) {
                for (int i = 0; i < deletedRouteIds.size(); i++) {
                    if (listener != null && PrefsHelper.getLong(listener,
                            "latest_route_id") == deletedRouteIds.get(i)) {
                        dbHelper.clearAllRoutes();
                        PrefsHelper.putLong(listener, "latest_route_id", 0L);
                        Fragment fragment = getFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
                        if (fragment != null) {
                            ((HomeFragment) fragment).initFragment();
                        }
                        break;
                    }
                }
            }

            // The trip list then reloads from page 0 with a loader, so the server's list replaces
            // the local removal.
            pageOffset = 0;
            requestHistoryPage(true);
        } else if (requestId == 317) { // delivery route details
            try {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(result, StatusModel.class);
                if (model.getStatus()) {
                    DataModel dataModel = model.getDataModel();
                    if (dataModel.getRoute_model() != null) {
                        // A route whose optimize stage is not optimize_fail goes on to request 193
                        // for its plan. A failed one opens in AddRouteFragment only when it is
                        // editable, and otherwise nothing happens.
                        if (!dataModel.getRoute_model().getOptimize_stage().
                                equalsIgnoreCase("optimize_fail")) {
                            selectedRoute = dataModel.getRoute_model();
                            fetchOptimizedRoute(dataModel.getRoute_model().getId());
                        } else {
                            if (dataModel.getRoute_model().isIs_editable()) {
                                AppConstant.addFragment(getParentFragmentManager(),
                                        new AddRouteFragment(false, dataModel.getRoute_model(),
                                                false), "AddRouteFragment");
                            }
                        }
                    }
                } else {
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(),
                                true);
                    } else {
                        AppConstant.showSnackbar(rel_parent, model.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == 193) { // optimized route
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The path read is data, then routes[0], then optimise_route. A missing key throws
                // JSONException, which the catch below prints.
                JSONObject routeItem = jsonObject.getJSONObject("data").getJSONArray("routes").getJSONObject(0);
                JSONObject routesObject = routeItem.getJSONObject("optimise_route");
                boolean optimized = routesObject.getBoolean("optimized");
                // When the route is optimized, server flags under data are copied into
                // preferences. optBoolean and optString store false or an empty string for absent
                // keys.
                if (optimized) {
                    //need_login_new
                    PrefsHelper.putBoolean(listener, AppConstant.needLoginNewKey,
                            jsonObject.getJSONObject("data").optBoolean("need_login_new"));
                    PrefsHelper.putString(listener, AppConstant.needLoginMessageKey,
                            jsonObject.getJSONObject("data").optString("need_login_message"));
                    //welcome_pass_redeemed_status
                    PrefsHelper.putBoolean(listener,
                            "welcome_pass_redeemed_status", jsonObject.getJSONObject("data").optBoolean("welcome_pass_redeemed_status"));
                    //need_payment_new
                    PrefsHelper.putBoolean(listener, AppConstant.needPaymentNewKey,
                            jsonObject.getJSONObject("data").optBoolean("need_payment_new"));
                    //need_payment_message
                    PrefsHelper.putString(listener, AppConstant.needPaymentMessageKey,
                            jsonObject.getJSONObject("data").optString("need_payment_message"));
                    //need_payment_type
                    PrefsHelper.putString(listener, "need_payment_type",
                            jsonObject.getJSONObject("data").optString("need_payment_type"));
                    //need_payment_new_title
                    PrefsHelper.putString(listener, "need_payment_new_title",
                            jsonObject.getJSONObject("data").optString("need_payment_new_title"));
                    //need_payment_new_description
                    PrefsHelper.putString(listener, "need_payment_new_description",
                            jsonObject.getJSONObject("data").optString("need_payment_new_description"));
                    //is_rated
                    PrefsHelper.putBoolean(listener, AppConstant.isRatedKey,
                            jsonObject.getJSONObject("data").optBoolean("is_rated"));
                    //show_happy_sad_popup
                    PrefsHelper.putBoolean(listener, "show_happy_sad_popup",
                            jsonObject.getJSONObject("data").optBoolean("show_happy_sad_popup"));

                    PrefsHelper.putString(listener, "optimise_unique_token",
                            routesObject.optString("optimize_unique_token"));
                    PrefsHelper.putString(listener, AppConstant.distanceUnitKey,
                            routesObject.optString("km_miles"));
                    //is_support_multiple_sku
                    PrefsHelper.putBoolean(listener, "is_support_multiple_sku",
                            jsonObject.getJSONObject("data").optBoolean("is_support_multiple_sku"));

                    // Only the first entry of optimise_route.routes supplies the legs and
                    // unassigned_legs for the event.
                    JSONObject route_result = routesObject.getJSONArray("routes").getJSONObject(0);
                    Gson gson = new Gson();
                    Type stops_type = new TypeToken<ArrayList<RoutesModel>>() {
                    }.getType();
                    // The stops of selectedRoute go back to JSON through Gson, so they travel in
                    // the event as a JSONArray like the legs do.
                    String routeJson = gson.toJson(selectedRoute.getRouteStopsList(), stops_type);
                    JSONArray stops = new JSONArray(routeJson);

                    // A positive break_end_time_by_user marks the break resolved and stores that
                    // time. A missing or zero value sets the flag to false and the time to 0.
                    if (routeItem.optLong("break_end_time_by_user") > 0) {
                        PrefsHelper.putBoolean(listener, "break_resolved", true);
                        PrefsHelper.putLong(listener, "break_actual_end_time",
                                routeItem.optLong("break_end_time_by_user"));
                    } else {
                        PrefsHelper.putBoolean(listener, "break_resolved", false);
                        PrefsHelper.putLong(listener, "break_actual_end_time", 0L);
                    }

                    // Subscribers receive the route, the legs, the unassigned legs, the stops and
                    // the start and end times in seconds. optLong gives 0 for a missing time.
                    EventBus.getDefault().post(new RouteOptimizedEvent(selectedRoute,
                            route_result.getJSONArray("legs"), route_result.getJSONArray("unassigned_legs"),
                            stops, routesObject.optLong("route_start_in_sec"),
                            routesObject.optLong("route_end_in_sec")));
                } else {
                    //optimized false
                    PrefsHelper.putBoolean(listener, AppConstant.routeOptimizedKey, false);
                    // Not optimized: a route without stops opens for editing. Otherwise it becomes
                    // the saved latest route and RouteReadyEvent is posted. latest_route_date is
                    // written only when the id changes, while update_route_time is written every
                    // time.
                    if (selectedRoute.getRouteStopsList().size() == 0) {
                        AppConstant.addFragment(getFragmentManager(), new AddRouteFragment(false, selectedRoute, false), "AddRouteFragment");
                    } else {
                        if (listener != null && PrefsHelper.getLong(listener,
                                "latest_route_id") != selectedRoute.getId()) {
                            PrefsHelper.putLong(listener, "latest_route_id",
                                    selectedRoute.getId());
                            PrefsHelper.putString(listener, "latest_route_date",
                                    selectedRoute.getRoute_date());
                        }
                        PrefsHelper.putString(listener, "update_route_time",
                                selectedRoute.getRoute_update_date());
                        EventBus.getDefault().post(new RouteReadyEvent(selectedRoute));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchOptimizedRoute(long route_id) {
        // The route id goes in the query string, and the reply comes back to handleResponse as
        // request 193.
        new ApiRequestDispatcher(193,
                this, true)
                .sendGetRequest(listener, ApiEndpoints.byIdOptimizeUrl + "?route_id="
                                + route_id,
                        false);
    }

    /**
     * Does nothing without a network connection, so the shown list stays as it is. Trips load 50
     * per page, and other types ask for up to 1000 rows at once.
     */
    private void requestHistoryPage(boolean showLoader) {
        if (AppConstant.isNetworkConnected(listener)) {
            long pageLimit;
            if (historyType.equalsIgnoreCase("trip")) {
                pageLimit = 50;
            } else {
                pageLimit = 1000;
            }

            // The term comes encoded from the search box, and typeFilter is "owner" for
            // store-owner trips or empty otherwise.
            new ApiRequestDispatcher(182,
                    this, showLoader)
                    .sendGetRequest(listener, ApiEndpoints.historyUrl + "?offset="
                                    + pageOffset + "&limit=" + pageLimit + "&term="
                                    + Uri.encode(edt_search.getText().toString()) +
                                    "&type=" + historyType +
                                    "&start_date=" + startDate + "&end_date=" + endDate +
                                    "&type_for=" + typeFilter,
                            false);
        }
    }

    @OnClick(R.id.img_more_main)
    public void showPopup() {
        // The shared main menu is cut down to its download entry, and the other four items are
        // hidden.
        PopupMenu popup = new PopupMenu(listener, img_more_main);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_more_main, popup.getMenu());
        popup.getMenu().findItem(R.id.menu_calender).setVisible(false);
        popup.getMenu().findItem(R.id.menu_download).setVisible(true);
        popup.getMenu().findItem(R.id.menu_pin_to_bottom).setVisible(false);
        popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
        popup.getMenu().findItem(R.id.menu_enable_widgets).setVisible(false);

        AppConstant.tintMenuIcons(popup.getMenu(), listener);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_download:
                        ((MainActivity) listener).showDownloadSheet(0,
                                listener.getResources().getString(R.string.history));
                        break;
                }
                return true;
            }
        });

        popup.show(); //showing popup menu

    }


    /**
     * onCouponsClick, showPaymentHistory, showTripHistory and showOwnerTrips all follow the same
     * order. Each clears the old list, sets historyType and typeFilter, resets pageOffset to 0 and
     * then requests with a loader, so every request carries the new type.
     */
    public void onCouponsClick() {
        if (couponList != null) {
            couponList.clear();
            couponAdapter.notifyDataSetChanged();
        }
        historyType = "coupon";
        // typeFilter must be reset before the request, or an earlier owner filter would be sent
        // with the coupon query.
        typeFilter = "";

        pageOffset = 0;
        requestHistoryPage(true);

        img_more_main.setVisibility(View.GONE);
    }

    public void showPaymentHistory() {
        if (paymentList != null) {
            paymentList.clear();
            transactionAdapter.notifyDataSetChanged();
        }
        historyType = "payment_history";
        typeFilter = "";

        pageOffset = 0;
        requestHistoryPage(true);

        img_more_main.setVisibility(View.GONE);
    }

    public void showTripHistory() {
        if (tripList != null) {
            tripList.clear();
            tripAdapter.notifyDataSetChanged();
        }
        historyType = "trip";
        typeFilter = "";

        pageOffset = 0;
        requestHistoryPage(true);

        img_more_main.setVisibility(View.GONE);
    }

    public void showOwnerTrips() {
        if (tripList != null) {
            tripList.clear();
            tripAdapter.notifyDataSetChanged();
        }
        historyType = "trip";
        // Store-owner trips reuse the trip type, list and adapter. Only type_for=owner on the
        // request tells them apart.
        typeFilter = "owner";

        pageOffset = 0;
        requestHistoryPage(true);

        img_more_main.setVisibility(View.GONE);
    }

    public final void openAddStopFragment() {
        // Opens the stop screen with two empty lists. Both choices in open_route end here.
        AppConstant.addFragment(getFragmentManager(), new AddStopFragment
                        ("stop", new ArrayList<>(), new ArrayList<>(),
                                true),
                "AddStopFragment");
    }

    /**
     * Shown instead of any row action when the lock check in bindRouteItem holds.
     */
    private void showUnlockHistorySheet() {
        UnlockHistorySheet historySheet = new UnlockHistorySheet(1);
        historySheet.show(getParentFragmentManager(), "UnlockHistorySheet");
    }

    /**
     * Sends request 189, which handleResponse handles together with 134. The loader is shown only
     * while the activity is not finishing, and the analytics event is logged right after sending,
     * not on success.
     */
    public void deleteRoute(long route_id) {
        if (AppConstant.isNetworkConnected(listener)) {
            boolean loader;
            loader = !listener.isFinishing();
            new ApiRequestDispatcher(189,
                    this, loader)
                    .sendDeleteRequest(listener, ApiEndpoints.deleteRouteUrl
                            + route_id, true);

            Bundle bundle = new Bundle();
            bundle.putString("screen_name", HistoryFragment.class.getSimpleName());
            bundle.putLong("route_id", route_id);
            ((MainActivity) listener).logFirebaseEvent("delete_route", bundle);
        }
    }

    /**
     * Reads tripList, pageOffset, routeCount, isPaid and noOfDays directly from the fragment. Any
     * change handleResponse makes to them shows on the next bind.
     */
    public class TripHistoryAdapter extends RecyclerView.Adapter<TripHistoryAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unlocked_route_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindRouteItem(holder, position);
        }

        /**
         * Binding the last row is the paging trigger. For example, with routeCount 120 and 50
         * routes loaded, binding position 49 raises pageOffset to 1 and requests quietly. Once 120
         * rows are loaded, 120 < 120 fails and paging stops.
         */
        public void bindRouteItem(ItemViewHolder holder, int position) {
            // load the next page when the last item is shown
            if (position == tripList.size() - 1) {
                if (tripList.size() < routeCount) {
                    pageOffset++;
                    requestHistoryPage(false);
                }
            }

            // route is captured by every click listener set below, so each handler acts on the
            // model bound here.
            RoutesModel route = tripList.get(position);
            holder.txtRouteName.setText(route.getRouteName());
            holder.txtHomeAddress.setText(route.getStartAddress());
            holder.txtEndAddress.setText(route.getEndAddress());
            holder.txtTime.setText(AppConstant.formatDateTime(route.getCreated_at(), listener));
            // The stop count from the model is joined with the localized word for stops.
            holder.txtTotalStop.setText(route.getRoute_stops_count() + " " + getResources().getString(R.string.stops));

            holder.txtRouteName.setSelected(true);
            holder.txt_date.setText(AppConstant.formatDate(route.getCreated_at()));

            // A date header shows on the first row and wherever a row's formatted creation date
            // differs from the row above, so routes from the same day share one header. For
            // example, rows dated the 3rd, 3rd and 4th show headers on rows 0 and 2.
            if (position == 0) {
                holder.txt_date.setVisibility(View.VISIBLE);
            } else {
                String previous = AppConstant.formatDate(tripList.get(position - 1).
                        getCreated_at());
                String current = AppConstant.formatDate(route.getCreated_at());
                if (!previous.equals(current)) {
                    holder.txt_date.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_date.setVisibility(View.GONE);
                }
            }

            // Flips is_selected on the model and rebinds only this row, using the position
            // captured at bind time.
            holder.imgDeleteMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (route.is_selected) {
                        route.is_selected = false;
                    } else {
                        route.is_selected = true;
                    }
                    tripList.set(position, route);
                    notifyItemChanged(position);
                }
            });

            // Exactly one of the two action groups is visible, chosen by the completed flag.
            if (route.isIs_completed()) {
                holder.linear_completed.setVisibility(View.VISIBLE);
                holder.linear_continue.setVisibility(View.GONE);
            } else {
                holder.linear_completed.setVisibility(View.GONE);
                holder.linear_continue.setVisibility(View.VISIBLE);
            }

            if (route.getSaving_widget() != null) {
                if (route.getSaving_widget().isShow_saving()) {
                    String distanceString;
                    // The saving is shown in kms when the saved unit is km. Otherwise it is
                    // converted to miles.
                    if (PrefsHelper.getString2(listener,
                            AppConstant.distanceUnitKey).equalsIgnoreCase("km")) {
                        distanceString = route.getSaving_widget().getDistance_saving() + " kms";
                    } else {
                        long miles_value = route.getSaving_widget().getDistance_saving();
                        // For example, 10 gives 6.21 "mi"; the "##.##" pattern keeps at most two
                        // decimals and drops trailing zeros.
                        double miles = miles_value / 1.609344;
                        DecimalFormat decimalFormat = new DecimalFormat("##.##");
                        distanceString = decimalFormat.format(miles) + " mi";
                    }

                    String timeString;
                    // Values over 59 minutes are split into hours and minutes: 135 gives 2 and 15,
                    // shown as 2h 15m. Values of 59 or less stay in minutes, for example 59 min.
                    if (route.getSaving_widget().getTime_saving() > 59) {
                        long timeInmin = route.getSaving_widget().getTime_saving();
                        long hours = timeInmin / 60;
                        long minutes = timeInmin - hours * 60;
                        timeString = hours + "h " + minutes + "m";
                    } else {
                        timeString = route.getSaving_widget().getTime_saving() + " min";
                    }

                    holder.linear_saving.setVisibility(View.VISIBLE);
                    holder.txt_saved_kms.setText(distanceString);
                    holder.txt_saved_time.setText(timeString);
                    // The currency symbol is placed directly before the fuel cost saving, with no
                    // space.
                    holder.txt_saved_cost.setText(route.getSaving_widget().getSymbol() +
                            route.getSaving_widget().getFule_cost_saving_currency_wise());
                } else {
                    holder.linear_saving.setVisibility(View.GONE);
                }
            } else {
                holder.linear_saving.setVisibility(View.GONE);
            }

            // The owner name line shows only for routes that carry a non-empty assigned-by-owner
            // name.
            if (route.getAssinged_by_owner() != null && !route.getAssinged_by_owner().isEmpty()) {
                holder.lin_owner_detail.setVisibility(View.VISIBLE);
                holder.txt_owner_name.setText(route.getAssinged_by_owner());
            } else {
                holder.lin_owner_detail.setVisibility(View.GONE);
            }

            holder.imgMoreHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same lock test guards each click handler in this method. A route is
                    // gated only when the user has not paid, isRouteLocked reports it locked from
                    // its creation time and noOfDays, and no store owner assigned it.
                    // Owner-assigned routes are never gated.
                    if (!isPaid && AppConstant.isRouteLocked(route.getCreated_at(), noOfDays)
                    && (route.getAssinged_by_owner() == null || route.getAssinged_by_owner().isEmpty())) {
                        showUnlockHistorySheet();
                    } else {
                        PopupMenu popup = new PopupMenu(listener, holder.imgMoreHome);
                        popup.getMenuInflater().inflate(R.menu.unsaved_route_menu, popup.getMenu());
                        AppConstant.tintMenuIcons(popup.getMenu(), listener);

                        // Non-editable routes lose edit and delete, but a sample route gets delete
                        // back. The sample check must therefore come after this one.
                        if (!route.isIs_editable()) {
                            popup.getMenu().findItem(R.id.menu_edit).setVisible(false);
                            popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
                        }

                        if (route.getRoute_metadata().isIs_sample_route()) {
                            popup.getMenu().findItem(R.id.menu_delete).setVisible(true);
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.menu_edit:
                                        ((MainActivity) listener).logFirebaseEvent("edit_route_from_history", new Bundle());
                                        ((MainActivity) listener).fetchRouteDetails(route.getId());
                                        break;
                                    case R.id.menu_delete:
                                        ((MainActivity) listener).logFirebaseEvent("delete_route_click", new Bundle());
                                        if (listener != null) {
                                            Dialog dialog = new Dialog(listener);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            if (dialog.getWindow() != null) {
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            }
                                            dialog.setCancelable(false);
                                            dialog.setContentView(R.layout.delete_confirm_layout);

                                            // In this dialog btn_no, relabelled as delete,
                                            // performs the deletion, and btn_yes only dismisses.
                                            // Cancelling by tapping outside is turned off above.
                                            TextView tv_delete = (TextView) dialog.findViewById(R.id.filter_header);
                                            Button btn_discard = (Button) dialog.findViewById(R.id.btn_yes);
                                            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_no);
                                            btn_cancel.setText(listener.getResources().getString(R.string.lbl_delete));
                                            tv_delete.setText(listener.getResources().getString(R.string.txt_are_you_sure));

                                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    // The row is removed locally at once and its id
                                                    // recorded, so the delete response can reset the
                                                    // saved latest route. The list then reloads from
                                                    // page 0 when that response arrives.
                                                    if (tripList != null && tripList.size() > 0
                                                            && AppConstant.isNetworkConnected(listener)) {
                                                        if (tripList.get(position) != null) {
                                                            deleteRoute(tripList.get(position).getId());
                                                            deletedRouteIds = new ArrayList<>();
                                                            deletedRouteIds.add(tripList.get(position).getId());

                                                            tripList.remove(position);
                                                            rv_common_recycle.getRecycledViewPool().clear();
                                                            tripAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            });
                                            btn_discard.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();

                                                }
                                            });

                                            dialog.show();
                                        }
                                        break;

                                    case R.id.menu_download:
                                        ((MainActivity) listener).showDownloadSheet(route.getId(), route.getRouteName());
                                        break;
                                    // menu_share opens the restart sheet for this route, and
                                    // menu_share_code sends the route's share URL as plain text
                                    // through an app that accepts ACTION_SEND.
                                    case R.id.menu_share:
                                        ((MainActivity) listener).logFirebaseEvent("duplicate_route_click", new Bundle());
                                        showRestartSheet(route);
                                        break;
                                    case R.id.menu_share_code:
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, route.getShare_code_url());
                                        sendIntent.setType("text/plain");
                                        listener.startActivity(sendIntent);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("screen_name", HistoryFragment.class.getSimpleName());
                                        bundle.putLong("Route_ID", route.getId());
                                        bundle.putString("Sharing_Mode", "History");
                                        ((MainActivity) listener).logFirebaseEvent("Share_Route", bundle);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        });
                        popup.show(); //showing popup menu
                    }
                }
            });

            // Tapping the row opens the summary for a completed route and the 317 then 193
            // route-details chain for any other route.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPaid && AppConstant.isRouteLocked(route.getCreated_at(), noOfDays)
                    && (route.getAssinged_by_owner() == null || route.getAssinged_by_owner().isEmpty())) {
                        showUnlockHistorySheet();
                    } else {
                        if (route.isIs_completed()) {
                            AppConstant.addFragment(getFragmentManager(),
                                    SummaryFragment.newInstance(route.getId(),
                                            route.getRouteName()), "SummaryFragment");
                        } else {
                            fetchDeliveryRoute(route);
                        }
                    }
                }
            });

            // Ride again and restart both open the same restart sheet, behind the same lock test.
            holder.btn_ride_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPaid && AppConstant.isRouteLocked(route.getCreated_at(), noOfDays)
                    && (route.getAssinged_by_owner() == null || route.getAssinged_by_owner().isEmpty())) {
                        showUnlockHistorySheet();
                    } else {
                        showRestartSheet(route);
                    }
                }
            });

            holder.btn_restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPaid && AppConstant.isRouteLocked(route.getCreated_at(), noOfDays)
                    && (route.getAssinged_by_owner() == null || route.getAssinged_by_owner().isEmpty())) {
                        showUnlockHistorySheet();
                    } else {
                        showRestartSheet(route);
                    }
                }
            });

            holder.btn_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPaid && AppConstant.isRouteLocked(route.getCreated_at(), noOfDays)
                    && (route.getAssinged_by_owner() == null || route.getAssinged_by_owner().isEmpty())) {
                        showUnlockHistorySheet();
                    } else {
                        AppConstant.addFragment(getFragmentManager(),
                                SummaryFragment.newInstance(route.getId(),
                                        route.getRouteName()), "SummaryFragment");
                    }
                }
            });

            holder.btn_continue_the_trip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPaid && AppConstant.isRouteLocked(route.getCreated_at(), noOfDays)
                    && (route.getAssinged_by_owner() == null || route.getAssinged_by_owner().isEmpty())) {
                        showUnlockHistorySheet();
                    } else {
                        fetchDeliveryRoute(route);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the current tripList field, so a list replaced in handleResponse is counted on
            // the next layout.
            return tripList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_route_name)
            TextView txtRouteName;
            @BindView(R.id.txt_home_address)
            TextView txtHomeAddress;
            @BindView(R.id.txt_end_address)
            TextView txtEndAddress;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_total_stop)
            TextView txtTotalStop;
            @BindView(R.id.img_more_home)
            LinearLayout imgMoreHome;
            @BindView(R.id.img_delete_menu)
            LinearLayout imgDeleteMenu;
            @BindView(R.id.radio_delete)
            RadioButton radio_delete;
            @BindView(R.id.linear_continue)
            LinearLayout linear_continue;
            @BindView(R.id.linear_completed)
            LinearLayout linear_completed;
            @BindView(R.id.btn_continue_the_trip)
            Button btn_continue_the_trip;
            @BindView(R.id.btn_restart)
            Button btn_restart;
            @BindView(R.id.btn_summary)
            TextView btn_summary;
            @BindView(R.id.btn_ride_again)
            Button btn_ride_again;
            @BindView(R.id.lin_saving)
            LinearLayout linear_saving;
            @BindView(R.id.txt_saved_kms)
            TextView txt_saved_kms;
            @BindView(R.id.txt_saved_time)
            TextView txt_saved_time;
            @BindView(R.id.txt_saved_cost)
            TextView txt_saved_cost;
            @BindView(R.id.lin_owner_detail)
            LinearLayout lin_owner_detail;
            @BindView(R.id.txt_owner_name)
            TextView txt_owner_name;
            @BindView(R.id.txt_date)
            TextView txt_date;

            /**
             * ButterKnife.bind fills the annotated fields through the generated binding class for
             * this holder.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Reads paymentList from the fragment. handleResponse replaces it whole for each payment
     * request.
     */
    public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindPaymentItem(holder, position);
        }

        public void bindPaymentItem(ItemViewHolder holder, int position) {
            PaymentModel payment = paymentList.get(position);
            // A paid invoice is shown in green. An amount of exactly 0 shows as a voucher with a
            // free label; otherwise the status and paid amount are shown. Any other status is red
            // and shows its paid amount.
            if (payment.getLasted_invoice_status().equalsIgnoreCase("paid")) {
                holder.txt_status.setTextColor(getResources().getColor(R.color.green_font));
                if (payment.getAmount() != null && payment.getAmount().equalsIgnoreCase("0")) {
                    holder.txt_status.setText(getResources().getString(R.string.lbl_voucher_applied));
                    holder.txtAmountPaid.setText(getResources().getString(R.string.lbl_free));
                } else {
                    holder.txt_status.setText("" + payment.getLasted_invoice_status());
                    holder.txtAmountPaid.setText(payment.getPaidAmount());
                }
            } else {
                holder.txt_status.setTextColor(getResources().getColor(R.color.red_font));
                holder.txt_status.setText(payment.getLasted_invoice_status());
                holder.txtAmountPaid.setText(payment.getPaidAmount());
            }

            // The payment gateway picks the card line: the last four digits for stripe, fixed text
            // for paypal and in_app, and otherwise the referrer's name or email when the payment
            // was referred. With none of these, both the line and its dot are hidden.
            if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().
                    equalsIgnoreCase("stripe")) {
                holder.img_dot.setVisibility(View.VISIBLE);
                holder.txt_card.setVisibility(View.VISIBLE);
                holder.txt_card.setText(getResources().getString(R.string.by_card) + " " + payment.getLast_4_digit());
            } else if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().
                    equalsIgnoreCase("paypal")) {
                holder.img_dot.setVisibility(View.VISIBLE);
                holder.txt_card.setVisibility(View.VISIBLE);
                holder.txt_card.setText(getResources().getString(R.string.by_card) + " " + "Paypal");
            } else if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().
                    equalsIgnoreCase("in_app")) {
                holder.img_dot.setVisibility(View.VISIBLE);
                holder.txt_card.setVisibility(View.VISIBLE);
                holder.txt_card.setText(getResources().getString(R.string.by_card) + " " + getResources().getString(R.string.lbl_google_play));
            } else if (payment.isReferred_by()) {
                holder.img_dot.setVisibility(View.VISIBLE);
                holder.txt_card.setVisibility(View.VISIBLE);
                if (payment.getReferred_by_name() != null && !payment.getReferred_by_name().isEmpty()) {
                    holder.txt_card.setText(payment.getReferred_by_name());
                } else {
                    holder.txt_card.setText(payment.getReferred_by_email());
                }
            } else {
                holder.img_dot.setVisibility(View.GONE);
                holder.txt_card.setVisibility(View.GONE);
            }

            holder.txtMembership.setText(payment.getPlanName());
            holder.txtValidTill.setText(AppConstant.formatDateTime(payment.getTxnDate(), listener));

            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Screen type for the detail page: 3 for zeo_route_planner, 1 for a paid or
                    // in_app payment, and 2 otherwise. The first check wins, so a paid
                    // zeo_route_planner payment still gets 3.
                    int screenType;
                    if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().
                            equalsIgnoreCase("zeo_route_planner")) {
                        screenType = 3;
                    } else {
                        if (payment.getLasted_invoice_status().equalsIgnoreCase("paid") ||
                                (payment.getProduct_pg_name() != null
                                        && payment.getProduct_pg_name().equalsIgnoreCase("in_app"))) {
                            screenType = 1;
                        } else {
                            screenType = 2;
                        }
                    }
                    TransactionDetailFragment fragment = new TransactionDetailFragment(screenType,
                            payment);
                    AppConstant.addFragment(getFragmentManager(), fragment,
                            "TransactionDetailFragment");
                }
            });
        }

        @Override
        public int getItemCount() {
            return paymentList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_status)
            TextView txt_status;
            @BindView(R.id.img_dot)
            ImageView img_dot;
            @BindView(R.id.txt_membership)
            TextView txtMembership;
            @BindView(R.id.txt_vald_till)
            TextView txtValidTill;
            @BindView(R.id.txt_amount_paid)
            TextView txtAmountPaid;
            @BindView(R.id.txt_card)
            TextView txt_card;

            /**
             * ButterKnife.bind fills the seven annotated fields through the generated binding
             * class for this holder.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    public class CouponHistoryAdapter extends RecyclerView.Adapter<CouponHistoryAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_history_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindCouponItem(holder, position);
        }

        /**
         * Fills the code, creation date, name and earn-by text from the RedeemedModel at this
         * position. The row's click listener is empty.
         */
        public void bindCouponItem(ItemViewHolder holder, int position) {
            RedeemedModel redeemedModel = couponList.get(position);
            holder.txt_coupon_code.setText(redeemedModel.getCode());
            holder.txt_coupon_date.setText(AppConstant.formatDateTime(redeemedModel.getCreatedAt(), listener));
            holder.txt_coupon_name.setText(redeemedModel.getSmName());
            holder.txt_earn_by.setText(redeemedModel.getSmName());

            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the current couponList, which handleResponse replaces for each coupon
            // request.
            return couponList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_coupon_code)
            TextView txt_coupon_code;
            @BindView(R.id.img_dot)
            ImageView img_dot;
            @BindView(R.id.txt_coupon_date)
            TextView txt_coupon_date;
            @BindView(R.id.txt_coupon_name)
            TextView txt_coupon_name;
            @BindView(R.id.txt_earn_by)
            TextView txt_earn_by;

            /**
             * ButterKnife.bind fills the six annotated fields through the generated binding class
             * for this holder.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Requests the route details as 317. The token, device and location values are read from
     * preferences and AppConstant at call time and appended to the query.
     */
    public void fetchDeliveryRoute(RoutesModel routesModel) {
        new ApiRequestDispatcher(317,
                this, true)
                .sendGetRequest(listener, ApiEndpoints.baseUrl + "delivery_app_v2/"
                        + routesModel.getId() + "?firebase_user_token=" +
                                PrefsHelper.getString2(listener, "fcm_token") +
                                "&app_device_os=" + AppConstant.deviceOs +
                                "&app_device_name=" + AppConstant.deviceName +
                                "&latitude=" + PrefsHelper.getString2(listener, AppConstant.latitudeKey) +
                                "&longitude=" + PrefsHelper.getString2(listener, AppConstant.longitudeKey),
                        false);
    }

    public void showRestartSheet(RoutesModel route) {
        // The sheet gets the route and true and is shown on the parent fragment manager.
        RouteRestartSheet restartSheet = new RouteRestartSheet(route, true);
        restartSheet.show(getParentFragmentManager(), "RouteRestartSheet");
    }

    /**
     * Marks the user as paid locally, which lifts the lock test in every row handler until a
     * page-0 trip response sets isPaid again. An open calendar screen is told the same.
     */
    public void applyCalendarFilter() {
        isPaid = true;
        Fragment calendarFragment = getParentFragmentManager().findFragmentByTag(CalandarFragment.class.getSimpleName());
        if (calendarFragment != null) {
            ((CalandarFragment) calendarFragment).markAsPaid();
        }
    }

    /**
     * Posts RouteRefreshEvent even when offline. Only with a connection is originalRouteId stored
     * and request 183 sent, and its response opens the new copy.
     */
    public void duplicateRoute(RoutesModel route) {
        EventBus.getDefault().post(new RouteRefreshEvent());
        if (AppConstant.isNetworkConnected(listener)) {
            originalRouteId = route.getId();
            new ApiRequestDispatcher(183,
                    this, true)
                    .sendGetRequest(listener, ApiEndpoints.duplicateRouteUrl
                            + route.getId() + "/duplicate", true);
        }
    }
}
