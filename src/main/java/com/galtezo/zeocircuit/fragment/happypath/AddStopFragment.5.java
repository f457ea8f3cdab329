package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.linkdelivery.UpdateParcelCountFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.helper.ResponseCallback;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.List;

import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.FavouritesChangedEvent;
import events.StopAddedEvent;
import events.StopListEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds stops to a route. Outside editMode, stops go into the top-level stops list. In editMode,
 * they become children of routeModel in deliveryStops, linked by share_stop_id.
 */
public class AddStopFragment extends BaseFragment {

    @BindView(R.id.lin_byAddress)
    LinearLayout lin_byAddress;
    @BindView(R.id.lin_bymap)
    LinearLayout lin_bymap;
    @BindView(2131363656)
    RecyclerView recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.lin_by_latlong)
    LinearLayout lin_by_latlong;
    @BindView(R.id.lin_by_postalcode)
    LinearLayout lin_by_postalcode;
    @BindView(R.id.txt_instop)
    TextView txt_instop;
    @BindView(R.id.txt_postalcode)
    TextView txt_postalcode;
    @BindView(R.id.txt_by_address)
    TextView txt_by_address;
    @BindView(R.id.txt_on_map)
    TextView txt_on_map;
    @BindView(R.id.txt_by_lat_lon)
    TextView txt_by_lat_lon;
    @BindView(R.id.txt_icon_address)
    TextView txt_icon_address;
    @BindView(R.id.txt_icon_pin)
    TextView txt_icon_pin;
    @BindView(R.id.txt_icon_latlon)
    TextView txt_icon_latlon;
    @BindView(R.id.txt_icon_postalcode)
    TextView txt_icon_postalcode;
    @BindView(R.id.lin_by_instop)
    LinearLayout lin_by_instop;
    @BindView(R.id.txt_icon_instop)
    TextView txt_icon_instop;
    @BindView(R.id.txt_delivery_count)
    TextView txt_delivery_count;
    @BindView(R.id.txt_stop_counter)
    TextView txt_stop_counter;
    public ArrayList<RoutesModel> stops;
    public RoutesModel routeModel;
    public List searchResults;
    public PickAddressAdapter pickAddressAdapter;
    public InStopAdapter inStopAdapter;
    public AddAddressAdapter addAddressAdapter;
    public LinearLayoutManager layoutManager;
    public Runnable searchRunnable;
    public boolean editMode;
    public boolean detached;
    public boolean loaded;
    public boolean refreshPending;
    public ArrayList<RoutesModel> deliveryStops;
    public ArrayList inStopList;
    public PlaceSearcher searchHelper;
    /**
     * Selects the active input tab: 1 address, 2 lat/lon, 3 postal code, 4 map, 5 in-stop.
     */
    public int mode;
    public String addressFilter;
    public String mapsBaseUrl;
    public String searchQuery = "";
    public boolean voiceSearchEnabled;
    public boolean searching = false;
    /**
     * The stop counter ignores stops before this index.
     */
    public int editIndex;

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment.
     */
    public Handler handler = new Handler();

    public final void updateTabStyles() {
        // Each branch highlights one tab and greys the tabs it lists. A tab not listed keeps its
        // current look, and a mode outside 1 to 5 changes nothing.
        if (mode == 1) {// Address
            lin_byAddress.setBackground(getResources().getDrawable(2131231681));
            txt_icon_address.setTextColor(getResources().getColor(R.color.white));
            txt_by_address.setTextColor(getResources().getColor(R.color.white));

            lin_bymap.setBackground(getResources().getDrawable(2131231676));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.grey_light));
            txt_on_map.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_latlong.setBackground(getResources().getDrawable(2131231676));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_postalcode.setBackground(getResources().getDrawable(2131231676));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.grey_light));
            txt_postalcode.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_instop.setBackground(getResources().getDrawable(2131231676));
            txt_icon_instop.setTextColor(getResources().getColor(R.color.grey_light));
            txt_instop.setTextColor(getResources().getColor(R.color.grey_light));

        } else if (mode == 2) {// Latlon
            lin_byAddress.setBackground(getResources().getDrawable(2131231676));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_bymap.setBackground(getResources().getDrawable(2131231676));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.grey_light));
            txt_on_map.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_latlong.setBackground(getResources().getDrawable(2131231681));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.white));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.white));

            lin_by_postalcode.setBackground(getResources().getDrawable(2131231676));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.grey_light));
            txt_postalcode.setTextColor(getResources().getColor(R.color.grey_light));

        } else if (mode == 3) {// Postal

            lin_byAddress.setBackground(getResources().getDrawable(2131231676));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_bymap.setBackground(getResources().getDrawable(2131231676));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.grey_light));
            txt_on_map.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_latlong.setBackground(getResources().getDrawable(2131231676));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_postalcode.setBackground(getResources().getDrawable(2131231681));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.white));
            txt_postalcode.setTextColor(getResources().getColor(R.color.white));

        } else if (mode == 4) {// Map
            lin_byAddress.setBackground(getResources().getDrawable(2131231676));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_bymap.setBackground(getResources().getDrawable(2131231681));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.white));
            txt_on_map.setTextColor(getResources().getColor(R.color.white));

            lin_by_latlong.setBackground(getResources().getDrawable(2131231676));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_postalcode.setBackground(getResources().getDrawable(2131231676));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.grey_light));
            txt_postalcode.setTextColor(getResources().getColor(R.color.grey_light));

        } else if (mode == 5) {// In-stop
            lin_byAddress.setBackground(getResources().getDrawable(2131231676));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_instop.setBackground(getResources().getDrawable(2131231681));
            txt_icon_instop.setTextColor(getResources().getColor(R.color.white));
            txt_instop.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public final void showAddStopDialog(RoutesModel routeModel, int count, List parcelList) {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // Not cancelable, so the dialog closes only through one of its three buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_add_stop);

        TextView txt_dialog_title = (TextView) dialog.findViewById(2131364215);
        // A count of 1 uses the single-stop text. Any other count fills the "###" placeholder; for
        // example, 3 turns "###" into "3".
        txt_dialog_title.setText(count == 1 ?
                getResources().getString(R.string.add_stop_now_confirm) :
                getResources().getString(2131953679).replace("###", "" + count));


        View mBtnCancel = dialog.findViewById(2131364242);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        View mBtnDelete = dialog.findViewById(2131363953);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The second constructor argument is 2 in edit mode and 1 otherwise; the same rule
                // is used in showAddStopConfirm.
                if (editMode) {
                    new UpdateParcelCountFrag(parcelList, 2).show(getFragmentManager(), "UpdateParcelCountFrag");

                } else {
                    new UpdateParcelCountFrag(parcelList, 1).show(getFragmentManager(), "UpdateParcelCountFrag");
                }
            }
        });
        View mBtnConfirm = dialog.findViewById(2131363947);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (editMode) {
                    // The parameter routeModel shadows the field, so the address fields come from
                    // the picked result, while share_stop_id comes from the fragment's own
                    // routeModel. That id is what links the new child to its parent stop.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PreferenceStore.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PreferenceStore.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", AddStopFragment.this.routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);

                    // Must stay after deliveryStops.add so the stored count is taken with the new
                    // child present. DeliveryCountChangedEvent follows it, so listeners see the
                    // updated value.
                    AddStopFragment.this.routeModel.getAddressTyped()
                            .setDelivery_count(AddStopFragment.countDeliveries(AddStopFragment.this));

                    EventBus.getDefault().post(new DeliveryCountChangedEvent());
                    AddStopFragment.refreshAfterAdd(AddStopFragment.this);
                    AddStopFragment.resetAfterAdd(AddStopFragment.this);

                    // The stop is listed and announced before geocoding starts. The preference
                    // chooses between the API call and the background task.
                    if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                        AddStopFragment.geocodeWithApi(AddStopFragment.this, model);
                    } else {
                        new GeocodeStopTask(null).execute(model);
                    }

                } else {
                    // Top-level stops get share_stop_id 0, meaning no parent.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PreferenceStore.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PreferenceStore.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    // expanded is set before the notify so the rebind already uses it.
                    AddStopFragment.getAddressAdapter(AddStopFragment.this).expanded = true;
                    AddStopFragment.getAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                    // The list event goes out only while attached and when canPostStopUpdates
                    // allows it.
                    if (!detached && AddStopFragment.canPostStopUpdates(AddStopFragment.this)) {
                        EventBus.getDefault().post(new StopListEvent(stops));
                    }

                    // Posted even when detached, unlike the StopListEvent above. The index is size
                    // - 1 because the stop was just appended.
                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));
                    AddStopFragment.refreshAfterAdd(AddStopFragment.this);
                    AddStopFragment.resetAfterAdd(AddStopFragment.this);

                    if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                        AddStopFragment.geocodeWithApi(AddStopFragment.this, model);
                    } else {
                        new GeocodeStopTask(null).execute(model);
                    }
                }
                // Voice search reopens after confirm as well as after cancel, so dictation can
                // continue straight to the next stop.
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        dialog.show();
    }

    public void updateStopCounter() {
        // Only stops from editIndex onward are counted. For example, 5 stops with editIndex 2 show
        // the plural label with (3), and exactly one remaining stop uses the singular label.
        if (stops.size() - editIndex == 1) {
            txt_stop_counter.setText(listener.getResources().getString(R.string.stop) + " (" + (stops.size() - editIndex) + ")");
        } else {
            txt_stop_counter.setText(listener.getResources().getString(R.string.stops) + " (" + (stops.size() - editIndex) + ")");
        }
    }

    /**
     * Same dialog and buttons as showAddStopDialog, but confirming never starts geocoding.
     */
    public final void showAddStopConfirm(RoutesModel routeModel, int count, List parcelList) {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_add_stop);

        TextView txt_dialog_title = (TextView) dialog.findViewById(2131364215);
        txt_dialog_title.setText(count == 1 ?
                getResources().getString(R.string.add_stop_now_confirm) :
                getResources().getString(2131953679).replace("###", "" + count));

        View mBtnCancel = dialog.findViewById(2131364242);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        View mBtnDelete = dialog.findViewById(2131363953);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (editMode) {
                    new UpdateParcelCountFrag(parcelList, 2).show(getFragmentManager(), "UpdateParcelCountFrag");

                } else {
                    new UpdateParcelCountFrag(parcelList, 1).show(getFragmentManager(), "UpdateParcelCountFrag");
                }
            }
        });
        View mBtnConfirm = dialog.findViewById(2131363947);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (editMode) {
                    // Same split as in showAddStopDialog: the picked result supplies the address
                    // fields and the fragment's routeModel supplies the parent id that becomes
                    // share_stop_id.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PreferenceStore.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PreferenceStore.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", AddStopFragment.this.routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);

                    // Must stay after deliveryStops.add. The count is stored before
                    // DeliveryCountChangedEvent is posted.
                    AddStopFragment.this.routeModel.getAddressTyped()
                            .setDelivery_count(AddStopFragment.countDeliveries(AddStopFragment.this));
                    EventBus.getDefault().post(new DeliveryCountChangedEvent());

                    // Edit mode here also publishes the full child list, guarded the same way as
                    // postStopsUpdate.
                    if (!detached && AddStopFragment.canPostStopUpdates(AddStopFragment.this)) {
                        EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                    }
                    AddStopFragment.refreshAfterAdd(AddStopFragment.this);
                    AddStopFragment.resetAfterAdd(AddStopFragment.this);
                } else {
                    // Unlike showAddStopDialog, neither branch here starts geocoding. The stop is
                    // added with the address fields exactly as picked.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PreferenceStore.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PreferenceStore.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    AddStopFragment.getAddressAdapter(AddStopFragment.this).expanded = true;
                    AddStopFragment.getAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                    if (!detached && AddStopFragment.canPostStopUpdates(AddStopFragment.this)) {
                        EventBus.getDefault().post(new StopListEvent(stops));
                    }

                    // Posted even when detached. The index is size - 1 because the stop was just
                    // appended.
                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));
                    AddStopFragment.refreshAfterAdd(AddStopFragment.this);
                    AddStopFragment.resetAfterAdd(AddStopFragment.this);
                }
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        dialog.show();
    }

    public void showSearchResults(List results) {
        // The flag and the progress bar are reset before the size check, so an empty result also
        // ends the searching state.
        searching = false;
        progress_bar.setVisibility(View.GONE);
        if (results.size() > 0) {
            searchResults = new ArrayList<>();
            searchResults.addAll(results);
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Requires searchResults to be non-null already; an empty first response would
            // otherwise throw here. A non-empty response replaces the list object instead of
            // refilling it.
            searchResults.clear();
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
        }
        updateSearchViews();
    }

    public void showKeyboard() {
        // Focus comes first so the forced keyboard types into the search field. toggleSoftInput
        // hides the keyboard if it is already shown.
        edt_search.requestFocus();

        InputMethodManager imm = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(2131363063)
    public void copy_location() {
        // Does nothing unless a fragment tagged AddRouteFragment exists in this fragment manager.
        Fragment prev = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (prev != null) {
            ((AddRouteFragment) prev).copyStartToEnd();
            getFragmentManager().V0();
        }
    }

    // Looks up the country code of the given position and keeps it as the search filter.
    public final void reverseGeocodeCountry(LatLng center) {
        final RoutesModel models = new RoutesModel();
        String url = mapsBaseUrl + "maps/api/geocode/json?latlng=" + center.latitude + "," + center.longitude + "&key=" + PreferenceStore.getString2(listener, AppConstant.MAPS_KEY);
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onResponse(String jsonResponse) {
                JSONObject objJson = null;
                try {
                    objJson = new JSONObject(jsonResponse);
                    if (objJson.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray jsonArray = objJson.getJSONArray("results");
                        // Only the first result is read. An OK status with an empty results array
                        // throws here, and the catch below absorbs it.
                        JSONObject address_component = jsonArray.getJSONObject(0);

                        List<AddressComponents> addressComponents = new Gson().fromJson(address_component.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                        }.getType());

                        AppConstant.setAddressComponents(models, addressComponents);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs even when the status is not OK or parsing throws, so the filter is
                // then overwritten with whatever the empty model holds. Only onFailure leaves the
                // previous filter in place.
                addressFilter = models.getCountry_code();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void postStopsUpdate() {
        // Both guards must pass; a detached fragment never posts the child list.
        if (!detached && shouldPostUpdates()) {
            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
        }
    }

    public final long updateDeliveryCount() {
        // Counts the children of routeModel in deliveryStops by matching share_stop_id to its id.
        // For example, with id 42 and children whose share ids are 42, 42 and 7, the count is 2.
        // It is shown in the view and also returned.
        long count = CollectionUtils.countMatches(deliveryStops, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return routeModel.getId() == ((RoutesModel) object).getShare_stop_id();
            }
        });
        txt_delivery_count.setText("" + count);
        return count;
    }

    public void postAddedStops() {
        // Same guards as postStopsUpdate, but posts the top-level stops list.
        if (!detached && shouldPostUpdates()) {
            EventBus.getDefault().post(new StopListEvent(stops));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favouriteCRUD(FavouritesChangedEvent editedEvent) {
    }

    public final long getParentRouteId() {
        // Looks in the parent fragment manager and returns 0 when no AddRouteFragment is found
        // there.
        Fragment prev = getParentFragmentManager().findFragmentByTag("AddRouteFragment");
        long routeId = 0;
        if (prev != null) {
            routeId = ((AddRouteFragment) prev).getRouteId();
        }
        return routeId;
    }

    public void updateStop(long id,
                           String address,
                           double latitude,
                           double longitude,
                           String notes,
                           String optimize_status,
                           String arrive_start,
                           String arrive_end,
                           long duration,
                           int index,
                           String stop_type,
                           String customer_name,
                           String customer_mobile_number,
                           String street,
                           String city,
                           String state,
                           String country,
                           String postal_code,
                           String customer_email,
                           String stop_source,
                           String stop_place_id,
                           String h_no,
                           String locality,
                           String customer_mobile_2,
                           long parcel_count,
                           String parcel_position,
                           String box_picture,
                           long share_stop_id,
                           AddressTyped addressTyped,
                           List list_metadata,
                           boolean stopDurationUpdated,
                           String order_number) {

        // Builds a new model from every argument rather than changing the old one, so any field
        // not passed in is lost from the stored stop.
        RoutesModel model = new RoutesModel();
        model.setId(id);
        model.setAddress(address);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setNotes(notes);
        model.setOptimize_status(optimize_status);
        model.setArrive_start(arrive_start);
        model.setArrive_end(arrive_end);
        model.setStop_duration(duration);
        model.setStop_type(stop_type);
        model.setCustomer_name(customer_name);
        model.setCustomer_mobile_number(customer_mobile_number);
        model.setStreet(street);
        model.setCity(city);
        model.setState(state);
        model.setCountry(country);
        model.setPostal_code(postal_code);
        model.setCustomer_email(customer_email);

        model.setStop_source(stop_source);
        model.setStop_place_id(stop_place_id);
        model.setH_no(h_no);
        model.setLocality(locality);
        model.setCustomer_mobile_2(customer_mobile_2);
        model.setParcel_count(parcel_count);
        model.setParcel_position(parcel_position);
        model.setBox_picture(box_picture);
        model.setShare_stop_id(share_stop_id);
        model.setAddressTyped(addressTyped);
        model.setList_metadata(list_metadata);
        model.setOrder_number(order_number);
        // Set directly on the field; there is no setter call for this flag.
        model.stopDurationUpdated = stopDurationUpdated;

        // Edit mode replaces a child in deliveryStops, otherwise a top-level stop in stops. The
        // index must be valid for that list, or List.set throws IndexOutOfBoundsException.
        if (editMode) {
            deliveryStops.set(index, model);
            if (!detached && shouldPostUpdates()) {
                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
            }
        } else {
            stops.set(index, model);
            if (!detached && shouldPostUpdates()) {
                EventBus.getDefault().post(new StopListEvent(stops));
            }
            // Posted with false to mark a change to an existing stop, not an addition. It is sent
            // even when detached.
            EventBus.getDefault().post(new StopAddedEvent(false, stops.get(index), index));
        }
        // The same adapter is refreshed in both modes.
        addAddressAdapter.notifyDataSetChanged();
    }

    public final void requestLocationPermission() {
        // Without a network nothing is sent and no callback follows. The response returns to this
        // fragment under request code 122.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(122, this, false);
            dispatcher.sendGetRequest(listener, ApiEndpoints.LOCATION_URL, true);
        }
    }
}
