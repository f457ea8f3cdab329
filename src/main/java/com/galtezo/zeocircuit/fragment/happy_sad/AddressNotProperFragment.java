/*
 * Shows a bottom sheet that lists every stop of a route with a checkbox, so the user can mark
 * stops and submit their ids as feedback. The stop list and a search list both read the same
 * routes list. Ticking a box flips the stop's is_address_notProper flag in place and refreshes the
 * submit button. Typing in the search field filters routes into searchResults and tags each stop
 * with its index, and tapping a hit clears the query and scrolls the stop list to that index.
 * Submitting joins the ids of ticked stops and hands them to the sheet tagged
 * RouteExperienceSheet, while the routes list is saved as JSON and restored when the sheet is
 * recreated.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class AddressNotProperFragment extends BottomSheetDialogFragment {
    /**
     * Bundle keys for the list type and the JSON form of routes, written in onSaveInstanceState
     * and read back in onCreateView.
     */
    private static final String STATE_LIST_TYPE = "list_type";
    private static final String STATE_ROUTES = "routes";

    /**
     * Holds RoutesModel items that both adapters, the filter and the submit button read, and the
     * stop checkboxes change these items in place. The list must be non-null before the views are
     * set up, since getItemCount and updateSubmitState read it.
     */
    public List routes;
    public Context context;
    public FrameLayout bottomSheet;
    public StopAdapter stopAdapter;
    /**
     * Picks the page title in setupViews: 0 shows the notProper text, 2 the wrongaddress text, and
     * any other value leaves the title as the layout sets it.
     */
    public int listType;
    public LinearLayoutManager layoutManager;
    public SearchAdapter searchAdapter;
    @BindView(R.id.txt_page_title)
    TextView txt_page_title;
    @BindView(R.id.rec_stops)
    RecyclerView rec_stops;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Matches from the last non-empty query. filterRoutes replaces the list object, and
     * SearchAdapter reads this field on every call, so it sees the current list.
     */
    public List searchResults;
    @BindView(R.id.rec_search)
    RecyclerView rec_search;
    /**
     * Snaps its target to the top of rec_stops and is reused for every scroll started from a
     * search hit.
     */
    public RecyclerView.SmoothScroller smoothScroller;
    /**
     * Running index handed out by the search predicate, reset to 0 before each filtering pass.
     */
    public int stopCounter = 0;


    /**
     * The list is kept as given, not copied, so ticks made in this sheet change the caller's
     * RoutesModel objects.
     */
    public AddressNotProperFragment(int listType, List routes) {
        this.listType = listType;
        this.routes = routes;
    }

    /**
     * The system recreates the sheet through this constructor; onCreateView then restores
     * listType and a copy of routes, ticks included, from the saved state.
     */
    public AddressNotProperFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LIST_TYPE, listType);
        // Gson writes the list items as JSON so onCreateView can rebuild them as RoutesModel
        // objects after recreation.
        outState.putString(STATE_ROUTES, new Gson().toJson(routes));
    }


    /**
     * Clears the background of the view that holds this fragment's layout, so the container draws
     * no color behind it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating views, reading resources and building the scroller and layout manager
        // in setupViews, all of which run after attachment.
        this.context = context;
    }

    @OnClick(R.id.btn_cancel)
    public void onClick() {
        // Cancel works in two steps. A query with any non-blank text is cleared first, which
        // empties the results through the TextWatcher, and only a blank query dismisses the sheet.
        // A query of only spaces counts as blank, so it dismisses at once.
        if (edt_search.getText().toString().trim().isEmpty()) {
            dismiss();
        } else {
            edt_search.setText("");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the keyboard hidden when the dialog opens, even though the sheet contains a text
        // field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dia) {
                BottomSheetDialog d = (BottomSheetDialog) dia;
                // design_bottom_sheet is the frame the Material dialog wraps the content in. Its
                // behavior is set to expanded on each show, so the sheet opens at full height
                // instead of its collapsed peek height.
                bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Restores state only when no list was passed in, which is the case after the system
        // rebuilt the sheet with the empty constructor. The TypeToken makes Gson build RoutesModel
        // items instead of generic maps.
        if (routes == null && savedInstanceState != null) {
            listType = savedInstanceState.getInt(STATE_LIST_TYPE);
            routes = new Gson().fromJson(savedInstanceState.getString(STATE_ROUTES), new TypeToken<List<RoutesModel>>() {
            }.getType());
        }
        final LayoutInflater localInflater = LayoutInflater.from(context);
        View rootView = localInflater.inflate(R.layout.fragment_address_not_proper, container, false);
        // Views must be bound before setupViews, which uses every bound field.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Collects the ids of ticked stops, each followed by a comma: ticks on stops with ids 12
        // and 15 give "12,15,".
        String ids = "";
        for (int j = 0; j < routes.size(); j++) {

            if (((RoutesModel) routes.get(j)).is_address_notProper) {
                ids += ((RoutesModel) routes.get(j)).getId() + ",";

            }
        }
        // The sheet tagged RouteExperienceSheet must be in the same fragment manager. It receives
        // an empty first argument and the id string, and then this sheet closes.
        RouteExperienceSheet experienceSheet = (RouteExperienceSheet) getFragmentManager().findFragmentByTag("RouteExperienceSheet");
        experienceSheet.submitFeedback("", ids);
        dismiss();
    }

    public final void updateSubmitState() {
        // Counts ticked stops across all routes, not only those in the search results.
        int selectedCount = CollectionUtils.countMatches(routes, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((RoutesModel) o).is_address_notProper;
            }
        });

        // One tick or more enables the button with the gradient style and white text, and none
        // disables it with the grey style.
        if (selectedCount > 0) {
            btn_submit.setEnabled(true);
            btn_submit.setBackgroundResource(R.drawable.btn_gradient);
            btn_submit.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            btn_submit.setEnabled(false);
            btn_submit.setBackgroundResource(R.drawable.right_icon_mile);
            btn_submit.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    public final void filterRoutes(final String query) {
        // Results are cleared and the list refreshed first, so an empty query, or one with no
        // hits, leaves the search list empty.
        searchResults.clear();
        rec_search.getRecycledViewPool().clear();
        searchAdapter.notifyDataSetChanged();
        if (!query.isEmpty()) {
            // The counter restarts for each query, so numbering begins at 0 on every pass.
            stopCounter = 0;
            Predicate searchPredicate = new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    var routeObj = (RoutesModel) o;
                    // each stop remembers its index in the full list for scrolling
                    routeObj.stop_position = stopCounter;
                    stopCounter = stopCounter + 1;
                    // A stop matches when the query appears, ignoring case, in its address,
                    // customer name, email, mobile number or notes, and null fields are skipped.
                    return (routeObj.getAddress() != null && routeObj.getAddress().toLowerCase().contains(query.toLowerCase()))
                            || (routeObj.getCustomer_name() != null && routeObj.getCustomer_name().toLowerCase().contains(query.toLowerCase()))
                            || (routeObj.getCustomer_email() != null && routeObj.getCustomer_email().toLowerCase().contains(query.toLowerCase()))
                            || (routeObj.getCustomer_mobile_number() != null && routeObj.getCustomer_mobile_number().toLowerCase().contains(query.toLowerCase()))
                            || (routeObj.getNotes() != null && routeObj.getNotes().toLowerCase().contains(query.toLowerCase()));
                }
            };

            List finallist = new ArrayList<>();
            // select calls the predicate once per route in list order, whether or not the route
            // matches, so every stop's stop_position becomes its index in routes. With routes A, B
            // and C and a query that matches only C, the result is [C] with stop_position 2, which
            // is the row the stop list later scrolls to.
            Collection list = CollectionUtils.select(routes, searchPredicate);
            finallist.addAll(list);
            searchResults = finallist;
            // When nothing matched, the earlier clear has already refreshed the list, so a second
            // refresh is skipped.
            if (searchResults.size() > 0) {
                rec_search.getRecycledViewPool().clear();
                searchAdapter.notifyDataSetChanged();
            }
        }

    }

    public void hideKeyboard() {

        // Does nothing once the fragment is detached from its activity; otherwise it closes the
        // keyboard for the window that holds this sheet's view.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void setupViews() {
        stopAdapter = new StopAdapter();
        // SNAP_TO_START places the target stop at the top of the list when the scroll ends,
        // instead of at the nearest edge.
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(context);
        rec_stops.setLayoutManager(layoutManager);
        // With no item animator, rows rebound after a tick change update without animation.
        rec_stops.setItemAnimator(null);
        rec_stops.setAdapter(stopAdapter);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters after every edit, including the clears done by the cancel button and by
                // a tap on a search hit.
                filterRoutes(s.toString());
            }
        });
        rec_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        // searchResults must exist before its adapter is attached, since getItemCount reads it.
        searchResults = new ArrayList<>();
        searchAdapter = new SearchAdapter();
        rec_search.setAdapter(searchAdapter);

        if (listType == 0) {
            txt_page_title.setText(context.getResources().getString(R.string.notProper));
        } else if (listType == 2) {
            txt_page_title.setText(context.getResources().getString(R.string.wrongaddress));
        }
        // Sets the button to match any ticks already on the stops, such as those restored from
        // saved state.
        updateSubmitState();
    }


    /**
     * Lists the current searchResults. Each row shows a stop's index in routes and its non-empty
     * contact details, and a tap jumps to that stop in the main list.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {


        public void bindSearchItem(MyViewHolder holder, int position) {
            var model = (RoutesModel) searchResults.get(position);
            holder.txtFullAddress.setText(model.getAddress());
            // stop_position is the 0-based index set by filterRoutes, so the first stop of the
            // route shows 0.
            holder.txt_stop_number.setText(model.stop_position + "");

            // Each optional field is shown only when it is non-null and non-empty, and hidden
            // otherwise, so a recycled row never keeps text from an earlier result.
            if (model.getCustomer_name() != null
                    && !model.getCustomer_name().isEmpty()) {
                holder.txt_customer_name.setVisibility(View.VISIBLE);
                holder.txt_customer_name.setText(model.getCustomer_name());
            } else {
                holder.txt_customer_name.setVisibility(View.GONE);
            }
            if (model.getCustomer_mobile_number() != null
                    && !model.getCustomer_mobile_number().isEmpty()) {
                holder.txt_customer_mobile.setVisibility(View.VISIBLE);
                holder.txt_customer_mobile.setText(model.getCustomer_mobile_number());
            } else {
                holder.txt_customer_mobile.setVisibility(View.GONE);
            }
            if (model.getCustomer_email() != null
                    && !model.getCustomer_email().isEmpty()) {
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
            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the query runs filterRoutes through the TextWatcher and empties the
                    // search list.
                    edt_search.setText("");
                    Handler handler = new Handler();
                    // The scroll is posted to run 150 ms later, so it starts only after this click
                    // handler, including hideKeyboard below, has finished. It drives rec_stops
                    // through the shared scroller to the index recorded when the hit was found.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            smoothScroller.setTargetPosition(model.stop_position);
                            layoutManager.startSmoothScroll(smoothScroller);
                        }
                    }, 150);
                    hideKeyboard();
                }
            });

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater localInflater = LayoutInflater.from(context);
            View view = localInflater.inflate(R.layout.row_stop_friend_search, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            bindSearchItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // Reads the field on each call, so a list swapped in by filterRoutes is picked up on
            // the next refresh.
            return searchResults.size();
        }

        /**
         * Holds one search row's views, which its constructor binds by id from the
         * row_stop_friend_search layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_stop_number)
            TextView txt_stop_number;

            @BindView(R.id.txt_fulladdress)
            TextView txtFullAddress;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_note)
            TextView txt_note;
            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;
            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.txt_customer_email)
            TextView txt_customer_email;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Shows every stop in routes, in order, with its checkbox, time window, stop type, service
     * time, notes, address and any optimization errors.
     */
    public class StopAdapter extends RecyclerView.Adapter<StopAdapter.ItemViewHolder> {


        void bingListItem(ItemViewHolder holder, int position) {
            final var route = (RoutesModel) routes.get(position);
            // The checkbox is set both ways on every bind, since holders are reused across stops.
            if (route.is_address_notProper) {
                holder.check_box_not.setChecked(true);
            } else {
                holder.check_box_not.setChecked(false);
            }

            String durationMode = "";

            // Builds the time-window label. With no optimize_status it is the anytime text. For
            // "normal", now plus anytime gives anytime, now alone gives the beforee text plus the
            // end, anytime alone gives the after text plus the start, and otherwise start - end.
            // Other statuses use the asap texts the same way, with arrive_between plus start - end
            // when neither side is open. For example, normal with start now and end 17:00 gives
            // the beforee text, a space and 17:00. When a status is set, arrive_start and
            // arrive_end must be non-null.
            if(route.getOptimize_status()!=null) {
                if (route.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (route.getArrive_start().equalsIgnoreCase("now") && route.getArrive_end().equalsIgnoreCase("anytime")) {
                        durationMode = getResources().getString(R.string.anytime);
                    } else if (route.getArrive_start().equalsIgnoreCase("now") || route.getArrive_end().equalsIgnoreCase("anytime")) {
                        if (route.getArrive_start().equalsIgnoreCase("now")) {
                            durationMode = getResources().getString(R.string.beforee) + " " + route.getArrive_end();
                        } else if (route.getArrive_end().equalsIgnoreCase("Anytime")) {
                            durationMode = getResources().getString(R.string.after) + " " + route.getArrive_start();
                        }
                    } else {
                        durationMode = route.getArrive_start() + " - " + route.getArrive_end();
                    }
                } else {
                    if (route.getArrive_start().equalsIgnoreCase("now") && route.getArrive_end().equalsIgnoreCase("asap")) {
                        durationMode = getResources().getString(R.string.optimize_status_asp);
                    } else if (route.getArrive_start().equalsIgnoreCase("now") || route.getArrive_end().equalsIgnoreCase("asap")) {
                        if (route.getArrive_start().equalsIgnoreCase("now")) {
                            durationMode = getResources().getString(R.string.asapbefore) + " " + route.getArrive_end();
                        } else if (route.getArrive_end().equalsIgnoreCase("asap")) {
                            durationMode = getResources().getString(R.string.asapafter) + " " + route.getArrive_start();
                        }
                    } else {
                        durationMode = getResources().getString(R.string.arrive_between) + " " + route.getArrive_start() + " - " + route.getArrive_end();
                    }
                }
            }else{
                durationMode = getResources().getString(R.string.anytime);
            }

            // The anytime label stays hidden, the asap label gets the bright color, and every
            // other label is red.
            if (durationMode.equalsIgnoreCase(getResources().getString(R.string.anytime))) {
                holder.txt_delivery_type.setVisibility(View.GONE);
            } else {
                holder.txt_delivery_type.setVisibility(View.VISIBLE);
                if (durationMode.equalsIgnoreCase(getResources().getString(R.string.optimize_status_asp))) {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.text_color_bright));
                } else if (durationMode.equalsIgnoreCase(getResources().getString(R.string.anytime))) {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color._606060));
                } else {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.red_ff0052));
                }
                holder.txt_delivery_type.setText(durationMode);
            }

            String stopType;
            // A missing or empty stop type counts as DELIVERY, which is never shown. Other types
            // appear in upper case, so pickup shows as PICKUP, after a separator when the
            // time-window label is visible.
            if (route.getStop_type() != null
                    && !route.getStop_type().isEmpty()) {
                stopType = route.getStop_type().toUpperCase();
            } else {
                stopType = "DELIVERY";
            }
            if (stopType.equalsIgnoreCase("delivery")) {
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                if (holder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                    holder.txt_stop_type.setText(" " + getResources().getString(R.string.single_dot) + " " + stopType);
                } else {
                    holder.txt_stop_type.setText(stopType);
                }
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            }

            // Service time is the stop's duration followed by the min_serv text, prefixed with the
            // separator when either label before it is visible.
            String serviceTime = route.getStop_duration(context)
                    + " " + getResources().getString(R.string.min_serv);

            if (holder.txt_stop_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" " + getResources().getString(R.string.single_dot) + " " + serviceTime);
            } else if (holder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" " + getResources().getString(R.string.single_dot) + " " + serviceTime);
            } else {
                holder.txt_time_mode.setText(serviceTime);
            }

            // The service time is hidden when it equals the default duration saved under
            // KEY_STOP_DURATION, and shown when no default is saved. A saved 5 hides it for a stop
            // of 5 and shows it for a stop of 10. A non-empty saved value must parse as a long.
            if (PrefsHelper.getString(context, AppConstant.KEY_STOP_DURATION).isEmpty()) {
                holder.txt_time_mode.setVisibility(View.VISIBLE);
            } else {
                if (Long.parseLong(PrefsHelper.getString(context,
                        AppConstant.KEY_STOP_DURATION)) == route.getStop_duration(context)) {
                    holder.txt_time_mode.setVisibility(View.GONE);
                } else {
                    holder.txt_time_mode.setVisibility(View.VISIBLE);
                }
            }

            if (route.getNotes() != null
                    && !route.getNotes().isEmpty()) {
                holder.txt_note.setVisibility(View.VISIBLE);
                holder.txt_note.setText(route.getNotes());
            } else {
                holder.txt_note.setVisibility(View.GONE);
            }
            // The full address is split into two lines by AppConstant.getAddressLine. With no
            // address, non-zero coordinates are shown as "lat, lng", and with neither the title is
            // blank.
            String fullAddress = AppConstant.getFullAddress(route);
            if (!fullAddress.isEmpty()) {
                String addressLine1 = AppConstant.getAddressLine(fullAddress, 1);
                holder.txtAddressTitle.setText(addressLine1);
                String addressLine2 = AppConstant.getAddressLine(fullAddress, 2);
                if (!addressLine2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(addressLine2);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);

                }
            } else if (route.getLatitude() != null
                    && route.getLatitude() != 0.0
                    && route.getLongitude() != null
                    && route.getLongitude() != 0.0) {
                holder.txtAddressTitle.setText(route.getLatitude() + ", " + route.getLongitude());
                holder.txt_address_secondline.setVisibility(View.GONE);
            } else {
                holder.txtAddressTitle.setText("");
                holder.txt_address_secondline.setVisibility(View.GONE);
            }

            // Optimized stops hide the error panel. Other stops show error_list joined by commas
            // with the last comma dropped, so ["A","B"] shows A,B. An empty list leaves the text
            // empty with the panel visible, and a null list hides the panel.
            if (route.isOptimized()) {
                holder.linearMain.setVisibility(View.VISIBLE);
                holder.linear_error.setVisibility(View.GONE);
            } else {
                holder.linear_error.setVisibility(View.VISIBLE);
                holder.linearMain.setVisibility(View.VISIBLE);
                String error = "";
                if (route.getError_list() != null) {
                    for (int j = 0; j < route.getError_list().size(); j++) {
                        error += route.getError_list().get(j) + ",";
                    }
                    holder.txt_error.setText(error.isEmpty() ? error : error.substring(0, error.length() - 1));
                } else {
                    holder.linear_error.setVisibility(View.GONE);
                }
            }

            holder.check_box_not.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the tick on the shared model, rebinds this row at its current adapter
                    // position and refreshes the submit button, so the count and the saved state
                    // both see the change.
                    if (route.is_address_notProper) {
                        route.is_address_notProper = false;
                    } else {
                        route.is_address_notProper = true;
                    }
                    routes.set(position, route);
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    updateSubmitState();
                }
            });

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stop_notproper, parent, false);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int pos) {
            bingListItem(holder, pos);
        }

        @Override
        public int getItemCount() {
            // routes must be non-null by the time setupViews attaches this adapter.
            return routes.size();
        }

        /**
         * Holds one stop row's views from row_stop_notproper, and ButterKnife.bind in the
         * constructor fills the annotated fields.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_address_title)
            TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.linear_main)
            LinearLayout linearMain;
            @BindView(R.id.linear_error)
            LinearLayout linear_error;
            @BindView(R.id.txt_error)
            TextView txt_error;
            @BindView(R.id.txt_delivery_type)
            TextView txt_delivery_type;

            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;
            @BindView(R.id.txt_time_mode)
            TextView txt_time_mode;
            @BindView(R.id.txt_note)
            TextView txt_note;

            @BindView(R.id.check_box_not)
            CheckBox check_box_not;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
