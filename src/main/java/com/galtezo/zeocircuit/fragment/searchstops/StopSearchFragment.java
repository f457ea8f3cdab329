/*
 * Shows a route's stops in a draggable main list and a search box that filters the same stops into
 * a second list. allStops comes from the constructor and is shared with the caller; drag moves
 * swap its entries in place, and the radio handler writes toggled stops back into it. Typing
 * reruns applySearch, which rebuilds filteredStops for SearchAdapter and stamps each stop with its
 * index. Tapping a result clears the search and scrolls the main list to that index using
 * layoutManager and smoothScroller. A finished drag posts RefreshStopsEvent on EventBus, and the
 * fragment receives it itself while registered between onStart and onStop.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import events.RefreshStopsEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.ThreadMode;

import dragdrop.OnStartDragListener;
import dragdrop.ItemTouchHelperAdapter;
import dragdrop.SimpleItemTouchHelperCallback;
import dragdrop.ItemTouchHelperViewHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StopSearchFragment extends BaseFragment implements OnStartDragListener {
    /**
     * Created in setupViews around SimpleItemTouchHelperCallback and attached to rec_stops, so
     * drags on that list reach StopAdapter.
     */
    public ItemTouchHelper touchHelper;
    public SearchAdapter searchAdapter;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.rec_search)
    RecyclerView rec_search;

    @BindView(R.id.rec_stops)
    RecyclerView rec_stops;

    /**
     * Raw list of RoutesModel owned by the caller; StopAdapter swaps and replaces entries in it
     * directly, so changes show in the caller's list.
     */
    public ArrayList allStops;
    public boolean isPlanned;
    public boolean isReadOnly;
    public StopAdapter stopAdapter;
    /**
     * Shared with ScrollToRowRunnable, which starts smoothScroller on it to bring a searched stop
     * into view.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    /**
     * Results of the current query, read by SearchAdapter; applySearch replaces this list rather
     * than filling it.
     */
    public List filteredStops;
    /**
     * Running counter used by the search predicate to give each stop its index in allStops; reset
     * to 0 at the start of each non-empty search.
     */
    public int position = 0;

    @OnClick({R.id.img_back, R.id.btn_back})
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Setting empty text fires afterTextChanged, so applySearch("") empties the result list.
     */
    @OnClick(R.id.btn_clear)
    public void onClick() {
        edt_search.setText("");
    }

    /**
     * Leaves allStops null and both flags false; StopAdapter.getItemCount needs a non-null
     * allStops once rec_stops is laid out.
     */
    public StopSearchFragment() {
    }

    public StopSearchFragment(boolean isPlanned, boolean isReadOnly, ArrayList allStops) {
        this.isPlanned = isPlanned;
        this.isReadOnly = isReadOnly;
        this.allStops = allStops;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_search_stop, container, false);
        // Must run before setupViews, which uses the bound edt_search, rec_search and rec_stops.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }


    /**
     * Redraws every main row; this also receives the event posted by this fragment's own
     * StopAdapter.onItemDrop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshStopsEvent event) {
        stopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregister in onStop, so events reach the fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when the fragment is detached; if there is no root view, requireNonNull throws
     * NullPointerException.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getView();
            Objects.requireNonNull(view);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    public void setupViews() {


        /*            For Searched Stop Item              */


        searchAdapter = new SearchAdapter();
        rec_search.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Created before the text watcher is added, so the first applySearch call always has a
        // list to clear.
        filteredStops = new ArrayList();
        rec_search.setAdapter(searchAdapter);



        /*            For Main Stop Item              */



        stopAdapter = new StopAdapter(this);
        // SNAP_TO_START aligns the target row with the top edge of rec_stops instead of scrolling
        // just far enough to show it.
        smoothScroller = new LinearSmoothScroller(listener) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(listener);
        rec_stops.setLayoutManager(layoutManager);
        // With no item animator, drag moves and full data refreshes redraw rows straight away
        // without animated changes.
        rec_stops.setItemAnimator(null);
        rec_stops.setAdapter(stopAdapter);

        // The callback forwards drag moves and drops to stopAdapter's onItemMove and onItemDrop.
        SimpleItemTouchHelperCallback touchCallback = new SimpleItemTouchHelperCallback(stopAdapter);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(rec_stops);


        // Only afterTextChanged acts, so each edit, including a programmatic setText, reruns the
        // whole filter.
        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                applySearch(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


    }

    private void applySearch(final String query) {
        // Results are cleared and redrawn first, so an empty query ends with an empty result list
        // and returns without filtering.
        filteredStops.clear();
        rec_search.getRecycledViewPool().clear();
        searchAdapter.notifyDataSetChanged();
        if (!query.isEmpty()) {
            // Reset so the predicate numbers stops from the start of allStops on every search.
            position = 0;
            // The counter advances for every stop tested, whether it matches or not, because
            // CollectionUtils.select visits the collection in iteration order. stop_position
            // therefore ends up as the stop's index in allStops. Example: with allStops [A, B, C]
            // and a query that matches only C, C gets stop_position 2 and its row shows number 3.
            Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    RoutesModel model = ((RoutesModel) object);
                    model.stop_position = position;
                    position = position + 1;

                    // Case-insensitive substring match on address, customer name, email, mobile
                    // number or notes. Null fields are skipped, so a stop with every field null
                    // never matches.
                    return (model.getAddress() != null && model.getAddress().toLowerCase().contains(query.toLowerCase()))
                            || (model.getCustomer_name() != null && model.getCustomer_name().toLowerCase().contains(query.toLowerCase()))
                            || (model.getCustomer_email() != null && model.getCustomer_email().toLowerCase().contains(query.toLowerCase()))
                            || (model.getCustomer_mobile_number() != null && model.getCustomer_mobile_number().toLowerCase().contains(query.toLowerCase()))
                            || (model.getNotes() != null && model.getNotes().toLowerCase().contains(query.toLowerCase()))
                            ;
                }
            };

            if (allStops != null) {
                // A fresh list is built and swapped in, so filteredStops is never the live result
                // of select.
                List the_new_list = new ArrayList();
                the_new_list.addAll(CollectionUtils.select(allStops, predicate));

                filteredStops = the_new_list;
                // The empty case needs no redraw, since the list was already cleared and redrawn
                // above.
                if (filteredStops.size() > 0) {
                    rec_search.getRecycledViewPool().clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Search stop row item data
     */
    public class SearchAdapter extends RecyclerView.Adapter {

        // owning fragment, reached from the row click listener
        final StopSearchFragment fragment = StopSearchFragment.this;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each result row is inflated from row_search_stop using the listener context and
            // bound by MyViewHolder.
            View view = LayoutInflater.from(listener).inflate(R.layout.row_search_stop, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRow((MyViewHolder) holder, position);
        }

        /**
         * set the data in list
         */
        public void bindRow(MyViewHolder holder, int position) {
            // position indexes filteredStops, not allStops; the stop's place in the main list
            // comes from stop_position.
            RoutesModel model = (RoutesModel) filteredStops.get(position);

            holder.txtFullAddress.setText(model.getAddress());
            // stop_position is 0-based, so 4 shows as "5". The string concatenation matters
            // because TextView.setText(int) would treat the number as a resource id.
            holder.txt_stop_number.setText("" + (model.stop_position + 1));

            // Each optional field is shown only when non-null and non-empty. The explicit GONE
            // branches are needed because recycled holders keep the visibility set for an earlier
            // row.
            if (model.getCustomer_name() != null && !model.getCustomer_name().isEmpty()) {
                holder.txt_customer_name.setVisibility(View.VISIBLE);
                holder.txt_customer_name.setText(model.getCustomer_name());
            } else {
                holder.txt_customer_name.setVisibility(View.GONE);
            }

            if (model.getCustomer_mobile_number() != null && !model.getCustomer_mobile_number().isEmpty()) {
                holder.txt_customer_mobile.setVisibility(View.VISIBLE);
                holder.txt_customer_mobile.setText(model.getCustomer_mobile_number());
            } else {
                holder.txt_customer_mobile.setVisibility(View.GONE);
            }

            if (model.getCustomer_email() != null && !model.getCustomer_email().isEmpty()) {
                holder.txt_customer_email.setVisibility(View.VISIBLE);
                holder.txt_customer_email.setText(model.getCustomer_email());
            } else {
                holder.txt_customer_email.setVisibility(View.GONE);
            }

            if (model.getNotes() != null && !model.getNotes().isEmpty()) {
                holder.txt_note.setVisibility(View.VISIBLE);
                holder.txt_note.setText(model.getNotes());
            } else {
                holder.txt_note.setVisibility(View.GONE);
            }

            // A new listener per bind carries this row's model, so the scroll target follows the
            // data, not the holder.
            holder.linear_row.setOnClickListener(new SearchRowClickListener(this,model));
        }

        @Override
        public int getItemCount() {
            // Counts only the current matches; zero while the query is empty.
            return filteredStops.size();
        }

        /**
         * holds the views of a search row
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.txt_stop_number)
            TextView txt_stop_number;

            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;

            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.txt_customer_email)
            TextView txt_customer_email;

            @BindView(R.id.txt_note)
            TextView txt_note;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the generated MyViewHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * building the address
     */
    private String buildFullAddress(RoutesModel routesModel) {
        // Joins the non-empty parts in a fixed order: address, house number, street, locality,
        // city, state, country, postal code. Each part gets a trailing comma. Example: address "12
        // Main" and city "Pune" only give "12 Main,Pune,", trimmed below to "12 Main,Pune". When
        // every part is null or empty, the result is "".
        String fullAddress = "";

        if (routesModel.getAddress()!= null && !routesModel.getAddress().isEmpty())
            fullAddress += routesModel.getAddress()+",";
        if (routesModel.getH_no()!= null && !routesModel.getH_no().isEmpty())
            fullAddress += routesModel.getH_no()+",";
        if (routesModel.getStreet()!= null && !routesModel.getStreet().isEmpty())
            fullAddress += routesModel.getStreet()+",";
        if (routesModel.getLocality()!= null && !routesModel.getLocality().isEmpty())
            fullAddress += routesModel.getLocality()+",";
        if (routesModel.getCity()!= null && !routesModel.getCity().isEmpty())
            fullAddress += routesModel.getCity()+",";
        if (routesModel.getState()!= null && !routesModel.getState().isEmpty())
            fullAddress += routesModel.getState()+",";
        if (routesModel.getCountry()!= null && !routesModel.getCountry().isEmpty())
            fullAddress += routesModel.getCountry()+",";
        if (routesModel.getPostal_code()!= null && !routesModel.getPostal_code().isEmpty())
            fullAddress += routesModel.getPostal_code()+",";

        if (!fullAddress.isEmpty()){
            // Drops the single trailing comma left by the last appended part.
            return fullAddress.substring(0,fullAddress.length()-1);
        }

        return fullAddress;
    }

    /**
     * List Row of Main Stops
     */
    public class StopAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
        /**
         * setupViews passes the fragment itself, and the swap handle's touch listener hands the
         * row's holder to it on press.
         */
        public OnStartDragListener dragListener;

        // owning fragment, reached from the more-menu listeners
        final StopSearchFragment fragment = StopSearchFragment.this;


        public StopAdapter(OnStartDragListener dragListener) {
            this.dragListener = dragListener;
        }

        /**
         * Runs when a drag ends. It redraws all rows and posts RefreshStopsEvent so subscribers,
         * this fragment included, refresh.
         */
        @Override
        public void onItemDrop() {
            notifyDataSetChanged();
            EventBus.getDefault().post(new RefreshStopsEvent());
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swapping allStops keeps the data in step with the moved row; both indexes must be
            // valid for the list, or Collections.swap throws IndexOutOfBoundsException.
            Collections.swap(allStops, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // Returning true tells the touch callback the move was applied.
            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so allStops must be set before the adapter is laid
            // out.
            return allStops.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout is row_add_new_loc, bound through ItemViewHolder and its generated
            // binding.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_add_new_loc, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            RoutesModel stop = (RoutesModel) allStops.get(position);


            // In read-only mode, stops that were skipped or done are hidden. The optimized branch
            // further down sets the visibility again and overrides this result.
            boolean is_hide = false;

            if (stop.is_skip || stop.isDone()) {
                if (isReadOnly) {
                    is_hide = true;
                }
            }

            if (is_hide) {
                holder.linearMain.setVisibility(View.GONE);
            } else {
                holder.linearMain.setVisibility(View.VISIBLE);
            }


            // The label comes from optimize_status and the arrive_start and arrive_end values.
            // When the status is non-null, both arrive values are expected to be non-null, since
            // they are compared without null checks. Example: status "normal", start "09:00", end
            // "11:00" gives "09:00 - 11:00". For any other status, start "now" and end "asap" give
            // the deliver_now_asap text.
            String deliveryType = "";
            if (stop.getOptimize_status() != null) {
                if (stop.getOptimize_status().equalsIgnoreCase("normal")) {
                    // Under "normal", "now" and "anytime" are the open-ended values; when exactly
                    // one of them appears, the label pairs a prefix with the other bound.
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        deliveryType = getResources().getString(R.string.deliver_now_anytime);
                    } else if (!stop.getArrive_start().equalsIgnoreCase("now") && !stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        deliveryType = stop.getArrive_start() + " - " + stop.getArrive_end();
                    } else {
                        if (stop.getArrive_start().equalsIgnoreCase("now")) {
                            deliveryType = getResources().getString(R.string.deliver_anytime) + " " + stop.getArrive_end();
                        } else if (stop.getArrive_end().equalsIgnoreCase("Anytime")) {
                            deliveryType = getResources().getString(R.string.deliver_now) + " " + stop.getArrive_start();
                        }
                    }
                } else {
                    // Non-normal status: here "asap" replaces "anytime" as the open-ended end
                    // value, and two fixed bounds give the deliver_as_soon_as_between text with
                    // the range.
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("asap")) {
                        deliveryType = getResources().getString(R.string.deliver_now_asap);
                    } else if (stop.getArrive_start().equalsIgnoreCase("now") || stop.getArrive_end().equalsIgnoreCase("asap")) {
                        if (stop.getArrive_start().equalsIgnoreCase("now")) {
                            deliveryType = getResources().getString(R.string.deliver_now_as_soon_as) + " " + stop.getArrive_end();
                        } else if (stop.getArrive_end().equalsIgnoreCase("asap")) {
                            deliveryType = getResources().getString(R.string.deliver_as_soon_as) + " " + stop.getArrive_start();
                        }
                    } else {
                        deliveryType = getResources().getString(R.string.deliver_as_soon_as_between) + " " + stop.getArrive_start() + " - " + stop.getArrive_end();
                    }
                }
            } else {
                // A stop without a status gets the default text, which is hidden just below.
                deliveryType = getResources().getString(R.string.deliver_now_anytime);
            }



            // The label is shown only when it differs from the default text. The comparison is on
            // resource strings, so the string resources decide which labels count as default.
            if (deliveryType.equalsIgnoreCase(getResources().getString(R.string.deliver_now_anytime))) {
                holder.txt_delivery_type.setVisibility(View.GONE);
            } else {
                holder.txt_delivery_type.setVisibility(View.VISIBLE);
                // Red for the deliver_now_asap text, green for any other label that is shown.
                if (deliveryType.equalsIgnoreCase(getResources().getString(R.string.deliver_now_asap))) {

                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.butt_red_color));

                } else if (!deliveryType.equalsIgnoreCase(getResources().getString(R.string.deliver_now_anytime))) {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.butt_green_color));
                } else {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.material_black));
                }
                holder.txt_delivery_type.setText(deliveryType);
            }


            // A missing stop type counts as DELIVERY, and DELIVERY rows show no type label.
            String stopType = "";
            if (stop.getStop_type() != null && !stop.getStop_type().isEmpty()) {
                stopType = stop.getStop_type().toUpperCase();
            } else {
                stopType = "DELIVERY";
            }

            if (stopType.equalsIgnoreCase("delivery")) {
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                // The separator prefix is added only when the delivery label is on the same line
                // before it.
                if (holder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                    holder.txt_stop_type.setText(" " + getResources().getString(R.string.inc_minus) + " " + stopType);
                } else {
                    holder.txt_stop_type.setText(stopType);
                }
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            }



            String timeMode = "";
            // The duration is followed by the min unit string; the separator prefix below is added
            // when a label is shown before it.
            timeMode = stop.getStop_duration(listener) + " " + getResources().getString(R.string.min);
            if (holder.txt_stop_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" " + getResources().getString(R.string.inc_minus) + " " + timeMode);
            } else if (holder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" " + getResources().getString(R.string.inc_minus) + " " + timeMode);
            } else {
                holder.txt_time_mode.setText(timeMode);
            }



            // The time is hidden when it equals the stored default STOP_DURATION. Example: stored
            // "5" and a 5-minute stop hide it. A stored value that is not a number makes
            // Long.parseLong throw NumberFormatException during binding.
            if (!PrefsHelper.getString2(listener, AppConstant.STOP_DURATION).isEmpty()
                    && Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION)) == stop.getStop_duration(listener)) {
                holder.txt_time_mode.setVisibility(View.GONE);
            } else {
                holder.txt_time_mode.setVisibility(View.VISIBLE);
            }



            /*
             *Set Description
             */
            if (stop.getNotes() != null && !stop.getNotes().isEmpty()) {
                holder.txt_note.setVisibility(View.VISIBLE);
                holder.txt_note.setText(stop.getNotes());
            } else {
                holder.txt_note.setVisibility(View.GONE);
            }


            // In this list the selection radio is always hidden and the next indicator always
            // shown.
            holder.linear_radio.setVisibility(View.GONE);
            holder.linear_next.setVisibility(View.VISIBLE);

            // The joined address is split at about 30 characters into a title line and an optional
            // second line.
            String builtAddress = buildFullAddress(stop);

            if (!builtAddress.isEmpty()){
                String part1AddressTitle = splitAddress(builtAddress, 1);
                holder.txtAddressTitle.setText(part1AddressTitle);

                String part2AddressTitle = splitAddress(builtAddress, 2);
                if (!part2AddressTitle.isEmpty()){
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(part2AddressTitle);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                // With no address parts, the coordinates become the title, but only when both are
                // non-null and non-zero; otherwise the title is blanked.
                if (stop.getLatitude() != null && stop.getLatitude() != 0.0 && stop.getLongitude() != null && stop.getLongitude() != 0.0) {
                    holder.txtAddressTitle.setText(stop.getLatitude() + ", " + stop.getLongitude());
                    holder.txt_address_secondline.setVisibility(View.GONE);
                } else {
                    holder.txtAddressTitle.setText("");
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            }







            // Only the text is set here; the view itself stays hidden from the ItemViewHolder
            // constructor.
            if (stop.getLatitude() != null && stop.getLatitude() != 0.0 && stop.getLongitude() != null && stop.getLongitude() != 0.0) {
                holder.txt_lat_long.setText(stop.getLatitude() + ", " + stop.getLongitude());
            }


            // For optimized stops, visibility is decided again: hidden when isPlanned is set, or
            // in read-only mode for skipped or done stops. Stops that are not optimized are always
            // shown, along with their errors.
            if (stop.isOptimized()) {




                boolean is_not_optimised = false;

                if (isPlanned) {
                    is_not_optimised = true;
                } else {
                    if (stop.is_skip || stop.isDone()) {
                        if (isReadOnly) {
                            is_not_optimised = true;
                        }
                    }
                }

                if (is_not_optimised) {
                    holder.linearMain.setVisibility(View.GONE);
                } else {
                    holder.linearMain.setVisibility(View.VISIBLE);
                }
                holder.linear_error.setVisibility(View.GONE);
            } else {
                holder.linear_error.setVisibility(View.VISIBLE);
                holder.linearMain.setVisibility(View.VISIBLE);
                // The errors are joined with commas. Example: ["No geocode", "Too far"] becomes
                // "No geocode,Too far". An empty list leaves the error panel visible with empty
                // text.
                if (stop.getError_list() != null) {
                    String error = "";
                    for (int i = 0; i < stop.getError_list().size(); i++) {
                        error = error + stop.getError_list().get(i) + ",";
                    }
                    holder.txt_error.setText(error.isEmpty() ? error : error.substring(0, error.length() - 1));
                } else {
                    holder.linear_error.setVisibility(View.GONE);
                }
            }


            // Flips the stop's is_selected flag, stores it back at the position captured at bind
            // time, and redraws all rows.
            holder.linear_radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stop.is_selected) {
                        stop.is_selected = false;
                    } else {
                        stop.is_selected = true;
                    }
                    allStops.set(position, stop);

                    notifyDataSetChanged();

                }
            });


            // Returning false leaves long presses unconsumed.
            holder.linearMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            holder.linearMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stop != null) {
                        // Opens the stop's detail screen with this stop and its bound position,
                        // using two empty lists.
                        StopDetailFragment fragment = new StopDetailFragment(stop, true, position, false,
                                 new ArrayList(),  new ArrayList());
                        AppConstant.addFragment(getFragmentManager(), fragment, "StopDetailFragment");
                    }
                }
            });

            // The swap handle is shown in both modes; only the overflow menu is hidden when
            // read-only.
            if (isReadOnly) {
                holder.img_swap.setVisibility(View.VISIBLE);
                holder.imgMoreHome.setVisibility(View.GONE);
            } else {
                holder.img_swap.setVisibility(View.VISIBLE);
                holder.imgMoreHome.setVisibility(View.VISIBLE);
            }

            holder.img_swap.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        // A drag is requested on the first touch-down on the handle. Returning
                        // false leaves the event for other handlers.
                        dragListener.onStartDrag(viewHolder);
                    }
                    return false;
                }
            });

            // The listener keeps this bind's holder, stop and position for the popup and its
            // actions.
            holder.imgMoreHome.setOnClickListener(new StopMoreMenuListener(this,holder,stop,position));

        }


        /**
         * Holds the views of one main stop row; the ItemTouchHelperViewHolder callbacks change its
         * background while it is being dragged.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;

            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;

            @BindView(R.id.txt_lat_long)
            TextView txt_lat_long;

            @BindView(R.id.img_swap)
            ImageView img_swap;

            @BindView(R.id.img_more_home)
            LinearLayout imgMoreHome;

            @BindView(R.id.linearMain)
            LinearLayout linearMain;

            @BindView(R.id.linear_error)
            LinearLayout linear_error;
            @BindView(R.id.txt_error)
            TextView txt_error;

            @BindView(R.id.linear_next)
            LinearLayout linear_next;


            @BindView(R.id.linear_radio)
            LinearLayout linear_radio;

            @BindView(R.id.radio_select)
            RadioButton radio_select;

            @BindView(R.id.txt_delivery_type)
            TextView txt_delivery_type;

            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;

            @BindView(R.id.txt_time_mode)
            TextView txt_time_mode;

            @BindView(R.id.txt_note)
            TextView txt_note;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The coordinates line is hidden once, when the holder is created, and binding
                // never shows it again.
                txt_lat_long.setVisibility(View.GONE);
            }

            @Override
            public void onItemSelected() {
                // Grey while dragged. onItemClear sets it fully transparent.
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * seperate the address in two part
     */
    private String splitAddress(String address, int part) {
        // Addresses up to 30 characters go entirely into part 1, with an empty part 2. Longer ones
        // split at the last comma within the first 30 characters, or failing that the last space.
        // Part 1 is the text before the separator and part 2 the trimmed text after it. Example:
        // "12 Main Street,Springfield,Region,Country" (41 characters) has its last comma in the
        // first 30 at index 26. That gives part 1 "12 Main Street,Springfield" and part 2
        // "Region,Country".
        if (address != null) {
            if (address.length() > 30) {
                String fullhere = address.substring(0, 30);
                int index = fullhere.lastIndexOf(",");
                // A comma at index 0 counts as no comma, so the split never leaves part 1 empty.
                if (index>0){
                    String full = address.substring(0, index);
                    // The text after the separator goes into part 2.
                    if (address.length() > 30) {
                        String rest = address.substring(full.length() + 1, address.length()).trim();
                        if (part == 1) {
                            return full;
                        } else {
                            return rest;
                        }
                    } else {
                        if (part == 1) {
                            return full;
                        } else {
                            return "";
                        }
                    }
                } else {
                    // Fallback: split at the last space in the first 30 characters, following the
                    // same part rules as the comma case.
                    int spaceIndex = fullhere.lastIndexOf(" ");
                    if (spaceIndex>0){
                        String full = address.substring(0, spaceIndex);
                        if (address.length() > 30) {
                            String rest = address.substring(full.length() + 1, address.length()).trim();
                            if (part == 1) {
                                return full;
                            } else {
                                return rest;
                            }
                        } else {
                            if (part == 1) {
                                return full;
                            } else {
                                return "";
                            }
                        }
                    } else {
                        // With no comma or space in the first 30 characters, the whole address
                        // goes into part 1, however long it is.
                        if (part == 1) {
                            return address;
                        } else {
                            return "";
                        }
                    }
                }

            } else {
                if (part == 1) {
                    return address;
                } else {
                    return "";
                }
            }
        }
        // A null address gives "" for either part.
        return "";
    }
}
