/*
 * Builds or edits one delivery route: a start and end address, a schedule, an owner and an ordered
 * stop list, shown in a RecyclerView whose row 0 is a header and whose other rows are the stops.
 * Main stops sit in stops and linked stops in shareStops, each linked one pointing at a main
 * stop's id through share_stop_id; edits to them refresh stopAdapter and, while the route is new,
 * several of them also post the list on EventBus. Start and end addresses are resolved on
 * AsyncTasks by the device Geocoder or the maps web API and, for a new route, kept in preferences.
 * optimise turns this state into one JSON body for the add or update endpoint, and onApiResponse
 * stores the saved route and, for a new route, sends a second request asking the server to
 * optimise it.
 */
package com.galtezo.zeocircuit.fragment;

import androidx.core.view.MotionEventCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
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
import com.galtezo.zeocircuit.fixed_owner.SelectOwnerSheet;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.happypath.RouteScheduleSheet;
import com.galtezo.zeocircuit.fragment.happypath_intro.HappyPathIntro2;
import com.galtezo.zeocircuit.fragment.searchstops.StopSearchFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.Stop;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PlaceModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;
import com.galtezo.zeocircuit.paymentflow.UpgradePlanSheet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import events.ChildStopsEvent;
import events.NetworkErrorEvent;
import events.RefreshStopsEvent;
import events.RouteOptimizedEvent;
import events.RouteRefreshEvent;
import events.RouteUpdatedEvent;
import events.StopAddedEvent;
import events.StopListEvent;

import androidx.appcompat.widget.PopupMenu;

import com.moengage.core.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dragdrop.SimpleItemTouchHelperCallback;
import dragdrop.ItemTouchHelperAdapter;
import dragdrop.ItemTouchHelperViewHolder;
import dragdrop.OnStartDragListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen fragment; it implements OnStartDragListener so a stop row's drag handle can pass its
 * holder to itemTouchHelper through onStartDrag.
 */
public class AddRouteFragment extends BaseFragment implements OnStartDragListener {

    public String countryCode = "";
    /* uri of the spreadsheet or scanned image, sent to the backend as spreadsheet_url */
    public String spreadsheetUrl = "";
    /**
     * Sent unchanged as ocr_urls in the save request; set together with spreadsheetUrl by
     * setSpreadsheetInfo or by the four-argument constructor.
     */
    public String ocrUrls = "";
    /**
     * The route returned by a successful save; onApiResponse stores it before requesting
     * optimisation and passes it on in RouteOptimizedEvent.
     */
    public RoutesModel savedRoute;
    /**
     * Route start as hour and minute text split on ':', or empty when the start should follow the
     * current clock time.
     */
    public String startTime = "";
    /**
     * Route end time in the same form; when it is set, optimise first checks that it lies after
     * the start.
     */
    public String endTime = "";
    /**
     * Anchor view for the add-stop options popup built in optionMenu.
     */
    @BindView(R.id.fabImport)
    LinearLayout fabImport;
    /**
     * Holds the header row and the stop rows driven by stopAdapter; the drag helper is attached to
     * it in loadInitialData.
     */
    @BindView(R.id.rvStops)
    RecyclerView rvStops;
    /**
     * Parent view for every snackbar this screen shows.
     */
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;
    /**
     * Reads as optimise for a new route and as update for an existing one, set in setupViews.
     */
    @BindView(R.id.btn_optimise)
    Button btn_optimise;
    /**
     * Resolved start and end models sent in the save request; homeAddressModel must be set before
     * optimise sends anything, while a null endAddressModel sends empty end fields and zero
     * coordinates.
     */
    public RoutesModel homeAddressModel, endAddressModel;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_navigate_as_added)
    TextView txt_navigate_as_added;

    /**
     * Bottom bar, hidden when the stop list becomes empty and shown again whenever stops are added
     * or imported.
     */
    @BindView(R.id.linear_bottom)
    LinearLayout linear_bottom;
    /**
     * In edit mode, the number of done and skipped flags counted in setupViews; the header shows
     * stops.size() minus this value, and it is handed to AddStopFragment.
     */
    public int stopIndex = 0;
    /**
     * Loading dialog built once in setupViews; the user cannot cancel it.
     */
    public ProgressDialog progressDialog;
    /**
     * Local store asked in setupViews which stops already have done, failed or skipped records,
     * and cleared once the server reports an optimised route.
     */
    public DbHelper dbHelper;
    public boolean refreshPending = false;
    /**
     * True when the start time was fixed rather than automatic; whenever startTime is set,
     * optimise sends route_start_auto as the negation of this flag.
     */
    public boolean startTimeFixed = false;
    /**
     * Base for every maps web request made by the async tasks; setupViews replaces it with the
     * google_api_url preference when that is not empty.
     */
    public String apiBaseUrl = "https://maps.googleapis.com/";

    /**
     * The route being edited, or null for a new route; most branches in this class test this null
     * to tell the two apart, and setupViews swaps it for a Gson copy.
     */
    public RoutesModel routeModel;
    /**
     * Editing only the remaining stops of a route: done and skipped stops are hidden, the schedule
     * row is hidden and the save is sent as a half update.
     */
    public boolean isEditing;
    /**
     * Shows a radio button instead of the next arrow on each stop row; tapping it toggles the
     * stop's is_selected flag.
     */
    public boolean selectionMode;
    public boolean isEditingFlag = false;

    /**
     * Mirrors an empty stop list; the header hides its separator and search entry while it is
     * true.
     */
    public boolean noStops;
    public StopAdapter stopAdapter;
    /**
     * Main stops in route order, each a RoutesModel; adapter row n shows stops[n - 1], and row
     * order is changed in place by drag and drop.
     */
    public ArrayList stops;
    /**
     * Linked stops, each pointing at its main stop through share_stop_id; they get no rows of
     * their own and are sent right after their main stop.
     */
    public ArrayList shareStops;
    /**
     * Built in loadInitialData over stopAdapter; onStartDrag hands it a row to drag.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Round trip flag: when true the start is copied to the end and the end row is hidden; a
     * header bind with an empty end text resets it to false.
     */
    public boolean returnToDepot;
    /**
     * Selected owner's id, 0 meaning none; sent as store_owner_id.
     */
    public long storeOwnerId;
    /**
     * Owner's average time at a stop; when above zero it becomes the duration of stops whose
     * duration was not set by hand.
     */
    public long averageStopTime;
    public String storeOwnerName = "";
    /**
     * Owner list read as JSON from the fixed_store_owners preference; setupViews resets it to an
     * empty list first, so it stays empty when the preference is.
     */
    public List storeOwners;
    /**
     * Set by the constructor; decides whether the header may stay expanded and whether its
     * show/hide toggle is visible.
     */
    public boolean hasRouteHeader = false;
    /**
     * Text shown for the start; an empty value blocks the save in validateInputs and lets
     * loadFavouriteAddresses fill it.
     */
    public String startAddressText = "";
    public String endAddressText = "";
    /**
     * Route title, kept equal to the header's text field by RouteTitleWatcher; sent as route_name
     * and must not be empty to save.
     */
    public String routeName = "";
    /**
     * Dates of the route start and end, parsed with the yyyy-MM-dd pattern in
     * isEndTimeBeforeStart; a new route starts both at today's date.
     */
    public String routeDate = "";
    public String routeEndDate = "";
    /**
     * Flipped by toggleHeader; it picks the show or hide label and decides whether optimised stop
     * rows stay visible.
     */
    public boolean expanded = true;
    /**
     * Main and linked stops whose latitude or longitude is exactly 0, recomputed by
     * updateUnplottedCount and appended to the header toggle label.
     */
    public int unplottedCount = 0;
    /**
     * Index into stops that AsyncPlaceDetail writes its coordinates into; -1 means no stop is
     * waiting.
     */
    public int pendingPosition = -1;
    /**
     * Share state sent as share_route; edits to stops, addresses or import info turn "share" into
     * "share_modify", while "new" is left as it is.
     */
    public String mode = "new";
    /**
     * Keeps the stops in the order added: set by the navigate link, cleared by the optimise button
     * and copied from the route in applyOptimisedStops; either it or the optimise argument sends
     * orginal true.
     */
    public boolean navigateAsOriginal = false;
    /**
     * Step of the loading messages in optimise, advanced on each timer tick; step 1 opens the
     * dialog and steps 2 to 5 replace its message.
     */
    public int countdownStep = 0;
    /**
     * Sent as share_route_id with every save; 0 unless set from outside.
     */
    public long shareRouteId = 0L;
    /**
     * Kept so onDestroy can cancel the loading countdown.
     */
    public CountDownTimer countDownTimer;

    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;

    /**
     * Opens the screen for an existing route when routeModel is given, or for a new one when it is
     * null; isEditing limits it to the remaining stops, and hasRouteHeader decides whether the
     * header may stay expanded.
     */
    public AddRouteFragment(boolean isEditing, RoutesModel routeModel, boolean hasRouteHeader) {
        this.hasRouteHeader = hasRouteHeader;
        this.routeModel = routeModel;
        this.isEditing = isEditing;
    }

    /**
     * Joins the non-empty parts in the fixed order address, house number, street, locality, city,
     * state, country, postal code, each followed by a comma; null and empty parts are skipped.
     * House number "12", street "Hill Road" and city "Northtown" with the rest empty give "12,Hill
     * Road,Northtown".
     */
    private String buildAddressString(RoutesModel model) {
        String address = "";
        if (model.getAddress() != null && !model.getAddress().isEmpty()) {
            address = address + model.getAddress() + ",";
        }
        if (model.getH_no() != null && !model.getH_no().isEmpty()) {
            address = address + model.getH_no() + ",";
        }
        if (model.getStreet() != null && !model.getStreet().isEmpty()) {
            address = address + model.getStreet() + ",";
        }
        if (model.getLocality() != null && !model.getLocality().isEmpty()) {
            address = address + model.getLocality() + ",";
        }
        if (model.getCity() != null && !model.getCity().isEmpty()) {
            address = address + model.getCity() + ",";
        }
        if (model.getState() != null && !model.getState().isEmpty()) {
            address = address + model.getState() + ",";
        }
        if (model.getCountry() != null && !model.getCountry().isEmpty()) {
            address = address + model.getCountry() + ",";
        }
        if (model.getPostal_code() != null && !model.getPostal_code().isEmpty()) {
            address = address + model.getPostal_code() + ",";
        }
        // Drops the one trailing comma left by the last part; a model with no parts returns "".
        if (!address.isEmpty()) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    /**
     * Splits a display address into two lines for a stop row: part 1 returns the first line, any
     * other part the second. The break is the last comma within the first 30 characters, else the
     * last space there. For "12,Hill Road,Northtown,Eastshire,Westland" (41 characters) the last
     * comma in the first 30 sits at index 22, so line one is "12,Hill Road,Northtown" and line two
     * "Eastshire,Westland".
     */
    private String splitAddressLine(String fullAddress, int part) {
        String firstLine = "";
        String secondLine = "";
        if (fullAddress != null) {
            // Addresses of 30 characters or fewer stay whole on line one, and null gives "" for
            // both parts.
            if (fullAddress.length() > 30) {
                int index = fullAddress.substring(0, 30).lastIndexOf(",");
                // A comma at index 0 does not count as a break, so a leading comma falls through
                // to the space search.
                if (index > 0) {
                    firstLine = fullAddress.substring(0, index);
                    if (fullAddress.length() > 30) {
                        // The second line starts one past the break character and is trimmed, so
                        // the comma or space itself is dropped.
                        secondLine = fullAddress.substring(firstLine.length() + 1, fullAddress.length()).trim();
                    } else {
                        secondLine = "";
                    }
                    if (part == 1)
                        return firstLine;
                    else
                        return secondLine;
                } else {
                    index = fullAddress.substring(0, 30).lastIndexOf(" ");
                    if (index > 0) {
                        firstLine = fullAddress.substring(0, index);
                        if (fullAddress.length() > 30) {
                            secondLine = fullAddress.substring(firstLine.length() + 1, fullAddress.length()).trim();
                        } else {
                            secondLine = "";
                        }
                        if (part == 1)
                            return firstLine;
                        else
                            return secondLine;
                    } else {
                        // With neither a comma nor a space after index 0 in the first 30
                        // characters, the whole text stays on line one and line two is empty.
                        if (part == 1)
                            return fullAddress;
                        else
                            return "";
                    }
                }
            } else {
                if (part == 1)
                    return fullAddress;
                else
                    return "";
            }
        } else
            return "";
    }

    /**
     * Opens this app's details page in system settings, reached from the prompt shown after a
     * permanent camera denial; the result comes back under request code 101.
     */
    private void openAppSettingsScreen() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", listener.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Shared cleanup for the async web lookups, called from their finally blocks: either argument
     * may be null, and a failing close is swallowed so cleanup never throws over the real result.
     */
    private void closeQuietly(InputStreamReader in, HttpURLConnection conn) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Fills the screen state once the adapter and lists exist: start and end addresses, the split
     * of the route's stops, the owner list and the start time, then attaches the drag helper.
     * setupViews calls it after resetting storeOwners and before loadFavouriteAddresses, which
     * only fills what is still empty after this runs.
     */
    private void loadInitialData() {
        RoutesModel savedHome = null;
        // A route that has its own start address wins: its start_* fields are copied into a
        // standalone model and applied with pinDragged false, which also sets homeAddressModel.
        if (routeModel != null && routeModel.getStartAddress() != null && !routeModel.getStartAddress().isEmpty()) {
            savedHome = new RoutesModel();
            savedHome.setAddress(routeModel.getStartAddress());
            savedHome.setLatitude(routeModel.getStartLatitude());
            savedHome.setLongitude(routeModel.getStartLongitude());
            savedHome.setStart_address_source(routeModel.getStart_address_source());
            savedHome.setStop_place_id(routeModel.getStart_google_place_id());
            savedHome.setH_no(routeModel.getStart_h_no());
            savedHome.setStreet(routeModel.getStart_street());
            savedHome.setLocality(routeModel.getStart_locality());
            savedHome.setCity(routeModel.getStart_city());
            savedHome.setState(routeModel.getStart_state());
            savedHome.setCountry(routeModel.getStart_country());
            savedHome.setPostal_code(routeModel.getStart_postal_code());
            setStartAddress(savedHome, false);
        } else {
            // Otherwise the start and end last chosen are read back from the home_address and
            // end_address preferences as Gson JSON; JSON that cannot be read is wiped so the same
            // failure does not repeat on the next open.
            Gson gson = new Gson();
            if (!PrefsHelper.getString(getActivity(), "home_address").isEmpty()) {
                try {
                    savedHome = gson.fromJson(PrefsHelper.getString(getActivity(), "home_address"), RoutesModel.class);
                    setStartAddress(
                            savedHome, false);
                } catch (Exception e) {
                    PrefsHelper.putString(getActivity(), "home_address", "");
                }
            }
            if (!PrefsHelper.getString(getActivity(), "end_address").isEmpty()) {
                try {
                    RoutesModel savedEnd =
                            gson.fromJson(PrefsHelper.getString(getActivity(), "end_address"), RoutesModel.class);
                    setEndAddress(
                            savedEnd);
                } catch (Exception e) {
                    PrefsHelper.putString(getActivity(), "end_address", "");
                }
            }
        }
        // The route's own end address is applied after the preference branch, so it overrides any
        // end read there.
        if (routeModel != null && routeModel.getEndAddress() != null && !routeModel.getEndAddress().isEmpty()) {
            RoutesModel endAddr = new RoutesModel();
            endAddr.setAddress(routeModel.getEndAddress());
            endAddr.setLatitude(routeModel.getEndLatitude());
            endAddr.setLongitude(routeModel.getEndLongitude());
            endAddr.setEnd_address_source(routeModel.getEnd_address_source());
            endAddr.setStop_place_id(routeModel.getEnd_google_place_id());
            endAddr.setH_no(routeModel.getEnd_h_no());
            endAddr.setStreet(routeModel.getEnd_street());
            endAddr.setLocality(routeModel.getEnd_locality());
            endAddr.setCity(routeModel.getEnd_city());
            endAddr.setState(routeModel.getEnd_state());
            endAddr.setCountry(routeModel.getEnd_country());
            endAddr.setPostal_code(routeModel.getEnd_postal_code());
            setEndAddress(
                    endAddr);
        }

        // Stops are split by share_stop_id: 0 marks a main stop shown as a row, anything else a
        // linked stop kept in shareStops. Stops A and B with 0 and X with A's id give stops [A, B]
        // and shareStops [X]. Both lists are appended to, not replaced.
        if (routeModel != null && routeModel.getRouteStopsList().size() > 0) {
            ArrayList mainStops = new ArrayList<>(CollectionUtils.select(routeModel.getRouteStopsList(), new Predicate() {
                public boolean evaluate(Object object) {
                    return ((RoutesModel) object).getShare_stop_id() == 0;
                }
            }));
            stops.addAll(mainStops);
            ArrayList linkedStops = new ArrayList<>(CollectionUtils.select(routeModel.getRouteStopsList(), new Predicate() {
                public boolean evaluate(Object object) {
                    return ((RoutesModel) object).getShare_stop_id() != 0;
                }
            }));
            shareStops.addAll(linkedStops);
            noStops = false;
        } else {
            // Without route stops, noStops follows whatever the list already holds, such as stops
            // passed to the four-argument constructor.
            if (stops.size() > 0) {
                noStops = false;
            } else {
                noStops = true;
            }
        }
        // The owner list comes from the fixed_store_owners preference as Gson JSON; when that
        // preference is empty, storeOwners keeps the empty list setupViews set just before.
        if (!PrefsHelper.getString(listener, "fixed_store_owners").isEmpty()) {
            Gson gson = new Gson();
            storeOwners = gson.fromJson(PrefsHelper.getString(listener, "fixed_store_owners"), new TypeToken<List<StoreOwnerModel>>() {
            }.getType());
        }
        if (routeModel != null) {
            Gson gson = new Gson();
            // Gson writes an empty metadata object as "{}" and a null one as "null", which decides
            // the branch below.
            String metadata = gson.toJson(routeModel.getRoute_metadata());
            if (routeModel.getStart_time() != null && !routeModel.getStart_time().isEmpty()) {
                // Start time rule: empty metadata keeps the route's start as fixed, metadata with
                // route_start_auto leaves startTime empty so the start follows the clock, and any
                // other case, null metadata included, keeps it as fixed.
                if (metadata.equalsIgnoreCase("{}")) {
                    startTime = routeModel.getStart_time();
                    startTimeFixed = true;
                } else if (routeModel.getRoute_metadata() != null && routeModel.getRoute_metadata().isRoute_start_auto()) {
                    startTime = "";
                } else {
                    startTime = routeModel.getStart_time();
                    startTimeFixed = true;
                }
            }
            endTime = routeModel.getRoute_end_time();
            storeOwnerId = (routeModel.getStore_owner_id());
            // The owner's name and average stop time are looked up by id in the stored list; an id
            // not in the list leaves the name empty and averageStopTime at its old value.
            if (routeModel.getStore_owner_id() != 0 && storeOwners.size() > 0) {
                for (int i = 0; i < storeOwners.size(); i++) {
                    if (((StoreOwnerModel) storeOwners.get(i)).getId() == routeModel.getStore_owner_id()) {
                        storeOwnerName = ((StoreOwnerModel) storeOwners.get(i)).getName();
                        averageStopTime = (((StoreOwnerModel) storeOwners.get(i)).getAverage_time_at_stop());
                        break;
                    }
                }
            }
        } else {
            // A new route takes the last owner in the stored list as its default.
            if (storeOwners.size() > 0) {
                setStoreOwner((StoreOwnerModel) storeOwners.get(storeOwners.size() - 1));
            }
        }
        // The header shows counts, so rows are rebound after the lists are filled and the
        // unplotted count is recomputed.
        stopAdapter.notifyDataSetChanged();
        updateUnplottedCount();
        // The drag helper is built on stopAdapter, so stopAdapter must already exist; setupViews
        // creates it before calling this method.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(stopAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvStops);
        // A row scrolled to with this scroller snaps to the top of the list rather than to the
        // nearest edge.
        smoothScroller = new LinearSmoothScroller(listener) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    public boolean hasRoute() {
        return routeModel != null;
    }


    /**
     * Checks, in this order, a start address, at least one main stop and a route title; the first
     * one missing shows its message in a snackbar and returns false, so one problem is reported
     * per tap.
     */
    public final boolean validateInputs() {
        if (startAddressText.isEmpty()) {
            AppConstant.showSnackBar(rel_parent, getResources().getString(R.string.please_add_start_location_for_this_route));
            return false;
        } else if (stops.size() == 0) {
            AppConstant.showSnackBar(rel_parent, getResources().getString(R.string.please_add_stops_for_this_route));
            return false;
        } else if (routeName.isEmpty()) {
            AppConstant.showSnackBar(rel_parent, getResources().getString(R.string.please_add_route_title));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes the main stop at index together with the linked stops pointing at it. Linked stops
     * are searched only when the stop's delivery_count is above zero. For a new route the updated
     * lists are posted, and emptying the list hides the bottom bar.
     */
    public final void removeStopAt(int index) {
        // Any edit to a shared route switches it to "share_modify", so the next save sends that
        // value as share_route instead of "share".
        if (mode.equalsIgnoreCase("share")) {
            mode = "share_modify";
        }
        if (((RoutesModel) stops.get(index)).getAddressTyped().getDelivery_count() > 0) {
            // Walks shareStops backwards so each removal does not shift the indexes still to be
            // visited.
            for (int s = shareStops.size() - 1; s >= 0; s--) {
                if (((RoutesModel) shareStops.get(s)).getShare_stop_id() == ((RoutesModel) stops.get(index)).getId()) {
                    shareStops.remove(s);
                }
            }
            if (routeModel == null) {
                // Linked stops are posted as ChildStopsEvent only for a new route; an existing
                // route's lists are not posted.
                EventBus.getDefault().post(new ChildStopsEvent(shareStops));
            }
        }
        // The main stop is removed last, after its id has been used to find its linked stops.
        stops.remove(index);
        updateUnplottedCount();
        if (stops.size() == 0) {
            noStops = true;
            linear_bottom.setVisibility(View.GONE);
        }

        if (routeModel == null) {
            if (stops.size() > 0) {
                EventBus.getDefault().post(new StopListEvent(stops));
            } else {
                // An empty list is posted as a fresh ArrayList rather than the emptied stops list.
                EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
            }
        }
        stopAdapter.notifyDataSetChanged();
    }

    /**
     * Applies an owner chosen from the list; an id of 0 stands for no owner and clears the
     * selection instead.
     */
    public void setStoreOwner(StoreOwnerModel ownerModel) {
        if (ownerModel.getId() == 0) {
            clearEndLocationStore();
        } else {
            storeOwnerId = (ownerModel.getId());
            storeOwnerName = ownerModel.getName();
            averageStopTime = (ownerModel.getAverage_time_at_stop());
            // Only the header row shows the owner, so only row 0 is rebound.
            stopAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Recounts stops with no coordinates across both lists: a stop counts when its latitude or its
     * longitude is exactly 0. Three main stops at (0, 0), (12.5, 0) and (12.5, 77.2) plus one
     * linked stop at (0, 0) give a count of 3. The header row shows it beside the show/hide label,
     * so row 0 is rebound.
     */
    public final void updateUnplottedCount() {
        unplottedCount = 0;
        for (int s = 0; s < stops.size(); s++) {
            if (((RoutesModel) stops.get(s)).getLatitude() == 0 || ((RoutesModel) stops.get(s)).getLongitude() == 0) {
                unplottedCount += 1;
            }
        }
        for (int s = 0; s < shareStops.size(); s++) {
            if (((RoutesModel) shareStops.get(s)).getLatitude() == 0 || ((RoutesModel) shareStops.get(s)).getLongitude() == 0) {
                unplottedCount += 1;
            }
        }
        stopAdapter.notifyItemChanged(0);
    }

    /**
     * Checks the start and schedule, starts the loading messages, then builds one JSON body
     * holding the start and end addresses, the schedule, flags and every main stop followed by its
     * linked stops, and sends it as a POST for a new route or a PUT to the route's update
     * endpoint. orginal forces the as-added order for this call, as does navigateAsOriginal.
     */
    public final void optimise(boolean orginal) {
        // Without a resolved start model nothing is sent; the start text is cleared and the header
        // rebound, so the next validateInputs fails on the missing start.
        if (homeAddressModel == null) {
            startAddressText = "";
            stopAdapter.notifyItemChanged(0);
            return;
        }
        // An end time must lie after the start. When startTime is empty the start is the current
        // clock time, written as hour and minute without zero padding, and both are compared with
        // the route dates.
        if (!endTime.isEmpty()) {
            String sTime = "";
            if (startTime.isEmpty()) {
                Calendar cal = Calendar.getInstance();
                sTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
            } else {
                sTime = startTime;
            }
            // True here means the end is at or before the start, so the save stops with a snackbar
            // naming the start date and time.
            boolean isEndTimeAfterStart = isEndTimeBeforeStart(routeDate, routeEndDate, sTime, endTime);
            if (isEndTimeAfterStart) {
                AppConstant.showSnackBar(rel_parent, "Please set route end time after " + routeDate + " " + sTime);
                return;
            }
        }
        // A five-second timer ticking each second drives the loading dialog: the first tick opens
        // it and later ticks swap its message while the request is under way. The timer is kept in
        // countDownTimer so onDestroy can cancel it.
        try {
            countdownStep = 1;
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countdownStep == 1) {
                        ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.optimization_in_progress), true);
                    } else if (countdownStep == 2) {
                        ((MainActivity) getActivity()).updateLoadingMessage(getResources().getString(R.string.string_connectingServer));
                    } else if (countdownStep == 3) {
                        ((MainActivity) getActivity()).updateLoadingMessage(getResources().getString(R.string.this_might_take_time_sit_back_and_relax));
                    } else if (countdownStep == 4) {
                        ((MainActivity) getActivity()).updateLoadingMessage(getResources().getString(R.string.do_not_close_app_or_disturb_loading));
                    } else if (countdownStep == 5) {
                        ((MainActivity) getActivity()).updateLoadingMessage(getResources().getString(R.string.almost_done));
                    }
                    countdownStep++;
                }

                @Override
                public void onFinish() {

                }
            }.start();
            // The dispatcher is made with request code 101; onApiResponse handles every code other
            // than 181 as the reply to this save.
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(101, this, false);
            JSONObject jsonParam = new JSONObject();
            // A null start address is sent as an empty string; the other start fields are sent
            // exactly as the model holds them.
            if (homeAddressModel.getAddress() == null) {
                jsonParam.put("start_address", "");
            } else {
                jsonParam.put("start_address", homeAddressModel.getAddress());
            }
            jsonParam.put("start_latitude", homeAddressModel.getLatitude());
            jsonParam.put("start_longitude", homeAddressModel.getLongitude());
            jsonParam.put("start_street", homeAddressModel.getStreet());
            jsonParam.put("start_city", homeAddressModel.getCity());
            jsonParam.put("start_state", homeAddressModel.getState());
            jsonParam.put("start_country", homeAddressModel.getCountry());
            jsonParam.put("start_postal_code", homeAddressModel.getPostal_code());
            jsonParam.put("start_address_source", homeAddressModel.getStart_address_source());
            jsonParam.put("start_google_place_id", homeAddressModel.getStop_place_id());
            jsonParam.put("start_h_no", homeAddressModel.getH_no());
            jsonParam.put("start_locality", homeAddressModel.getLocality());
            // Without an end model every end field goes out empty, with the coordinates as the
            // string "0.0".
            if (endAddressModel != null) {
                jsonParam.put("end_address", endAddressModel.getAddress());
                jsonParam.put("end_latitude", endAddressModel.getLatitude());
                jsonParam.put("end_longitude", endAddressModel.getLongitude());
                jsonParam.put("end_street", endAddressModel.getStreet());
                jsonParam.put("end_city", endAddressModel.getCity());
                jsonParam.put("end_state", endAddressModel.getState());
                jsonParam.put("end_country", endAddressModel.getCountry());
                jsonParam.put("end_postal_code", endAddressModel.getPostal_code());
                jsonParam.put("end_address_source", endAddressModel.getEnd_address_source());
                jsonParam.put("end_google_place_id", endAddressModel.getStop_place_id());
                jsonParam.put("end_h_no", endAddressModel.getH_no());
                jsonParam.put("end_locality", endAddressModel.getLocality());
            } else {
                jsonParam.put("end_address", "");
                jsonParam.put("end_latitude", "0.0");
                jsonParam.put("end_longitude", "0.0");
                jsonParam.put("end_street", "");
                jsonParam.put("end_city", "");
                jsonParam.put("end_state", "");
                jsonParam.put("end_country", "");
                jsonParam.put("end_postal_code", "");
                jsonParam.put("end_address_source", "");
                jsonParam.put("end_google_place_id", "");
                jsonParam.put("end_h_no", "");
                jsonParam.put("end_locality", "");
            }
            // In edit mode the route's stored start time replaces startTime before the body is
            // built.
            if (isEditing) {
                if (routeModel.getStart_time() != null && !routeModel.getStart_time().isEmpty()) {
                    startTime = routeModel.getStart_time();
                }
            }
            // An empty start time sends the current hour and minute with route_start_auto true, so
            // the start follows the clock; a set start time sends route_start_auto false only when
            // it was fixed.
            if (startTime.isEmpty()) {
                Calendar cal = Calendar.getInstance();
                jsonParam.put("start_time", cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE));
                jsonParam.put("start_time_seconds", "");
                jsonParam.put("route_start_auto", true);

            } else {
                Calendar cal = Calendar.getInstance();
                // startTime must be hour and minute text: it is split on ':' and both halves
                // parsed as integers.
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
                cal.set(Calendar.SECOND, 0);
                long sDiff = (cal.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                jsonParam.put("start_time", startTime);
                jsonParam.put("start_time_seconds", "");
                if (startTimeFixed) {
                    jsonParam.put("route_start_auto", false);
                } else {
                    jsonParam.put("route_start_auto", true);
                }
            }
            // Schedule and import fields go out as held; spreadsheet_url and ocr_urls stay empty
            // unless an import set them.
            jsonParam.put("route_name", routeName);
            jsonParam.put("route_date", routeDate);
            jsonParam.put("route_end_date", routeEndDate);
            jsonParam.put("route_end_time", endTime);
            jsonParam.put("app_name", "circuit");
            jsonParam.put("spreadsheet_url", spreadsheetUrl);
            // orginal true keeps the stops in the order added rather than optimised; either the
            // argument or navigateAsOriginal sets it.
            if (orginal || navigateAsOriginal) {
                jsonParam.put("orginal", true);
            } else {
                jsonParam.put("orginal", false);
            }
            jsonParam.put("return_to_depot", returnToDepot);
            jsonParam.put("ocr_urls", ocrUrls);
            // Flattens the two lists into send order: each main stop is followed by the linked
            // stops whose share_stop_id equals its id, looked up only when its delivery_count is
            // above zero. Stops [A (id 5, two deliveries), B] with linked X and Y pointing at 5
            // give A, X, Y, B.
            ArrayList newList = new ArrayList();
            for (int m = 0; m < stops.size(); m++) {
                newList.add(stops.get(m));
                if (((RoutesModel) stops.get(m)).getAddressTyped().getDelivery_count() > 0) {
                    for (int s = 0; s < shareStops.size(); s++) {
                        if (((RoutesModel) stops.get(m)).getId() == ((RoutesModel) shareStops.get(s)).getShare_stop_id()) {
                            newList.add(shareStops.get(s));
                        }
                    }
                }
            }
            JSONArray jsonArrayStops = new JSONArray();
            for (int i = 0; i < newList.size(); i++) {
                JSONObject jsonObjectStop = new JSONObject();
                // stop_order is the 1-based place in that flattened list, so in the example B is
                // sent with order 4.
                jsonObjectStop.put("stop_order", (i + 1));
                // A pickup stop that has no id yet gets a temporary one from generateTempStopId;
                // other stops send their id as it is, 0 included.
                if (((RoutesModel) (newList.get(i))).getStop_type().equalsIgnoreCase("pickup") && ((RoutesModel) (newList.get(i))).getId() == 0) {
                    jsonObjectStop.put("id", generateTempStopId());
                } else {
                    jsonObjectStop.put("id", ((RoutesModel) (newList.get(i))).getId());
                }
                jsonObjectStop.put("address", ((RoutesModel) (newList.get(i))).getAddress());
                jsonObjectStop.put("latitude", ((RoutesModel) (newList.get(i))).getLatitude());
                jsonObjectStop.put("longitude", ((RoutesModel) (newList.get(i))).getLongitude());
                jsonObjectStop.put("notes", ((RoutesModel) (newList.get(i))).getNotes());
                // An empty stop type is sent as "delivery".
                if (((RoutesModel) (newList.get(i))).getStop_type().isEmpty()) {
                    jsonObjectStop.put("stop_type", "delivery");
                } else {
                    jsonObjectStop.put("stop_type", ((RoutesModel) (newList.get(i))).getStop_type());
                }
                jsonObjectStop.put("customer_name", ((RoutesModel) (newList.get(i))).getCustomer_name());
                jsonObjectStop.put("customer_mobile_number", ((RoutesModel) (newList.get(i))).getCustomer_mobile_number());
                jsonObjectStop.put("street", ((RoutesModel) (newList.get(i))).getStreet());
                jsonObjectStop.put("city", ((RoutesModel) (newList.get(i))).getCity());
                jsonObjectStop.put("state", ((RoutesModel) (newList.get(i))).getState());
                jsonObjectStop.put("country", ((RoutesModel) (newList.get(i))).getCountry());
                jsonObjectStop.put("postal_code", ((RoutesModel) (newList.get(i))).getPostal_code());
                jsonObjectStop.put("customer_email", ((RoutesModel) (newList.get(i))).getCustomer_email());
                jsonObjectStop.put("stop_source", ((RoutesModel) (newList.get(i))).getStop_source());
                jsonObjectStop.put("ocr_img_id", ((RoutesModel) (newList.get(i))).getOcr_img_id());
                jsonObjectStop.put("google_place_id", ((RoutesModel) (newList.get(i))).getStop_place_id());

                jsonObjectStop.put("h_no", ((RoutesModel) (newList.get(i))).getH_no());
                jsonObjectStop.put("locality", ((RoutesModel) (newList.get(i))).getLocality());
                jsonObjectStop.put("customer_mobile_2", ((RoutesModel) (newList.get(i))).getCustomer_mobile_2());
                // A parcel count of 0 is sent as 1, so every stop carries at least one parcel.
                if (((RoutesModel) (newList.get(i))).getParcel_count() == 0)
                    jsonObjectStop.put("parcel_count", 1L);
                else
                    jsonObjectStop.put("parcel_count", ((RoutesModel) (newList.get(i))).getParcel_count());
                jsonObjectStop.put("parcel_position", ((RoutesModel) (newList.get(i))).getParcel_position());
                jsonObjectStop.put("box_picture", ((RoutesModel) (newList.get(i))).getBox_picture());
                jsonObjectStop.put("share_stop_id", ((RoutesModel) (newList.get(i))).getShare_stop_id());//share stop id
                jsonObjectStop.put("order_number", ((RoutesModel) (newList.get(i))).getOrder_number());

                // The address_typed object is added only when the stop has one; otherwise the key
                // is left out.
                if (((RoutesModel) (newList.get(i))).getAddressTyped() != null) {
                    JSONObject addressTypedJson = new JSONObject();
                    addressTypedJson.put("delivery_count", ((RoutesModel) (newList.get(i))).getAddressTyped().getDelivery_count());
                    addressTypedJson.put("qr_otp_code", ((RoutesModel) (newList.get(i))).getAddressTyped().getQr_otp_code());
                    addressTypedJson.put("is_verified", ((RoutesModel) (newList.get(i))).getAddressTyped().isIs_verified());
                    addressTypedJson.put("nick_name", ((RoutesModel) (newList.get(i))).getAddressTyped().getNick_name());
                    addressTypedJson.put("geocode_location_type", ((RoutesModel) (newList.get(i))).getAddressTyped().getGeocode_location_type());
                    jsonObjectStop.put("address_typed", addressTypedJson);
                }

                // Metadata is sent as a JSON array made by Gson from the stop's list; a null or
                // empty list sends an empty array.
                if (((RoutesModel) (newList.get(i))).getList_metadata() != null && ((RoutesModel) (newList.get(i))).getList_metadata().size() != 0) {
                    JSONArray metaDataArray;
                    Gson gson = new Gson();
                    String metaData = gson.toJson(((RoutesModel) (newList.get(i))).getList_metadata());
                    metaDataArray = new JSONArray(metaData);
                    jsonObjectStop.put("metadata", metaDataArray);
                } else {
                    JSONArray metaDataArray;
                    metaDataArray = new JSONArray();
                    Gson gson = new Gson();
                    String metaData = gson.toJson(((RoutesModel) (newList.get(i))).getList_metadata());
                    jsonObjectStop.put("metadata", metaDataArray);
                }
                // Missing time settings get defaults: status "normal", window start "now" and end
                // "anytime"; set values are sent in lower case.
                if (((RoutesModel) (newList.get(i))).getOptimize_status() != null) {
                    jsonObjectStop.put("optimize_status", ((RoutesModel) (newList.get(i))).getOptimize_status().toLowerCase());
                } else {
                    jsonObjectStop.put("optimize_status", "normal");
                }
                if (((RoutesModel) (newList.get(i))).getArrive_start() != null) {
                    jsonObjectStop.put("arrive_start", ((RoutesModel) (newList.get(i))).getArrive_start().toLowerCase());
                } else {
                    jsonObjectStop.put("arrive_start", "now");
                }
                if (((RoutesModel) (newList.get(i))).getArrive_end() != null) {
                    jsonObjectStop.put("arrive_end", ((RoutesModel) (newList.get(i))).getArrive_end().toLowerCase());
                } else {
                    jsonObjectStop.put("arrive_end", "anytime");
                }
                // For a new route with an owner, the owner's average stop time replaces the
                // duration of stops not set by hand; the stop model itself is changed, not only
                // the JSON.
                if (routeModel == null && storeOwnerId != 0 && averageStopTime > 0 && !((RoutesModel) (newList.get(i))).stopDurationUpdated) {
                    ((RoutesModel) (newList.get(i))).setStop_duration(averageStopTime);
                }
                jsonObjectStop.put("stop_duration", ((RoutesModel) (newList.get(i))).getStop_duration(listener));
                // earliest/latest arrival in seconds from the route start; any parse failure falls back to 0/0
                long sDiff = 0;
                long eDiff = 0;
                // Case one: "now" to "anytime" or "ASAP" is an open window, sent as earliest 0 and
                // latest 0.
                if (((RoutesModel) (newList.get(i))).getArrive_start().equalsIgnoreCase("now") && (((RoutesModel) (newList.get(i))).getArrive_end().equalsIgnoreCase("anytime") || ((RoutesModel) (newList.get(i))).getArrive_end().equalsIgnoreCase("ASAP"))) {
                    sDiff = 0;
                    eDiff = 0;
                } else if (!((RoutesModel) (newList.get(i))).getArrive_start().equalsIgnoreCase("now") && !((RoutesModel) (newList.get(i))).getArrive_end().equalsIgnoreCase("anytime") && !((RoutesModel) (newList.get(i))).getArrive_end().equalsIgnoreCase("ASAP")) {
                    // Case two, a window with both ends set: each end becomes seconds after the
                    // route start, or after now when startTime is empty, ignoring the milliseconds
                    // each Calendar keeps from its creation. With a 09:00 start and a 10:00 to
                    // 12:00 window, rawStartDiff is 3600 and eDiff 10800, sent as they are.
                    try {
                        String time = ((RoutesModel) (newList.get(i))).getArrive_start();
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                        currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                        currentDate.set(Calendar.SECOND, 0);
                        long rawStartDiff;
                        if (startTime.isEmpty()) {
                            rawStartDiff = (currentDate.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                        } else {
                            Calendar sDate = Calendar.getInstance();
                            sDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
                            sDate.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
                            sDate.set(Calendar.SECOND, 0);
                            rawStartDiff = (currentDate.getTimeInMillis() - sDate.getTimeInMillis()) / 1000;
                        }
                        // the window start lies before the route start, so it is taken as the next day
                        boolean slowLaneSecond;
                        if (rawStartDiff < 0) {
                            sDiff = 86400 + rawStartDiff;
                            slowLaneSecond = true;
                        } else {
                            sDiff = rawStartDiff;
                            slowLaneSecond = false;
                        }
                        time = ((RoutesModel) (newList.get(i))).getArrive_end();
                        currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                        currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                        currentDate.set(Calendar.SECOND, 0);
                        if (startTime.isEmpty()) {
                            eDiff = (currentDate.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                        } else {
                            Calendar sDate = Calendar.getInstance();
                            sDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
                            sDate.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
                            sDate.set(Calendar.SECOND, 0);
                            eDiff = (currentDate.getTimeInMillis() - sDate.getTimeInMillis()) / 1000;
                        }
                        // Start and end both before the route start push the whole window to the
                        // next day: a 09:00 start and a 07:00 to 08:00 window give sDiff 86400 -
                        // 7200 = 79200 and eDiff -3600 + 86400 = 82800; sDiff is zeroed only when
                        // it is not below eDiff.
                        if (eDiff < 0 && slowLaneSecond) {
                            eDiff = eDiff + 86400;
                            if (sDiff >= eDiff) {
                                sDiff = 0;
                            }
                        } else {
                            // A window that began before the route start but ends more than 300
                            // seconds after it is open from the start: a 09:00 start and an 08:00
                            // to 10:00 window give earliest 0 and latest 3600. An end within 300
                            // seconds instead moves the end a day on and keeps the next-day start.
                            if (slowLaneSecond && eDiff > 300) {
                                if (rawStartDiff < 0) {
                                    rawStartDiff = 0;
                                }
                                sDiff = rawStartDiff;
                            } else {
                                if (slowLaneSecond) {
                                    eDiff = eDiff + 86400;
                                } else {
                                    // A window crossing midnight moves its end a day on: a 09:00
                                    // start and a 22:00 to 02:00 window give sDiff 46800 and eDiff
                                    // -25200 + 86400 = 61200.
                                    if (sDiff > eDiff) {
                                        eDiff = eDiff + 86400;
                                    }
                                    if (rawStartDiff < 0) {
                                        rawStartDiff = 0;
                                    }
                                    if (eDiff < 0) {
                                        eDiff = eDiff + 86400;
                                    }
                                    sDiff = rawStartDiff;
                                }
                            }
                        }
                    } catch (Exception e) {
                        sDiff = 0;
                        eDiff = 0;
                    }
                } else if (((RoutesModel) (newList.get(i))).getArrive_start().equalsIgnoreCase("now")) {
                    // Case three, from now until a set end: only latest is computed and earliest
                    // stays 0; an end before the route start is taken as the next day, so an 08:00
                    // end with a 09:00 start gives about 82800.
                    try {
                        String time = ((RoutesModel) (newList.get(i))).getArrive_end();
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                        currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                        currentDate.set(Calendar.SECOND, 0);
                        if (startTime.isEmpty()) {
                            eDiff = (currentDate.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                        } else {
                            Calendar sDate = Calendar.getInstance();
                            sDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
                            sDate.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
                            // The route start is taken at second 1 here, so latest comes out about
                            // one second short: a 10:00 end after a 09:00 start gives about 3599.
                            sDate.set(Calendar.SECOND, 1);
                            eDiff = (currentDate.getTimeInMillis() - sDate.getTimeInMillis()) / 1000;
                        }
                        if (eDiff < 0) {
                            eDiff = eDiff + 86400;
                        }
                        sDiff = 0;
                    } catch (Exception e) {
                        sDiff = 0;
                        eDiff = 0;
                    }
                } else {
                    // Case four, from a set start until "anytime" or "ASAP": only earliest is
                    // computed, a start already behind the route start is clamped to 0, and latest
                    // stays 0 as the open end.
                    try {
                        String time = ((RoutesModel) (newList.get(i))).getArrive_start();
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                        currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                        currentDate.set(Calendar.SECOND, 0);
                        if (startTime.isEmpty()) {
                            sDiff = (currentDate.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                        } else {
                            Calendar sDate = Calendar.getInstance();
                            sDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
                            sDate.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
                            sDate.set(Calendar.SECOND, 0);
                            sDiff = (currentDate.getTimeInMillis() - sDate.getTimeInMillis()) / 1000;
                        }
                        if (sDiff < 0) {
                            sDiff = 0;
                        }
                        eDiff = 0;
                    } catch (Exception e) {
                        sDiff = 0;
                        eDiff = 0;
                    }
                }
                // When editing a route that already has a start time, the window is shifted by the
                // time elapsed since that start, sDiff1, taken as the current clock minus the
                // stored start. With a 09:00 start at 10:00, sDiff1 is 3600, so a window of 10800
                // to 14400 becomes 7200 to 10800.
                if (routeModel != null && routeModel.getStart_time() != null && !routeModel.getStart_time().isEmpty() && isEditing) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(routeModel.getStart_time().split(":")[0]));
                    cal.set(Calendar.MINUTE, Integer.parseInt(routeModel.getStart_time().split(":")[1]));
                    long sDiff1 = (Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis()) / 1000;
                    // An open window, 0 and 0, is sent without any shift.
                    if (sDiff == 0 && eDiff == 0) {
                        jsonObjectStop.put("earliest", sDiff);
                        jsonObjectStop.put("latest", eDiff);
                    } else {
                        // Only the non-zero ends are shifted: a zero earliest shifts just latest,
                        // a zero latest just earliest, and two non-zero ends are both shifted.
                        if (sDiff == 0) {
                            eDiff = eDiff - sDiff1;
                        }
                        if (eDiff == 0) {
                            sDiff = sDiff - sDiff1;
                        }
                        if (sDiff != 0 && eDiff != 0) {
                            sDiff = sDiff - sDiff1;
                            eDiff = eDiff - sDiff1;
                        }
                        // After the shift an earliest in the past becomes 0 and a latest in the
                        // past becomes 10 seconds: latest 3600 with sDiff1 4200 gives -600, sent
                        // as 10.
                        if (sDiff < 0) {
                            sDiff = 0;
                        }
                        if (eDiff < 0) {
                            eDiff = 10;
                        }
                        jsonObjectStop.put("earliest", sDiff);
                        jsonObjectStop.put("latest", eDiff);
                    }
                } else {
                    jsonObjectStop.put("earliest", sDiff);
                    jsonObjectStop.put("latest", eDiff);
                }

                jsonArrayStops.put(jsonObjectStop);
            }
            jsonParam.put("stops", jsonArrayStops);
            // share_route carries the share mode string and share_route_id the shared route's id.
            jsonParam.put("share_route", mode);
            jsonParam.put("share_route_id", shareRouteId);
            // Editing the remaining stops sends a "half" update; every other save sends
            // "complete".
            if (isEditing) {
                jsonParam.put("update_type", "half");
            } else {
                jsonParam.put("update_type", "complete");
            }
            jsonParam.put("store_owner_id", storeOwnerId);
            // The coupon flag kept in preferences is sent as it stands; onApiResponse clears it
            // after a successful save.
            boolean applyNanonetsCoupon = PrefsHelper.getBoolean(listener, "apply_nanonets_coupon");
            jsonParam.put("apply_nanonets_coupon", applyNanonetsCoupon);
            // The pending optimise flag is cleared as soon as the body is complete, before the
            // request goes out.
            PrefsHelper.putBoolean(listener, AppConstant.PENDING_OPTIMIZE, false);

            // A new route is posted to the add endpoint; an existing one is sent by PUT to the
            // update endpoint with its id appended.
            if (routeModel == null) {
                dispatcher.sendPostJson(listener, ApiEndpoints.ADD_ROUTE, jsonParam);
            } else {
                dispatcher.sendPutJson(listener, ApiEndpoints.UPDATE_ROUTE + routeModel.getId(), jsonParam, true);
            }
            // Analytics only: the edit path reports the route id, country, screen mode and whether
            // the call keeps the added order; none of it changes the request already sent.
            if (routeModel != null) {//Edit mode
                Bundle firebaseParams = new Bundle();
                firebaseParams.putString("screen_name", "AddRouteFragment");
                String screenMode = isEditing ? "edit remaining stops" : "Edit Route";
                firebaseParams.putString("Mode", screenMode);
                firebaseParams.putLong("Route_ID", routeModel.getId());
                firebaseParams.putString("Country", PrefsHelper.getString(listener, AppConstant.COUNTRY_CODE));
                if (orginal || navigateAsOriginal) {
                    firebaseParams.putString("Type", "Navigate as original");
                } else {
                    firebaseParams.putString("Type", "Normal Edit");
                }
                ((MainActivity) listener).logFirebaseEvent("Edit_Route", firebaseParams);
                JSONObject eventParams = new JSONObject();
                String screenMode1 = isEditing ? "edit remaining stops" : "Edit Route";
                eventParams.put("Mode", screenMode1);
                eventParams.put("Route_ID", routeModel.getId());
                eventParams.put("Country", PrefsHelper.getString(listener, AppConstant.COUNTRY_CODE));
                if (orginal || navigateAsOriginal) {
                    eventParams.put("Type", "Navigate as original");
                } else {
                    eventParams.put("Type", "Normal Edit");
                }
                ((MainActivity) listener).logAmplitudeEvent("edit_route_v1", eventParams);
            } else {//New mode
                // For a new route the first stop's source is reported as the mode; newList holds
                // at least one stop whenever the caller passed validateInputs first, and any
                // failure here is only printed.
                try {
                    JSONObject eventParams = new JSONObject();
                    eventParams.put("screen_name", "AddRouteFragment");
                    eventParams.put("Number_of_stops", newList.size());
                    eventParams.put("Route_ID", 0);
                    eventParams.put("Mode", ((RoutesModel) newList.get(0)).getStop_source());
                    if (orginal || navigateAsOriginal) {
                        eventParams.put("Type", "Navigate as original");
                    } else {
                        eventParams.put("Type", "Save and optimise");
                    }
                    ((MainActivity) listener).logAmplitudeEvent("save_and_optimize_v1", eventParams);
                    Properties params = new Properties();
                    params.addAttribute("screen_name", "AddRouteFragment");
                    params.addAttribute("Number_of_stops", newList.size());
                    params.addAttribute("Route_ID", Integer.valueOf(0));
                    params.addAttribute("Mode", ((RoutesModel) newList.get(0)).getStop_source());
                    if (orginal || navigateAsOriginal) {
                        params.addAttribute("Type", "Navigate as original");
                    } else {
                        params.addAttribute("Type", "Save and optimise");
                    }
                    ((MainActivity) listener).logMoEngageEvent("save_and_optimize_v1", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle firebaseParams = new Bundle();
                firebaseParams.putString("screen_name", "AddRouteFragment");
                firebaseParams.putLong("Number_of_stops", newList.size());
                firebaseParams.putLong("Route_ID", 0);
                firebaseParams.putString("Country", PrefsHelper.getString(listener, AppConstant.COUNTRY_CODE));
                if (orginal || navigateAsOriginal) {
                    firebaseParams.putString("Type", "Navigate as original");
                } else {
                    firebaseParams.putString("Type", "Save and optimise");
                }
                ((MainActivity) listener).logFirebaseEvent("Save_and_Optimise", firebaseParams);

                // The same bundle is reused for the tracker event, with an event id that tells the
                // navigate link and the optimise button apart.
                if (orginal || navigateAsOriginal) {
                    firebaseParams.putString("event_id", "event_facebook_23");
                    ((MainActivity) listener).logTrackerEvent("navigate_as_added", firebaseParams);
                } else {
                    firebaseParams.putString("event_id", "event_facebook_24");
                    ((MainActivity) listener).logTrackerEvent("Save_and_Optimise", firebaseParams);
                }

                // AppsFlyer event carrying route id 0, the stop count, the order type and the
                // device and backend user ids read from preferences.
                Map<String, Object> eventParamsFB = new HashMap<String, Object>();
                eventParamsFB.put("af_routeID", 0);
                eventParamsFB.put("af_no_of_stops", newList.size());
                if (orginal || navigateAsOriginal) {
                    eventParamsFB.put("af_optimise_Type", "Navigate as original");
                } else {
                    eventParamsFB.put("af_optimise_Type", "Save and optimise");
                }
                eventParamsFB.put("af_customer_user_id", PrefsHelper.getString(listener, "device_id"));
                eventParamsFB.put("backend_user_id", PrefsHelper.getLong(listener, "user_id"));
                eventParamsFB.put("user_device_id", PrefsHelper.getString(listener, "device_id"));
                AppsFlyerLib.getInstance().logEvent(listener, "af_add_to_wishlist", eventParamsFB);
            }
        } catch (JSONException e) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            // A body that cannot be built closes the loading dialog, shows the JSON error text and
            // reports the exception to Crashlytics.
            Toast.makeText(listener, e.getMessage(), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Copies the start to the end: both fields then refer to the same model object, and the end is
     * saved to the end_address preference. Nothing happens while the start text is empty.
     */
    public void copyStartToEnd() {
        if (!startAddressText.isEmpty()) {
            endAddressText = startAddressText;
            stopAdapter.notifyItemChanged(0);
            endAddressModel = homeAddressModel;
            Gson gson = new Gson();
            String routeModel = gson.toJson(endAddressModel);
            PrefsHelper.putString(listener, "end_address", routeModel);
        }
    }

    /**
     * Clears the end and its saved preference; the next header bind, seeing an empty end text,
     * also turns the round trip off.
     */
    public void removeEndAddress() {
        endAddressText = "";
        endAddressModel = null;
        PrefsHelper.putString(getActivity(), "end_address", "");
        stopAdapter.notifyItemChanged(0);
    }

    /**
     * Returns 0 for a route not yet saved.
     */
    public long getRouteId() {
        if (routeModel == null) {
            return 0;
        } else {
            return routeModel.getId();
        }
    }

    /**
     * Geocodes a typed address with the device Geocoder, writing into latLong and returning it.
     * Coordinates are reset to 0 first, so a lookup with no result, or an IOException, leaves the
     * stop counted as unplotted. The first of up to five matches fills the street, city, state,
     * postal code and country and marks the stop as found by the device geocoder. It blocks on the
     * lookup; both fallback tasks call it from doInBackground.
     */
    public final RoutesModel geocodeAddressText(String addressText, RoutesModel latLong) {
        latLong.setAddress(addressText);
        latLong.setLatitude(0.0);
        latLong.setLongitude(0.0);
        if (listener != null) {
            Geocoder geocoder = new Geocoder(listener);
            try {
                List<Address> addresses = geocoder.getFromLocationName(
                        addressText, 5);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    latLong.setLatitude(address.getLatitude());
                    latLong.setLongitude(address.getLongitude());
                    latLong.setStreet((address.getAddressLine(0) != null ? address.getAddressLine(0) : ""));
                    latLong.setCity((address.getSubAdminArea() != null ? address.getSubAdminArea() : ""));
                    latLong.setState((address.getAdminArea() != null ? address.getAdminArea() : ""));
                    latLong.setPostal_code((address.getPostalCode() != null ? address.getPostalCode() : ""));
                    latLong.setCountry((address.getCountryName() != null ? address.getCountryName() : ""));
                    latLong.setStop_source("android_geocode_class");
                    latLong.getAddressTyped().setGeocode_location_type("android_free_class");
                }
            } catch (IOException e) {
            }
        }
        return latLong;
    }

    /**
     * Temporary id for an unsaved pickup: the current time in milliseconds plus a random value
     * from 0 to 9999.
     */
    public final long generateTempStopId() {
        long timeEpoch = System.currentTimeMillis();
        Random random = new Random();
        return timeEpoch + random.nextInt(10000);
    }

    /**
     * Appends several main stops at once; they all go to stops and shareStops is not touched. The
     * bottom bar is shown and, for a new route, the full list is posted.
     */
    public void addStops(List newStops) {
        if (mode.equalsIgnoreCase("share")) {
            mode = "share_modify";
        }
        stops.addAll(newStops);
        noStops = false;
        linear_bottom.setVisibility(View.VISIBLE);
        if (routeModel == null) {
            EventBus.getDefault().post(new StopListEvent(stops));
        }
        stopAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one main stop at the end of the list, with the same share-mode switch, bottom bar
     * and post as addStops.
     */
    public void addStop(RoutesModel stop) {
        if (mode.equalsIgnoreCase("share")) {
            mode = "share_modify";
        }
        stops.add(stop);
        noStops = false;
        linear_bottom.setVisibility(View.VISIBLE);
        if (routeModel == null) {
            EventBus.getDefault().post(new StopListEvent(stops));
        }
        stopAdapter.notifyDataSetChanged();
    }

    /**
     * Flips expanded and rebinds every row, because stop rows also read it when deciding whether
     * an optimised stop is shown.
     */
    public void toggleHeader() {
        if (expanded) {
            expanded = false;
            stopAdapter.notifyDataSetChanged();
        } else {
            expanded = true;
            stopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepares the whole screen: reads the maps base url, creates the adapter and lists, copies
     * the route, marks done and skipped stops, sets the header texts and dates, then loads data.
     * Views must already be bound, since it writes to them; onCreateView binds first.
     * onApiResponse runs it again after replacing routeModel.
     */
    public void setupViews() {
        if (!PrefsHelper.getString(listener, "google_api_url").isEmpty()) {
            apiBaseUrl = PrefsHelper.getString(listener, "google_api_url");
        }
        txt_navigate_as_added.setPaintFlags(txt_navigate_as_added.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        stopAdapter = new StopAdapter(this);
        // The lists may arrive from the four-argument constructor; they are created only when
        // missing, so passed stops survive.
        if (shareStops == null) {
            shareStops = new ArrayList<>();
        }
        if (stops == null) {
            stops = new ArrayList<>();
        }
        // A Gson round trip gives this screen its own copy of the route, so the done and skip
        // flags set below are not written into the caller's object.
        if (routeModel != null) {
            Gson gson = new Gson();
            String routeModel = gson.toJson(this.routeModel);
            this.routeModel = gson.fromJson(routeModel, RoutesModel.class);
        }
        layoutManager = new LinearLayoutManagerWrapper(listener);
        rvStops.setLayoutManager(layoutManager);
        rvStops.setItemAnimator(null);
        rvStops.setAdapter(stopAdapter);
        dbHelper = DbHelper.getInstance(listener);
        // In edit mode each route stop is looked up in the local database by its id: done stops
        // are flagged and counted in stopIndex, and so are skipped ones. When the owner's settings
        // skip reoptimisation, failed records count as skipped; otherwise skipped records do.
        if (isEditing) {
            for (int s = 0; s < routeModel.getRouteStopsList().size(); s++) {
                if ((dbHelper.hasDoneStopsForRoute(((RoutesModel) (routeModel.getRouteStopsList().get(s))).getId()))) {
                    ((RoutesModel) (routeModel.getRouteStopsList().get(s))).setDone(true);
                    stopIndex = stopIndex + 1;
                } else {
                    ((RoutesModel) (routeModel.getRouteStopsList().get(s))).setDone(false);
                }
                if (routeModel.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                    if ((dbHelper.hasFailedStopForRoute(((RoutesModel) (routeModel.getRouteStopsList().get(s))).getId()))) {
                        ((RoutesModel) (routeModel.getRouteStopsList().get(s))).is_skip = true;
                        stopIndex = stopIndex + 1;
                    } else {
                        ((RoutesModel) (routeModel.getRouteStopsList().get(s))).is_skip = false;
                    }
                } else {
                    if ((dbHelper.hasSkippedStopForRoute(((RoutesModel) (routeModel.getRouteStopsList().get(s))).getId()))) {
                        ((RoutesModel) (routeModel.getRouteStopsList().get(s))).is_skip = true;
                        stopIndex = stopIndex + 1;
                    } else {
                        ((RoutesModel) (routeModel.getRouteStopsList().get(s))).is_skip = false;
                    }
                }
            }
        }
        // Built once here with the loading text; it cannot be cancelled by the user.
        progressDialog = new ProgressDialog(listener, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // A new route gets a default title and today's date for both start and end; an existing
        // route keeps its title, and an empty end date falls back to today.
        if (routeModel == null) {
            txt_header.setText(listener.getResources().getString(R.string.add_route));
            routeName = AppConstant.getDefaultRouteName();
            routeDate = AppConstant.getCurrentDate();
            routeEndDate = AppConstant.getCurrentDate();
            btn_optimise.setText(getResources().getString(R.string.optimize));
        } else {
            txt_header.setText(listener.getResources().getString(R.string.edit_route));
            btn_optimise.setText(getResources().getString(R.string.update));
            routeName = routeModel.getRouteName();
            // An edited route shows its own date, or today's date when it has none.
            routeDate = routeModel.getRoute_date();
            if (routeDate == null || routeDate.isEmpty()) {
                routeDate = AppConstant.getCurrentDate();
            }
            if (routeModel.getRoute_end_date().isEmpty()) {
                routeEndDate = AppConstant.getCurrentDate();
            } else {
                routeEndDate = routeModel.getRoute_end_date();
            }

        }
        // The owner list is reset before loadInitialData, so it is an empty list unless
        // loadInitialData reads stored owners.
        storeOwners = new ArrayList<>();
        loadInitialData();
        // Favourites run last so they only fill a start or end still empty after loadInitialData.
        loadFavouriteAddresses();
    }

    /**
     * Returns true when the end is at or before the start, both built as "yyyy-MM-dd HH:mm" from a
     * date and a time. An 18:00 start and a 17:30 end on the same date give true, as do equal
     * times; an end a minute after the start gives false. Text that cannot be parsed also gives
     * false, which lets the save go ahead.
     */
    public final boolean isEndTimeBeforeStart(String startDate, String endDate, String startTime, String endTime) {
        String oldStartTime = startDate + " " + startTime;
        String oldEndTime = endDate + " " + endTime;
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date startDateTime = f.parse(oldStartTime);
            Date endDateTime = f.parse(oldEndTime);
            if (startDateTime.compareTo(endDateTime) < 0) {
                return false;
            } else if (startDateTime.compareTo(endDateTime) > 0) {
                return true;
            } else if (startDateTime.compareTo(endDateTime) == 0) {
                return true;
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called by a stop row's drag handle on touch down; hands the row's holder to the drag helper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Makes a listed stop the route's end, then removes it from the stop list and asks every
     * listener to rebind.
     */
    public void setEndAndRemoveStop(RoutesModel home, int index) {
        setEndAddress(home);
        removeStopAt(index);
        EventBus.getDefault().post(new RefreshStopsEvent());
    }

    /**
     * The same for the start, applied as a chosen address rather than a dragged pin.
     */
    public void setStartAndRemoveStop(RoutesModel home, int index) {
        setStartAddress(home, false);
        removeStopAt(index);
        EventBus.getDefault().post(new RefreshStopsEvent());
    }

    /**
     * Brings noStops and the bottom bar in line with the list's size, posts the list for a new
     * route and rebinds every row.
     */
    public void refreshStops() {
        if (stops != null && stops.size() > 0) {
            noStops = false;
            linear_bottom.setVisibility(View.VISIBLE);
        } else {
            noStops = true;
            linear_bottom.setVisibility(View.GONE);
        }

        if (routeModel == null) {
            if (stops != null && stops.size() > 0) {
                EventBus.getDefault().post(new StopListEvent(stops));
            } else {
                EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
            }
        }
        stopAdapter.notifyDataSetChanged();
    }

    /**
     * Opens stop search over the live stops list with the current expanded and edit flags.
     */
    public final void openStopSearchScreen() {
        Fragment fragment = new StopSearchFragment(expanded, isEditing, stops);
        AppConstant.addFragment(getFragmentManager(), fragment,
                "StopSearchFragment");
    }

    /**
     * Records the camera as the add-stop method, then asks for camera permission through Dexter. A
     * grant does nothing here, a rationale request simply continues, and only a permanent denial
     * leads to the settings prompt.
     */
    public void requestCameraPermission() {
        PrefsHelper.putInt(listener, "add_stop_method", 3);
        PermissionListener dialogPermissionListener =
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            showSettingsPromptDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }


                };
        Dexter.withContext(listener)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(dialogPermissionListener)
                .check();
    }

    /**
     * Reuses the delete-stop dialog layout as a settings prompt: yes opens the app settings page,
     * no just closes it.
     */
    private void showSettingsPromptDialog() {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_stop);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        View btnNo = dialog.findViewById(R.id.no);
        Button btnYes = dialog.findViewById(R.id.yes);
        btnYes.setText(getResources().getString(R.string.settings));
        dialogTitle.setText(getResources().getString(R.string.please_give_permission) + " " + getResources().getString(R.string.camera_permission));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openAppSettingsScreen();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Opens the address picker for the end, handing it the current stops.
     */
    public void openEndStopAdd() {
        AddStopFragment fragment = new AddStopFragment("end", stops);
        AppConstant.addFragment(getFragmentManager(), fragment,
                "AddStopFragment");
    }

    /**
     * Opens the address picker for the start, handing it the current stops.
     */
    public void openHomeStopAdd() {
        AddStopFragment fragment = new AddStopFragment("home", stops);
        AppConstant.addFragment(getFragmentManager(), fragment,
                "AddStopFragment");
    }

    /**
     * A network error reported on EventBus closes the loading dialog opened by optimise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void internetEvent(NetworkErrorEvent event) {
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /**
     * Second request after a save: asks the server to optimise the route stored as
     * latest_route_id, so onApiResponse must store that id before calling. Type "complete" sends
     * no ids; "as_added" sends the stop ids as comma-separated text. Nothing is sent without a
     * network connection, and a build failure is only printed.
     */
    public void requestOptimise(String type, String stopIdCsv) {

        if (AppConstant.isNetworkConnected(listener)) {
            try {
                ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(181, this, false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);
                jsonObject.put("stop_ids", stopIdCsv);
                dispatcher.sendPostJson(listener, ApiEndpoints.BASE_URL + "delivery_app_v2/" + PrefsHelper.getLong(listener, "latest_route_id") + "/optimize_routes_v5", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles replies by request code: 181 is the optimise request, anything else the save sent by
     * optimise. Each path ends by closing the loading dialog unless an edit or a new optimise
     * request takes over.
     */
    public void onApiResponse(int requestCode, String response) {
        if (requestCode == 181) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                // Only a code of 200 reads data; 401 shows the server message in the app's message
                // dialog and any other code an alert with the server message under the
                // optimisation-failed title.
                if (jsonObject.getInt("code") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.getBoolean("optimized")) {
                        // The server has optimised the route, so the local route data is cleared
                        // and the multiple-SKU and happy/sad popup flags stored. The raw response
                        // goes out with RouteOptimizedEvent.
                        dbHelper.clearAllRoutes();
                        PrefsHelper.putBoolean(listener, "is_support_multiple_sku", data.optBoolean("is_support_multiple_sku"));
                        PrefsHelper.putBoolean(listener, "show_happy_sad_popup", data.optBoolean("show_happy_sad_popup"));
                        EventBus.getDefault().post(new RouteOptimizedEvent(savedRoute, response));
                        PrefsHelper.putBoolean(listener, AppConstant.PENDING_OPTIMIZE, false);
                    } else {
                        // When the server did not optimise, its data carries the route back: it
                        // replaces routeModel, the screen is rebuilt through setupViews, and the
                        // address refinement screen opens on the route's stops from index 0.
                        DataModel dataModel = new Gson().fromJson(data.toString(), DataModel.class);
                        routeModel = dataModel.getRoute_model();
                        setupViews();
                        Fragment fragment = new RefineAddressFragment(routeModel.getRouteStopsList(), 0);
                        AppConstant.addFragment(getFragmentManager(), fragment,
                                "RefineAddressFragment");
                    }
                } else if (jsonObject.getInt("code") == 401) {
                    ((MainActivity) listener).showMessageDialog(jsonObject.optString("message"), true);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(listener);
                    builder.setMessage(jsonObject.getString("message")).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.optimization_failed));
                    alert.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity) listener).dismissLoadingDialog();
        } else {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                // A 416 closes the loading dialog; when the data says no more routes can be
                // created, the upgrade sheet opens with the owner id and nothing else runs. When
                // creation is still allowed, only the dialog closes.
                if (statusModel.getCode() == 416) {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    if (!statusModel.getDataModel().isCan_create()) {
                        //show upgrade plan dialog
                        UpgradePlanSheet upgradePlanSheet = new UpgradePlanSheet(storeOwnerId, statusModel.getDataModel());
                        upgradePlanSheet.setCancelable(false);
                        upgradePlanSheet.show(getParentFragmentManager(), "UpgradePlanSheet");
                        return;
                    }
                } else if (statusModel.getStatus()) {
                    // A successful save refreshes routes elsewhere; an applied coupon is then
                    // logged, cleared and marked as used.
                    EventBus.getDefault().post(new RouteRefreshEvent());
                    if (PrefsHelper.getBoolean(listener, "apply_nanonets_coupon")) {
                        Bundle firebaseParams = new Bundle();
                        firebaseParams.putString("screen_name", "AddRouteFragment");
                        ((MainActivity) listener).logFirebaseEvent("claim_nanonets_route", firebaseParams);
                        ((MainActivity) listener).logAmplitudeEvent("claim_nanonets_route_v1", new JSONObject());
                        PrefsHelper.putBoolean(listener, "apply_nanonets_coupon", false);
                        PrefsHelper.putBoolean(listener, "nanonets_coupon_used", true);
                    }
                    // The saved route's id, date and update time are stored; requestOptimise reads
                    // latest_route_id, so this must come before it.
                    savedRoute = statusModel.getDataModel().getRoute_model();
                    PrefsHelper.putLong(listener, "latest_route_id", savedRoute.getId());
                    PrefsHelper.putString(listener, "latest_route_date", savedRoute.getRoute_date());
                    PrefsHelper.putString(listener, "update_route_time", savedRoute.getRoute_update_date());
                    // An edit ends here: the update is posted with the owner's skip-reoptimisation
                    // setting, and no optimise request is sent.
                    if (isEditing) {
                        ((MainActivity) getActivity()).dismissLoadingDialog();
                        if (routeModel.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                            EventBus.getDefault().post(new RouteUpdatedEvent(savedRoute, true));
                        } else {
                            EventBus.getDefault().post(new RouteUpdatedEvent(savedRoute, false));
                        }
                    } else {
                        // A new route resets start_route_id and asks the server to optimise:
                        // "as_added" with every stop id when the route keeps its added order, else
                        // "complete". Ids 7 and 9 give "7,9," with a trailing comma.
                        PrefsHelper.putInt(listener, "start_route_id", 0);
                        if (savedRoute.isOrginal()) {
                            List copyList = savedRoute.getRouteStopsList();
                            String idsCSV = "";
                            for (int s = 0; s < copyList.size(); s++) {
                                idsCSV = idsCSV + ((RoutesModel) (copyList.get(s))).getId() + ",";
                            }
                            requestOptimise("as_added", idsCSV);
                        } else {
                            requestOptimise("complete", "");
                        }
                    }
                } else {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    // A failed status shows a 401 message in the message dialog and any other
                    // message in a snackbar.
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        AppConstant.showSnackBar(rel_parent, statusModel.getMessage());
                    }
                }
            } catch (Exception e) {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the owner selection: id 0, no name and no average stop time, so later stops keep
     * their own durations.
     */
    public final void clearEndLocationStore() {
        storeOwnerId = 0;
        storeOwnerName = "";
        averageStopTime = 0;
        stopAdapter.notifyItemChanged(0);
    }

    /**
     * Deletes the stop at index. With isFirst the user confirms first and removeStopAt does the
     * work; without it the removal runs at once, with analytics and the same linked-stop cleanup,
     * and any exception is swallowed.
     */
    public void deleteStop(boolean isFirst, int index) {
        if (isFirst) {
            Dialog dialog = new Dialog(listener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_delete_stop);

            TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
            View btnNo = dialog.findViewById(R.id.no);
            Button btnYes = dialog.findViewById(R.id.yes);
            dialogTitle.setText(getResources().getString(R.string.string_deleteDialog));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    removeStopAt(index);
                    EventBus.getDefault().post(new RefreshStopsEvent());
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } else {
            // The immediate path logs the deletion with the stop's id, the route id or 0, and the
            // stop's 0-based index.
            try {
                Bundle firebaseParams = new Bundle();
                firebaseParams.putString("screen_name", "StopDetailFragment");
                firebaseParams.putLong("Stop_ID", ((RoutesModel) stops.get(index)).getId());
                firebaseParams.putLong("Route_ID", routeModel != null ? routeModel.getId() : 0);
                firebaseParams.putLong("Stop_No", (index));
                ((MainActivity) listener).logFirebaseEvent("Delete_Stop", firebaseParams);
                ((MainActivity) listener).logAmplitudeEvent("delete_stop_v1", new JSONObject());
                if (mode.equalsIgnoreCase("share")) {
                    mode = "share_modify";
                }
                if (((RoutesModel) stops.get(index)).getAddressTyped().getDelivery_count() > 0) {
                    for (int s = shareStops.size() - 1; s >= 0; s--) {
                        if (((RoutesModel) shareStops.get(s)).getShare_stop_id() == ((RoutesModel) stops.get(index)).getId()) {
                            shareStops.remove(s);
                        }
                    }
                    if (routeModel == null) {
                        EventBus.getDefault().post(new ChildStopsEvent(shareStops));
                    }
                }
                stops.remove(index);
                if (routeModel == null) {
                    if (stops.size() > 0) {
                        EventBus.getDefault().post(new StopListEvent(stops));
                    } else {
                        EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
                    }
                }
                stopAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshStopsEvent());
                updateUnplottedCount();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Always routes through the confirmation dialog.
     */
    public void confirmDeleteStop(int index) {
        deleteStop(true, index);
    }

    /**
     * Back arrow: pops the top entry of the fragment back stack.
     */
    @OnClick(R.id.imgBack)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Navigate-as-added link. The work runs 100 ms later on the main thread; it saves in the order
     * added only when inputs pass validation and a network is connected, and does nothing without
     * a network.
     */
    @OnClick(R.id.txt_navigate_as_added)
    public void navigateAsClick() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (validateInputs()) {
                    if (AppConstant.isNetworkConnected(listener)) {
                        navigateAsOriginal = true;
                        optimise(true);
                    }
                }
            }
        }, 100);
    }

    /**
     * Optimise button: the same path as the link but with optimisation, clearing
     * navigateAsOriginal first so a flag left by an earlier link tap is not reused.
     */
    @OnClick(R.id.btn_optimise)
    public void onDoneClick() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (validateInputs()) {
                    if (AppConstant.isNetworkConnected(listener)) {
                        navigateAsOriginal = false;
                        optimise(false);
                    }
                }
            }
        }, 100);
    }

    /**
     * Help opens the intro screen on top of this one.
     */
    @OnClick(R.id.txt_help)
    public void onHelpClick() {
        Fragment fragment = new HappyPathIntro2();
        AppConstant.addFragment(getFragmentManager(), fragment,
                "HappyPathIntro2");
    }

    /**
     * Records typing as the add-stop method, opens the add-stop screen with both lists and
     * stopIndex, then logs the tap; a logging failure is ignored.
     */
    public void onBtnAddStopClick() {
        PrefsHelper.putInt(listener, "add_stop_method", 0);
        AddStopFragment addStopFragment = new AddStopFragment(stopIndex, isEditing, "stop", stops, shareStops, false);
        AppConstant.addFragment(getFragmentManager(), addStopFragment,
                "AddStopFragment");
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString("screen_name", "AddRouteFragment");
        firebaseParams.putString("Mode", "Typing");
        ((MainActivity) listener).logFirebaseEvent("Add_Stop_Button", firebaseParams);
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("Mode", "Typing");
            ((MainActivity) getActivity()).logAmplitudeEvent("Add_Stop_Button_v1", eventParams);
        } catch (Exception e) {
        }
    }

    /**
     * Views are bound before setupViews, which writes to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_route, container, false);
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    /**
     * Cancels the loading countdown so its ticks no longer reach the activity once the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A RefreshStopsEvent, posted by this screen or elsewhere, rebinds every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStopsEvent(RefreshStopsEvent event) {
        stopAdapter.notifyDataSetChanged();
    }

    /**
     * Events are received only between onStart and onStop; posts made while the screen is stopped
     * are missed here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores a stop edited or added elsewhere at event.index, which must already be a valid
     * position in stops since the list is set, not appended to. For an existing route with an
     * owner, the owner's average time replaces a duration not set by hand.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDirectEvent(StopAddedEvent event) {
        if (routeModel != null && storeOwnerId > 0 && averageStopTime > 0 && !event.stop.stopDurationUpdated) {
            event.stop.setStop_duration(averageStopTime);
        }
        stops.set(event.index, event.stop);
        stopAdapter.notifyDataSetChanged();
        // A new stop is logged with its settings and shows the bottom bar.
        if (event.isNewStop) {
            Bundle firebaseParams = new Bundle();
            firebaseParams.putString("screen_name", "AddRouteFragment");
            firebaseParams.putString("Mode", event.stop.getStop_source());
            firebaseParams.putString("StartTimeslot", event.stop.getArrive_start());
            firebaseParams.putString("EndTimeslot", event.stop.getArrive_end());
            firebaseParams.putString("Stop_Type", event.stop.getStop_type());
            firebaseParams.putString("Customer_name", event.stop.getCustomer_name() != null && !event.stop.getCustomer_name().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Customer_Phone", event.stop.getCustomer_mobile_number() != null && !event.stop.getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Customer_Email", event.stop.getCustomer_email() != null && !event.stop.getCustomer_email().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Place_in_Vehicle", event.stop.getParcel_position());
            firebaseParams.putString("Photo_in_vehicle", event.stop.getBox_picture());
            firebaseParams.putLong("Parcel_Count", event.stop.getParcel_count());
            firebaseParams.putLong("Stop_Duration", event.stop.getStop_duration());
            firebaseParams.putLong("Stop_ID", event.stop.getId());
            firebaseParams.putLong("Route_ID", routeModel != null ? routeModel.getId() : 0);
            ((MainActivity) listener).logFirebaseEvent("Stop_Added", firebaseParams);
            ((MainActivity) listener).logAmplitudeEvent("stop_added_v1", new JSONObject());
            Bundle facebookParams = new Bundle();
            facebookParams.putString("screen_name", "AddRouteFragment");
            facebookParams.putString("event_id", "event_facebook_25");
            ((MainActivity) listener).logTrackerEvent("Stop_Added", facebookParams);

            noStops = false;
            stopAdapter.notifyDataSetChanged();
            linear_bottom.setVisibility(View.VISIBLE);
        }
        if (mode.equalsIgnoreCase("share")) {
            mode = "share_modify";
        }
    }

    /**
     * A stop edited on StopDetailFragment: a model built from the given fields replaces the stop
     * at index, as a change reported by StopAddedEvent does.
     */
    public void updateStop(long id, String address, double latitude, double longitude, String notes, String optimizeStatus,
                           String arriveStart, String arriveEnd, long duration, int index, String stopType,
                           String customerName, String customerMobile, String street, String city, String state,
                           String country, String postalCode, String customerEmail, String stopSource, String placeId,
                           String houseNumber, String locality, String customerMobile2, long parcelCount,
                           String parcelPosition, String boxPicture, long shareStopId, AddressTyped addressTyped,
                           List metadata, boolean stopDurationUpdated, String orderNumber) {
        RoutesModel model = new RoutesModel(id, address, latitude, longitude, notes, optimizeStatus, arriveStart, arriveEnd,
                duration, stopType, customerName, customerMobile, street, city, state, country, postalCode, customerEmail,
                stopSource, placeId, houseNumber, locality, customerMobile2, parcelCount, parcelPosition, boxPicture,
                shareStopId, addressTyped);
        model.setList_metadata(metadata);
        model.setOrder_number(orderNumber);
        model.stopDurationUpdated = stopDurationUpdated;
        // Passed as not new, so the handler skips the stop-added logging and bottom bar update.
        onUpdateDirectEvent(new StopAddedEvent(false, model, index));
    }

    /**
     * Add-stop options popup: camera scan, import, typed stop, clear all and preference; clear all
     * is hidden while editing.
     */
    @OnClick(R.id.fabImport)
    public void optionMenu() {
        PopupMenu popup = new PopupMenu(listener, fabImport);
        popup.getMenuInflater().inflate(R.menu.menu_add_stop_options, popup.getMenu());
        if (isEditing) {
            popup.getMenu().findItem(R.id.menuDeleteStops).setVisible(false);
        }
        AppConstant.styleMenu(popup.getMenu(), listener);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuLiveScan:
                        requestCameraPermission();
                        break;
                    case R.id.menuImportRouteExternal:
                        ((MainActivity) listener).openImportRoute();
                        break;
                    case R.id.menuAddStop:
                        onBtnAddStopClick();
                        break;
                    // Clear all empties both lists after confirmation and, for a new route, posts
                    // both as empty; noStops and the bottom bar are left as they were.
                    case R.id.menuDeleteStops:
                        Dialog dialog = new Dialog(listener);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_delete_stop);

                        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
                        View btnNo = dialog.findViewById(R.id.no);
                        Button btnYes = dialog.findViewById(R.id.yes);
                        btnYes.setText(getResources().getString(R.string.clear));
                        dialogTitle.setText(getResources().getString(R.string.string_deleteAll_dialog));
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (stops != null) {
                                    stops.clear();
                                }
                                if (shareStops != null) {
                                    shareStops.clear();
                                }
                                if (routeModel == null) {
                                    EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
                                    EventBus.getDefault().post(new ChildStopsEvent(new ArrayList<>()));
                                }
                                stopAdapter.notifyDataSetChanged();
                            }
                        });

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                        break;

                    // Shows the optimise-route dialog; both of its buttons only close it.
                    case R.id.menuAppPreference:
                        Dialog alertDialog = new Dialog(listener);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (alertDialog.getWindow() != null) {
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        alertDialog.setCancelable(false);
                        alertDialog.setContentView(R.layout.dialog_delete_stop);

                        TextView dialogTitle1 = alertDialog.findViewById(R.id.dialogTitle);
                        View btnNo1 = alertDialog.findViewById(R.id.no);
                        View btnYes1 = alertDialog.findViewById(R.id.yes);
                        dialogTitle1.setText(getResources().getString(R.string.optimize_route));
                        btnYes1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                        btnNo1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        popup.show();
    }

    /**
     * Applies a resolved end: the shown text is the address, else "latitude,longitude" (12.5 and
     * 77.25 give "12.5,77.25"), else the joined parts. Nothing happens without an attached
     * activity or with a null model. For a new route the model is kept in the end_address
     * preference.
     */
    public void setEndAddress(RoutesModel model) {
        if (getActivity() != null && model != null) {
            Bundle firebaseParams = new Bundle();
            firebaseParams.putString("screen_name", "AddRouteFragment");
            firebaseParams.putString("City", model.getCity());
            firebaseParams.putString("Country", model.getCountry());
            ((MainActivity) getActivity()).logFirebaseEvent("End_Location_entered", firebaseParams);
            ((MainActivity) getActivity()).logAmplitudeEvent("end_location_entered_v1", new JSONObject());

            if (mode.equalsIgnoreCase("share")) {
                mode = "share_modify";
            }
            if (model.getAddress() != null && !model.getAddress().isEmpty()) {
                endAddressText = model.getAddress();
            } else if (model.getLatitude() != 0 && model.getLongitude() != 0) {
                endAddressText = model.getLatitude() + "," + model.getLongitude();
            } else {
                endAddressText = buildAddressString(model);
            }
            stopAdapter.notifyItemChanged(0);
            endAddressModel = model;
            if (routeModel == null) {
                Gson gson = new Gson();
                String routeModel = gson.toJson(endAddressModel);
                PrefsHelper.putString(listener, "end_address", routeModel);
            }

        }
    }

    /**
     * Resolves an end by its source: "googleapi" shows the typed text at once and geocodes it on a
     * task, by web API when use_geocode_api is set and by the device Geocoder otherwise;
     * "user_current_location" shows a placeholder and reverse geocodes the current position; any
     * other source is applied as given. Each task ends in setEndAddress.
     */
    public void resolveEndAddress(RoutesModel routesModel) {
        if (routesModel.getEnd_address_source().equalsIgnoreCase("googleapi")) {
            endAddressText = routesModel.getAddress();
            stopAdapter.notifyItemChanged(0);
            if (PrefsHelper.getBoolean(listener, "use_geocode_api")) {
                AsyncEndGeoCodeApi geoCodeApi = new AsyncEndGeoCodeApi();
                geoCodeApi.execute(routesModel);
            } else {
                AsyncEndGeocodeFallback geocodeFallback = new AsyncEndGeocodeFallback();
                geocodeFallback.execute(routesModel);
            }
        } else if (routesModel.getEnd_address_source().equalsIgnoreCase("user_current_location")) {
            endAddressText = listener.getResources().getString(R.string.current_location);
            stopAdapter.notifyItemChanged(0);
            AsyncCurrentEndLocation currentEndLocation = new AsyncCurrentEndLocation();
            currentEndLocation.execute();
        } else {
            setEndAddress(routesModel);
        }
    }

    /**
     * The start picked on the address screen; its source (the current location, a search
     * result) decides how setStartAddress resolves it.
     */
    public void setStartLocation(Stop place) {
        RoutesModel model = place.toRoutesModel();
        // A place without its own start source falls back to its general source type.
        model.setStart_address_source(place.startSource.isEmpty() ? place.sourceType : place.startSource);
        setStartAddress(model);
    }

    /**
     * The end picked on the address screen, resolved the same way by resolveEndAddress.
     */
    public void setEndLocation(Stop place) {
        RoutesModel model = place.toRoutesModel();
        // The same fallback for the end source.
        model.setEnd_address_source(place.endSource.isEmpty() ? place.sourceType : place.endSource);
        resolveEndAddress(model);
    }

    /**
     * Applies a start. pinDragged true means the caller has already written the text to the
     * new_home_address preference. Outside edit mode the model always becomes homeAddressModel,
     * its text is shown, a round trip copies it to the end and, for a new route, it is saved; the
     * new_home_* preferences are then cleared.
     */
    public void setStartAddress(RoutesModel model, boolean pinDragged) {
        if (getActivity() != null) {
            if (mode.equalsIgnoreCase("share")) {
                mode = "share_modify";
            }
            Bundle firebaseParams = new Bundle();
            firebaseParams.putString("screen_name", "AddRouteFragment");
            firebaseParams.putString("City", model.getCity());
            firebaseParams.putString("Country", model.getCountry());
            ((MainActivity) getActivity()).logFirebaseEvent("Start_Location_entered", firebaseParams);
            ((MainActivity) getActivity()).logAmplitudeEvent("start_location_entered_v1", new JSONObject());


            // A start that does not come from a pin is applied right away from the model itself.
            if (!pinDragged) {
                if (model.getAddress() != null && !model.getAddress().isEmpty()) {
                    startAddressText = model.getAddress();
                } else {
                    if (model.getLatitude() != 0 && model.getLongitude() != 0) {
                        startAddressText = model.getLatitude() + "," + model.getLongitude();
                    } else {
                        startAddressText = buildAddressString(model);
                    }
                }
                stopAdapter.notifyItemChanged(0);
                homeAddressModel = model;
                if (returnToDepot) {
                    setEndAddress(model);
                }
                if (routeModel == null) {
                    Gson gson = new Gson();
                    String routeModel = gson.toJson(homeAddressModel);
                    PrefsHelper.putString(listener, "home_address", routeModel);
                }
            }
            // In edit mode a pin start shows the new_home_address text without replacing
            // homeAddressModel, while any other start shows the current-location label and clears
            // the new_home_* preferences.
            if (isEditing) {
                if (pinDragged) {
                    startAddressText = PrefsHelper.getString(listener, "new_home_address");
                    if (returnToDepot) {
                        setEndAddress(model);
                    }
                    stopAdapter.notifyItemChanged(0);
                } else {
                    startAddressText = getResources().getString(R.string.current_location);
                    stopAdapter.notifyItemChanged(0);
                    PrefsHelper.putString(listener, "new_home_address", "");
                    PrefsHelper.putString(listener, "new_home_lat", "");
                    PrefsHelper.putString(listener, "new_home_long", "");
                }
            } else {
                // Outside edit mode the start is applied from the model again, even after the
                // branch above, so a pin start ends the same way as a chosen one.
                if (model.getAddress() != null && !model.getAddress().isEmpty()) {
                    startAddressText = model.getAddress();
                } else {
                    if (model.getLatitude() != 0 && model.getLongitude() != 0) {
                        startAddressText = model.getLatitude() + "," + model.getLongitude();
                    } else {
                        startAddressText = buildAddressString(model);
                    }
                }
                stopAdapter.notifyItemChanged(0);
                homeAddressModel = model;
                if (returnToDepot) {
                    setEndAddress(model);
                }
                if (routeModel == null) {
                    Gson gson = new Gson();
                    String routeModel = gson.toJson(homeAddressModel);
                    PrefsHelper.putString(listener, "home_address", routeModel);
                }
                PrefsHelper.putString(listener, "new_home_address", "");
                PrefsHelper.putString(listener, "new_home_lat", "");
                PrefsHelper.putString(listener, "new_home_long", "");
            }
        }
    }

    /**
     * Resolves a start by its source, as resolveEndAddress does for the end. Each path ends in
     * setStartAddress(model, true) after writing the result to the new_home_* preferences.
     */
    public void setStartAddress(RoutesModel routesModel) {
        if (routesModel.getStart_address_source().equalsIgnoreCase("googleapi")) {
            startAddressText = routesModel.getAddress();
            stopAdapter.notifyItemChanged(0);
            if (PrefsHelper.getBoolean(listener, "use_geocode_api")) {
                AsyncHomeGeoCodeApi geoCodeApi = new AsyncHomeGeoCodeApi();
                geoCodeApi.execute(routesModel);
            } else {
                AsyncHomeGeocodeFallback geocodeFallback = new AsyncHomeGeocodeFallback();
                geocodeFallback.execute(routesModel);
            }
        } else if (routesModel.getStart_address_source().equalsIgnoreCase("user_current_location")) {
            startAddressText = listener.getResources().getString(R.string.current_location);
            stopAdapter.notifyItemChanged(0);
            AsyncCurrentHomeLocation currentHomeLocation = new AsyncCurrentHomeLocation();
            currentHomeLocation.execute();
        } else {
            // Any other source is used as given: its address and coordinates go to the new_home_*
            // preferences before the pin path reads them.
            PrefsHelper.putString(listener, "new_home_address", routesModel.getAddress());
            PrefsHelper.putString(listener, "new_home_lat", "" + routesModel.getLatitude());
            PrefsHelper.putString(listener, "new_home_long", "" + routesModel.getLongitude());
            setStartAddress(routesModel, true);
        }
    }

    /**
     * Stores the schedule and rebinds the header. The third argument becomes startTimeFixed, which
     * optimise sends inverted as route_start_auto.
     */
    public void setSchedule(String pickupDate, String startTimeParams, boolean startTimeAuto, String endDate, String endTimeParams) {
        routeDate = pickupDate;
        startTime = startTimeParams;
        startTimeFixed = startTimeAuto;
        routeEndDate = endDate;
        endTime = endTimeParams;
        stopAdapter.notifyItemChanged(0);
    }

    /**
     * For a new route only, fills a start or end still empty: first from the stored offline
     * favourites, taking the first of type start_address or end_address, then from the current
     * address and coordinates in preferences. Unreadable favourites count as none, and missing or
     * non-numeric coordinates throw before the text is set, leaving it empty.
     */
    public final void loadFavouriteAddresses() {
        if (routeModel == null) {
            ArrayList<RoutesModel> favourites = new ArrayList<>();
            if (!PrefsHelper.getString(listener, "favourite_offline").isEmpty()) {
                try {
                    Gson gson = new Gson();
                    favourites = gson.fromJson(PrefsHelper.getString(listener, "favourite_offline"), new TypeToken<List<RoutesModel>>() {
                    }.getType());
                } catch (Exception e) {
                    favourites = new ArrayList<>();
                }
            }
            if (favourites.size() > 0 && startAddressText.isEmpty()) {
                for (int i = 0; i < favourites.size(); i++) {
                    if (favourites.get(i).getFavourite_type().equalsIgnoreCase("start_address")) {
                        startAddressText = favourites.get(i).getAddress();
                        stopAdapter.notifyItemChanged(0);
                        homeAddressModel = favourites.get(i);
                        homeAddressModel.setStart_address_source("favourite");
                        break;
                    }
                }
            }
            if (favourites.size() > 0 && endAddressText.isEmpty()) {
                for (int i = 0; i < favourites.size(); i++) {
                    if (favourites.get(i).getFavourite_type().equalsIgnoreCase("end_address")) {
                        endAddressText = favourites.get(i).getAddress();
                        stopAdapter.notifyItemChanged(0);
                        endAddressModel = favourites.get(i);
                        endAddressModel.setEnd_address_source("favourite");
                        break;
                    }
                }
            }
            if (startAddressText.isEmpty()) {
                try {
                    RoutesModel routesModel = new RoutesModel();
                    routesModel.setAddress(PrefsHelper.getString(listener, "current_address"));
                    routesModel.setLatitude(Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LATITUDE)));
                    routesModel.setLongitude(Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LONGITUDE)));
                    startAddressText = PrefsHelper.getString(listener, "current_address");
                    stopAdapter.notifyItemChanged(0);
                    homeAddressModel = routesModel;
                    homeAddressModel.setStart_address_source("user_current_location");
                } catch (Exception e) {
                }
            }
            if (endAddressText.isEmpty()) {
                try {
                    RoutesModel routesModel = new RoutesModel();
                    routesModel.setAddress(PrefsHelper.getString(listener, "current_address"));
                    routesModel.setLatitude(Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LATITUDE)));
                    routesModel.setLongitude(Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LONGITUDE)));
                    endAddressText = PrefsHelper.getString(listener, "current_address");
                    stopAdapter.notifyItemChanged(0);
                    endAddressModel = routesModel;
                    endAddressModel.setEnd_address_source("user_current_location");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Adapter with a header at position 0 and one row per main stop after it, so adapter position
     * p shows stops[p - 1]. It also receives the drag callbacks.
     */
    public class StopAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
        /**
         * Receives a drag start from each row's handle; the screen passes itself in.
         */
        public OnStartDragListener dragListener;
        // The screen, for the row listeners kept outside this class.
        public AddRouteFragment fragment = AddRouteFragment.this;

        public StopAdapter(OnStartDragListener dragListener) {
            this.dragListener = dragListener;
        }

        /**
         * After a drop every row is rebound, posted to the list so it runs after the drag
         * callback; this refreshes the stop indexes captured by each row's listeners, which moves
         * alone do not update.
         */
        @Override
        public void onItemDrop() {
            rvStops.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Moves are applied live while dragging: adapter positions are shifted down by one for the
         * header, so moving row 3 to row 2 swaps stops[2] and stops[1]. A move onto the header is
         * refused.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            if (toPosition == 0) {
                return false;//moving onto the header row is blocked
            }

            Collections.swap(stops, fromPosition - 1, toPosition - 1);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header row and type 0 a stop row.
            if (position == 0)
                return 1;
            else
                return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_add_route_top_section, parent, false);
                // Each header holder gets its own title watcher, attached once when the holder is
                // made.
                return new AddRouteTopHolder(view, new RouteTitleWatcher());
            } else {
                View view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_stop_option, parent, false);
                return new ItemViewHolder(view);
            }
        }

        /**
         * Binds the header from the screen's fields, or a stop row from stops[position - 1].
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddRouteTopHolder) {
                AddRouteTopHolder topHolder = (AddRouteTopHolder) holder;
                topHolder.txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.hide)));
                topHolder.titleWatcher.setPosition(topHolder.getAdapterPosition());
                // Setting the text fires the title watcher, which writes the same name back to
                // routeName.
                topHolder.edt_route_title.setText(routeName);

                // A header bind without hasRouteHeader clears expanded. With a header, the value
                // set by toggleHeader is kept.
                if (hasRouteHeader) {
                    topHolder.txt_hide_show.setVisibility(View.VISIBLE);
                } else {
                    expanded = false;
                    topHolder.txt_hide_show.setVisibility(View.GONE);
                }
                // The toggle reads show while expanded and hide while collapsed.
                if (expanded) {
                    topHolder.txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.show)));
                } else {
                    topHolder.txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.hide)));
                }
                // Unplotted stops are appended to the toggle label, as in "(unplotted 2)".
                if (unplottedCount > 0) {
                    topHolder.txt_hide_show.setText(topHolder.txt_hide_show.getText().toString() + " (unplotted " + unplottedCount + ")");
                }
                // Shows stops left to do: 10 stops with 3 counted as done or skipped show 7.
                if (stops.size() - stopIndex == 1) {
                    topHolder.txt_stop_count.setText("" + (stops.size() - stopIndex));
                } else {
                    topHolder.txt_stop_count.setText("" + (stops.size() - stopIndex));
                }
                if (noStops) {
                    topHolder.view_separator.setVisibility(View.GONE);
                    topHolder.txt_search.setVisibility(View.GONE);
                } else {
                    topHolder.view_separator.setVisibility(View.VISIBLE);
                    topHolder.txt_search.setVisibility(View.VISIBLE);
                }
                // Empty texts are written as "" so a recycled header does not keep old addresses.
                if (!startAddressText.isEmpty()) {
                    topHolder.txtHomeHint.setText(startAddressText);
                } else {
                    topHolder.txtHomeHint.setText("");
                }
                // An empty end text turns the round trip off.
                if (!endAddressText.isEmpty()) {
                    topHolder.txtEndHint.setText(endAddressText);
                } else {
                    topHolder.txtEndHint.setText("");
                    returnToDepot = false;
                }

                // With a start time the time area shows the start date and time; with an end time
                // the line becomes the start date and time, a dash, then the end date and time.
                if (!startTime.isEmpty()) {
                    topHolder.lin_time_area.setVisibility(View.VISIBLE);
                    topHolder.txt_icon_start_time.setTextColor(getResources().getColor(R.color.style_color_primary));
                    topHolder.txt_time.setText(AppConstant.formatDisplayDate(routeDate) + " " + startTime);
                } else {
                    topHolder.lin_time_area.setVisibility(View.GONE);
                    topHolder.txt_icon_start_time.setTextColor(getResources().getColor(R.color.style_color_hint));
                    topHolder.txt_time.setText("");
                }
                if (!endTime.isEmpty()) {
                    topHolder.lin_time_area.setVisibility(View.VISIBLE);
                    topHolder.txt_icon_start_time.setTextColor(getResources().getColor(R.color.style_color_primary));
                    topHolder.txt_time.setText(AppConstant.formatDisplayDate(routeDate) + " " + startTime + " - " + AppConstant.formatDisplayDate(routeEndDate) + " " + endTime);
                }
                // A round trip shows one start point and hides the end row; otherwise the end row
                // is shown.
                if (returnToDepot) {
                    topHolder.txt_start_location_icon.setText("\uf2f1");
                    topHolder.txt_return_home.setTextColor(getResources().getColor(R.color.style_color_primary));
                    topHolder.rel_start_icon.setBackgroundResource(R.drawable.circle_green_round);
                    topHolder.lin_end_location.setVisibility(View.GONE);
                    topHolder.view_end_address.setVisibility(View.GONE);
                } else {
                    topHolder.txt_start_location_icon.setText("\uf80c");
                    topHolder.txt_return_home.setTextColor(getResources().getColor(R.color.style_color_hint));
                    topHolder.rel_start_icon.setBackgroundResource(R.drawable.circle_blue_round);
                    topHolder.lin_end_location.setVisibility(View.VISIBLE);
                    topHolder.view_end_address.setVisibility(View.VISIBLE);
                }
                // The owner row is hidden unless owners are stored, and even then stays hidden
                // while editing a route with no owner.
                topHolder.view_owner_line.setVisibility(View.GONE);
                topHolder.lin_route_owner.setVisibility(View.GONE);
                // With owners, the last visible location icon gets the blue circle.
                if (storeOwners.size() > 0) {
                    if (topHolder.lin_end_location.getVisibility() == View.VISIBLE) {
                        topHolder.rel_end_icon.setBackgroundResource(R.drawable.circle_blue_round);
                    } else {
                        topHolder.rel_start_icon.setBackgroundResource(R.drawable.circle_blue_round);
                    }
                    if (isEditing && storeOwnerId == 0) {
                        topHolder.view_owner_line.setVisibility(View.GONE);
                        topHolder.lin_route_owner.setVisibility(View.GONE);
                    } else {
                        topHolder.view_owner_line.setVisibility(View.VISIBLE);
                        topHolder.lin_route_owner.setVisibility(View.VISIBLE);
                    }
                }
                if (!storeOwnerName.isEmpty()) {
                    topHolder.txtRouteOwner.setText(storeOwnerName);
                } else {
                    topHolder.txtRouteOwner.setText("");
                }
                topHolder.lin_start_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHomeStopAdd();
                    }
                });
                topHolder.lin_end_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEndStopAdd();
                    }
                });
                topHolder.txt_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) listener).logFirebaseEvent("add_route_addstop_click", new Bundle());
                        onBtnAddStopClick();
                    }
                });
                topHolder.txt_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) listener).logFirebaseEvent("add_route_search_click", new Bundle());
                        openStopSearchScreen();
                    }
                });
                // Round trip toggle. Whichever way it flips, with a start set the end is rebuilt
                // from the start: from the current-location preferences when the start shows the
                // current-location label, else from the new_home_* preferences when set, else from
                // homeAddressModel.
                topHolder.txt_return_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) listener).logFirebaseEvent("add_route_round_trip_click", new Bundle());
                        if (returnToDepot) {
                            returnToDepot = false;
                        } else {
                            returnToDepot = true;
                        }
                        if (homeAddressModel != null && !startAddressText.isEmpty()) {
                            RoutesModel endModel = new RoutesModel();
                            if (startAddressText.equals(getResources().getString(R.string.current_location))) {
                                endModel.setAddress(PrefsHelper.getString(listener, "current_address"));
                                endModel.setLatitude(Double.valueOf(PrefsHelper.getString(listener, AppConstant.CURRENT_LATITUDE)));
                                endModel.setLongitude(Double.valueOf(PrefsHelper.getString(listener, AppConstant.CURRENT_LONGITUDE)));
                            } else {
                                if (!PrefsHelper.getString(listener, "new_home_lat").isEmpty()) {
                                    endModel.setAddress(PrefsHelper.getString(listener, "new_home_address"));
                                    endModel.setLatitude(Double.valueOf(PrefsHelper.getString(listener, "new_home_lat")));
                                    endModel.setLongitude(Double.valueOf(PrefsHelper.getString(listener, "new_home_long")));
                                } else {
                                    endModel.setAddress(homeAddressModel.getAddress());
                                    endModel.setLatitude(homeAddressModel.getLatitude());
                                    endModel.setLongitude(homeAddressModel.getLongitude());
                                }
                            }
                            // The end keeps the start's source, and its text follows the same rule
                            // as setEndAddress.
                            endModel.setEnd_address_source(homeAddressModel.getStart_address_source());
                            if (mode.equalsIgnoreCase("share")) {
                                mode = "share_modify";
                            }
                            if (endModel.getAddress() != null && !endModel.getAddress().isEmpty()) {
                                endAddressText = endModel.getAddress();
                            } else if (endModel.getLatitude() != 0 && endModel.getLongitude() != 0) {
                                endAddressText = endModel.getLatitude() + "," + endModel.getLongitude();
                            } else {
                                endAddressText = buildAddressString(endModel);
                            }
                            topHolder.txtEndHint.setText(endAddressText);
                            endAddressModel = endModel;
                            if (routeModel == null) {
                                Gson gson = new Gson();
                                String routeModel = gson.toJson(endAddressModel);
                                PrefsHelper.putString(listener, "end_address", routeModel);
                            }
                        }
                        // Rebinds the header so the end row shows or hides with the new flag.
                        notifyItemChanged(topHolder.getBindingAdapterPosition());

                    }
                });

                // Editing hides the schedule and the remove-owner control.
                if (isEditing) {
                    topHolder.lin_time_area.setVisibility(View.GONE);
                    topHolder.txt_icon_start_time.setVisibility(View.GONE);
                    topHolder.txt_remove_owner.setVisibility(View.GONE);
                }
                // Opens the schedule sheet with the current dates, times and fixed flag.
                topHolder.txt_icon_start_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) listener).logFirebaseEvent("add_route_schedule_click", new Bundle());
                        RouteScheduleSheet routeScheduleSheet = new RouteScheduleSheet(routeDate, startTime, startTimeFixed, routeEndDate, endTime);
                        routeScheduleSheet.show(getParentFragmentManager(), "RouteScheduleSheet");
                    }
                });

                topHolder.txt_hide_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleHeader();
                    }
                });
                // The owner can be changed or removed only when not editing, and not for a route
                // whose original_created_from is "owner_web".
                topHolder.txtRouteOwner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditing && (routeModel == null || !routeModel.getOwner_route_settings().getOriginal_created_from().equalsIgnoreCase("owner_web"))) {
                            SelectOwnerSheet ownerSheet = new SelectOwnerSheet();
                            ownerSheet.show(getParentFragmentManager(), "SelectOwnerSheet");
                        }
                    }
                });
                topHolder.txt_remove_owner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditing && (routeModel == null || !routeModel.getOwner_route_settings().getOriginal_created_from().equalsIgnoreCase("owner_web"))) {
                            clearEndLocationStore();
                        }
                    }
                });

                if (listener != null && !isEditing) {
                    PrefsHelper.getBoolean(listener, "schedule_show");
                }
            } else {
                // Row index into stops; the listeners below capture this value at bind time.
                int stopIndex = position - 1;
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                RoutesModel stop = (RoutesModel) stops.get(stopIndex);
                // In edit mode, done and skipped stops are hidden.
                if ((stop.is_skip || stop.isDone()) && isEditing)
                    itemViewHolder.linearMain.setVisibility(View.GONE);
                else
                    itemViewHolder.linearMain.setVisibility(View.VISIBLE);

                // A main stop with linked stops shows a badge with their count.
                if (stop.getAddressTyped() != null && stop.getAddressTyped().getDelivery_count() > 0) {
                    itemViewHolder.rel_link_counter.setVisibility(View.VISIBLE);
                    itemViewHolder.txt_delivery_count.setText(listener.getResources().getString(R.string.share_stops) + " +" + (stop.getAddressTyped().getDelivery_count()));
                } else {
                    itemViewHolder.rel_link_counter.setVisibility(View.GONE);
                }
                // Window label. Under normal status "now" to "anytime" stays hidden, two set ends
                // show "start - end", a set end alone "by end" and a set start alone "from start".
                // Other statuses use the ASAP texts the same way. For "10:00" to "12:00" under
                // normal the label is "10:00 - 12:00".
                String deliveryType = getResources().getString(R.string.anytime);
                if (stop.getOptimize_status() != null) {
                    if (stop.getOptimize_status().equalsIgnoreCase("normal")) {
                        if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("anytime")) {
                            deliveryType = getResources().getString(R.string.anytime);
                        } else if (!stop.getArrive_start().equalsIgnoreCase("now") && !stop.getArrive_end().equalsIgnoreCase("anytime")) {
                            deliveryType = stop.getArrive_start() + " - " + stop.getArrive_end();
                        } else {
                            if (stop.getArrive_start().equalsIgnoreCase("now")) {
                                deliveryType = getResources().getString(R.string.by) + " " + stop.getArrive_end();
                            } else if (stop.getArrive_end().equalsIgnoreCase("Anytime")) {
                                deliveryType = getResources().getString(R.string.from) + " " + stop.getArrive_start();
                            }
                        }

                    } else {
                        if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("asap")) {
                            deliveryType = getResources().getString(R.string.asap);
                        } else if (!stop.getArrive_start().equalsIgnoreCase("now") && !stop.getArrive_end().equalsIgnoreCase("asap")) {
                            deliveryType = getResources().getString(R.string.string_slot) + " " + stop.getArrive_start() + " - " + stop.getArrive_end();
                        } else {
                            if (stop.getArrive_start().equalsIgnoreCase("now")) {
                                deliveryType = getResources().getString(R.string.asap_by) + " " + stop.getArrive_end();
                            } else if (stop.getArrive_end().equalsIgnoreCase("asap")) {
                                deliveryType = getResources().getString(R.string.asap_from) + " " + stop.getArrive_start();
                            }
                        }
                    }
                }
                // Anytime is hidden; ASAP is shown in red and any other window in green.
                if (deliveryType.equalsIgnoreCase(getResources().getString(R.string.anytime))) {
                    itemViewHolder.txt_delivery_type.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txt_delivery_type.setVisibility(View.VISIBLE);
                    if (deliveryType.equalsIgnoreCase(getResources().getString(R.string.asap))) {
                        itemViewHolder.txt_delivery_type.setTextColor(getResources().getColor(R.color.red_deep));
                    } else if (!deliveryType.equalsIgnoreCase(getResources().getString(R.string.anytime))) {
                        itemViewHolder.txt_delivery_type.setTextColor(getResources().getColor(R.color.green_deep));
                    } else {
                        itemViewHolder.txt_delivery_type.setTextColor(getResources().getColor(R.color.color_text_hint));
                    }
                    itemViewHolder.txt_delivery_type.setText(deliveryType);
                }
                // Delivery is the default type and stays hidden; other types are shown in
                // capitals, joined with "and" when a window label is shown.
                String stopType = "DELIVERY";
                if (stop.getStop_type() != null && !stop.getStop_type().isEmpty()) {
                    stopType = stop.getStop_type().toUpperCase();
                }
                if (stopType.equalsIgnoreCase("delivery")) {
                    itemViewHolder.txt_stop_type.setVisibility(View.GONE);
                } else {
                    if (itemViewHolder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                        itemViewHolder.txt_stop_type.setText(" " + getResources().getString(R.string.and) + " " + stopType);
                    } else {
                        itemViewHolder.txt_stop_type.setText(stopType);
                    }
                    itemViewHolder.txt_stop_type.setVisibility(View.VISIBLE);
                }


                // The duration joins with "and" after a shown label, and is hidden when it equals
                // the default stop duration in preferences.
                String durationText = (stop.getStop_duration(listener)) + " " + getResources().getString(R.string.mins);
                if (itemViewHolder.txt_stop_type.getVisibility() == View.VISIBLE) {
                    itemViewHolder.txt_time_mode.setText(" " + getResources().getString(R.string.and) + " " + durationText);
                } else if (itemViewHolder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                    itemViewHolder.txt_time_mode.setText(" " + getResources().getString(R.string.and) + " " + durationText);
                } else {
                    itemViewHolder.txt_time_mode.setText(durationText);
                }

                if (!PrefsHelper.getString(listener, AppConstant.DEFAULT_STOP_DURATION).isEmpty() && Long.parseLong(PrefsHelper.getString(listener, AppConstant.DEFAULT_STOP_DURATION)) == stop.getStop_duration(listener)) {
                    itemViewHolder.txt_time_mode.setVisibility(View.GONE);
                } else {
                    itemViewHolder.txt_time_mode.setVisibility(View.VISIBLE);
                }
                if (stop.getNotes() != null && !stop.getNotes().isEmpty()) {
                    itemViewHolder.txt_note.setVisibility(View.VISIBLE);
                    itemViewHolder.txt_note.setText(stop.getNotes());
                } else {
                    itemViewHolder.txt_note.setVisibility(View.GONE);
                }
                // Selection mode swaps the next arrow for a radio button showing is_selected.
                if (selectionMode) {
                    itemViewHolder.linear_radio.setVisibility(View.VISIBLE);
                    itemViewHolder.linear_next.setVisibility(View.GONE);
                    if (stop.is_selected) {
                        itemViewHolder.radio_select.setChecked(true);
                    } else {
                        itemViewHolder.radio_select.setChecked(false);
                    }
                } else {
                    itemViewHolder.linear_radio.setVisibility(View.GONE);
                    itemViewHolder.linear_next.setVisibility(View.VISIBLE);
                }
                // The joined address is split into two lines; with no address parts the
                // coordinates are shown instead.
                String address = buildAddressString(stop);
                if (!address.isEmpty()) {
                    itemViewHolder.txtAddressTitle.setText(splitAddressLine(address, 1));
                    String line2 = splitAddressLine(address, 2);
                    if (!line2.isEmpty()) {
                        itemViewHolder.txt_address_secondline.setVisibility(View.VISIBLE);
                        itemViewHolder.txt_address_secondline.setText(line2);
                    } else {
                        itemViewHolder.txt_address_secondline.setVisibility(View.GONE);
                    }
                } else if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
                    itemViewHolder.txtAddressTitle.setText(stop.getLatitude() + ", " + stop.getLongitude());
                    itemViewHolder.txt_address_secondline.setVisibility(View.GONE);
                }
                // Coordinates are written only when both are non-zero; the view itself is hidden
                // when the holder is made.
                if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
                    itemViewHolder.txt_lat_long.setText(stop.getLatitude() + ", " + stop.getLongitude());
                }
                // For an optimised stop the visibility set above is overridden: it shows while the
                // header is collapsed and the stop is pending or the screen is not editing;
                // otherwise only a stop with linked stops stays visible. Its error text shows when
                // not empty.
                if (stop.isOptimized()) {
                    if (!expanded && ((!stop.is_skip && !stop.isDone()) || !isEditing)) {
                        itemViewHolder.linearMain.setVisibility(View.VISIBLE);
                    } else {
                        if (stop.getAddressTyped().getDelivery_count() > 0) {
                            itemViewHolder.linearMain.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.linearMain.setVisibility(View.GONE);
                        }
                    }
                    if (!stop.getError().isEmpty()) {
                        itemViewHolder.linear_error.setVisibility(View.VISIBLE);
                        itemViewHolder.txt_error.setText("" + stop.getError());
                    } else {
                        itemViewHolder.linear_error.setVisibility(View.GONE);
                    }
                } else {
                    // A stop not optimised is always shown, with its errors joined by commas, as
                    // in "no street,bad zip"; no errors hides the error area.
                    itemViewHolder.linear_error.setVisibility(View.VISIBLE);
                    itemViewHolder.linearMain.setVisibility(View.VISIBLE);
                    if (stop.getError_list() != null && stop.getError_list().size() > 0) {
                        String inErrors = "";
                        for (int i = 0; i < stop.getError_list().size(); i++) {
                            inErrors = inErrors + stop.getError_list().get(i) + ",";
                        }
                        itemViewHolder.txt_error.setText(inErrors.substring(0, inErrors.length() - 1));
                    } else {
                        itemViewHolder.linear_error.setVisibility(View.GONE);
                    }
                }

                // Tapping the radio flips is_selected and rebinds all rows.
                itemViewHolder.linear_radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stop.is_selected) {
                            stop.is_selected = false;
                        } else {
                            stop.is_selected = true;
                        }
                        stops.set(stopIndex, stop);
                        notifyDataSetChanged();
                    }
                });
                // A long press asks to delete the stop, in edit mode only.
                itemViewHolder.linearMain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (isEditing)
                            deleteStop(true, stopIndex);
                        return true;
                    }
                });
                // A tap opens the stop's detail screen unless it is done or skipped.
                itemViewHolder.linearMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!stop.is_skip && !stop.isDone()) {
                            Fragment fragment = new StopDetailFragment(stop, true, stopIndex, true, shareStops, new ArrayList<String>());
                            AppConstant.addFragment(getFragmentManager(), fragment,
                                    "StopDetailFragment");
                        }
                    }
                });
                // The drag handle always shows; the options button only outside edit mode.
                if (isEditing) {
                    itemViewHolder.img_swap.setVisibility(View.VISIBLE);
                    itemViewHolder.imgMoreHome.setVisibility(View.GONE);
                } else {
                    itemViewHolder.img_swap.setVisibility(View.VISIBLE);
                    itemViewHolder.imgMoreHome.setVisibility(View.VISIBLE);
                }
                // Touch down on the handle starts a drag at once; returning false leaves the event
                // to other handlers.
                itemViewHolder.img_swap.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            dragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                itemViewHolder.imgMoreHome.setOnClickListener(new AddRouteFragment$StopAdapter$StopOptionsClickListener(StopAdapter.this, itemViewHolder, stop, stopIndex));

                // The badge opens the add-stop screen on the linked stops, with this main stop as
                // their parent.
                itemViewHolder.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareStops != null) {
                            AddStopFragment addStopFragment = new AddStopFragment("stop", shareStops, new ArrayList<RoutesModel>(), stop, false, true, false);
                            AppConstant.addFragment(listener.getSupportFragmentManager(), addStopFragment,
                                    "AddStopLink");
                        }
                    }
                });
            }


        }

        /**
         * One header row plus one row per main stop; linked stops get no rows.
         */
        @Override
        public int getItemCount() {
            return stops.size() + 1;
        }

        /**
         * Header row views for the start, end, schedule, owner, title and stop count.
         */
        public class AddRouteTopHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rel_start_icon)
            RelativeLayout rel_start_icon;
            @BindView(R.id.lin_start_location)
            LinearLayout lin_start_location;
            @BindView(R.id.txtHomeHint)
            TextView txtHomeHint;
            @BindView(R.id.txt_start_location_icon)
            TextView txt_start_location_icon;
            @BindView(R.id.txt_return_home)
            TextView txt_return_home;
            @BindView(R.id.view_end_address)
            View view_end_address;
            @BindView(R.id.view_separator)
            View view_separator;
            @BindView(R.id.lin_end_location)
            LinearLayout lin_end_location;
            @BindView(R.id.rel_end_icon)
            RelativeLayout rel_end_icon;
            @BindView(R.id.txtEndHint)
            TextView txtEndHint;

            @BindView(R.id.txt_search)
            TextView txt_search;
            @BindView(R.id.txt_add)
            TextView txt_add;
            @BindView(R.id.txt_time)
            TextView txt_time;
            @BindView(R.id.txt_stop_count)
            TextView txt_stop_count;
            @BindView(R.id.view_owner_line)
            View view_owner_line;
            @BindView(R.id.lin_route_owner)
            LinearLayout lin_route_owner;
            @BindView(R.id.lin_time_area)
            LinearLayout lin_time_area;
            @BindView(R.id.txt_icon_start_time)
            TextView txt_icon_start_time;
            @BindView(R.id.edt_route_title)
            EditText edt_route_title;
            @BindView(R.id.txt_hide_show)
            TextView txt_hide_show;
            @BindView(R.id.txtRouteOwner)
            TextView txtRouteOwner;
            @BindView(R.id.txt_remove_owner)
            TextView txt_remove_owner;
            @BindView(R.id.card_outerLayout)
            CardView card_outerLayout;
            /**
             * One watcher per holder; onBindViewHolder updates its position on each bind.
             */
            public RouteTitleWatcher titleWatcher;

            public AddRouteTopHolder(View itemView, RouteTitleWatcher titleWatcher) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.titleWatcher = titleWatcher;
                edt_route_title.addTextChangedListener(titleWatcher);
            }
        }

        /**
         * Stop row holder; the row turns grey while dragged and clear again when released.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txt_time_mode)
            TextView txt_time_mode;
            @BindView(R.id.txt_delivery_type)
            TextView txt_delivery_type;
            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;
            @BindView(R.id.txt_delivery_count)
            TextView txt_delivery_count;
            @BindView(R.id.txt_error)
            TextView txt_error;
            @BindView(R.id.txt_lat_long)
            TextView txt_lat_long;
            @BindView(R.id.img_swap)
            ImageView img_swap;
            @BindView(R.id.imgMoreHome)
            LinearLayout imgMoreHome;
            @BindView(R.id.linearMain)
            LinearLayout linearMain;
            @BindView(R.id.linear_error)
            LinearLayout linear_error;
            @BindView(R.id.linear_next)
            LinearLayout linear_next;
            @BindView(R.id.radio_select)
            RadioButton radio_select;
            @BindView(R.id.linear_radio)
            LinearLayout linear_radio;
            @BindView(R.id.txt_note)
            TextView txt_note;
            @BindView(R.id.rel_link_counter)
            RelativeLayout rel_link_counter;


            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The coordinate line starts hidden.
                txt_lat_long.setVisibility(View.GONE);
            }


            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Keeps routeName equal to the header title on every keystroke.
     */
    public class RouteTitleWatcher implements TextWatcher {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            routeName = charSequence.toString();
        }
    }

    /**
     * Fetches place details for a place id and writes the coordinates into the stop at
     * pendingPosition, showing a wait dialog meanwhile. Any failure or a status other than OK
     * returns null.
     */
    public class AsyncPlaceDetail extends AsyncTask<PlaceModel, String, RoutesModel> {
        public RoutesModel result;
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener, R.style.MyAlertDialogStyle);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected RoutesModel doInBackground(PlaceModel... model) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {
                URL url = new URL(apiBaseUrl +
                        "maps/api/place/details/json?place_id=" + model[0].place_id + "&key=" + PrefsHelper.getString(listener, AppConstant.GOOGLE_API_KEY));
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                in = new InputStreamReader(conn.getInputStream());
                int read;
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    result.append(buff, 0, read);
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                // Only an OK status is read; coordinates come from result.geometry.location and
                // the address parts are copied by AppConstant.fillAddressComponents.
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    JSONObject geometryObject = resultObject.optJSONObject("geometry");
                    JSONObject locationObject = geometryObject.getJSONObject("location");
                    RoutesModel addressModel = new RoutesModel();
                    addressModel.setLatitude((locationObject.optDouble("lat")));
                    addressModel.setLongitude((locationObject.optDouble("lng")));
                    Gson gson = new Gson();
                    List<AddressComponents> addressList = (List<AddressComponents>) gson.fromJson(resultObject.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                    }.getType());
                    AppConstant.fillAddressComponents(addressModel, addressList);
                    this.result = addressModel;
                    return addressModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in, conn);
            }
            return null;
        }

        @Override
        protected void onPostExecute(RoutesModel result) {
            super.onPostExecute(result);
            // The result is applied only while the fragment is attached and a stop is waiting;
            // pendingPosition is then reset to -1.
            if (getActivity() != null) {
                progressDialog.dismiss();
                if (pendingPosition != -1) {
                    ((RoutesModel) stops.get(pendingPosition)).setLatitude(result.getLatitude());
                    ((RoutesModel) stops.get(pendingPosition)).setLongitude(result.getLongitude());
                    stopAdapter.notifyItemChanged(pendingPosition);
                    pendingPosition = -1;
                }
            }
        }
    }

    /**
     * Geocodes a start through the maps web API, filling coordinates, place id, source and
     * location type from the first result, then applies it as a pin start. The model comes back
     * unchanged on any failure or a non-OK status.
     */
    public class AsyncHomeGeoCodeApi extends AsyncTask<RoutesModel, String, RoutesModel> {
        @Override
        protected RoutesModel doInBackground(RoutesModel... routesModel) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {
                URL url = null;
                // A place id of 50 or more characters is looked up by its address text instead,
                // unless the stored country code is "ar"; other ids are looked up directly.
                if (routesModel[0].getStop_place_id().length() >= 50 && !PrefsHelper.getString(listener, AppConstant.COUNTRY_CODE).equalsIgnoreCase("ar")) {
                    url = new URL(apiBaseUrl + "maps/api/geocode/json?address=" + URLEncoder.encode(String.valueOf(routesModel[0].getAddress()), "UTF-8") + "&key=" + PrefsHelper.getString(listener, AppConstant.GOOGLE_API_KEY));
                } else {
                    url = new URL(apiBaseUrl + "maps/api/geocode/json?place_id=" + routesModel[0].getStop_place_id() + "&key=" + PrefsHelper.getString(listener, AppConstant.GOOGLE_API_KEY));
                }
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                in = new InputStreamReader(conn.getInputStream());
                int read;
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    result.append(buff, 0, read);
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject resultObject = jsonObject.getJSONArray("results").getJSONObject(0);
                    JSONObject geometryObject = resultObject.optJSONObject("geometry");
                    JSONObject locationObject = geometryObject.getJSONObject("location");
                    routesModel[0].setLatitude((locationObject.optDouble("lat")));
                    routesModel[0].setLongitude((locationObject.optDouble("lng")));
                    routesModel[0].setStop_place_id((resultObject.optString("place_id")));
                    routesModel[0].setStop_source("android_geocode_api");
                    routesModel[0].getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                    Gson gson = new Gson();
                    List<AddressComponents> addressList = (List<AddressComponents>) gson.fromJson(resultObject.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                    }.getType());
                    AppConstant.fillAddressComponents(routesModel[0], addressList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return routesModel[0];
            } finally {
                closeQuietly(in, conn);
            }
            return routesModel[0];
        }

        /**
         * Runs on the main thread: the result goes to the new_home_* preferences, which
         * setStartAddress then reads.
         */
        @Override
        protected void onPostExecute(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            PrefsHelper.putString(listener, "new_home_address", routesModel.getAddress());
            PrefsHelper.putString(listener, "new_home_lat", "" + routesModel.getLatitude());
            PrefsHelper.putString(listener, "new_home_long", "" + routesModel.getLongitude());
            setStartAddress(routesModel, true);
        }
    }

    /**
     * The same lookup for the end; the result goes straight to setEndAddress.
     */
    public class AsyncEndGeoCodeApi extends AsyncTask<RoutesModel, String, RoutesModel> {
        @Override
        protected RoutesModel doInBackground(RoutesModel... routesModel) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            URL url = null;
            try {
                if (routesModel[0].getStop_place_id().length() >= 50 && !PrefsHelper.getString(listener, AppConstant.COUNTRY_CODE).equalsIgnoreCase("ar")) {
                    url = new URL(apiBaseUrl + "maps/api/geocode/json?address=" + URLEncoder.encode(String.valueOf(routesModel[0].getAddress()), "UTF-8") + "&key=" + PrefsHelper.getString(listener, AppConstant.GOOGLE_API_KEY));
                } else {
                    url = new URL(apiBaseUrl + "maps/api/geocode/json?place_id=" + routesModel[0].getStop_place_id() + "&key=" + PrefsHelper.getString(listener, AppConstant.GOOGLE_API_KEY));
                }

                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                in = new InputStreamReader(conn.getInputStream());
                int read;
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    result.append(buff, 0, read);
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject resultObject = jsonObject.getJSONArray("results").getJSONObject(0);
                    JSONObject geometryObject = resultObject.optJSONObject("geometry");
                    JSONObject locationObject = geometryObject.getJSONObject("location");
                    routesModel[0].setLatitude((locationObject.optDouble("lat")));
                    routesModel[0].setLongitude((locationObject.optDouble("lng")));
                    routesModel[0].setStop_place_id((resultObject.optString("place_id")));
                    routesModel[0].setStop_source("android_geocode_api");
                    routesModel[0].getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                    Gson gson = new Gson();
                    List<AddressComponents> addressList = (List<AddressComponents>) gson.fromJson(resultObject.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                    }.getType());
                    AppConstant.fillAddressComponents(routesModel[0], addressList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return routesModel[0];
            } finally {
                closeQuietly(in, conn);
            }
            return routesModel[0];
        }

        @Override
        protected void onPostExecute(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            setEndAddress(routesModel);
        }
    }

    /**
     * Reverse geocodes the stored current coordinates through the maps web API into the given
     * model. Mode 1 applies it as the start and mode 2 as the end; the model comes back as given
     * on failure.
     */
    public class AsyncPlaceLatLongDetail extends AsyncTask<RoutesModel, String, RoutesModel> {
        /**
         * 1 for the start, 2 for the end; any other value drops the result.
         */
        public int mode;

        public AsyncPlaceLatLongDetail(int mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected RoutesModel doInBackground(RoutesModel... model) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {
                URL url = new URL(apiBaseUrl +
                        "maps/api/geocode/json?latlng=" + Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LATITUDE))
                        + "," + Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LONGITUDE)) + "&key=" + PrefsHelper.getString(listener, AppConstant.GOOGLE_API_KEY));
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                in = new InputStreamReader(conn.getInputStream());
                int read;
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    result.append(buff, 0, read);
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject resultObject = jsonObject.getJSONArray("results").getJSONObject(0);
                    JSONObject geometryObject = resultObject.optJSONObject("geometry");
                    model[0].setAddress(resultObject.optString("formatted_address"));
                    JSONObject locationObject = geometryObject.getJSONObject("location");
                    model[0].setLatitude((locationObject.optDouble("lat")));
                    model[0].setLongitude((locationObject.optDouble("lng")));
                    Gson gson = new Gson();
                    List<AddressComponents> addressList = (List<AddressComponents>) gson.fromJson(resultObject.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                    }.getType());
                    AppConstant.fillAddressComponents(model[0], addressList);
                    return model[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                return model[0];
            } finally {
                closeQuietly(in, conn);
            }
            return model[0];
        }

        @Override
        protected void onPostExecute(RoutesModel addressModel) {
            super.onPostExecute(addressModel);
            if (mode == 1) {
                addressModel.setStart_address_source("user_current_location");
                PrefsHelper.putString(listener, "new_home_address", addressModel.getAddress());
                PrefsHelper.putString(listener, "new_home_lat", "" + addressModel.getLatitude());
                PrefsHelper.putString(listener, "new_home_long", "" + addressModel.getLongitude());
                setStartAddress(addressModel, true);
            } else if (mode == 2) {
                addressModel.setEnd_address_source("user_current_location");
                setEndAddress(addressModel);
            }
        }
    }

    /**
     * Start at the current location: the device Geocoder is tried first, and an empty address
     * falls back to the web lookup in mode 1.
     */
    public class AsyncCurrentHomeLocation extends AsyncTask<Void, Void, RoutesModel> {

        @Override
        protected RoutesModel doInBackground(Void... voids) {
            return getCurrentLocationModel();
        }

        @Override
        protected void onPostExecute(RoutesModel results) {
            super.onPostExecute(results);
            if (results.getAddress().isEmpty()) {
                new AsyncPlaceLatLongDetail(1).execute(new RoutesModel());
            } else {
                results.setStart_address_source("user_current_location");
                PrefsHelper.putString(listener, "new_home_address", results.getAddress());
                PrefsHelper.putString(listener, "new_home_lat", "" + results.getLatitude());
                PrefsHelper.putString(listener, "new_home_long", "" + results.getLongitude());
                setStartAddress(results, true);
            }
        }
    }

    /**
     * The same for the end, falling back to mode 2.
     */
    public class AsyncCurrentEndLocation extends AsyncTask<Void, Void, RoutesModel> {

        @Override
        protected RoutesModel doInBackground(Void... voids) {
            return getCurrentLocationModel();
        }

        @Override
        protected void onPostExecute(RoutesModel results) {
            super.onPostExecute(results);
            if (results.getAddress().isEmpty()) {
                new AsyncPlaceLatLongDetail(2).execute(new RoutesModel());
            } else {
                results.setEnd_address_source("user_current_location");
                setEndAddress(results);
            }
        }
    }

    /**
     * Device-geocoder path for a start, used when the web geocode is turned off; the result is
     * applied as a pin start.
     */
    public class AsyncHomeGeocodeFallback extends AsyncTask<RoutesModel, String, RoutesModel> {
        @Override
        protected RoutesModel doInBackground(RoutesModel... routesModel) {
            return routesModel[0] = geocodeAddressText(routesModel[0].getAddress(), routesModel[0]);
        }

        @Override
        protected void onPostExecute(RoutesModel room) {
            super.onPostExecute(room);
            PrefsHelper.putString(listener, "new_home_address", room.getAddress());
            PrefsHelper.putString(listener, "new_home_lat", "" + room.getLatitude());
            PrefsHelper.putString(listener, "new_home_long", "" + room.getLongitude());
            setStartAddress(room, true);
        }
    }

    /**
     * Device-geocoder path for an end, passed straight to setEndAddress.
     */
    public class AsyncEndGeocodeFallback extends AsyncTask<RoutesModel, String, RoutesModel> {
        @Override
        protected RoutesModel doInBackground(RoutesModel... routesModel) {
            return routesModel[0] = geocodeAddressText(routesModel[0].getAddress(), routesModel[0]);
        }

        @Override
        protected void onPostExecute(RoutesModel room) {
            super.onPostExecute(room);
            setEndAddress(room);
        }
    }

    /**
     * Reverse geocodes the stored current coordinates with the device Geocoder. It returns a model
     * with an empty address and zero coordinates when the coordinates are missing or the lookup
     * finds nothing or fails; callers read the empty address as the signal to fall back. It
     * blocks, so both callers run it in doInBackground.
     */
    public final RoutesModel getCurrentLocationModel() {
        RoutesModel latLong = new RoutesModel();
        latLong.setLatitude(0.0);
        latLong.setLongitude(0.0);
        latLong.setAddress("");
        if (!PrefsHelper.getString(listener, AppConstant.CURRENT_LATITUDE).isEmpty() && !PrefsHelper.getString(listener, AppConstant.CURRENT_LONGITUDE).isEmpty()) {
            if (listener != null) {
                Geocoder geocoder = new Geocoder(listener);
                try {
                    List<Address> addresses = geocoder.getFromLocation(
                            Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LATITUDE)),
                            Double.parseDouble(PrefsHelper.getString(listener, AppConstant.CURRENT_LONGITUDE)), 5);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        latLong.setLatitude(address.getLatitude());
                        latLong.setLongitude(address.getLongitude());
                        latLong.setAddress((address.getAddressLine(0) != null ? address.getAddressLine(0) : ""));
                        latLong.setStreet((address.getAddressLine(0) != null ? address.getAddressLine(0) : ""));
                        latLong.setCity((address.getSubAdminArea() != null ? address.getSubAdminArea() : ""));
                        latLong.setState((address.getAdminArea() != null ? address.getAdminArea() : ""));
                        latLong.setPostal_code((address.getPostalCode() != null ? address.getPostalCode() : ""));
                        latLong.setCountry((address.getCountryName() != null ? address.getCountryName() : ""));
                        latLong.setH_no("");
                        latLong.setLocality("");
                    }
                } catch (IOException e) {
                }
            }
        }
        return latLong;
    }

    /**
     * Replaces the stop at index with one built from the given fields, as updateStop does, but
     * also recounts unplotted stops and posts RefreshStopsEvent. index must already exist in
     * stops.
     */
    public void updateStopTimes(long id, String address, double latitude, double longitude, String notes, String optimizeStatus,
                                String arriveStart, String arriveEnd, long stopDuration, int index, String stopType, String customerName, String customerMobileNumber,
                                String street, String city, String state, String country, String postalCode, String customerEmail, String stopSource, String stopPlaceId,
                                String hNo, String locality, String customerMobileNo2, long parcelCount, String parcelPosition, String boxPicture, long shareStopId,
                                AddressTyped addressTyped, List listMetadata, boolean durationUpdated, String orderNo) {

        RoutesModel stop = new RoutesModel();
        stop.setId(id);
        stop.setAddress(address);
        stop.setLatitude(latitude);
        stop.setLongitude(longitude);
        stop.setNotes(notes);
        stop.setOptimize_status(optimizeStatus);
        stop.setArrive_start(arriveStart);
        stop.setArrive_end(arriveEnd);
        stop.setStop_duration(stopDuration);
        stop.setStop_type(stopType);
        stop.setCustomer_name(customerName);
        stop.setCustomer_mobile_number(customerMobileNumber);
        stop.setStreet(street);
        stop.setCity(city);
        stop.setState(state);
        stop.setCountry(country);
        stop.setPostal_code(postalCode);
        stop.setCustomer_email(customerEmail);
        stop.setStop_source(stopSource);
        stop.setStop_place_id(stopPlaceId);

        stop.setH_no(hNo);
        stop.setLocality(locality);
        stop.setCustomer_mobile_2(customerMobileNo2);
        stop.setParcel_count(parcelCount);
        stop.setParcel_position(parcelPosition);
        stop.setBox_picture(boxPicture);
        stop.setShare_stop_id(shareStopId);
        stop.setAddressTyped(addressTyped);
        stop.setList_metadata(listMetadata);
        stop.setOrder_number(orderNo);
        stop.stopDurationUpdated = durationUpdated;
        stops.set(index, stop);
        stopAdapter.notifyDataSetChanged();
        updateUnplottedCount();
        if (mode.equalsIgnoreCase("share")) {
            mode = "share_modify";
        }
        EventBus.getDefault().post(new RefreshStopsEvent());
    }

    /**
     * Takes a corrected stop list, replaces both lists with its split by share_stop_id, and saves
     * again in the route's own order mode. An empty list shows a message; without network or valid
     * inputs nothing changes. routeModel must be set, since its original flag is read.
     */
    public void applyOptimisedStops(List newStops) {
        if (newStops.size() == 0) {
            AppConstant.showSnackBar(rel_parent, "Stop correction needed please try again");
            return;
        }
        if (AppConstant.isNetworkConnected(listener)) {
            if (validateInputs()) {
                // Both lists are cleared first, so the new list replaces them rather than adding
                // to them.
                stops.clear();
                shareStops.clear();
                ArrayList mainstops = new ArrayList<>(CollectionUtils.select(newStops, new Predicate() {
                    public boolean evaluate(Object object) {
                        return ((RoutesModel) object).getShare_stop_id() == 0;
                    }
                }));
                stops.addAll(mainstops);
                ArrayList linkedStops = new ArrayList<>(CollectionUtils.select(newStops, new Predicate() {
                    public boolean evaluate(Object object) {
                        return ((RoutesModel) object).getShare_stop_id() != 0;
                    }
                }));
                shareStops.addAll(linkedStops);
                stopAdapter.notifyDataSetChanged();
                navigateAsOriginal = routeModel.isOrginal();
                optimise(routeModel.isOrginal());
            }
        }
    }

    /**
     * Records the import source and shows the stops as present; both values go out with the next
     * save.
     */
    public void setSpreadsheetInfo(String url, String ocrUrls) {
        spreadsheetUrl = url;
        this.ocrUrls = ocrUrls;
        if (mode.equalsIgnoreCase("share")) {
            mode = "share_modify";
        }
        noStops = false;
        stopAdapter.notifyDataSetChanged();
        linear_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a new route with stops already imported; setupViews keeps these lists because they are
     * not null.
     */
    public AddRouteFragment(ArrayList stops, ArrayList shareStops, String spreadsheetUrl, String ocrUrls) {
        super();
        this.stops = stops;
        this.shareStops = shareStops;
        this.spreadsheetUrl = spreadsheetUrl;
        this.ocrUrls = ocrUrls;
    }

    /**
     * No-argument constructor, leaving a new route whose empty lists are created in setupViews.
     */
    public AddRouteFragment() {
        super();
    }

}
