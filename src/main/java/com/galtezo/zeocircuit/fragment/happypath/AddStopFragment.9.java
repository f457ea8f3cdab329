package com.galtezo.zeocircuit.fragment.happypath;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.ChangeFavouriteNameFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.List;

import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.StopAddedEvent;
import events.StopListEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class AddStopFragment extends BaseFragment {

    /**
     * Top-level stops built when not in edit mode. New entries are appended, so the newest is
     * always last.
     */
    public ArrayList<RoutesModel> stops;
    /**
     * Children of routeModel, filled in edit mode. Each new child gets routeModel's id as its
     * parent.
     */
    public ArrayList<RoutesModel> deliveryStops;
    public RoutesModel routeModel;
    public Handler handler = new Handler();
    public Runnable pendingRunnable;
    public boolean searching = false;
    public String lastQuery = "";
    /**
     * Selects what a tap does: 5 hands the chosen stop to rec_instop, 4 adds through
     * addStopFromAddress, 2 adds with coordinate matching. Other values use per-source handling.
     */
    public int mode;
    /**
     * When set, taps add children to routeModel instead of top-level stops.
     */
    public boolean editMode;
    /**
     * "home" and "end" make a tap set the start or end address on AddRouteFragment instead of
     * adding a stop.
     */
    public String stopType;
    public String label;
    public boolean voiceSearchEnabled;
    /**
     * When set, HomeFragment is skipped and list changes are sent out even without an
     * AddRouteFragment.
     */
    public boolean alwaysSync;
    /**
     * Cleared before the search text is reset by code in most tap branches; the branches for
     * search types 2 and 3 clear it after the add.
     */
    public boolean autoSearchEnabled = true;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PickAddressAdapter pickAddressAdapter;
    public ArrayList<RoutesModel> matchedStops;
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.rec_instop)
    RecyclerView rec_instop;
    public InStopAdapter inStopAdapter;
    public List searchResults;
    public AddAddressAdapter addAddressAdapter;
    public boolean isLoading;
    /**
     * Addresses checked, ignoring case, before a result can be saved as a favourite.
     */
    public ArrayList<RoutesModel> existingAddresses;
    /**
     * While set, no ChildStopsEvent or StopListEvent is sent after an add.
     */
    public boolean detached;

    /**
     * Background geocode used by the star flow when "use_geocode_api" is off. Its result ends up
     * in editingStop, not in the model handed to the naming dialog.
     */
    public class GeocodeTask extends AsyncTask<RoutesModel, RoutesModel, RoutesModel> {

        public GeocodeTask() {
        }

        @Override
        protected RoutesModel doInBackground(RoutesModel... strings) {
            // The array slot is overwritten with whatever geocodeFromAddress returns. That return
            // value, not the argument, is what reaches onPostExecute.
            strings[0] = AddStopFragment.geocodeFromAddress(AddStopFragment.this, strings[0].getAddress(), strings[0]);
            return strings[0];
        }

        @Override
        protected void onPostExecute(RoutesModel routsModel) {
            super.onPostExecute(routsModel);
            // onPostExecute runs on the main thread, so editingStop is assigned there without any
            // locking.
            AddStopFragment.this.editingStop = routsModel;
        }
    }

    /**
     * Rows come from getSearchResults on every bind. That list must change only together with a
     * notify call, or a bind can read a position that no longer exists.
     */
    public class PickAddressAdapter extends RecyclerView.Adapter<PickAddressAdapter.ItemViewHolder> {
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtTitle)
            TextView txtTitle;

            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;

            @BindView(R.id.img_pin)
            ImageView img_pin;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.txt_fav_icon)
            TextView txt_fav_icon;

            @BindView(R.id.txt_match_tag)
            TextView txt_match_tag;

            @BindView(R.id.txt_fav_icon_left)
            TextView txt_fav_icon_left;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // The holder is reused across positions, so each bind sets view state explicitly
                // instead of relying on layout defaults.
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public PickAddressAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stop, parent, false);
            return new PickAddressAdapter.ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PickAddressAdapter.ItemViewHolder holder, final int position) {

            // The row after the last result offers the home address
            if (position == AddStopFragment.getSearchResults(AddStopFragment.this).size()) {
                holder.txtTitle.setText(listener.getResources().getString(R.string.type_home_address));
                holder.txtFullAddress.setVisibility(View.GONE);
                holder.txt_fav_icon.setVisibility(View.GONE);
                holder.txt_fav_icon_left.setVisibility(View.GONE);
                holder.img_pin.setVisibility(View.VISIBLE);
                holder.img_pin.setImageResource(R.drawable.ic_service_hom);

                holder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Query and results are cleared before home_address() runs, so it starts
                        // with an empty search.
                        edt_search.setText("");
                        AddStopFragment.clearSearchResults(AddStopFragment.this);
                        home_address();

                    }
                });
                return;

            } else {

                final RoutesModel item = (RoutesModel) AddStopFragment.getSearchResults(AddStopFragment.this).get(position);
                // Rows are recycled, so both branches set all three icon views. Dropping one call
                // would let a favourite's icon layout show on a plain row, or the reverse.
                if(item.getSearch_type().equals("favourite")){
                    holder.img_pin.setVisibility(View.GONE);
                    holder.txt_fav_icon.setVisibility(View.GONE);
                    holder.txt_fav_icon_left.setVisibility(View.VISIBLE);
                }else {
                    holder.img_pin.setVisibility(View.VISIBLE);
                    holder.txt_fav_icon.setVisibility(View.VISIBLE);
                    holder.txt_fav_icon_left.setVisibility(View.GONE);
                }

                // The title is the text before the first comma, and the full string goes
                // underneath. "12 High Street, Leeds, UK" gives the title "12 High Street". An
                // address with no comma shows the whole string in both places.
                holder.txtTitle.setText(item.getAddress().split(",")[0]);
                holder.txtFullAddress.setText(item.getAddress());
                holder.txtFullAddress.setVisibility(View.VISIBLE);
                holder.img_pin.setImageResource(R.drawable.ic_place);

                // Only favourites show why they matched. The checks run in a fixed order and the
                // first hit wins: customer name, mobile number, notes, title, email. With an empty
                // query every contains call is true, so the customer name line is shown whenever
                // that field is non-null.
                if(item.getSearch_type().equals("favourite")){
                    if(item.getCustomer_name().toLowerCase().contains(edt_search.getText().toString().toLowerCase()))
                    {
                        holder.txt_match_tag.setText(getResources().getString(R.string.customer) +": "+item.getCustomer_name());
                    }else if(item.getCustomer_mobile_number().contains(edt_search.getText().toString())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.mobile_number)+": "+item.getCustomer_mobile_number());

                    }else if(item.getNotes()!=null
                            && item.getNotes().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.notes) +": "+item.getNotes());
                    }else if(item.getName().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.title) +": "+item.getName());
                    }else if(item.getCustomer_email().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.email) +": "+item.getCustomer_email());
                    }else {
                        holder.txt_match_tag.setText("");
                    }

                    if(!holder.txt_match_tag.getText().toString().isEmpty()){
                        holder.txt_match_tag.setVisibility(View.VISIBLE);
                    }

                }else {
                    // Non-favourite rows never show a match reason.
                    holder.txt_match_tag.setVisibility(View.GONE);
                }


                // The star acts only on results that are not favourites yet. It acts only while an
                // activity is attached, because preferences are read through getActivity().
                holder.txt_fav_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!item.getSearch_type().equals("favourite")){
                            if (getActivity()!=null){
                                RoutesModel m_address = null;
                                // Each source brings a different amount of data. "UK_Api" and
                                // search types 2 and 3 come with coordinates, so the address parts
                                // are blanked. Types 0 and 1 bring only text and a place id and
                                // need a geocode. Any other search type leaves m_address null, and
                                // the tap does nothing.
                                if (item.getStop_source().equals("UK_Api")) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                } else if (PreferenceStore.getInt2(getActivity(), AppConstant.search_api_type) == 0
                                        || PreferenceStore.getInt2(getActivity(), AppConstant.search_api_type) == 1) {
                                    isLoading = true;
                                    m_address = new RoutesModel();

                                    m_address.setAddress(item.getAddress());
                                    m_address.setStop_place_id(item.getStop_place_id());

                                    // The "use_geocode_api" preference picks geocodeAddress over
                                    // the local GeocodeTask. GeocodeTask runs in the background,
                                    // so the duplicate check and the dialog below do not wait for
                                    // it.
                                    if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                                        AddStopFragment.geocodeAddress(AddStopFragment.this, m_address);
                                    } else {
                                        new GeocodeTask().execute(m_address);
                                    }
                                } else if (PreferenceStore.getInt2(getActivity(), AppConstant.search_api_type) == 2
                                        || PreferenceStore.getInt2(getActivity(), AppConstant.search_api_type) == 3) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                }
                                // Nothing is checked or opened when the search type matched none
                                // of the branches above.
                                if(m_address!=null){
                                    // The duplicate check compares address text against
                                    // existingAddresses, ignoring case, so "1 Main St" and "1 MAIN
                                    // ST" count as the same. A match shows a snackbar instead of
                                    // opening the naming dialog.
                                    String formatted_address = m_address.getAddress();
                                    int count = CollectionUtils.countMatches(existingAddresses, new Predicate() {
                                        @Override
                                        public boolean evaluate(Object object) {
                                            RoutesModel s2 = (RoutesModel) object;
                                            return formatted_address.equalsIgnoreCase(s2.getAddress());
                                        }
                                    });
                                    if(count>0){
                                        AppConstant.showSnackbar(rel_parent,getResources().getString(R.string.address_already_exists));
                                    }else {
                                        // The adapter position goes to the naming screen together
                                        // with the model.
                                        ChangeFavouriteNameFragment changeFavouriteNameFragment = new ChangeFavouriteNameFragment(false,
                                                "Set Favourite Name & Type",m_address,position);
                                        AppConstant.openFragment(getFragmentManager(), changeFavouriteNameFragment, "ChangeFavouriteNameFragment");
                                    }
                                }
                            }
                        }
                    }
                });

                holder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every branch of the tap handler runs inside this try. Any exception is
                        // caught and dropped without a message. Code posted with postDelayed runs
                        // after this method has returned, so this try does not cover it.
                        try{
                            // Branch order matters. Mode 5 is checked before stopType, and
                            // stopType "home" and "end" are checked before mode 4 and the add-stop
                            // flows. stopType is compared with equals, so it must be non-null
                            // whenever mode is not 5.
                            if (mode == 5) {

                                // The flag is cleared before the text, so anything reacting to the
                                // cleared text sees auto search already off. Most branches below
                                // keep this order.
                                autoSearchEnabled = false;

                                edt_search.setText("");

                                // Mode 5 adds nothing. The chosen result's stop_position is handed
                                // to rec_instop, and the keyboard is hidden.
                                rec_instop.m1(item.stop_position);

                                hideKeyboard();
                            } else if (stopType.equals("home")) {

                                // Choosing a start address needs AddRouteFragment in the fragment
                                // manager. Without it the tap is ignored and the screen stays
                                // open.
                                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                                if (fragment == null) return;
                                RoutesModel m_address = null;
                                // For "UK_Api" and favourite results, m_address ends up being item
                                // itself, so the start source tag is written onto the search
                                // result object. The model created just before is discarded.
                                if (item.getStop_source().equals("UK_Api")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setStart_address_source("UK_Api");
                                } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setStart_address_source("favourite");
                                } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 0
                                        || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 1) {
                                    // Types 0 and 1 hand over only text and place id, with no
                                    // coordinates. The source tag records which search type
                                    // produced the value.
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setStop_place_id(item.getStop_place_id());
                                    m_address.setStart_address_source("googleapi");
                                } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2
                                        || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                    // Types 2 and 3 hand over coordinates with the address parts
                                    // blanked, and the tag is chosen by type.
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                    if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2) {
                                        m_address.setStart_address_source("mapboxapi");
                                    } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                        m_address.setStart_address_source("tomtomapi");
                                    }
                                }
                                // An unknown search type leaves m_address null. The return keeps
                                // the screen open and leaves AddRouteFragment untouched.
                                if (m_address == null) return;
                                ((AddRouteFragment) fragment).setStartAddress(m_address);
                                // The screen closes only after AddRouteFragment has received the
                                // address.
                                onBackPress();
                            } else if (stopType.equals("end")) {
                                // The end address follows the same rules as the start address but
                                // writes the end source tag.
                                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                                if (fragment == null) return;
                                RoutesModel m_address = null;
                                // As with the start address, m_address is item itself for "UK_Api"
                                // and favourites, so the end tag lands on the search result.
                                if (item.getStop_source().equals("UK_Api")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setEnd_address_source("UK_Api");
                                } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setEnd_address_source("favourite");
                                } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 0
                                        || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 1) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setStop_place_id(item.getStop_place_id());
                                    m_address.setEnd_address_source("googleapi");
                                } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2
                                        || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                    if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2) {
                                        m_address.setEnd_address_source("mapboxapi");
                                    } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                        m_address.setEnd_address_source("tomtomapi");
                                    }
                                }
                                if (m_address == null) return;
                                ((AddRouteFragment) fragment).setEndAddress(m_address);
                                onBackPress();
                            } else if (mode == 4) {

                                // Mode 4 passes 0.0 for both coordinates to addStopFromAddress.
                                // Only the address text and the place id come from the result.
                                autoSearchEnabled = false;

                                edt_search.setText("");

                                hideKeyboard();

                                addStopFromAddress(item.getAddress(), item.getStop_place_id(), 0.0, 0.0);
                            } else {

                                // Two add flows follow. When alwaysSync is off and there is no
                                // AddRouteFragment, HomeFragment is required and its stop counts
                                // take part in the duplicate check. Otherwise HomeFragment is not
                                // consulted, and the changed list is sent out as ChildStopsEvent
                                // or StopListEvent after each add.
                                Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");

                                if (!alwaysSync && addRouteFragment == null) {
                                    Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
                                    // Without HomeFragment the tap is ignored.
                                    if (fragment == null) return;
                                    final HomeFragment f = (HomeFragment) fragment;

                                    // Mode 2 matches duplicates by coordinates. The branches below
                                    // match by address text or by place id, depending on the
                                    // source.
                                    if (mode == 2) {

                                        if (item != null) {
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            // The list is hidden and the query cleared at once.
                                            // The add itself runs 50 ms later on the main thread,
                                            // using the item captured by this listener.
                                            recyclerView.setVisibility(View.GONE);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel s2 = (RoutesModel) object;
                                                            // Both coordinates must compare equal with
                                                            // compareTo, so 51.50001 and 51.5 count as different
                                                            // places.
                                                            return address.getLatitude().compareTo(s2.getLatitude()) == 0
                                                                    && address.getLongitude().compareTo(s2.getLongitude()) == 0;
                                                        }
                                                    };
                                                    // In edit mode the new stop becomes a delivery child
                                                    // of routeModel in deliveryStops. Otherwise it is
                                                    // appended to stops as a top-level entry.
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        // HomeFragment's count is checked before the local
                                                        // list. An address already counted there goes to
                                                        // showExistingStop, even if it is also in
                                                        // deliveryStops.
                                                        int sameStopLoc = f.countSameAddressStops(address);
                                                        if (sameStopLoc > 0) {
                                                            showExistingStop(AddStopFragment.this, address, sameStopLoc);
                                                        } else if (sameDeliveryLoc > 0) {
                                                            showSameAddressStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                        } else {
                                                            // The nick name is written onto the result's own
                                                            // AddressTyped, and that same object is handed to
                                                            // the new stop. The stop and the search result
                                                            // therefore share one AddressTyped.
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            // Missing values fall back to defaults: empty notes,
                                                            // "normal", "now", "anytime". A duration of 0 or
                                                            // less becomes 2, so 0 gives 2 and 15 stays 15. A
                                                            // child gets type "delivery" and routeModel's id as
                                                            // its parent.
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            // The delivery count is recomputed only after the
                                                            // add, so it already covers the new child.
                                                            routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));

                                                            // The DeliveryCountChangedEvent is created only
                                                            // after the count is stored on routeModel, so
                                                            // whatever handles it reads the new value.
                                                            Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);
                                                            // Voice search reopens only after the stop is stored
                                                            // and the list refreshed. The next spoken address
                                                            // then starts from the updated list.
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        // Outside edit mode the local count comes from
                                                        // stops, and HomeFragment's count is still checked
                                                        // first. The two variable names swap roles compared
                                                        // with the edit branch: here sameDeliveryLoc holds
                                                        // HomeFragment's count and sameStopLoc the local
                                                        // one.
                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        int sameDeliveryLoc = f.countSameAddressStops(address);
                                                        if (sameDeliveryLoc > 0) {

                                                            showExistingStop(AddStopFragment.this, address, sameDeliveryLoc);

                                                        } else if (sameStopLoc > 0) {

                                                            showSameAddressStops(AddStopFragment.this, address, sameStopLoc, s);

                                                        } else {
                                                            // A top-level stop gets an empty type, parent id 0
                                                            // and a fresh AddressTyped, so nothing from the
                                                            // result's AddressTyped carries over.
                                                            // customer_mobile_2 is copied here, while children
                                                            // get an empty string.
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    address.getCustomer_mobile_2(),
                                                                    1, "", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            // expanded is set before notifyDataSetChanged, so
                                                            // the rebind already draws the expanded list.
                                                            getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                            getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        }

                                    } else {

                                        // In this flow "UK_Api" results are matched by exact,
                                        // case-sensitive address text.
                                        if (item.getStop_source().equals("UK_Api")) {
                                            if (item != null) {
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                                recyclerView.setVisibility(View.GONE);

                                                // Same 50 ms delay as mode 2. The item captured by
                                                // the listener is used when the delayed code runs.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RoutesModel address = item;
                                                        Predicate addressPredicate = new Predicate() {
                                                            @Override
                                                            public boolean evaluate(Object object) {
                                                                RoutesModel s2 = (RoutesModel) object;
                                                                return address.getAddress().equals(s2.getAddress());
                                                            }
                                                        };
                                                        if (editMode) {
                                                            List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                            final int sameDeliveryLoc = s.size();
                                                            int sameStopLoc = f.countSameAddressStops(address);
                                                            if (sameStopLoc > 0) {
                                                                showExistingStop(AddStopFragment.this, address, sameStopLoc);
                                                            } else if (sameDeliveryLoc > 0) {
                                                                showSameAddressStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                            } else {
                                                                // The nick name goes onto the result's AddressTyped,
                                                                // which the new child then shares.
                                                                address.getAddressTyped().setNick_name(item.getName());
                                                                // The source is written as "UK_Api" regardless of
                                                                // the result's own stop_source.
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "delivery",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        "",
                                                                        1, "", "",
                                                                        routeModel.getId(),
                                                                        address.getAddressTyped());
                                                                deliveryStops.add(routesModel);


                                                                routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                                Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                                refreshStops(AddStopFragment.this);
                                                                afterStopAdded(AddStopFragment.this);
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        } else {

                                                            List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                            final int sameStopLoc = s.size();

                                                            int sameDeliveryLoc = f.countSameAddressStops(address);
                                                            if (sameDeliveryLoc > 0) {

                                                                showExistingStop(AddStopFragment.this, address, sameDeliveryLoc);

                                                            } else if (sameStopLoc > 0) {

                                                                showSameAddressStops(AddStopFragment.this, address, sameStopLoc, s);

                                                            } else {
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        address.getCustomer_mobile_2(),
                                                                        1,"", "",
                                                                        0,
                                                                        new AddressTyped());
                                                                stops.add(routesModel);
                                                                getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                                getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                                refreshStops(AddStopFragment.this);
                                                                afterStopAdded(AddStopFragment.this);
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, 50);
                                            }
                                        } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                            // The result's stop source is rewritten to "favourite"
                                            // before the delayed add. Later taps on the same row
                                            // already carry that tag.
                                            item.setStop_source("favourite");
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            // The delayed code reads item, which already holds the
                                            // "favourite" source set above.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel s2 = (RoutesModel) object;
                                                            // Favourites in this flow match on exact address
                                                            // text.
                                                            return address.getAddress().equals(s2.getAddress());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        int sameStopLoc = f.countSameAddressStops(address);
                                                        if (sameStopLoc > 0) {
                                                            showExistingStop(AddStopFragment.this, address, sameStopLoc);
                                                        } else if (sameDeliveryLoc > 0) {
                                                            showSameAddressStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                        } else {
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));

                                                            Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        int sameDeliveryLoc = f.countSameAddressStops(address);
                                                        if (sameDeliveryLoc > 0) {

                                                            showExistingStop(AddStopFragment.this, address, sameDeliveryLoc);

                                                        } else if (sameStopLoc > 0) {

                                                            showSameAddressStops(AddStopFragment.this, address, sameStopLoc, s);

                                                        } else {
                                                            // Unlike the other top-level adds, a favourite keeps
                                                            // its own AddressTyped, with the nick name set. Its
                                                            // type data therefore follows it into stops.
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    address.getCustomer_mobile_2(),
                                                                    1,"", "",
                                                                    0,
                                                                    address.getAddressTyped());
                                                            stops.add(routesModel);
                                                            getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                            getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 0
                                                || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 1) {

                                            // Types 0 and 1 carry no coordinates, only the address
                                            // text and the place id. Duplicates are therefore
                                            // matched by place id, and the stop is added first and
                                            // geocoded afterwards.
                                            RoutesModel routesModel_ = new RoutesModel();
                                            routesModel_.setAddress(item.getAddress());
                                            routesModel_.setStop_place_id(item.getStop_place_id());
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            // The delayed code uses routesModel_, the copy holding
                                            // only text and place id, not the search result.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = routesModel_;
                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel s2 = (RoutesModel) object;
                                                            // Place ids are compared with equals. Two results
                                                            // with the same address text but different place ids
                                                            // are not duplicates here.
                                                            return address.getStop_place_id().equals(s2.getStop_place_id());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        // Because these results are keyed by place id,
                                                        // countSamePlaceStops and showSamePlaceStops are
                                                        // used instead of the same-address variants.
                                                        int sameStopLoc = f.countSamePlaceStops(address);
                                                        if (sameStopLoc > 0) {
                                                            showExistingStop(AddStopFragment.this, address, sameStopLoc);
                                                        } else if (sameDeliveryLoc > 0) {
                                                            showSamePlaceStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                        } else {

                                                            // No customer fields are copied: notes, name, phone
                                                            // and email start empty. The duration comes from the
                                                            // default_stop_duration preference. An empty value
                                                            // gives 2, otherwise the text is parsed, so "10"
                                                            // gives 10. Text that is not a whole number makes
                                                            // parseLong throw NumberFormatException inside this
                                                            // delayed code.
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    new AddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                            Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);


                                                            // The stop is already stored and the list refreshed
                                                            // when geocoding starts. The "use_geocode_api"
                                                            // preference picks geocodeStop over GeocodeStopTask.
                                                            if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                                                                AddStopFragment.geocodeStop(AddStopFragment.this, routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }

                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        int sameDeliveryLoc = f.countSamePlaceStops(address);
                                                        if (sameDeliveryLoc > 0) {

                                                            showExistingStop(AddStopFragment.this, address, sameDeliveryLoc);

                                                        } else if (sameStopLoc > 0) {

                                                            showSamePlaceStops(AddStopFragment.this, address, sameStopLoc, s);

                                                        } else {

                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    address.getCustomer_mobile_2(),
                                                                    1, "", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                            getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);


                                                            if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                                                                AddStopFragment.geocodeStop(AddStopFragment.this, routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2
                                                || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {

                                            // Types 2 and 3 already carry coordinates. This branch
                                            // adds at once, with no 50 ms delay and no duplicate
                                            // check. Street, city, state, postcode and country are
                                            // blanked, and the source tag is chosen by type.
                                            RoutesModel address = new RoutesModel();
                                            address.setAddress(item.getAddress());
                                            address.setLatitude(item.getLatitude());
                                            address.setLongitude(item.getLongitude());
                                            address.setStreet("");
                                            address.setCity("");
                                            address.setState("");
                                            address.setPostal_code("");
                                            address.setCountry("");

                                            if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2) {
                                                address.setStop_source("mapboxapi");
                                            } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                                address.setStop_source("tomtomapi");
                                            }

                                            // Both the edit and the non-edit add in this branch
                                            // use type "delivery".
                                            if (editMode) {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        "",
                                                        1, "", "",
                                                        routeModel.getId(),
                                                        new AddressTyped());
                                                deliveryStops.add(routesModel);
                                                routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                refreshStops(AddStopFragment.this);
                                                afterStopAdded(AddStopFragment.this);
                                                // In this branch the flag and the search text are
                                                // reset after the add, not before it.
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                            } else {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        address.getCustomer_mobile_2(),
                                                        1,"", "",
                                                        0,
                                                        new AddressTyped());
                                                stops.add(routesModel);
                                                getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                                                refreshStops(AddStopFragment.this);
                                                afterStopAdded(AddStopFragment.this);
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                            }
                                            // Voice search reopens after either add in this
                                            // branch.
                                            if (voiceSearchEnabled) {
                                                openVoiceSearch();
                                            }
                                        }
                                    }

                                } else {
                                    // This flow never consults HomeFragment. Only the local list
                                    // is checked for duplicates, and the changed list is sent out
                                    // after each add.
                                    if (mode == 2) {

                                        if (item != null) {
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            // Same 50 ms delay and captured item as the other
                                            // delayed adds.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate customerPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel s2 = (RoutesModel) object;
                                                            return address.getLatitude().compareTo(s2.getLatitude()) == 0
                                                                    && address.getLongitude().compareTo(s2.getLongitude()) == 0;
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, customerPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        if (sameDeliveryLoc > 0) {
                                                            showSameAddressStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                        } else {
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));

                                                            Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                            refreshStops(AddStopFragment.this);
                                                            // ChildStopsEvent carries the whole deliveryStops
                                                            // list. It is sent only while detached is false and
                                                            // canSyncStops allows it, and it comes after
                                                            // refreshStops.
                                                            if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                                Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                                                            }
                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, customerPredicate));

                                                        final int sameStopLoc = s.size();

                                                        if (sameStopLoc > 0) {

                                                            showSameAddressStops(AddStopFragment.this, address, sameStopLoc, s);

                                                        } else {
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1,"", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                            getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                            // StopListEvent is gated the same way as
                                                            // ChildStopsEvent.
                                                            if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                                Z7.c_2.c().k(new StopListEvent(stops));
                                                            }
                                                            // StopAddedEvent is sent whether or not the fragment
                                                            // is detached. The new stop is last because add
                                                            // appends, so its index is size - 1: with 4 stops
                                                            // after the add, the index is 3.
                                                            Z7.c_2.c().k(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));


                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        }
                                    } else {
                                        // In this flow "UK_Api" addresses are matched ignoring
                                        // case.
                                        if (item.getStop_source().equals("UK_Api")) {
                                            if (item != null) {
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                                recyclerView.setVisibility(View.GONE);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RoutesModel address = item;
                                                        Predicate customerPredicate = new Predicate() {
                                                            @Override
                                                            public boolean evaluate(Object object) {
                                                                RoutesModel s2 = (RoutesModel) object;
                                                                // "1 Main St" and "1 MAIN ST" count as the same stop
                                                                // here.
                                                                return address.getAddress().equalsIgnoreCase(s2.getAddress());
                                                            }
                                                        };
                                                        if (editMode) {
                                                            List s = new ArrayList(CollectionUtils.select(deliveryStops, customerPredicate));
                                                            final int sameDeliveryLoc = s.size();
                                                            if (sameDeliveryLoc > 0) {
                                                                showSameAddressStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                            } else {
                                                                // As in the other edit adds, the child shares the
                                                                // result's AddressTyped, with the nick name set.
                                                                address.getAddressTyped().setNick_name(item.getName());
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "delivery",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        "",
                                                                        1, "", "",
                                                                        routeModel.getId(),
                                                                        address.getAddressTyped());
                                                                deliveryStops.add(routesModel);
                                                                routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                                Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                                refreshStops(AddStopFragment.this);

                                                                // The child list is sent only while attached and
                                                                // when canSyncStops allows it.
                                                                if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                                    Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                                                                }

                                                                afterStopAdded(AddStopFragment.this);
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        } else {

                                                            List s = new ArrayList(CollectionUtils.select(stops, customerPredicate));

                                                            final int sameStopLoc = s.size();

                                                            if (sameStopLoc > 0) {

                                                                showSameAddressStops(AddStopFragment.this, address, sameStopLoc, s);

                                                            } else {
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        "",
                                                                        1,"", "",
                                                                        0,
                                                                        new AddressTyped());
                                                                stops.add(routesModel);
                                                                getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                                getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                                if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                                    Z7.c_2.c().k(new StopListEvent(stops));
                                                                }
                                                                Z7.c_2.c().k(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));


                                                                refreshStops(AddStopFragment.this);
                                                                afterStopAdded(AddStopFragment.this);
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, 50);
                                            }
                                        } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                            // Same source rewrite as in the HomeFragment flow,
                                            // applied to the result object itself.
                                            item.setStop_source("favourite");
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate customerPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel s2 = (RoutesModel) object;
                                                            // Favourites match on exact address text.
                                                            return address.getAddress().equals(s2.getAddress());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, customerPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        if (sameDeliveryLoc > 0) {
                                                            showSameAddressStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                        } else {
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                            Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                            refreshStops(AddStopFragment.this);

                                                            if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                                Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                                                            }

                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, customerPredicate));

                                                        final int sameStopLoc = s.size();

                                                        if (sameStopLoc > 0) {

                                                            showSameAddressStops(AddStopFragment.this, address, sameStopLoc, s);

                                                        } else {
                                                            // The favourite keeps its own AddressTyped when
                                                            // added as a top-level stop.
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1,"", "",
                                                                    0,
                                                                    address.getAddressTyped());
                                                            stops.add(routesModel);
                                                            getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                            getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                            if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                                Z7.c_2.c().k(new StopListEvent(stops));
                                                            }
                                                            Z7.c_2.c().k(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));


                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 0
                                                || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 1) {

                                            // Types 0 and 1 copy only text and place id, so
                                            // duplicates are matched by place id, and geocoding
                                            // runs after the add.
                                            RoutesModel address = new RoutesModel();
                                            address.setAddress(item.getAddress());
                                            address.setStop_place_id(item.getStop_place_id());

                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel s2 = (RoutesModel) object;
                                                            return address.getStop_place_id().equals(s2.getStop_place_id());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        // Edit mode checks only the local deliveryStops for
                                                        // the same place id.
                                                        if (sameDeliveryLoc > 0) {
                                                            showSamePlaceStops(AddStopFragment.this, address, sameDeliveryLoc, s);
                                                        } else {

                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    new AddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                            Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);


                                                            if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                                                                AddStopFragment.geocodeStop(AddStopFragment.this, routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }

                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        // Outside edit mode only the local stops are checked
                                                        // for the same place id.
                                                        if (sameStopLoc > 0) {
                                                            showSamePlaceStops(AddStopFragment.this, address, sameStopLoc, s);
                                                        } else {

                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1,"", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                            getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                                                            // This branch sends StopAddedEvent after the add.
                                                            // The index is size - 1 because the new stop was
                                                            // appended last.
                                                            Z7.c_2.c().k(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));

                                                            refreshStops(AddStopFragment.this);
                                                            afterStopAdded(AddStopFragment.this);


                                                            // The stop is already in stops and the list
                                                            // refreshed when geocoding starts.
                                                            if (PreferenceStore.getBoolean2(listener, "use_geocode_api")) {
                                                                AddStopFragment.geocodeStop(AddStopFragment.this, routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);

                                        } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2
                                                || PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                            // Types 2 and 3 add at once with the provided
                                            // coordinates, no duplicate check and no delay.
                                            RoutesModel address = new RoutesModel();
                                            address.setAddress(item.getAddress());
                                            address.setLatitude(item.getLatitude());
                                            address.setLongitude(item.getLongitude());
                                            address.setStreet("");
                                            address.setCity("");
                                            address.setState("");
                                            address.setPostal_code("");
                                            address.setCountry("");

                                            if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 2) {
                                                address.setStop_source("mapboxapi");
                                            } else if (PreferenceStore.getInt2(listener, AppConstant.search_api_type) == 3) {
                                                address.setStop_source("tomtomapi");
                                            }

                                            // Both adds in this branch use type "delivery".
                                            if (editMode) {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        "",
                                                        1, "", "",
                                                        routeModel.getId(),
                                                        new AddressTyped());
                                                deliveryStops.add(routesModel);
                                                routeModel.getAddressTyped().setDelivery_count(getDeliveryCount(AddStopFragment.this));
                                                Z7.c_2.c().k(new DeliveryCountChangedEvent());

                                                refreshStops(AddStopFragment.this);
                                                afterStopAdded(AddStopFragment.this);
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                                // The child list is sent after the flag and the text
                                                // are reset.
                                                if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                    Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                                                }
                                            } else {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PreferenceStore.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PreferenceStore.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        "",
                                                        1,"", "",
                                                        0,
                                                        new AddressTyped());
                                                stops.add(routesModel);
                                                getAddAddressAdapter(AddStopFragment.this).expanded = true;
                                                getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                                                // StopListEvent is gated on detached and
                                                // canSyncStops. StopAddedEvent on the next line is
                                                // not.
                                                if (!AddStopFragment.this.detached && canSyncStops(AddStopFragment.this)) {
                                                    Z7.c_2.c().k(new StopListEvent(stops));
                                                }
                                                Z7.c_2.c().k(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));
                                                refreshStops(AddStopFragment.this);
                                                afterStopAdded(AddStopFragment.this);
                                                autoSearchEnabled = false;
                                                edt_search.setText("");

                                            }
                                            // Voice search reopens after either add in this
                                            // branch.
                                            if (voiceSearchEnabled) {
                                                openVoiceSearch();
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        catch (Exception e){

                        }



                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // One row per search result.
            return AddStopFragment.getSearchResults(AddStopFragment.this).size();
        }
    }
}
