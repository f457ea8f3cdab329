/*
 * Shows a route's start, stops and end on a Google map and lets the user draw freehand shapes that
 * group the stops, then hands that grouping to HomeFragment. After the view is created, setupMap
 * requests the map and applies its style and type. Once the map has loaded, drawRoutes starts one
 * LoadMarkersTask per route entry. Each task renders a marker bitmap in the background, then on
 * the main thread adds the marker and leg polyline, and the last one fits the camera. While
 * drawing is enabled, touches on the map frame build a polygon, its outline polylines and a
 * numbered label, kept in per-group lists that redo trims from the end. optimiseGroups tests the
 * stops against the polygons on a worker thread and posts the JSON result back to the main thread.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in public fields shared by the marker tasks, the touch listener and the click
 * handlers. Redo assumes that the last entries of groupPolygons, groupPolylines and groupMarkers
 * belong to the same drawn group.
 */
public class GroupMapFragment extends BaseFragment {

    public RoutesModel routeModel;
    /**
     * Numbered label markers, one appended for each finished drawing whose label bitmap rendered.
     */
    public List<Marker> groupMarkers;

    /**
     * drawRoutes creates one task per route index. The background step builds MarkerOptions; the
     * main-thread step adds the marker, the leg polyline and, for the last index, the camera fit.
     */
    public class LoadMarkersTask extends AsyncTask<Void, Void, MarkerOptions> {
        /**
         * Position in routes. It picks start, end or stop handling and becomes the marker's tag.
         */
        public int index;

        public LoadMarkersTask(int index) {
            this.index = index;
        }

        @Override
        protected MarkerOptions doInBackground(Void... voids) {
            // Runs off the main thread and reads routes and inflates views through
            // renderMarkerIcon. It yields null when no end marker is wanted, when the bitmap is
            // null, or when any exception is thrown.
            try {
                // Entry 0 is the start point. The "0" key makes renderMarkerIcon use the start
                // layout and write no number.
                if (index==0){
                    LatLng markerPoint = new LatLng(routes.get(index).getStartLatitude(), routes.get(index).getStartLongitude());
                    Bitmap iconBitmap = renderMarkerIcon("0", "", false, false, false);

                    if (iconBitmap!=null){
                        return new MarkerOptions()
                                .position(markerPoint)
                                .title(routes.get(index).getStartAddress().split(",")[0])
                                .snippet(routes.get(index).getStartAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
                    }
                }
                else if (index== routes.size()-1){
                    // The end marker is made only when end coordinates exist and the end
                    // latitude's text differs from entry 0's start latitude. For example, if both
                    // are 12.5, they compare equal as "12.5" and no end marker is added.
                    if (routes.get(index).getEndLatitude()!=null &&routes.get(index).getEndLongitude() !=null &&
                            !String.valueOf(routes.get(index).getEndLatitude()).equals(String.valueOf(routes.get(0).getStartLatitude()))){
                        LatLng endPoint = new LatLng(routes.get(index).getEndLatitude(), routes.get(index).getEndLongitude());

                        // "0.1" is matched as a key that selects the end layout. It is not drawn
                        // as text.
                        Bitmap iconBitmap = renderMarkerIcon("0.1", "", false, false, false);

                        if (iconBitmap!=null){
                            return new MarkerOptions()
                                    .position(endPoint)
                                    .title(routes.get(index).getEndAddress().split(",")[0])
                                    .snippet(routes.get(index).getEndAddress())
                                    .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
                        }
                    }
                }
                else {
                    LatLng stopPoint = new LatLng(routes.get(index).getLatitude(), routes.get(index).getLongitude());
                    // The timed layout is the default. It is dropped only when arrive start is
                    // "now" and arrive end is "anytime", both compared ignoring case.
                    boolean showTime=true;

                    if (routes.get(index).getArrive_start().equalsIgnoreCase("now") && !routes.get(index).getArrive_end().equalsIgnoreCase("ASAP") &&
                            routes.get(index).getArrive_end().equalsIgnoreCase("anytime")){
                        showTime=false;
                    }

                    Bitmap iconBitmap;
                    // Skipped stops get the skip styling, and their done flag is not consulted.
                    if (routes.get(index).is_skip){
                        iconBitmap = renderMarkerIcon(String.valueOf(index), routes.get(index).getError(), false, true, showTime);
                    }else {
                        iconBitmap = renderMarkerIcon(String.valueOf(index), routes.get(index).getError(), routes.get(index).isDone(), false, showTime);
                    }

                    if (iconBitmap!=null){
                        // The title is the address up to its first comma, and the snippet is the
                        // full address.
                        return new MarkerOptions()
                                .position(stopPoint)
                                .title(routes.get(index).getAddress().split(",")[0])
                                .snippet(routes.get(index).getAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
                    }
                }


            } catch (Exception ignored) {

            }

            return null;
        }

        /**
         * Runs on the main thread. The isAdded check stops map and resource work once the fragment
         * is no longer attached.
         */
        @Override
        protected void onPostExecute(MarkerOptions options) {
            super.onPostExecute(options);

            if (isAdded()) {
                try {
                    if (options!=null && map!=null){
                        // Positions go into boundsBuilder before the last task builds it, so the
                        // camera fit covers every marker added by then.
                        boundsBuilder.include(options.getPosition());
                        // Tagging with the route index lets a marker be traced back to its entry
                        // in routes.
                        map.addMarker(options).setTag(this.index);
                    }

                    // A leg polyline is drawn for every entry that is neither done nor skipped,
                    // including the start and end entries. This happens even when no marker was
                    // made.
                    if (!routes.get(this.index).isDone() && !routes.get(this.index).is_skip) {
                        PolylineOptions polylineOptions=new PolylineOptions();
                        polylineOptions.geodesic(true);
                        // Leg points come from decodePoints, either as an encoded string or from
                        // the route's stored list.
                        polylineOptions.addAll(decodePoints(this.index, routes.get(this.index).getPoints_string()));
                        polylineOptions.width(getResources().getDimension(R.dimen._5sdp));
                        polylineOptions.color(ContextCompat.getColor(listener, R.color.primary));
                        routePolylines.add(map.addPolyline(polylineOptions));
                    }

                    // Only the last index fits the camera, and a single-entry route skips it. If
                    // no position was included, build throws IllegalStateException, which the
                    // catch below swallows.
                    if (routes!=null && this.index == routes.size() - 1 && routes.size()>1){
                        // The bounds are padded by 60 pixels on each side.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60);
                        map.moveCamera(cameraUpdate);
                        // The same update is applied instantly and then again with animation.
                        map.animateCamera(cameraUpdate);
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Index 0 is the start, the last index is the end, and the entries in between are stops. This
     * is null when the no-argument constructor is used.
     */
    public List<RoutesModel> routes;
    /**
     * One polygon per drawn group, in drawing order.
     */
    public List<Polygon> groupPolygons;
    /**
     * Number of drawn groups. Labels use the pre-incremented value, so the first group is labelled
     * 1.
     */
    public int groupCount=0;
    /**
     * Turned on by the enable button and turned off when a stroke ends or on redo. The touch
     * listener acts only while it is true.
     */
    public Boolean drawEnabled=false;

    /**
     * Coordinates of the stroke in progress. A new list is created after every ACTION_UP.
     */
    public List<LatLng> drawPoints;
    /**
     * Polylines added during the current stroke. They are copied into groupPolylines when the
     * stroke ends.
     */
    public List<Polyline> drawnPolylines;
    /**
     * Outline polylines per group, kept parallel to groupPolygons so redo can remove them
     * together.
     */
    public List<List<Polyline>> groupPolylines;
    /**
     * Leg polylines added by the marker tasks. drawRoutes recreates this list.
     */
    public List<Polyline> routePolylines;
    public Projection projection;
    /**
     * The latest touch position, converted from screen pixels to map coordinates.
     */
    public double touchLatitude;
    public double touchLongitude;
    public Polyline currentPolyline;
    public Polygon currentPolygon;

    @BindView(R.id.fram_map)
    FrameLayout fram_map;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.linear_bottom)
    LinearLayout linear_bottom;

    @BindView(R.id.rel_enable)
    RelativeLayout rel_enable;

    @BindView(R.id.txt_draw_icon)
    TextView txt_draw_icon;

    @BindView(R.id.txt_draw_title)
    TextView txt_draw_title;

    @BindView(R.id.txt_redo_icon)
    TextView txt_redo_icon;

    /**
     * Null until onMapReady runs. setMapType and the marker tasks check it before drawing.
     */
    public GoogleMap map;
    /**
     * Recreated by drawRoutes and filled by the marker tasks before the last one builds it.
     */
    public LatLngBounds.Builder boundsBuilder;

    /**
     * Leaves routes null, so drawRoutes stops before creating any marker task.
     */
    public GroupMapFragment(){
        groupPolygons=new ArrayList<>();
        groupPolylines=new ArrayList<>();
        groupMarkers=new ArrayList<>();
    }

    public GroupMapFragment(List<RoutesModel> routes, RoutesModel routeModel) {
        this.routes = routes;
        this.routeModel = routeModel;

        groupPolygons=new ArrayList<>();
        groupPolylines=new ArrayList<>();
        groupMarkers=new ArrayList<>();
    }

    @OnClick(R.id.iv_back)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the listener context instead of the supplied inflater. ButterKnife then
        // fills the @BindView fields and wires the @OnClick methods.
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_groupmap, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rel_enable)
    public void onEnableClick(){
        // This handler only switches drawing on. Tapping again while drawing is on changes
        // nothing.
        if (!drawEnabled){
            drawEnabled=!drawEnabled;
            updateDrawColors();
        }
    }

    @OnClick(R.id.ll_optimize)
    public void onOptimiseClick(){
        optimiseGroups();
    }

    @OnClick(R.id.ll_redo)
    public void onRedoClick(){
        // Undoes the most recent group by removing its polygon, its outline polylines and its
        // label from the map and from the lists. For example, with 2 groups, group 2 is removed,
        // groupCount becomes 1 and the bottom bar is hidden.
        if (groupCount>0){
            Polygon redoPolygon = groupPolygons.get(groupPolygons.size() - 1);

            redoPolygon.remove();


            List<Polyline> redoPolylines = groupPolylines.remove(groupPolylines.size() - 1);

            for (Polyline polyline : redoPolylines) {
                polyline.remove();
            }

            Marker label = groupMarkers.remove(groupMarkers.size() - 1);

            label.remove();

            groupPolygons.remove(groupPolygons.size() - 1);
            groupCount--;
            drawEnabled=false;

            updateDrawColors();
            updateTitleAndBottom();
        }
    }

    public void setMapType(int mapType) {
        // Calls made before the map is ready are ignored.
        if (map != null) {
            map.setMapType(mapType);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The MapView needs the fragment's lifecycle forwarded, so it is created and resumed
            // here. A failure is printed, and setupMap still runs.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            MapsInitializer.initialize(listener);
        } catch (Exception e){
            e.printStackTrace();
        }

        setupMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            // The map view is destroyed before super so it is torn down while its view still
            // exists.
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Called once the map has loaded. map.clear removes every marker, polyline and polygon,
     * including drawn groups, before the route is redrawn.
     */
    private void drawRoutes() {
        if (map != null) {
            map.clear();
        }

        routePolylines = new ArrayList<>();

        boundsBuilder = new LatLngBounds.Builder();

        if (routes == null) {
            return;
        }

        for (int i=0 ; i<routes.size() ; i++){
            // AsyncTask.execute queues tasks on the default serial executor, so their background
            // steps run one at a time in index order.
            new LoadMarkersTask(i).execute();
        }
    }


    // Returns the stored points for "[[...]]" strings, otherwise decodes an encoded polyline string
    private List<LatLng> decodePoints(int index, String encodedString) {
        List<LatLng> latLngList = new ArrayList<>();
        try {
            // For the "[[...]]" form the string itself is not parsed. Points come from the route's
            // stored list, and a null list gives an empty result.
            if (!encodedString.isEmpty() && encodedString.startsWith("[[") && encodedString.endsWith("]]")){
                if (routes.get(index).getTemp_lat_long()!=null){
                    latLngList.addAll(routes.get(index).getTemp_lat_long());
                }
            }
            else {
                // Decodes the Google encoded polyline format. Latitude and longitude deltas are
                // read alternately, each as 5-bit chunks.
                int index2 = 0, len = encodedString.length();
                int lat2 = 0, lng2 = 0;

                while (index2 < len) {
                    int b, shift = 0, result = 0;
                    do {
                        // A character minus 63 gives the chunk, and a value of 0x20 or more means
                        // another chunk follows. For example, 'A' (65) gives 2, which ends the
                        // value.
                        b = encodedString.charAt(index2++) - 63;
                        result |= (b & 0x1f) << shift;
                        shift += 5;
                    } while (b >= 0x20);

                    // Undoes the zigzag sign encoding. An even result 2 becomes +1, and an odd
                    // result 1 becomes ~0, which is -1.
                    int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                    // Each value is a delta, so coordinates accumulate across points.
                    lat2 += dlat;

                    shift = 0;
                    result = 0;
                    do {
                        b = encodedString.charAt(index2++) - 63;
                        result |= (b & 0x1f) << shift;
                        shift += 5;
                    } while (b >= 0x20);
                    int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                    lng2 += dlng;

                    // Values are scaled by 1E5, so an accumulated 1 becomes 0.00001 degrees.
                    LatLng p = new LatLng((((double) lat2 / 1E5)),
                            (((double) lng2 / 1E5)));
                    latLngList.add(p);
                }
            }
        }catch (Exception ignored){

        }

        return latLngList;
    }

    public void setupMap() {
        // Starts each setup with empty stroke lists before the touch listener can add to them.
        drawPoints=new ArrayList<>();
        drawnPolylines=new ArrayList<>();

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                map=googleMap;

                try {
                    // A theme preference of "1" forces the dark style. "" or "2" follows the
                    // system night mode, and any other value uses the light style.
                    if (PrefsHelper.getString(listener, AppConstant.APP_THEME).equalsIgnoreCase("1")) {
                        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                    }
                    else{
                        if (listener != null && (PrefsHelper.getString(listener, AppConstant.APP_THEME).equals("") || PrefsHelper.getString(listener, AppConstant.APP_THEME).equalsIgnoreCase("2"))) {
                            if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                            } else {
                                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                            }
                        }
                        else {
                            if (listener != null){
                                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                            }
                        }
                    }
                } catch (Resources.NotFoundException ignored) {

                }

                try {
                    // The stored map type is offset by one. For example, a stored 0 becomes 1,
                    // which is GoogleMap.MAP_TYPE_NORMAL.
                    setMapType(PrefsHelper.getInt(listener, AppConstant.MAP_TYPE) + 1);
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Route drawing waits until the map reports that it has finished loading, after
                // the style and type have been applied.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        map.getUiSettings().setCompassEnabled(false);
                        drawRoutes();
                    }
                });
            }
        });

        // Requires map to be set, because it calls map.getProjection while drawing is enabled.
        fram_map.setOnTouchListener((v, event) -> {
            if (drawEnabled) {
                float x = event.getX();
                float y = event.getY();

                int x_co = Math.round(x);
                // Pixel coordinates are rounded to whole pixels and then projected to latitude and
                // longitude.
                int y_co = Math.round(y);

                projection = map.getProjection();
                Point x_y_points = new Point(x_co, y_co);

                LatLng latLng = map.getProjection().fromScreenLocation(x_y_points);
                touchLatitude = latLng.latitude;
                touchLongitude = latLng.longitude;

                int action = event.getAction();
                switch (action) {
                    // Nothing is recorded on touch down. The stroke's first point comes from the
                    // first move event.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Every move adds a point and redraws the whole stroke as a new polyline
                        // while earlier ones stay on the map. A stroke of 10 moves therefore
                        // leaves 10 polylines, all tracked so redo can remove them.
                        drawPoints.add(new LatLng(touchLatitude, touchLongitude));
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(drawPoints);
                        polylineOptions.geodesic(true);
                        polylineOptions.color(Color.parseColor("#707070"));
                        polylineOptions.width(listener.getResources().getDimension(R.dimen._2sdp));
                        currentPolyline = map.addPolyline(polylineOptions);
                        drawnPolylines.add(currentPolyline);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap with no movement creates no group, but drawing is still switched
                        // off below.
                        if (drawPoints != null && drawPoints.size() > 0) {
                            currentPolygon = map.addPolygon(new PolygonOptions()
                                    .addAll(drawPoints).strokeColor(Color.parseColor("#707070"))
                                    .strokeWidth(listener.getResources().getDimension(R.dimen._2sdp))
                                    .fillColor(Color.parseColor("#4DA3BCD9")));

                            groupPolygons.add(currentPolygon);

                            // This is copied because drawnPolylines is replaced by a new list just
                            // after.
                            groupPolylines.add(new ArrayList<>(drawnPolylines));

                            // The label sits at the stroke's northernmost point.
                            LatLng maxCorner = computeMaxCorner(drawPoints);

                            // groupCount increases before the label is rendered, so the first
                            // label reads 1. The count rises even when the bitmap fails and no
                            // label is added.
                            Bitmap iconBitmap = createLabelBitmap(String.valueOf(++groupCount));

                            if (iconBitmap!=null){
                                Marker label = map.addMarker(new MarkerOptions().position(maxCorner).icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)));
                                groupMarkers.add(label);
                            }
                        }

                        drawPoints=new ArrayList<>();
                        drawnPolylines=new ArrayList<>();

                        drawEnabled=false;

                        updateDrawColors();
                        updateTitleAndBottom();

                        break;
                }
            }

            // The listener's result tells the touch framework whether it consumed the event. After
            // ACTION_UP this is already false.
            return drawEnabled;
        });
    }

    /**
     * Renders layout_draw with the group number into a bitmap at its natural measured size.
     * Returns null if inflation or drawing throws.
     */
    private Bitmap createLabelBitmap(String num) {
        try {
            LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            @SuppressLint("InflateParams")
            View customMarkerView = inflater.inflate(R.layout.layout_draw, null);
            ((TextView) customMarkerView.findViewById(R.id.title)).setText(num);

            // Measuring with UNSPECIFIED lets the view take its content size, which sets the
            // bitmap's width and height.
            customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
            customMarkerView.buildDrawingCache();

            Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);

            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable drawable = customMarkerView.getBackground();
            if (drawable != null)
                drawable.draw(canvas);

            customMarkerView.draw(canvas);
            return returnedBitmap;
        }catch (Exception ignored){

        }

        return null;
    }

    public final void updateDrawColors(){
        // While drawing is on, the draw icon and title use the grey700 theme attribute. Otherwise
        // they use primary, and the enable button is made clickable.
        if (drawEnabled){
            TypedValue typedValue = new TypedValue();
            listener.getTheme().resolveAttribute(R.attr.grey700, typedValue, true);
            int color = typedValue.data;

            txt_draw_icon.setTextColor(color);
            txt_draw_title.setTextColor(color);
        }
        else{
            TypedValue typedValue = new TypedValue();
            listener.getTheme().resolveAttribute(R.attr.primary, typedValue, true);
            int color = typedValue.data;

            rel_enable.setClickable(true);
            txt_draw_icon.setTextColor(color);
            txt_draw_title.setTextColor(color);
        }
    }

    public final void updateTitleAndBottom(){
        // With at least one group, the title invites drawing another and the redo icon takes the
        // primary color. With none, it shows the draw-to-group text and the redo icon is greyed.
        if (groupCount>0){
            txt_draw_title.setText(listener.getResources().getString(R.string.draw_another));
            TypedValue typedValue = new TypedValue();
            listener.getTheme().resolveAttribute(R.attr.primary, typedValue, true);
            int color = typedValue.data;
            txt_redo_icon.setTextColor(color);
        }
        else{
            txt_draw_title.setText(listener.getResources().getString(R.string.draw_to_group));
            TypedValue typedValue = new TypedValue();
            listener.getTheme().resolveAttribute(R.attr.grey700, typedValue, true);
            int color = typedValue.data;
            txt_redo_icon.setTextColor(color);
        }

        // The bottom bar holding the optimise action is shown only once two or more groups exist.
        if (groupCount>1){
            linear_bottom.setVisibility(View.VISIBLE);
        }
        else{
            linear_bottom.setVisibility(View.GONE);
        }
    }

    // Point with the highest latitude (ties broken by highest longitude), used to place the group label
    public final LatLng computeMaxCorner(List<LatLng> points) {
        // Starting at -Double.MAX_VALUE lets the first point win. For points (10,5), (12,3) and
        // (12,7), the result is (12,7). An empty list would pass the start values straight to
        // LatLng, but the touch listener calls this only with a non-empty stroke.
        double maxLat = -Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        for (LatLng point : points) {
            if (point.latitude > maxLat || (point.latitude == maxLat && point.longitude > maxLng)) {
                maxLat = point.latitude;
                maxLng = point.longitude;
            }
        }

        return new LatLng(maxLat, maxLng);
    }

    public final void optimiseGroups(){
        List<List<LatLng>> polygonPaths = new ArrayList<>();
        for (Polygon polygon : groupPolygons) {
            // Polygon points are read here on the main thread, so the worker below works only on
            // these copied lists.
            polygonPaths.add(polygon.getPoints());
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                JSONObject groupsObject=new JSONObject();
                int groupNumber=1;
                for (int i = 0; i<polygonPaths.size(); i++) {
                    List<LatLng> polygonPath = polygonPaths.get(i);
                    JSONArray jsonArray=new JSONArray();
                    // Indexes 1 to size-2 skip the start and end entries. With fewer than 3
                    // routes, no stop is tested.
                    for (int j = 1; j < routes.size() - 1; j++) {
                        LatLng stopPoint = new LatLng(routes.get(j).getLatitude(), routes.get(j).getLongitude());
                        // The false flag tests against straight edges rather than geodesic ones. A
                        // stop inside two overlapping polygons is listed in both groups.
                        if (PolyUtil.containsLocation(stopPoint, polygonPath, false)) {
                            jsonArray.put(routes.get(j).getId());
                        }
                    }

                    if (jsonArray.length()>0){
                        // Only non-empty polygons get a key, numbered consecutively. For example,
                        // if polygon 1 holds no stops and polygon 2 holds two, the result is a
                        // single "group1" with two ids.
                        groupsObject.put("group"+groupNumber++, jsonArray);
                    }

                    handler.post(() -> polygonPaths.size());
                }

                // Fragment-manager work is posted back to the main thread.
                handler.post(() -> {

                    // If HomeFragment is found, this fragment is popped and the groups are passed
                    // to optimizeRoutes. If it is not found, nothing happens and the map stays
                    // open.
                    Fragment verifyFragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                    if (verifyFragment!=null){
                        getParentFragmentManager().popBackStack();
                        ((HomeFragment) verifyFragment).optimizeRoutes("complete", "", groupsObject);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The already-submitted task still runs to completion. shutdown only stops the executor
        // from accepting new work.
        executor.shutdown();
    }

    /**
     * Chooses a marker layout from the position key and the stop state, styles it, and draws it
     * into a bitmap. Returns null on any exception, in which case the calling task adds no marker.
     */
    public final Bitmap renderMarkerIcon(String position, String error, boolean done, boolean isSkip, boolean showTime) {
        try{
            View drawView;

            // The "0" and "0.1" keys give the start and end layouts, which receive no number,
            // error or done styling.
            if (position.equals("0")) {
                LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                View customMarkerView = inflater.inflate(R.layout.drop_marker_view, null);
                drawView=customMarkerView;

            }else if (position.equals("0.1")) {
                LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                View customMarkerView = inflater.inflate(R.layout.drop_marker_view_2, null);
                drawView=customMarkerView;

            }
            else if (isSkip){
                LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                View customMarkerView = inflater.inflate(R.layout.custom_marker_view_red, null);
                TextView title=customMarkerView.findViewById(R.id.title);
                ImageView pinView=customMarkerView.findViewById(R.id.img_white);

                title.setText(position);

                // A skipped stop with no error shows the skip icon. One with an error keeps its
                // pin but tints it with the reject color and uses white text.
                if (error.isEmpty()){
                    pinView.setImageResource(R.drawable.ic_skip);
                    title.setTextColor(getResources().getColor(R.color.grey100));
                }
                else{
                    title.setTextColor(Color.WHITE);
                    pinView.setColorFilter(ContextCompat.getColor(listener, R.color.rejectColor), PorterDuff.Mode.SRC_IN);
                }

                drawView=customMarkerView;
            }
            else {
                View customMarkerView;

                // Timed stops use the time layout, and the others use the plain marker layout.
                if (showTime) {
                    LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams")
                    View markerTime = inflater.inflate(R.layout.customtime_view_green, null);
                    customMarkerView=markerTime;

                }
                else{
                    LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams")
                    View markerDefault = inflater.inflate(R.layout.custom_marker_view_red, null);
                    customMarkerView=markerDefault;
                }

                TextView title=customMarkerView.findViewById(R.id.title);
                ImageView pinView=customMarkerView.findViewById(R.id.img_white);

                title.setText(position);

                // With no error, any tint is cleared, and the pin shows green for pending stops or
                // the yellow check for done ones. With an error, the pin is tinted with the reject
                // color.
                if (error.isEmpty()){
                    title.setTextColor(Color.BLACK);
                    pinView.setColorFilter(null);

                    if (!done){
                        pinView.setImageResource(R.drawable.marker_green);
                        title.setTextColor(getResources().getColor(R.color.grey80));
                    }
                    else{
                        pinView.setImageResource(R.drawable.ic_check_yellow);
                        title.setTextColor(getResources().getColor(R.color.yellow700));
                    }
                }
                else{
                    title.setTextColor(Color.WHITE);
                    pinView.setColorFilter(ContextCompat.getColor(listener, R.color.rejectColor), PorterDuff.Mode.SRC_IN);
                }

                drawView=customMarkerView;
            }

            // Measures the chosen view, lays it out and draws it into an ARGB_8888 bitmap of its
            // own size, background first.
            drawView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            drawView.layout(0, 0, drawView.getMeasuredWidth(), drawView.getMeasuredHeight());
            drawView.buildDrawingCache();

            Bitmap returnedBitmap = Bitmap.createBitmap(drawView.getMeasuredWidth(), drawView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable drawable = drawView.getBackground();
            if (drawable != null)
                drawable.draw(canvas);
            drawView.draw(canvas);

            return returnedBitmap;
        } catch (Exception ignored) {

        }

        return null;
    }
}
