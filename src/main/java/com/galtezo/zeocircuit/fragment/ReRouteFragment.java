/*
 * Shows the stops of one route as a reorderable list with an optional map, lets the user search
 * those stops, and hands the new order to the home screen. onCreateView copies the given stops
 * into routes, leaving out any that the DbHelper check flags. It then builds the drag-enabled list
 * and wires the search field to filterSearch, which fills filteredRoutes for the result list.
 * routes is the shared state: the route list, the search results, the map pins and the confirm
 * dialog all read it by index, and dragging swaps its entries. Showing the map starts one
 * MarkerTask per row, and confirming the dialog passes the ids of the middle rows to HomeFragment.
 */
package com.galtezo.zeocircuit.fragment;

import androidx.core.view.MotionEventCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import androidx.appcompat.app.AppCompatActivity;

import dragdrop.ItemTouchHelperAdapter;
import dragdrop.ItemTouchHelperViewHolder;
import dragdrop.OnStartDragListener;
import dragdrop.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONObject;

/**
 * Acts as the OnStartDragListener for its own adapter, so a touch on a row's swap handle can start
 * a drag through itemTouchHelper.
 */
public class ReRouteFragment extends BaseFragment implements OnStartDragListener {

    
//---------------Declare Base View widgets using (Butter Knife)--------------------------------

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rec_search)
    RecyclerView rec_search;
    @BindView(R.id.edt_search)
    EditText edt_search;

    /**
     * Map toggle; its text colour shows whether the map is visible.
     */
    @BindView(R.id.txt_mapIcon)
    TextView txt_mapIcon;


//--------------Declare Variables--------------
    public DbHelper dbHelper;
    /**
     * Attached to recycler in onCreateView. onStartDrag forwards to it.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Kept so a tapped search result can smooth-scroll the route list with scroller.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Filled in asynchronously by initMap and set back to null in onDestroyView. Callers check it
     * before drawing pins.
     */
    public GoogleMap map;
    /**
     * Rows of the route list: row 0 is drawn as the start point, the last row as the end point,
     * and each row between them as a stop numbered by its index. Drag swaps lock on this list, and
     * MarkerTask holds the same lock while reading it.
     */
    public List<RoutesModel> routes;
    /**
     * Search matches. Replaced on every non-empty query and emptied on an empty one; SearchAdapter
     * reads it.
     */
    public List<RoutesModel> filteredRoutes;
    /**
     * Created fresh each time the map is shown. Each MarkerTask adds its pin position, and the
     * last row's task builds the camera bounds from it.
     */
    public LatLngBounds.Builder boundsBuilder;
    public RoutesAdapter routesAdapter;
    public SearchAdapter searchAdapter;
    /**
     * Counter used inside the search predicate to number rows by their index; reset to 0 for each
     * query.
     */
    public int filterIndex = 0;
    /**
     * Theme hyperlink colour, given to the map toggle while the map is hidden.
     */
    public int themeColor;
    /**
     * Snaps to the start of the list, so a row chosen from the search lands at the top.
     */
    public RecyclerView.SmoothScroller scroller;
    /**
     * Route being edited. Its settings decide which stop check applies, and it is passed on to
     * HomeFragment.
     */
    public RoutesModel route;
    /**
     * Stops passed in; only onCreateView reads them.
     */
    public List<RoutesModel> initialStops;

    /**
     * Id of the last stop, in list order, that the DbHelper check flagged. A value of 0 means none
     * was flagged, and the confirm dialog then takes the full re-order path.
     */
    public long lockedRouteId = 0;
    /**
     * True when the route has a non-empty end address. It decides whether the last row shows that
     * address or stays hidden.
     */
    public boolean hasEndAddress = false;


    public ReRouteFragment() {
    }

    /**
     * Both values are only stored here. With the no-argument constructor initialStops stays null,
     * so the list starts empty.
     */
    public ReRouteFragment(List<RoutesModel> data, RoutesModel route) {

        this.route = route;
        this.initialStops = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_re_route, container, false);

        ButterKnife.bind(this, view);

        // A null route or end address leaves hasEndAddress false. The exception is only printed.
        try {
            if (route.getEndAddress() != null && !route.getEndAddress().isEmpty()) {
                hasEndAddress = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The MapView is given onCreate before initMap asks for the map, and onResume straight
            // away so it draws. Any failure here is ignored and the list still works without the
            // map.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            MapsInitializer.initialize(listener);
            initMap();

        } catch (Exception e) {
        } 
        dbHelper = DbHelper.getInstance(listener);
        routes = new ArrayList<>();


        // Copies stops in order, leaving out each one the check flags; the route setting picks
        // which of the two checks is used. A flagged stop only leaves its id behind. For example,
        // with ids 5, 6 (flagged), 7 and 8 (flagged), routes holds 5 and 7 and lockedRouteId ends
        // as 8.
        if (initialStops != null) {
            for (int i = 0; i < initialStops.size(); i++) {
                if (route.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                    if (!dbHelper.hasDoneOrFailedStops(initialStops.get(i).getId())) {
                        routes.add(initialStops.get(i));
                    } else {
                        lockedRouteId = initialStops.get(i).getId();
                    }
                } else {

                    if (!dbHelper.hasDoneOrSkippedStops(initialStops.get(i).getId())) {
                        routes.add(initialStops.get(i));
                    } else {
                        lockedRouteId = initialStops.get(i).getId();
                    }

                }
            }

            // Without an end address, the last kept row takes its own end address as its address
            // text, and a blank RoutesModel is appended as the end row, which bindRouteItem hides.
            // Three kept stops therefore become four rows.
            if (!hasEndAddress && routes.size() > 0) {
                routes.get(routes.size() - 1).setAddress(routes.get(routes.size() - 1).getEndAddress());
                routes.add(new RoutesModel());
            }
        }

        // The adapter gets this fragment as its drag listener, so the row handle reaches
        // onStartDrag.
        routesAdapter = new RoutesAdapter(this);
        // SNAP_TO_START aligns the target row with the top of the list instead of scrolling only
        // until it becomes visible.
        scroller = new LinearSmoothScroller(listener) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(listener);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(routesAdapter);

        // The callback wraps routesAdapter, which as an ItemTouchHelperAdapter receives the move
        // and drop events.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(routesAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recycler);

        //--------------Search Handling------------
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clearing done by the cross button and by
                // a tapped result; an empty field then empties the results.
                filterSearch(s.toString());
            }
        });

        //---------------set search adapter--------------------------

        rec_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must exist before the adapter is attached, since getItemCount reads its size.
        filteredRoutes = new ArrayList<>();
        searchAdapter = new SearchAdapter();
        rec_search.setAdapter(searchAdapter);

        // Resolves the theme's hyperlinkColor attribute, following references, so data holds the
        // final colour value.
        TypedValue typedValue = new TypedValue();
        listener.getTheme().resolveAttribute(R.attr.hyperlinkColor, typedValue, true);
        themeColor = typedValue.data;

        return view;
    }

    /**
     * Rebuilds the search results for query. An empty query only clears them. Otherwise a row is
     * kept when its address, customer name, email, mobile number or notes contains the query,
     * ignoring case; for example "main" matches a notes text "Main gate". Every row of routes is
     * tested, the first and last included.
     */
    private void filterSearch(final String query) {
        filteredRoutes.clear();
        if (query.isEmpty()) {
            searchAdapter.notifyDataSetChanged();
        } else {
            filterIndex = 0;
            Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                      RoutesModel rm = (RoutesModel) object;
                    // select tests the rows in list order, so this stamps each row with its index
                    // in routes (0, 1, 2, ...). That number is shown in the result row and used as
                    // the scroll target. It runs before the match test, so rows that don't match
                    // are numbered too.
                    rm.stop_position = filterIndex++;

                    return (rm.getAddress() != null && rm.getAddress().toLowerCase().contains(query.toLowerCase()))
                            || (rm.getCustomer_name() != null && rm.getCustomer_name().toLowerCase().contains(query.toLowerCase()))
                            || (rm.getCustomer_email() != null && rm.getCustomer_email().toLowerCase().contains(query.toLowerCase()))
                            || (rm.getCustomer_mobile_number() != null && rm.getCustomer_mobile_number().toLowerCase().contains(query.toLowerCase()))
                            || (rm.getNotes() != null && rm.getNotes().toLowerCase().contains(query.toLowerCase()));
                }
            };

            // A new list replaces the one cleared above. SearchAdapter reads the field on every
            // call, so it sees the new list.
            filteredRoutes = new ArrayList<>();
            filteredRoutes.addAll(CollectionUtils.select(routes, predicate));
            searchAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView gets its destroy call and is removed from its parent. The map, adapters and
        // list fields are then released, so the fragment stops holding the destroyed views; a
        // MarkerTask that finishes later finds map null.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mapView != null) {
            ViewGroup parentViewGroup = (ViewGroup) mapView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mapView);
            }
            mapView = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (recycler != null) {
            recycler.setAdapter(null);
            recycler = null;
        }
        if (rec_search != null) {
            rec_search.setAdapter(null);
            rec_search = null;
        }

    }


    // "0" draws the start pin, "0.1" the end pin, anything else a numbered stop pin
    private Bitmap drawMarkerBitmap(String strtxt, String stop_error, boolean stop_is_done, boolean stop_is_skip) {
        try {
            AppCompatActivity host = listener;
            if (host == null) {
                listener = host;
            }
            View customMarkerView;
            
            // Each branch inflates a fresh layout with no parent, so nothing of an earlier pin
            // carries over.
            if (strtxt.equals("0")) {
                customMarkerView = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.location_start, null);
            } else if (strtxt.equals("0.1")) {
                customMarkerView = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.location_end, null);
            } else {
                customMarkerView = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.location_on_map, null);
                TextView markerTextView = (TextView) customMarkerView.findViewById(R.id.txt_number);
                ImageView markerImageView = (ImageView) customMarkerView.findViewById(R.id.img_marker);
                markerTextView.setText(strtxt);
                // Empty error text keeps the stop pin image with the number in the colorSpace
                // colour. Any error text tints the pin deep pink and turns the number white. A
                // null error throws here, and the catch returns null, so that row gets no pin.
                if (stop_error.isEmpty()) {
                    markerTextView.setTextColor(Color.BLACK);
                    markerImageView.setColorFilter(null);
                    markerImageView.setImageResource(R.drawable.new_pin_done);
                    markerTextView.setTextColor(getResources().getColor(R.color.colorSpace));

                } else {
                    markerTextView.setTextColor(Color.WHITE);
                    markerImageView.setColorFilter(ContextCompat.getColor(listener, R.color.deep_pink), PorterDuff.Mode.SRC_IN);
                }
            }

            // The view has no parent, so it is measured with no limits to its natural size and
            // laid out at that size. The bitmap is then created with exactly those dimensions.
            customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
            customMarkerView.buildDrawingCache();
            Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable drawable = customMarkerView.getBackground();
            if (drawable != null)
                drawable.draw(canvas);
            customMarkerView.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Adds the pin for one row to map on the calling thread. Row 0 goes at the start coordinates,
     * the last row at the end coordinates, and any other row at its own coordinates, labelled with
     * its index. The title is the address text before the first comma, and the tag holds the row
     * index. It needs a non-null map and makes the same choices as MarkerTask, but adds nothing to
     * the bounds.
     */
    private void placeMarker(int position) {
        MarkerOptions markerOptions = null;
        if (position == 0) {
            LatLng startLatLng = new LatLng(routes.get(position).getStartLatitude(), routes.get(position).getStartLongitude());
            Bitmap bitmapstartLatLng = drawMarkerBitmap("0", "", false, false);
            if (bitmapstartLatLng != null) {
                markerOptions = new MarkerOptions().position(startLatLng)
                        .title(routes.get(position).getStartAddress().split(",")[0])
                        .snippet(routes.get(position).getStartAddress())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmapstartLatLng));
            }
        } else if (position == routes.size() - 1) {

            // The end pin is drawn only when end coordinates exist and the end latitude, as text,
            // differs from the start latitude. Only latitudes are compared, so an end at 40.7 with
            // a start at 40.7 gets no separate pin.
            if (routes.get(position).getEndLatitude() != null && routes.get(position).getEndLongitude() != null && !String.valueOf(routes.get(position).getEndLatitude()).equals(String.valueOf(routes.get(0).getStartLatitude()))) {
                LatLng startLatLng = new LatLng(routes.get(position).getEndLatitude(), routes.get(position).getEndLongitude());
                Bitmap bitmapstartLatLng = drawMarkerBitmap("0.1", "", false, false);
                if (bitmapstartLatLng != null) {
                    markerOptions = new MarkerOptions().position(startLatLng)
                            .title(routes.get(position).getEndAddress().split(",")[0])
                            .snippet(routes.get(position).getEndAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmapstartLatLng));
                }
            }
        } else {
            LatLng latLng = new LatLng(routes.get(position).getLatitude(), routes.get(position).getLongitude());
            Bitmap bitmapLatLng;
            if (routes.get(position).is_skip) {
                bitmapLatLng = drawMarkerBitmap(String.valueOf(position), routes.get(position).getError(), false, true);
            } else {
                bitmapLatLng = drawMarkerBitmap(String.valueOf(position), routes.get(position).getError(), routes.get(position).isDone(), false);
            }
            if (bitmapLatLng != null) {
                markerOptions = new MarkerOptions().position(latLng)
                        .title(routes.get(position).getAddress().split(",")[0])
                        .snippet(routes.get(position).getAddress()).icon(BitmapDescriptorFactory.fromBitmap(bitmapLatLng));
            }
        }
        if (markerOptions != null) {
            // The row index is stored as the tag, so a marker can be tied back to its row.
            Marker marker = map.addMarker(markerOptions);
            marker.setTag(position);
        }
    }

    private void initMap() {

        // The map arrives later on the main thread. Until then map stays null and onMapShowHide
        // skips drawing pins.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                if (listener != null) {
                    try {
                        // MAP_THEME "1" forces the night style. Empty or "2" follows the system
                        // night mode, and any other value uses the day style. A missing style
                        // resource is ignored and the default style stays.
                        if (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("1")) {
                            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.night_mode));

                        } else if (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("2")) {

                            if ((listener.getResources().getConfiguration().uiMode
                                    & Configuration.UI_MODE_NIGHT_MASK)
                                    != Configuration.UI_MODE_NIGHT_YES) {
                                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.day_mode));
                            } else {
                                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.night_mode));
                            }
                        } else {
                            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.day_mode));
                        }
                    } catch (Resources.NotFoundException e) {
                    }
                    try {
                        // The stored type is one lower than the GoogleMap constant, so a stored 0
                        // becomes 1, MAP_TYPE_NORMAL.
                        setMapType(PrefsHelper.getInt2(listener, AppConstant.MAP_TYPE) + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });

    }




    /**
     * Called from a row's swap handle on touch down, so the drag starts without waiting for a long
     * press.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Adapter over routes that also takes drag moves and drops. Rows are bound by position, so
     * numbers and the start/end layout follow the current order once rows are rebound.
     */
    public class RoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

        public OnStartDragListener dragListener;

        public RoutesAdapter(OnStartDragListener dragListener) {
            this.dragListener = dragListener;
        }

        /**
         * After a drop every row is rebound, so numbers and start/end styling match the new
         * positions. Posting to the recycler runs the refresh after the current touch handling
         * rather than inside it.
         */
        @Override
        public void onItemDrop() {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();

                }
            });

        }

        /**
         * Swipes have no effect; the row stays in the list.
         */
        @Override
        public void onItemDismiss(int position) {
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // the first and last rows are the fixed start and end points
            if (toPosition == 0 || toPosition == routes.size() - 1) {
                return false;
            } else {
                // Locked because MarkerTask reads routes on a background thread under the same
                // lock. The first and last rows have their handle hidden, so drags begin from
                // middle rows.
                synchronized (routes) {
                    Collections.swap(routes, fromPosition, toPosition);
                }
                // Only the moved row is animated here; numbers are refreshed by the rebind in
                // onItemDrop.
                notifyItemMoved(fromPosition, toPosition);
                // All pins are redrawn only while the map is shown. The full set is
                // rebuilt when the map is shown again.
                if (map != null && mapView.getVisibility() == View.VISIBLE) {
                    map.clear();
                    for (int i = 0; i < routes.size(); i++) {
                        try {
                            placeMarker(i);
                        } catch (Exception e) {
                        }
                    }
                }

                // True tells the touch helper the move was applied.
                return true;
            }
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_routes, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindRouteItem((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return routes.size();
        }

        /**
         * Fills one row from routes at position. It sets the stop type colours, notes, time
         * window, stop duration, and then the start, end or numbered-stop layout. A recycled
         * holder keeps the previous row's settings, so every branch sets the visibility of the
         * views it depends on.
         */
        public void bindRouteItem(ItemViewHolder holder, int position) {
            final RoutesModel route = routes.get(position);
            // Any non-empty stop type other than "delivery", ignoring case, gets the pickup
            // circle; an empty type counts as delivery.
            if (!route.getStop_type().isEmpty() && !route.getStop_type().equalsIgnoreCase("delivery")) {
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.circle_pickup));
                holder.txt_number.setTextColor(getResources().getColor(R.color.color_Pickup));

            } else {
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.circle_delivery));
                holder.txt_number.setTextColor(getResources().getColor(R.color.colorSpace));
            }

            if (route.getNotes() != null && !route.getNotes().isEmpty()) {
                holder.linear_note.setVisibility(View.VISIBLE);
                holder.txt_notes.setVisibility(View.VISIBLE);
                holder.txt_notes.setText(route.getNotes());
            } else {
                holder.linear_note.setVisibility(View.GONE);
            }

            // In "normal" mode, "now" and "anytime" mark open ends; in any other mode, "now" and
            // "asap" do. For example, normal mode with 09:00 and anytime gives the after text plus
            // "09:00", and another mode with now and 17:00 gives the until text plus "17:00". The
            // four branches cover every combination of the two checks.
            if (route.getOptimize_status() != null) {
                holder.txt_start_end_time.setVisibility(View.VISIBLE);
                if (route.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (route.getArrive_start().equalsIgnoreCase("now") && route.getArrive_end().equalsIgnoreCase("anytime")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.anytime));
                    } else if (!route.getArrive_start().equalsIgnoreCase("now") && !route.getArrive_end().equalsIgnoreCase("anytime")) {
                        holder.txt_start_end_time.setText(route.getArrive_start() + " - " + route.getArrive_end());
                    } else if (route.getArrive_start().equalsIgnoreCase("now")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.by) + " " + route.getArrive_end());
                    } else if (route.getArrive_end().equalsIgnoreCase("Anytime")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.after) + " " + route.getArrive_start());
                    }
                } else {
                    if (route.getArrive_start().equalsIgnoreCase("now") && route.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.as_soon_as_possible));
                    } else if (!route.getArrive_start().equalsIgnoreCase("now") && !route.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.between) + " " + route.getArrive_start() + " - " + route.getArrive_end());
                    } else if (route.getArrive_start().equalsIgnoreCase("now")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.untill) + " " + route.getArrive_end());
                    } else if (route.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.between1) + " " + route.getArrive_start());
                    }
                }
                // A window equal to the anytime text is hidden completely. The asap text is
                // coloured Asap_color and any other text colorPrimaryLight.
                if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.anytime))) {
                    holder.txt_start_end_time.setVisibility(View.GONE);
                    holder.img_dot_duration.setVisibility(View.GONE);
                } else {

                    if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(ReRouteFragment.this.getResources().getString(R.string.as_soon_as_possible))) {
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.Asap_color));
                    } else if (!holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.anytime))) {
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    } else
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.black60));
                    holder.txt_start_end_time.setVisibility(View.VISIBLE);
                    holder.img_dot_duration.setVisibility(View.VISIBLE);
                }
            } else {
                holder.img_dot_duration.setVisibility(View.GONE);
                holder.txt_start_end_time.setVisibility(View.GONE);
            }
            // An empty stop type reads DELIVERY. The label is shown only for pickup rows.
            holder.txt_stop_type.setText(route.getStop_type().isEmpty() ? "DELIVERY" : route.getStop_type().toUpperCase());
            if (holder.txt_stop_type.getText().toString().equalsIgnoreCase("Pickup")) {
                holder.txt_stop_type.setTextColor(getResources().getColor(R.color.colorSpace));
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            } else {
                holder.txt_stop_type.setTextColor(getResources().getColor(R.color.color_broken));
                holder.txt_stop_type.setVisibility(View.GONE);
            }

            // The duration is hidden when it equals the stored default and shown otherwise. For
            // example, with a default of "5", a stop of 5 hides it and a stop of 10 shows "10
            // min". If no default is stored, it is always shown.
            if (!PrefsHelper.getString2(listener, AppConstant.DEFAULT_STOP_DURATION).isEmpty() &&
                Long.parseLong(PrefsHelper.getString2(listener, AppConstant.DEFAULT_STOP_DURATION)) == route.getStop_duration(listener)) {
                holder.txt_stop_duration.setVisibility(View.GONE);
                holder.dot_icon.setVisibility(View.GONE);
            } else {
                holder.txt_stop_duration.setVisibility(View.VISIBLE);
                holder.dot_icon.setVisibility(View.VISIBLE);
                holder.txt_stop_duration.setText(route.getStop_duration(listener) + " " + getResources().getString(R.string.min));
            }
            // Overrides the dot set earlier: it stays visible only on pickup rows whose time
            // window is shown.
            if (holder.txt_stop_type.getText().toString().equalsIgnoreCase("Pickup") && holder.txt_start_end_time.getVisibility() == View.VISIBLE) {
                holder.img_dot_duration.setVisibility(View.VISIBLE);
            } else {
                holder.img_dot_duration.setVisibility(View.GONE);
            }

            // Layout by position. Row 0 is the start, with the start pin and no handle or number.
            // The last row is the end, with the home pin, hidden entirely when there is no end
            // address. Every other row is a stop with a drag handle, numbered by its position.
            if (position == 0) {
                holder.img_swap.setVisibility(View.GONE);
                holder.view_1.setVisibility(View.GONE);
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.route_start_pin_small);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.txtAddressTitle.setText(formatAddress(routes.get(position).getStartAddress()));
                holder.linear_start.setVisibility(View.GONE);
                holder.relativeMain.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);

            } else if (position == routes.size() - 1) {
                holder.img_swap.setVisibility(View.GONE);
                holder.view_1.setVisibility(View.VISIBLE);
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.home_pin);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);

                if (hasEndAddress) {
                    holder.txtAddressTitle.setText(formatAddress(routes.get(position).getEndAddress()));
                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.relativeMain.setVisibility(View.VISIBLE);
                } else {
                    holder.relativeMain.setVisibility(View.GONE);
                }
            } else {
                holder.img_swap.setVisibility(View.VISIBLE);
                holder.view_1.setVisibility(View.VISIBLE);
                holder.txt_number.setVisibility(View.VISIBLE);
                holder.img_image.setVisibility(View.GONE);
                holder.view.setVisibility(View.VISIBLE);
                // A row without an error gets the bold two-line address from formatAddress; a row
                // with an error shows its raw address text.
                if (routes.get(position).getError().isEmpty()) {
                    holder.txtAddressTitle.setText(formatAddress(routes.get(position).getAddress()));
                } else {
                    holder.txtAddressTitle.setText(routes.get(position).getAddress());
                }
                holder.linear_start.setVisibility(View.VISIBLE);
                // The number is the current position, so row 3 shows "3" until a drag moves it and
                // onItemDrop rebinds it.
                holder.txt_number.setText("" + position);
                holder.relativeMain.setVisibility(View.VISIBLE);

            }
            // Touch down on the handle starts the drag at once. Returning false leaves the event
            // to other handlers. Each bind replaces the previous listener.
            holder.img_swap.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

        }

        /**
         * Holder for one route row. ButterKnife.bind in the constructor fills the fields, and the
         * drag callbacks grey the background while the row is held and reset it afterwards.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            //----------Defining View widgets for Layouts
            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;
            @BindView(R.id.relativeMain)
            RelativeLayout relativeMain;
            @BindView(R.id.linear_start)
            LinearLayout linear_start;
            @BindView(R.id.txt_number)
            TextView txt_number;
            @BindView(R.id.img_image)
            ImageView img_image;
            @BindView(R.id.img_swap)
            ImageView img_swap;
            @BindView(R.id.txt_notes)
            TextView txt_notes;
            @BindView(R.id.dot_icon)
            ImageView dot_icon;
            @BindView(R.id.linear_note)
            LinearLayout linear_note;
            @BindView(R.id.txt_start_end_time)
            TextView txt_start_end_time;
            @BindView(R.id.txt_stop_duration)
            TextView txt_stop_duration;
            @BindView(R.id.linear_filled_unfilled)
            LinearLayout linear_filled_unfilled;
            @BindView(R.id.view_1)
            View view_1;
            @BindView(R.id.view)
            View view;
            @BindView(R.id.img_dot_duration)
            ImageView img_dot_duration;


            public ItemViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
                txtAddressTitle.setSelected(true);

            }

            @Override
            public void onItemClear() {
                // Colour 0 is fully transparent, which removes the grey set while dragging.
                itemView.setBackgroundColor(0);
            }

            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }
        }
    }

    //----------------Click events of widgets using (Butter Knife)--------------------

    @OnClick(R.id.img_cross)
    public void onClick() {
        // Clearing the field makes filterSearch empty the results.
        edt_search.setText("");
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.img_reRoute)
    public void callReRouteApi() {

        // Confirmation dialog. Cancel only closes it; save passes the current order on.
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so back or an outside tap doesn't close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_edit_order);
        final TextView txt_alert = dialog.findViewById(R.id.txt_alert);

        final Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final Button btn_save = dialog.findViewById(R.id.btn_save);

        btn_save.setText(getResources().getString(R.string.ReOptimize));
        txt_alert.setText(getResources().getString(R.string.Reoptimize_route));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


                // Takes rows 1 to size−2 in their current order, leaving out the start and end
                // rows. Ids are joined with a trailing comma, so ids 7, 3 and 9 give "7,3,9,".
                List<RoutesModel> newOrder = new ArrayList<>();
                String stopIds = "";
                for (int i = 1; i < routes.size() - 1; i++) {
                    newOrder.add(routes.get(i));
                    stopIds = stopIds + routes.get(i).getId() + ",";
                }

                // Analytics failures, such as a host that isn't MainActivity, are only printed and
                // don't stop the hand-off.
                try {
                    Bundle eventParams = new Bundle();
                    eventParams.putString("screen_name", "ReRouteFragment");
                    eventParams.putString("Mode", "reroute");
                    eventParams.putLong("Route_ID", route.getId());
                    ((MainActivity) listener).logFirebaseEvent("Edit_Route", eventParams);

                    JSONObject eventObj = new JSONObject();
                    eventObj.put("Mode", "reroute");
                    eventObj.put("Route_ID", route.getId());
                    ((MainActivity) listener).logAmplitudeEvent("edit_route_v1", eventObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // If the parent manager has no fragment tagged "HomeFragment", nothing is sent and
                // this screen stays open.
                Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    // With no locked stop, the route gets the new stop list and is shown again
                    // through showRoute. Otherwise the ids plus "~" and the locked id, for example
                    // "7,3,9,~12", go to rearrangeStops, with −1 or 0 picked by the same route
                    // setting used when filtering.
                    if (lockedRouteId == 0) {
                        PrefsHelper.putBoolean(listener, AppConstant.ROUTE_FLAG, Boolean.FALSE);
                        route.setRouteStopsList(newOrder);
                        homeFragment.setOriginal(true);
                        homeFragment.showRoute(route, "rearrange", stopIds);
                    } else {
                        if (route.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                            homeFragment.rearrangeStops(stopIds + "~" + lockedRouteId, -1L);
                        } else {
                            homeFragment.rearrangeStops(stopIds + "~" + lockedRouteId, 0L);
                        }
                    }
                    // Leaves this screen once HomeFragment has the new order.
                    getParentFragmentManager().popBackStack();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Splits an address for two-line display. If the address is longer than 30 characters and has
     * a comma above index 0 within its first 30, the text before the last such comma is bold and
     * the trimmed rest goes on the next line; otherwise the whole address is bold. For example, a
     * 45-character address whose last comma in the first 30 is at index 18 gives characters 0–17
     * in bold, then everything after that comma. Null gives empty text.
     */
    public final Spanned formatAddress(String address) {
        if (address != null) {
            if (address.length() > 30) {
                String firstPart = address.substring(0, 30);
                int index = firstPart.lastIndexOf(",");

                if (index > 0) {
                    firstPart = address.substring(0, index);
                    if (address.length() > 30) {
                        return Html.fromHtml("<b>" + firstPart + "</b>" + "<br>" + address.substring(firstPart.length() + 1, address.length()).trim());
                    } else {
                        return Html.fromHtml("<b>" + firstPart + "</b>");
                    }
                } else {
                    return Html.fromHtml("<b>" + address + "</b>");
                }
            } else {
                return Html.fromHtml("<b>" + address + "</b>");
            }
        } else {
            return Html.fromHtml("");
        }
    }

    /**
     * Takes a GoogleMap type constant. It has no effect until the map is ready.
     */
    public void setMapType(int mapType) {
        if (map != null) {
            map.setMapType(mapType);
        }
    }


    /**
     * Lists filteredRoutes. Each result shows the row index stamped by filterSearch, and tapping
     * it scrolls the route list to that row.
     */
    public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(listener)
                    .inflate(R.layout.row_search, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            bindSearchItem(myViewHolder, position);
        }

        @Override
        public int getItemCount() {
            return filteredRoutes.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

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
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_stop_number)
            TextView txt_stop_number;

            public MyViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        public void bindSearchItem(final MyViewHolder rh, int position) {

            final RoutesModel model = filteredRoutes.get(position);
            rh.txtFullAddress.setText(model.getAddress());
            // stop_position is the row's index in routes, so the start row shows 0 and the first
            // stop 1.
            rh.txt_stop_number.setText("" + model.stop_position);


            // Each optional field is hidden when null or empty, since a recycled holder could
            // still show another stop's text.
            if (model.getCustomer_name() != null && !model.getCustomer_name().isEmpty()) {
                rh.txt_customer_name.setVisibility(View.VISIBLE);
                rh.txt_customer_name.setText(model.getCustomer_name());
            } else {
                rh.txt_customer_name.setVisibility(View.GONE);
            }

            if (model.getCustomer_mobile_number() != null && !model.getCustomer_mobile_number().isEmpty()) {
                rh.txt_customer_mobile.setVisibility(View.VISIBLE);
                rh.txt_customer_mobile.setText(model.getCustomer_mobile_number());
            } else {
                rh.txt_customer_mobile.setVisibility(View.GONE);
            }

            if (model.getCustomer_email() != null && !model.getCustomer_email().isEmpty()) {
                rh.txt_customer_email.setVisibility(View.VISIBLE);
                rh.txt_customer_email.setText(model.getCustomer_email());
            } else {
                rh.txt_customer_email.setVisibility(View.GONE);
            }


            if (model.getNotes() != null && !model.getNotes().isEmpty()) {
                rh.txt_note.setVisibility(View.VISIBLE);
                rh.txt_note.setText(model.getNotes());
            } else {
                rh.txt_note.setVisibility(View.GONE);
            }


            rh.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text empties the results through filterSearch. The scroll to
                    // the stamped index follows after a 150 ms delay.
                    edt_search.setText("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scroller.setTargetPosition(model.stop_position);
                            layoutManager.startSmoothScroll(scroller);
                        }
                    }, 150L);

                    // Closes the keyboard opened by the search field.
                    hideKeyboard();
                }
            });

        }

    }
    /**
     * Uses the window token of the fragment's root view. requireNonNull throws if that view is
     * already gone.
     */
    public void hideKeyboard() {

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    /**
     * Toggles the map. Hiding only changes visibility and the icon colour. Showing, once the map
     * is ready and there are rows, clears all pins, starts one MarkerTask per row with a fresh
     * bounds builder, and scrolls the list to the top.
     */
    @OnClick(R.id.txt_mapIcon)
    public void onMapShowHide() {
        if (mapView.getVisibility() == View.VISIBLE) {
            mapView.setVisibility(View.GONE);
            txt_mapIcon.setTextColor(themeColor);
        } else {


            if (map != null && routes.size() > 0) {
                map.clear();
                boundsBuilder = new LatLngBounds.Builder();
                for (int i = 0; i < routes.size(); i++) {
                    // Tasks are started in row order. The last row's task fits the camera to
                    // whatever positions have been added by the time it finishes.
                    new MarkerTask(i).execute();
                }
                recycler.smoothScrollToPosition(0);
            }

            mapView.setVisibility(View.VISIBLE);
            txt_mapIcon.setTextColor(getResources().getColor(R.color.colorSpace));
        }
    }


    /**
     * Builds the MarkerOptions for one row off the main thread. onPostExecute adds the pin on the
     * main thread and records its position in boundsBuilder.
     */
    public class MarkerTask extends AsyncTask<Void, Void, MarkerOptions> {

        /**
         * Row index in routes; it also becomes the marker tag.
         */
        public int position;

        public MarkerTask(int position) {
            this.position = position;

        }

        @Override
        public MarkerOptions doInBackground(Void... params) {
            try {
                // Holding the routes lock keeps a drag swap from reordering the list while this
                // row is read. The pin choices match placeMarker.
                synchronized (routes) {
                if (position == 0) {
                    LatLng startLatLng = new LatLng(routes.get(position).getStartLatitude(), routes.get(position).getStartLongitude());
                    Bitmap bitmapstartLatLng = drawMarkerBitmap("0", "", false, false);
                    if (bitmapstartLatLng != null) {
                        return new MarkerOptions().position(startLatLng)
                                .title(routes.get(position).getStartAddress().split(",")[0])
                                .snippet(routes.get(position).getStartAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmapstartLatLng));
                    }
                } else if (position == routes.size() - 1) {

                    if (routes.get(position).getEndLatitude() != null && routes.get(position).getEndLongitude() != null && !String.valueOf(routes.get(position).getEndLatitude()).equals(String.valueOf(routes.get(0).getStartLatitude()))) {
                        LatLng startLatLng = new LatLng(routes.get(position).getEndLatitude(), routes.get(position).getEndLongitude());
                        Bitmap bitmapstartLatLng = drawMarkerBitmap("0.1", "", false, false);
                        if (bitmapstartLatLng != null) {
                            return new MarkerOptions().position(startLatLng)
                                    .title(routes.get(position).getEndAddress().split(",")[0])
                                    .snippet(routes.get(position).getEndAddress())
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapstartLatLng));
                        }
                    }
                } else {
                    LatLng latLng = new LatLng(routes.get(position).getLatitude(), routes.get(position).getLongitude());
                    Bitmap bitmapLatLng;
                    if (routes.get(position).is_skip) {
                        bitmapLatLng = drawMarkerBitmap(String.valueOf(position), routes.get(position).getError(), false, true);
                    } else {
                        bitmapLatLng = drawMarkerBitmap(String.valueOf(position), routes.get(position).getError(), routes.get(position).isDone(), false);
                    }
                    if (bitmapLatLng != null) {
                        return new MarkerOptions().position(latLng)
                                .title(routes.get(position).getAddress().split(",")[0])
                                .snippet(routes.get(position).getAddress()).icon(BitmapDescriptorFactory.fromBitmap(bitmapLatLng));
                    }
                }
                }
            } catch (Exception e) {

            }
            // Any failure, or a row that gets no pin, ends here with null.
            return null;
        }

        @Override
        public void onPostExecute(MarkerOptions markerOptions) {
            super.onPostExecute(markerOptions);
            // Skipped once the fragment is detached, since the map and list may already be
            // released.
            if (ReRouteFragment.this.isAdded()) {
                try {
                    if (markerOptions != null) {
                        if (map != null) {
                            boundsBuilder.include(markerOptions.getPosition());
                            Marker marker = map.addMarker(markerOptions);
                            marker.setTag(position);
                        }
                    }

                    // The last row's task moves the camera to fit every position collected, with
                    // 60 px padding, even when that row itself produced no pin. If no position was
                    // collected, build throws and the catch leaves the camera as it was.
                    if (routes != null && position == routes.size() - 1) {

                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60);
                        map.moveCamera(cu);
                        map.animateCamera(cu);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
