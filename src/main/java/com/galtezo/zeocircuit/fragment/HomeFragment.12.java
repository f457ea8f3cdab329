package com.galtezo.zeocircuit.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.gms.maps.model.LatLng;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.loadvehicle.RouteLoopChecker;
import com.galtezo.zeocircuit.fragment.stopcard_action.QRDeliveryFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;
import events.GoogleAddressEvent;
import events.FailedStopEvent;
import events.SyncSuccessEvent;
import events.VerifyQrEvent;
import events.QrVerifiedEvent;
import events.WhatsappEvent;
import events.ZoomDoneEvent;
import events.NoteEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_on_map)
    View view_on_map;

    @BindView(R.id.ll_main)
    LinearLayout linearMain;

    public int mapDefaultHeight;

    @BindView(R.id.rvRoutes)
    RecyclerView rvRoute;

    @BindView(R.id.card_row)
    CardView card_row;

    @BindView(R.id.imgMoreHome)
    CardView imgMoreHome;

    @BindView(R.id.img_plus)
    ImageView img_plus;

    public boolean isCallPending;

    public RoutesAdapter routesAdapter;
    public List stopList;
    public PopupWindow popupWindow;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public boolean isBottomPaddingEnabled = false;
    public boolean autoRefresh;
    public List routeStops;
    public int currentRouteIndex;
    public int selectedPosition = -1;
    public Bundle savedBundle;

    @BindView(R.id.rel_map)
    RelativeLayout rel_map;

    @OnClick(R.id.card_row)
    public void onSingleRowClick() {
        // -1 means no row is selected, so the click does nothing.
        if (selectedPosition == -1) return;

        LatLng targetLatLng;
        // Only the last stop prefers its end coordinates. It falls back to its own latitude and
        // longitude when either end value is null, as every other stop does.
        if (selectedPosition == routeStops.size() - 1) {
            if (((RoutesModel) routeStops.get(selectedPosition)).getEndLatitude() != null && ((RoutesModel) routeStops.get(selectedPosition)).getEndLongitude() != null) {
                targetLatLng = new LatLng(((RoutesModel) routeStops.get(selectedPosition)).getEndLatitude(), ((RoutesModel) routeStops.get(selectedPosition)).getEndLongitude());
            } else {
                targetLatLng = new LatLng(((RoutesModel) routeStops.get(selectedPosition)).getLatitude(), ((RoutesModel) routeStops.get(selectedPosition)).getLongitude());
            }
        } else {
            targetLatLng = new LatLng(((RoutesModel) routeStops.get(selectedPosition)).getLatitude(), ((RoutesModel) routeStops.get(selectedPosition)).getLongitude());
        }

        // The next stop frames its whole decoded polyline; any other stop just zooms to its point.
        if (selectedPosition != routesAdapter.nextStopPosition) {
            zoomToLocation(targetLatLng);
        } else {
            fitMapToRoutes(decodePolyline(selectedPosition, ((RoutesModel) routeStops.get(selectedPosition)).getPoints_string()));
        }
    }

    public DbHelper dbHelper;
    public boolean isLoading = false;
    public boolean hasSkippedStops = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(FailedStopEvent event) {
        skipOrFailStop(event.position, event.reason, event.note);
    }

    public RoutesModel currentRoute;

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so @Subscribe handlers only fire
        // while the fragment is started. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

    }

    @OnClick(R.id.btn_start_route)
    public void onStartClick() {
        PrefsHelper.putBoolean(listener, "route_started", true);
        PrefsHelper.putLong(listener, "start_route_id", currentRoute.getId());
        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.currentOptimizeTime());
        // Milliseconds are divided down to whole seconds, so 5,250 ms becomes 5.
        long route_start_time_utc = System.currentTimeMillis() / 1000L;
        PrefsHelper.putLong(listener, "route_start_time_utc", route_start_time_utc);

        // This clears any completion time left from an earlier run.
        PrefsHelper.putInt(listener, "last_done_time_unix", 0);

        // A break whose end was already recorded (positive value) is marked resolved. Otherwise it
        // is unresolved and its end time is reset to 0.
        long actualBreakEnd = PrefsHelper.getLong(listener, "break_actual_end_time");
        if (actualBreakEnd > 0) {
            PrefsHelper.putBoolean(listener, "break_resolved", true);
        } else {
            PrefsHelper.putBoolean(listener, "break_resolved", false);
            PrefsHelper.putLong(listener, "break_actual_end_time", 0L);
        }

        // The flag is set before the rearrange task starts.
        callInProgress = true;

        startRearrangeTask();

        // The optimize flag, undo ids and ETA freeze are reset only after the rearrange task has
        // been started.
        PrefsHelper.putBoolean(listener, AppConstant.optimizeFlagKey, false);
        PrefsHelper.putString(listener, "undo_ids_eta", "");
        PrefsHelper.putBoolean(listener, "eta_frozen", false);
        isLoading = false;

        // Reset to initial state: no active marker
        routesAdapter.activeStopIndex = -1;
        // A full refresh is needed because changing activeStopIndex can affect any row.
        routesAdapter.notifyDataSetChanged();

        updateBreakStatus();

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        startCalculation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyQREvent(VerifyQrEvent event) {
        // An empty QR code means the customer is verified over the network, which is skipped
        // entirely when offline. A non-empty code needs camera permission before the QR screen
        // opens.
        if (((RoutesModel) routeStops.get(event.position)).getAddressTyped().getQr_otp_code().isEmpty()) {
            if (AppConstant.isNetworkConnected(listener)) {
                // The position is kept in currentRouteIndex while the verify request is in flight.
                currentRouteIndex = event.position;
                ApiRequestDispatcher postAPIDispatcher = new ApiRequestDispatcher(304, this, true);
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("id", ((RoutesModel) routeStops.get(event.position)).getId());
                    paramObject.put("customer_mobile_number", ((RoutesModel) routeStops.get(event.position)).getCustomer_mobile_number());
                    postAPIDispatcher.sendPostJson(listener, ApiEndpoints.verifyCustomerUrl, paramObject);
                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            }

        } else {
            Dexter.withContext(listener)
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            ((MainActivity) listener).restoreOrientation();
                            QRDeliveryFragment primaryFragment = new QRDeliveryFragment(((RoutesModel) routeStops.get(event.position)), event.position);
                            AppConstant.replaceFragment(HomeFragment.this.getFragmentManager(), primaryFragment, "QRDeliveryFragment");
                        }

                        // On denial nothing happens and the QR screen is not opened.
                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continuing the request keeps the permission flow moving instead of
                            // leaving it pending.
                            token.continuePermissionRequest();
                        }
                    }).check();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyQRSuccessEvent(QrVerifiedEvent event) {
        // The whole update, including the local and database change, only runs when online.
        // Offline, the event has no effect.
        if (AppConstant.isNetworkConnected(listener)) {
            RoutesModel addressList = ((RoutesModel) routeStops.get(event.position));
            addressList.getAddressTyped().setIs_verified(true);
            routeStops.set(event.position, addressList);
            routesAdapter.notifyItemChanged(event.position);
            dbHelper.updateAddressTyped(addressList);
            // currentRoute is reloaded from the database so later reads see the verified flag.
            currentRoute = dbHelper.getRoute();
            refreshSubStops();
            AppConstant.showSnackbar(linearMain, getResources().getString(R.string.qr_verified_success));

            Bundle qr_verified = new Bundle();
            qr_verified.putLong("stop_id",addressList.getId());
            ((MainActivity)listener).logFirebaseEvent("verify_qr_with_customer", qr_verified);

            // The server PUT follows the local update. A failure here is only logged, and the stop
            // stays verified locally.
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(305, this, false);
                RequestParams requestParams = new RequestParams();
                requestParams.put("is_verified", true);
                apiRequestDispatcher.sendPutWithParams(listener, ApiEndpoints.verifyQrUrl + addressList.getId(), requestParams);
            } catch (Exception exception2) {
                Log.d("DATA", exception2.getMessage());
            }

        }

    }

    @OnClick(R.id.videoTutorial)
    public void onWatchVideoClick() {
        ((MainActivity)listener).playWelcomeVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhatsappEvent(WhatsappEvent event) {
        // The single address is wrapped in a one-element list so the existing address flow can be
        // reused.
        ArrayList whatsapp = new ArrayList();
        whatsapp.add(event.address);
        onGoogleAddressEvent(new GoogleAddressEvent(whatsapp));
    }

    @OnClick(R.id.zoomFit)
    public void onZoomClick() {

        ((MainActivity)listener).logFirebaseEvent("map_zoom_click", new Bundle());
        // This toggles the map. The expand branch stores the current map height in
        // mapDefaultHeight, and the collapse branch animates back to that stored value.
        if (!isBottomPaddingEnabled && rvRoute.getVisibility() == View.VISIBLE) {
            ((MainActivity) getActivity()).linear_bottom.setVisibility(View.GONE);
            if (routeStops != null) {
                // The single-row card is shown only when the next stop is neither done nor
                // skipped.
                if (!((RoutesModel) routeStops.get(routesAdapter.nextStopPosition)).isDone() && !((RoutesModel) routeStops.get(routesAdapter.nextStopPosition)).is_skip) {
                    card_row.setVisibility(View.VISIBLE);
                }
            }
            Display display2 = this.listener.getWindowManager().getDefaultDisplay();
            Point windowSize = new Point();
            display2.getSize(windowSize);
            int newMapHeight = windowSize.y;
            ViewGroup.LayoutParams mapParams = rel_map.getLayoutParams();
            mapDefaultHeight = mapParams.height;
            AppConstant.animateViewHeight(rel_map, mapDefaultHeight, newMapHeight);
            AppConstant.animateViewHeight(view_on_map, mapParams.height, newMapHeight);
            isBottomPaddingEnabled = true;
        } else {
            card_row.setVisibility(View.GONE);
            Display display2 = this.listener.getWindowManager().getDefaultDisplay();
            Point windowSize2 = new Point();
            display2.getSize(windowSize2);
            int newMapHeight = 0;
            ViewGroup.LayoutParams mapParams = rel_map.getLayoutParams();
            AppConstant.animateViewHeight(rel_map, mapParams.height, mapDefaultHeight);
            // view_on_map collapses to a different bottom dimension on tablets than on phones.
            if (((MainActivity) this.listener).isTabletScreen(this.listener)) {
                newMapHeight = (int) getResources().getDimension(R.dimen.map_view_bottom_tab);
            } else {
                newMapHeight = (int) getResources().getDimension(R.dimen.map_view_bottom);
            }
            AppConstant.animateViewHeight(view_on_map, mapParams.height, newMapHeight);
            isBottomPaddingEnabled = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoomDone(ZoomDoneEvent event) {
        // When expanded, the map frames the next stop's polyline directly. When collapsed, the
        // bottom bar is restored before framing.
        if (isBottomPaddingEnabled) {
            fitMapToRoutes(decodePolyline(routesAdapter.nextStopPosition, ((RoutesModel) routeStops.get(routesAdapter.nextStopPosition)).getPoints_string()));
        } else {
            ((MainActivity) getActivity()).linear_bottom.setVisibility(View.VISIBLE);
            if (routesAdapter.nextStopPosition == routeStops.size() - 1) {
                rvRoute.m1(routesAdapter.nextStopPosition);
            }
            fitMapToRoutes(decodePolyline(routesAdapter.nextStopPosition, ((RoutesModel) routeStops.get(routesAdapter.nextStopPosition)).getPoints_string()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onshownoteEvent(NoteEvent event) {
        // Rows are rebound only while a call is pending and the adapter exists.
        if (isCallPending && routesAdapter != null) {
            rvRoute.getRecycledViewPool().b();
            routesAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.imgMoreHome)
    public void open() {
        // The search marker is restored only when the stored position lies strictly between the
        // first and the last stop. With 5 stops, only positions 1 to 3 qualify.
        if (routeStops != null && ((PrefsHelper.getInt2(this.listener, "search_marker_position")) > 0) && ((PrefsHelper.getInt2(this.listener, "search_marker_position")) < routeStops.size() - 1))
            addStopMarker(PrefsHelper.getInt2(this.listener, "search_marker_position"), false);

        hasSkippedStops = false;
        int incomplete = 0;
        if (routeStops != null) {
            for (int idx = 0; idx < routeStops.size(); idx++) {
                // With skip-stop reoptimization on, a skipped stop counts as handled only when it
                // has a failed reason, so skipped stops with no reason stay in the incomplete
                // count. With it off, any done or skipped stop counts as handled. hasSkippedStops
                // is set by done stops too, not only skipped ones.
                if (currentRoute.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                    if (((RoutesModel) this.routeStops.get(idx)).isDone() || (((RoutesModel) this.routeStops.get(idx)).is_skip && !((RoutesModel) this.routeStops.get(idx)).getFailed_reason().isEmpty())) {
                        hasSkippedStops = true;
                    } else {
                        incomplete++;
                    }
                } else if (((RoutesModel) this.routeStops.get(idx)).isDone() || ((RoutesModel) this.routeStops.get(idx)).is_skip) {
                    hasSkippedStops = true;
                } else {
                    incomplete++;
                }
            }
        }
        // autoRefresh picks the bottom sheet; otherwise the dropdown popup is built.
        if (autoRefresh) {
            RouteOptionsSheet sheet = new RouteOptionsSheet(hasSkippedStops, incomplete, currentRoute, routeStops);
            sheet.show(getParentFragmentManager(), "RouteOptionsSheet");
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) this.listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.layout_popup_hom, null);
            popupWindow = new PopupWindow(popupView,
                    (int) getResources().getDimension(R.dimen.layout_width), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAsDropDown(imgMoreHome);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    img_plus.setRotation(0);
                }
            });
            // The plus icon sits at 45 degrees while the popup is open and is reset to 0 on
            // dismiss.
            img_plus.setRotation(45);
            LinearLayout bulkUpdateStatus = (LinearLayout) popupView.findViewById(R.id.bulk_update_status);
            LinearLayout repositionRouteStopsStatus = (LinearLayout) popupView.findViewById(R.id.reposition_route_stops);
            LinearLayout optimizeRouteStatus = (LinearLayout) popupView.findViewById(R.id.optimize_route);
            LinearLayout editOwnerSettingsStatus = (LinearLayout) popupView.findViewById(R.id.owner_settings_edit);
            LinearLayout calculateOriginalRouteStatus = (LinearLayout) popupView.findViewById(R.id.calculate_original_route);
            LinearLayout optimizedRouteOptionsStatus = (LinearLayout) popupView.findViewById(R.id.optimized_route_options);
            LinearLayout calculateBothRouteStatus = (LinearLayout) popupView.findViewById(R.id.calculate_both_route);
            LinearLayout vehicleMetricsStatus = (LinearLayout) popupView.findViewById(R.id.vehicle_metrics);
            Button EnginePrefLayout = (Button) popupView.findViewById(R.id.EnginePrefLayout);
            LinearLayout restart_route_optimization = (LinearLayout) popupView.findViewById(R.id.restart_route_optimization);
            LinearLayout share_route_progress = (LinearLayout) popupView.findViewById(R.id.share_route_progress);

            // These visibility rules run in order and later ones override earlier ones. For
            // example, a non-editable route hides reposition, original, optimize and metrics
            // whatever the counts set before.
            if (hasSkippedStops) {
                calculateOriginalRouteStatus.setVisibility(View.VISIBLE);
                optimizedRouteOptionsStatus.setVisibility(View.GONE);
                restart_route_optimization.setVisibility(View.VISIBLE);
                vehicleMetricsStatus.setVisibility(View.GONE);
            } else {
                calculateOriginalRouteStatus.setVisibility(View.GONE);
                optimizedRouteOptionsStatus.setVisibility(View.VISIBLE);
                restart_route_optimization.setVisibility(View.GONE);
                vehicleMetricsStatus.setVisibility(View.GONE);

                // Vehicle metrics appear only for loop routes with no handled stops, and a
                // non-editable route hides them again below.
                if (RouteLoopChecker.isLoopRoute(routeStops)){
                    vehicleMetricsStatus.setVisibility(View.VISIBLE);
                }else {
                    vehicleMetricsStatus.setVisibility(View.GONE);
                }


                // Optimized route options stay visible only for an original route.
                if (currentRoute != null && currentRoute.isOrginal()) {
                    optimizedRouteOptionsStatus.setVisibility(View.VISIBLE);
                } else {
                    optimizedRouteOptionsStatus.setVisibility(View.GONE);
                }

            }

            // Optimize needs at least 4 incomplete stops; 3 or fewer hides it.
            if (incomplete > 3) {
                optimizeRouteStatus.setVisibility(View.VISIBLE);
            } else {
                optimizeRouteStatus.setVisibility(View.GONE);
            }

            // Calculate-both needs handled stops as well as at least 4 incomplete ones.
            if (hasSkippedStops && incomplete > 3) {
                calculateBothRouteStatus.setVisibility(View.VISIBLE);
            } else {
                calculateBothRouteStatus.setVisibility(View.GONE);
            }

            // With exactly 2 incomplete stops, reposition is hidden.
            if (incomplete == 2) {
                repositionRouteStopsStatus.setVisibility(View.GONE);
            }

            // With exactly 1 incomplete stop, both reposition and original-route calculation are
            // hidden.
            if (incomplete == 1) {
                calculateOriginalRouteStatus.setVisibility(View.GONE);
                repositionRouteStopsStatus.setVisibility(View.GONE);
            }

            if (!currentRoute.isIs_editable()) {
                repositionRouteStopsStatus.setVisibility(View.GONE);
                calculateOriginalRouteStatus.setVisibility(View.GONE);
                optimizeRouteStatus.setVisibility(View.GONE);
                vehicleMetricsStatus.setVisibility(View.GONE);

            }

            // Sharing progress is offered only when the store owner id is 0.
            if (currentRoute.getStore_owner_id() == 0) {
                share_route_progress.setVisibility(View.VISIBLE);
            }else {
                share_route_progress.setVisibility(View.GONE);
            }


            // Anonymous listeners need an effectively final copy because incomplete changes inside
            // the loop.
            final int finalIncomplete = incomplete;

            calculateOriginalRouteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.calculate_original_route);
                }
            });

            optimizeRouteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.optimize_route);
                }
            });

            vehicleMetricsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.vehicle_metrics);
                }
            });

            repositionRouteStopsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reposition closes the popup and resets the icon itself instead of going
                    // through onOptionSelected.
                    checkRouteOptionsThenOptimize(hasSkippedStops, finalIncomplete);
                    popupWindow.dismiss();
                    img_plus.setRotation(0);
                }
            });

            editOwnerSettingsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.owner_settings_edit);
                }
            });

            bulkUpdateStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.bulk_update_status);
                }
            });

            EnginePrefLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionSelected(R.id.EnginePrefLayout);
                }
            });

            optimizedRouteOptionsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.optimized_route_options);
                }
            });

            calculateBothRouteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.calculate_both_route);
                }
            });

            restart_route_optimization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRestartSheet();
                }
            });

            share_route_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MainActivity) listener).logFirebaseEvent("share_route_progress", new Bundle());

                    String route_progress_url_text = listener.getResources().getString(R.string.route_progress_url_text);
                    // The share code is everything after the last '/', so "r/k9" gives "k9". With
                    // no '/', lastIndexOf returns -1 and the whole string is used.
                    int strLength = currentRoute.getShare_code_url().lastIndexOf("/");
                    String shareCode = currentRoute.getShare_code_url().substring(strLength + 1, currentRoute.getShare_code_url().toString().length());
                    route_progress_url_text = route_progress_url_text + " https://share.example/app/route-progress?q=" + shareCode;
                    try {
                        // If no app can handle the share, the exception is printed and nothing is
                        // shown.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, route_progress_url_text);
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @OnClick({R.id.add_place_btn, R.id.btn_add_first_stop})
    public void openNewRoute() {
        // An empty mode string is used by both add buttons; the other buttons pass a source key.
        openStopAddition("");
    }

    public void openPaymentPage() {
        // The payment request runs only when payment is enabled and the device is online.
        // Otherwise nothing happens.
        if (PrefsHelper.getBoolean2(listener, AppConstant.paymentEnabledKey)) {
            if (AppConstant.isNetworkConnected(listener)) {
                ApiRequestDispatcher postAPIDispatcher = new ApiRequestDispatcher(153, this, true);
                postAPIDispatcher.sendGetRequest(listener, ApiEndpoints.paymentUrl, true);
            }
        }

    }

    @OnClick(R.id.btn_address)
    public void openwithExcel() {
        openStopAddition("excel");
    }

    @OnClick(R.id.btn_nanonet)
    public void openwithImage() {
        openStopAddition("nanonet");
    }

    @OnClick(R.id.btn_latlong)
    public void openwithLatLong() {
        openStopAddition("latlong");
    }

    @OnClick(R.id.btn_map_stop)
    public void openwithMap() {
        openStopAddition("map");
    }

    @OnClick(R.id.btn_scanimg)
    public void openwithQrCode() {
        openStopAddition("scanimage");
    }


    public boolean isProcessing = false;
    public boolean isFirstLoad = true;
    public boolean callInProgress = false;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public CountDownTimer countDownTimer;
    public RoutesModel tempModel;

}
