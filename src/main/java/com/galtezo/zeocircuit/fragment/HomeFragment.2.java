package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.txt_saved_min)
    TextView txt_saved_min;
    @BindView(R.id.txt_saved_kms)
    TextView txt_saved_kms;
    @BindView(R.id.rec_search)
    RecyclerView rec_search;
    public Bundle savedInstanceState;
    public double currentLatitude, currentLongitude;

    public PopupWindow popupWindow;
    public boolean isFirstLoad = true;
    public boolean firstLoad = true;

    public boolean autoRefresh;

    public List routeStops;
    public List allStops;

    public int selectedIndex = 0;
    public List filteredRoutes;
    public SearchAdapter adapter;
    public Location mLastLocation;
    public LocationRequest mLocationRequest;
    public LocationCallback mLocationCallback;

    public GoogleMap googleMap;
    public ArrayList markerList;
    public boolean isAddingStop = false;
    public boolean canRefresh;
    public boolean isCallPending;
    public boolean callInProgress;
    public String currentText;
    public String pendingMessage = "";

    /**
     * Clears the current results first, so an empty query leaves the list empty. A null query
     * throws at isEmpty.
     */
    private void searchRoutes(String query) {
        filteredRoutes.clear();
        rec_search.getRecycledViewPool().b();
        adapter.notifyDataSetChanged();
        if (!query.isEmpty()) {
            // Reset before each pass because the predicate below increments it once per stop it
            // sees.
            selectedIndex = 0;
            // Numbers every stop while filtering, matched or not
            Predicate predicate = object -> {
                RoutesModel routesModel = (RoutesModel) object;
                routesModel.stop_position = selectedIndex;
                selectedIndex += 1;
                // Case-insensitive substring match on any of five fields. Null fields are skipped
                // rather than treated as a miss on the whole stop.
                return (routesModel.getAddress() != null && routesModel.getAddress().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getCustomer_name() != null && routesModel.getCustomer_name().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getCustomer_email() != null && routesModel.getCustomer_email().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getCustomer_mobile_number() != null && routesModel.getCustomer_mobile_number().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getNotes() != null && routesModel.getNotes().toLowerCase().contains(query.toLowerCase()));
            };
            List newRoutesModels = new ArrayList<>();
            newRoutesModels.addAll(CollectionUtils.select(routeStops, predicate));
            // The result list is replaced, not filled in place, so the list cleared above is no
            // longer the one in use.
            filteredRoutes = newRoutesModels;
            // The view is refreshed a second time only when something matched. Otherwise it stays
            // as cleared above.
            if (newRoutesModels.size() > 0) {
                rec_search.getRecycledViewPool().b();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void callRefreshRouteList(HomeFragment fragment) {
        fragment.refreshRouteList();
    }

    public static void callRefreshMapMarkers(HomeFragment fragment) {
        fragment.refreshMapMarkers();
    }

    public static Location setLastLocation(HomeFragment fragment, Location location) {
        fragment.mLastLocation = location;
        return location;
    }

    public static void callUpdateStopViews(HomeFragment fragment) {
        fragment.updateStopViews();
    }

    public static void callSelectStop(HomeFragment fragment, int index, boolean flag) {
        fragment.selectStop(index, flag);
    }

    public static LocationRequest getLocationRequest(HomeFragment fragment) {
        return fragment.mLocationRequest;
    }

    public static LocationCallback getLocationCallback(HomeFragment fragment) {
        return fragment.mLocationCallback;
    }

    public static void callSetTrackingEnabled(HomeFragment fragment, boolean enabled) {
        fragment.setTrackingEnabled(enabled);
    }

    public static void callHandleStopAction(HomeFragment fragment, int index, boolean flag, String value) {
        fragment.handleStopAction(index, flag, value);
    }

    /**
     * Current millis plus 0 to 9999 of random jitter. Two calls can still return the same value.
     */
    private long newTimestampId() {
        return System.currentTimeMillis() + new Random().nextInt(10000);
    }

    public static void callLoadRoutes(HomeFragment fragment) {
        fragment.loadRoutes();
    }

    public static void callRequestLocationUpdates(HomeFragment fragment) {
        fragment.requestLocationUpdates();
    }

    public static String callFormatTime(HomeFragment fragment, long time) {
        return fragment.formatTime(time);
    }

    // Splits a long address at the last comma, else the last space, in its first 30 characters:
    // stopType 1 gives the head, any other value the rest.
    private String buildStopLabel(final String address, final int stopType) {
        String add;
        if (address != null) {
            if (address.length() > 30) {
                String subString = address.substring(0, 30);
                int index = subString.lastIndexOf(",");
                // A comma at position 0 is ignored, and the split falls back to the last space.
                if (index > 0) {

                    add = address.substring(0, index);
                    String newAdd;
                    // At exactly 31 chars there is no tail to return. Only types 1 and 2 are
                    // handled there, and any other type falls through to "".
                    if (address.length() > 31) {
                        newAdd = address.substring(add.length() + 1, address.length()).trim();
                        if (stopType == 1) {
                            return add;
                        } else {
                            return newAdd;
                        }
                    } else {
                        if (stopType == 1) {
                            return add;
                        } else if (stopType == 2) {
                            return (newAdd = "");
                        }
                    }

                } else {
                    index = subString.lastIndexOf(" ");
                    if (index > 0) {
                        add = address.substring(0, index);
                        String newAdd;
                        if (address.length() > 31) {
                            newAdd = address.substring(add.length() + 1, address.length()).trim();
                            if (stopType == 1) {
                                return add;
                            } else {
                                return newAdd;
                            }
                        } else {
                            if (stopType == 1) {
                                return add;
                            } else if (stopType == 2) {
                                return (newAdd = "");
                            }
                        }
                    } else {
                        // No comma or space after position 0 in the first 30 chars: the whole
                        // address is the head and the tail is empty.
                        if (stopType == 1) {
                            return address;
                        } else if (stopType == 2) {
                            return (add = "");
                        }
                    }
                }
            } else {
                // Addresses of 30 chars or fewer are never split.
                if (stopType == 1) {
                    return address;
                } else if (stopType == 2) {
                    return (add = "");
                }
            }
        }
        // Reached for a null address and for unhandled types in the branches above.
        return (add = "");
    }

    public final void sendDeviceInfo() {

        // 142 is passed through to the dispatcher with this fragment. Its meaning is not defined
        // here.
        ApiRequestDispatcher apiService = new ApiRequestDispatcher(142, HomeFragment.this, false);

        RequestParams requestParams = new RequestParams();

        requestParams.put("user_time_zone", AppConstant.USER_TIME_ZONE);
        requestParams.put("app_device_os", AppConstant.DEVICE_OS);
        requestParams.put("app_device_name", AppConstant.DEVICE_NAME);
        requestParams.put("latitude", PreferenceStore.getString2(activity, AppConstant.KEY_LATITUDE));
        requestParams.put("longitude", PreferenceStore.getString2(activity, AppConstant.KEY_LONGITUDE));
        requestParams.put("postal_code", PreferenceStore.getString2(activity, AppConstant.KEY_POSTAL_CODE));
        requestParams.put("firebase_user_token", PreferenceStore.getString2(activity, "fcm_token"));
        // The app language comes from its own preference file and defaults to "en". The device
        // language below comes from the system configuration, so the two can differ.
        SharedPreferences prefs = activity.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        String language = prefs.getString("language_pref", "en");
        requestParams.put("user_language", language);
        requestParams.put("app_version", AppConstant.APP_VERSION);
        requestParams.put("places_api_status", "");
        requestParams.put("country_code_name", PreferenceStore.getString2(getActivity(), AppConstant.KEY_COUNTRY_CODE));
        requestParams.put("on_ride_route_id", PreferenceStore.getLong(activity, "latest_route_id"));
        requestParams.put("on_ride_route_updated_at", PreferenceStore.getString2(activity, "update_route_time"));
        String language2 = Resources.getSystem().getConfiguration().locale.getLanguage();

        requestParams.put("user_device_language", language2);
        requestParams.put("apps_flyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(activity));
        requestParams.put("advertising_id", PreferenceStore.getString2(activity, "gaid"));
        requestParams.put("app_device_os_version", Build.VERSION.RELEASE);

        apiService.sendPostWithParams(activity, ApiEndpoints.DEVICE_INFO, requestParams);

    }

    /**
     * Returns minutes and distance joined by "#", e.g. "12#3.4". Any failure reading the views,
     * such as before they are bound, yields "".
     */
    public String getSavedSummary() {

        try {
            return txt_saved_min.getText().toString() + "#" + txt_saved_kms.getText().toString();
        } catch (Exception e) {
            return "";
        }

    }

    // Index 0 is the start point, the last index the end point, the rest are stops
    public final void addStopMarker(int index) {
        MarkerOptions options = null;
        // Index 0 is checked first, so with a single stop only the start marker is drawn.
        if (index == 0) {
            LatLng latLng = new LatLng(((RoutesModel) routeStops.get(index)).getStartLatitude(),
                    ((RoutesModel) routeStops.get(index)).getStartLongitude());
            Bitmap bitmap = createMarkerBitmap("0", "", false, false);
            if (bitmap != null && googleMap != null) {
                options = new MarkerOptions().position(latLng)
                        .title(((RoutesModel) routeStops.get(index)).getStartAddress().split(",")[0])
                        .snippet(((RoutesModel) routeStops.get(index)).getStartAddress())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                bitmap.recycle();
            }
        } else if (index == routeStops.size() - 1) {
            // The end marker is skipped when the end latitude, compared as text, equals the first
            // stop's start latitude. A route that returns to its start therefore shows only one
            // marker there. A null end coordinate also means no end marker.
            if (((RoutesModel) routeStops.get(index)).getEndLatitude() != null
                    && ((RoutesModel) routeStops.get(index)).getEndLongitude() != null
                    && !String.valueOf(((RoutesModel) routeStops.get(index)).getEndLatitude())
                    .equals(String.valueOf(((RoutesModel) routeStops.get(0)).getStartLatitude()))) {
                LatLng latLng = new LatLng(((RoutesModel) routeStops.get(index)).getEndLatitude(),
                        ((RoutesModel) routeStops.get(index)).getEndLongitude());
                // "0.1" is the label that sets the end marker apart from the start marker "0".
                Bitmap bitmap = createMarkerBitmap("0.1", "", false, false);
                if (bitmap != null && googleMap != null) {
                    options = new MarkerOptions().position(latLng)
                            .title(((RoutesModel) routeStops.get(index)).getEndAddress().split(",")[0])
                            .snippet(((RoutesModel) routeStops.get(index)).getEndAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    bitmap.recycle();
                }
            }
        } else {
            LatLng latLng = new LatLng(((RoutesModel) routeStops.get(index)).getLatitude(),
                    ((RoutesModel) routeStops.get(index)).getLongitude());
            Bitmap bitmap;
            // A skipped stop is drawn with the skip flag and done forced to false, so skip takes
            // precedence over done.
            if (((RoutesModel) routeStops.get(index)).is_skip) {
                bitmap = createMarkerBitmap(String.valueOf(index), ((RoutesModel) routeStops.get(index)).getError(), false, true);
            } else {
                bitmap = createMarkerBitmap(String.valueOf(index), ((RoutesModel) routeStops.get(index)).getError(),
                        ((RoutesModel) routeStops.get(index)).isDone(), false);
            }
            if (bitmap != null && googleMap != null) {
                // The title is the address up to its first comma. The full address goes into the
                // snippet.
                options = new MarkerOptions().position(latLng)
                        .title(((RoutesModel) routeStops.get(index)).getAddress().split(",")[0])
                        .snippet(((RoutesModel) routeStops.get(index)).getAddress())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                bitmap.recycle();
            }
        }
        // options stays null if the bitmap could not be made, the map is gone, or the end marker
        // was skipped. In that case nothing is added.
        if (options != null) {
            GoogleMap map = googleMap;
            if (map != null) {
                // The tag holds the stop's index into routeStops, so a tapped marker can be mapped
                // back to its stop.
                map.addMarker(options).setTag(index);
            }
        }
    }

}
