package com.galtezo.zeocircuit.floating_widget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.RouteProgressUtils;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import events.RouteEvent;

import appstate.AppStateConstants;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Floating overlay that shows the current route stop and lets the driver complete, skip or fail it
 * without opening MainActivity. It owns three overlay windows (full-screen overlay, close target,
 * chat head), and the chat head is the only one that moves with drags.
 */
public class ChatHeadService extends Service implements BackButtonAwareFrameLayout.BackButtonListener {

    public BackButtonAwareFrameLayout chatHeadView;
    public RelativeLayout closeContainer, overlayView;
    public boolean isCurrentStopDone = false;
    public RoutesModel currentStop;
    public RoutesModel routeModel;
    public List routeStops;
    public TextView positionText, addressText, totalStopsText, addressLine1Text, addressLine2Text, notesText,
            customerNameText, customerPhoneText, stopTypeText, notesSaveButton, parcelCountText, parcelPositionText,
            customerNotesText, expandLabelText, activityCountText;
    public ImageView closeIcon, expandIcon;
    public LinearLayout customerLayout, phoneLayout, directionsLayout, notesEditLayout,
            parcelLayout, parcelCountLayout, parcelPositionLayout, customerNotesLayout;
    public RelativeLayout directionsContainer, primaryActionLayout, activityLayout;
    public EditText notesEditText;
    public boolean isInputFocused = false;
    /**
     * Filled once in onCreate and used for the close-target geometry in onChatHeadLongClick and
     * ChatHeadTouchListener.
     */
    public Point screenSize = new Point();
    /**
     * Finger and window positions at ACTION_DOWN, written by ChatHeadTouchListener. Each drag step
     * is computed from these start values, not from the last move.
     */
    public int touchStartX;
    public int touchStartY;
    public int layoutStartX;
    public int layoutStartY;

    /**
     * Replaced as a whole by setFocusable, so callers must read it from this field each time
     * rather than keep their own reference.
     */
    public WindowManager.LayoutParams CHAT_HEAD_PARAMS = null;
    public DatabaseReference databaseRef;
    public DbHelper dbHelper;

    @Override
    public void onCreate() {
        AppConstant.prepareContext(this);
        // Applied before super.onCreate and before any inflation, so every inflated view picks up
        // the chosen text-size style.
        getTheme().applyStyle(PrefsHelper.getTextSize(this, "font_size").getResId(), true);
        super.onCreate();

        EventBus.getDefault().register(this);
        try {
            databaseRef = FirebaseDatabase.getInstance().getReference();
            dbHelper = DbHelper.getInstance(getApplicationContext());
            routeModel = dbHelper.getRoute();
            routeStops = dbHelper.getOptimizeRoutes();

            // Inflated without a parent because each view becomes the root of its own overlay
            // window.
            chatHeadView = (BackButtonAwareFrameLayout) LayoutInflater.from(this)
                    .inflate(R.layout.chat_head_layout, null);
            chatHeadView.setBackButtonListener(this);
            closeContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.remove, null);
            overlayView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.overlay_view, null);

            // Window layout parameters
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CHAT_HEAD_PARAMS =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                        );
            } else {
                CHAT_HEAD_PARAMS =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                        );
            }

            // With CENTER_HORIZONTAL gravity, x is an offset from the horizontal centre, so x =
            // 100 places the head 100 px right of centre.
            CHAT_HEAD_PARAMS.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            CHAT_HEAD_PARAMS.x = 100;
            CHAT_HEAD_PARAMS.y = 200;

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            WindowManager.LayoutParams closeLayoutParams, overlayLayoutParams;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                closeLayoutParams =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                PixelFormat.TRANSLUCENT
                        );
            } else {
                closeLayoutParams =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                PixelFormat.TRANSLUCENT
                        );
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                overlayLayoutParams =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                PixelFormat.TRANSLUCENT
                        );
            } else {
                overlayLayoutParams =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                PixelFormat.TRANSLUCENT
                        );
            }

            // TOP|LEFT makes the close target's x/y absolute screen offsets, which the centring
            // math in onChatHeadLongClick relies on.
            closeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The close target and the dim overlay stay hidden until a long press shows them.
            closeContainer.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);

            closeIcon = closeContainer.findViewById(R.id.close_icon);

            // The chat head is added last so it stacks above the overlay and the close target.
            windowManager.addView(overlayView, overlayLayoutParams);
            windowManager.addView(closeContainer, closeLayoutParams);

            // Read before the chat head window is added. Later code only uses it for close-target
            // placement.
            windowManager.getDefaultDisplay().getSize(screenSize);
            windowManager.addView(chatHeadView, CHAT_HEAD_PARAMS);

            // Bind views
            CardView cardView = chatHeadView.findViewById(R.id.details_card);
            LinearLayout detailsLayout = chatHeadView.findViewById(R.id.details_layout);

            positionText = chatHeadView.findViewById(R.id.positionText);
            addressText = chatHeadView.findViewById(R.id.addressText);
            primaryActionLayout = chatHeadView.findViewById(R.id.primary_action_layout);
            addressText.setSelected(true);
            addressLine1Text = chatHeadView.findViewById(R.id.address_line_1);
            addressLine2Text = chatHeadView.findViewById(R.id.address_line_2);
            totalStopsText = chatHeadView.findViewById(R.id.totalStopsText);
            notesText = chatHeadView.findViewById(R.id.notesText);
            customerLayout = chatHeadView.findViewById(R.id.customerLayout);
            customerNameText = chatHeadView.findViewById(R.id.customerNameText);
            customerPhoneText = chatHeadView.findViewById(R.id.customerPhoneText);
            stopTypeText = chatHeadView.findViewById(R.id.stopTypeText);
            phoneLayout = chatHeadView.findViewById(R.id.phoneLayout);
            directionsLayout = chatHeadView.findViewById(R.id.directions_layout);
            directionsContainer = chatHeadView.findViewById(R.id.directions_container);
            notesEditLayout = chatHeadView.findViewById(R.id.notes_edit_layout);
            notesEditText = chatHeadView.findViewById(R.id.edit_otp);
            notesSaveButton = chatHeadView.findViewById(R.id.notes_button);
            parcelLayout = chatHeadView.findViewById(R.id.parcel_layout);
            parcelCountLayout = chatHeadView.findViewById(R.id.parcel_count_layout);
            parcelCountText = chatHeadView.findViewById(R.id.parcel_count_text);
            parcelPositionLayout = chatHeadView.findViewById(R.id.parcel_position_layout);
            parcelPositionText = chatHeadView.findViewById(R.id.parcel_position_text);
            customerNotesLayout = chatHeadView.findViewById(R.id.customer_notes_layout);
            expandLabelText = chatHeadView.findViewById(R.id.expand_label);
            expandIcon = chatHeadView.findViewById(R.id.expand_icon);
            customerNotesText = chatHeadView.findViewById(R.id.customer_notes);
            activityLayout = chatHeadView.findViewById(R.id.activity_layout);
            activityCountText = chatHeadView.findViewById(R.id.activity_count_text);

            RelativeLayout primaryLayout = chatHeadView.findViewById(R.id.primary_action_layout);
            primaryLayout.setOnClickListener(view -> {
                // These branches do not complete the stop here. They stop the service and reopen
                // MainActivity instead: when skipped stops must be completed and exactly two stops
                // are pending; when the stop has child activities or dont_show is 1; or when proof
                // of delivery is required.
                if (routeModel.getOwner_route_settings().isIs_skip_stops_to_be_completed() &&
                        dbHelper.hasSkippedStops() && dbHelper.countPendingStops() == 2) {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else if (currentStop.parent_activity_count > 0 || currentStop.dont_show == 1) {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else if (routeModel.getStore_owner_id() > 0 &&
                        routeModel.getOwner_route_settings().isProof_of_delivery()) {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("from_chat_head", true);
                    intent.putExtra("done_position_from_chat_head", AppStateConstants.currentPosition);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else if (routeModel.getStore_owner_id() == 0 &&
                        PrefsHelper.getBoolean2(getApplicationContext(), "proof_of_delivery")) {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("from_chat_head", true);
                    intent.putExtra("done_position_from_chat_head", AppStateConstants.currentPosition);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Start time rule: position 1 starts at the saved route start time. Every
                    // other position, including the last, starts at the previous stop's end time.
                    if (AppStateConstants.currentPosition != routeStops.size() - 1) {
                        if (AppStateConstants.currentPosition == 1) {
                            currentStop.start_datetime = PrefsHelper.getString2(getApplicationContext(), "route_start_time");
                        } else {
                            currentStop.start_datetime = ((RoutesModel) routeStops.get(AppStateConstants.currentPosition - 1)).end_datetime;
                        }
                    } else {
                        currentStop.start_datetime = ((RoutesModel) routeStops.get(AppStateConstants.currentPosition - 1)).end_datetime;
                    }

                    if (currentStop == null) {
                        currentStop = (RoutesModel) routeStops.get(AppStateConstants.currentPosition);
                    }
                    // The end time is the moment the driver taps done.
                    currentStop.end_datetime = AppConstant.getCurrentDateTime();

                    RouteStopTripMetadata routeStopTripMetadata = AppConstant.buildTripMetadata(currentStop);

                    dbHelper.updateStopDetails(
                            currentStop.database_id, true, currentStop.start_datetime,
                            currentStop.end_datetime, true, "", "",
                            "", "", new Gson().toJson(routeStopTripMetadata));

                    ((RoutesModel) routeStops.get(AppStateConstants.currentPosition)).setDone(true);
                    AppConstant.handleStopDone(getApplicationContext(), (RoutesModel) routeStops.get(AppStateConstants.currentPosition));

                    // Recalculate ETAs when all earlier stops are finished and all later stops are still pending
                    if (areOtherStopsComplete(AppStateConstants.currentPosition) && !PrefsHelper.getBoolean2(getApplicationContext(), "eta_frozen")) {
                        // Stored before the schedule task starts, because ScheduleTask anchors the
                        // stop just finished to last_done_time_unix.
                        PrefsHelper.putLong(getApplicationContext(), "last_done_time_unix", AppConstant.getCurrentUnixTime());
                        runScheduleTask();
                    }

                    if (AppStateConstants.currentPosition != routeStops.size() - 1) {

                        // Stop progress 1 marks a completed stop. The next stop's id is taken from
                        // the following list position.
                        addTripHistory(currentStop.getId(), currentStop.start_datetime, currentStop.end_datetime,
                                false, 1, AppConstant.formatEta(currentStop.eta), ((RoutesModel) routeStops.get(AppStateConstants.currentPosition + 1)).getId());

                        // The finished position is captured before currentPosition is reassigned
                        // to the next stop.
                        int nextPositionFilter = AppStateConstants.currentPosition;

                        if (RouteProgressUtils.isTripComplete(getApplicationContext(), routeStops)) {

                            stopSelf();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("from_chat_head", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            // Shows the next stop and, because openInMaps is true, starts
                            // navigation to it.
                            AppStateConstants.currentPosition = RouteProgressUtils.getNextStopIndex(getApplicationContext(), routeStops, nextPositionFilter, routeModel.getEndAddress());
                            showCurrentStop(true);
                        }

                    } else {
                        // The last list position ends the trip. isTripDone is true and there is no
                        // next stop, so nextStopId is 0.
                        addTripHistory(currentStop.getId(), currentStop.start_datetime, currentStop.end_datetime,
                                true, 1, AppConstant.formatEta(currentStop.eta), 0L);

                        stopSelf();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("from_chat_head", true);
                        intent.putExtra("finish_from_chat_head", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });

            // Skip action. It records failure code 2 in the database and marks is_skip in memory
            // before the ETA check. areOtherStopsComplete then treats this stop as no longer
            // pending.
            directionsLayout.setOnClickListener(view -> {
                if (currentStop.parent_activity_count > 0 || currentStop.dont_show == 1) {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    if (AppStateConstants.currentPosition == 1) {
                        currentStop.start_datetime = PrefsHelper.getString2(getApplicationContext(), "route_start_time");
                    } else {
                        currentStop.start_datetime = ((RoutesModel) routeStops.get(AppStateConstants.currentPosition - 1)).end_datetime;
                    }
                    currentStop.end_datetime = AppConstant.getCurrentDateTime();

                    dbHelper.updateStopFailure(currentStop.database_id, 2, "", "");
                    ((RoutesModel) routeStops.get(AppStateConstants.currentPosition)).is_skip = true;

                    // Recalculate ETAs when all earlier stops are finished and all later stops are still pending
                    if (areOtherStopsComplete(AppStateConstants.currentPosition) && !PrefsHelper.getBoolean2(getApplicationContext(), "eta_frozen")) {
                        PrefsHelper.putLong(getApplicationContext(), "last_done_time_unix", AppConstant.getCurrentUnixTime());
                        runScheduleTask();
                    }

                    // Stop progress 2 marks a skipped stop in the trip history payload.
                    addTripHistory(currentStop.getId(), currentStop.start_datetime, currentStop.end_datetime,
                            false, 2, AppConstant.formatEta(currentStop.eta), ((RoutesModel) routeStops.get(AppStateConstants.currentPosition + 1)).getId());

                    if (AppStateConstants.currentPosition != routeStops.size() - 1) {

                        int positionFilter = AppStateConstants.currentPosition;

                        if (RouteProgressUtils.isTripComplete(getApplicationContext(), routeStops)) {

                            stopSelf();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("from_chat_head", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            AppStateConstants.currentPosition = RouteProgressUtils.getNextStopIndex(getApplicationContext(), routeStops, positionFilter, routeModel.getEndAddress());
                            showCurrentStop(true);
                        }

                    } else {
                        stopSelf();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("from_chat_head", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });

            // Failure action. The failed position is handed to MainActivity, which handles the
            // failure flow.
            directionsContainer.setOnClickListener(view -> {
                if (currentStop.parent_activity_count > 0 || currentStop.dont_show == 1) {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("from_chat_head", true);
                    intent.putExtra("failed_position_from_chat_head", AppStateConstants.currentPosition);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });

            chatHeadView.findViewById(R.id.map_layout).setOnClickListener(view -> {
                openMainActivity();
            });

            // Populate UI
            showCurrentStop(false);

            // Touch listener
            chatHeadView.findViewById(R.id.chatHeadImage)
                    .setOnTouchListener(new ChatHeadTouchListener(this, cardView, detailsLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long press entry point from LongPressRunnable. It centres the close target horizontally near
     * the bottom edge. Example: screen 1080×2340, container 200×200 and offset 75 px give x = 440
     * and y = 2340 − 275 = 2065.
     */
    public final void onChatHeadLongClick() {
        Log.d(AppStateConstants.TAG, "Into ChatHeadService.chathead_longclick() ");

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) closeContainer.getLayoutParams();
        int newX = (screenSize.x - closeContainer.getWidth()) / 2;
        int newY = screenSize.y - (closeContainer.getHeight() + getChatHeadOffsetPx());
        layoutParams.x = newX;
        layoutParams.y = newY;
        try {
            // Failures are ignored so a window that is not attached cannot end the long-press
            // flow.
            windowManager.updateViewLayout(closeContainer, layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * 25 dp converted to pixels and rounded up. At density 2.75 this is 68.75, which becomes 69
     * px.
     */
    public final int getChatHeadOffsetPx() {
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one stop-progress payload, stores it locally, then posts it when the network is
     * available. The stored row is written whether or not the post happens.
     */
    public final void addTripHistory(
            long stopId,
            String startTime,
            String endTime,
            boolean isTripDone,
            int stopProgress,
            String eta,
            long nextStopId
    ) {
        JSONObject payload = new JSONObject();
        try {
            // 1. Trip completion flag
            payload.put(
                    "complete_status",
                    RouteProgressUtils.isTripComplete(getApplicationContext(), routeStops)
            );

            // 2. Trip start / end
            payload.put(
                    "start_datetime",
                    PrefsHelper.getString2(getApplicationContext(), "route_start_time")
            );
            // The trip-level end time is always sent empty from here.
            payload.put("end_datetime", "");

            // 3. Optimization token
            payload.put(
                    "optimize_unique_token",
                    PrefsHelper.getString2(this, "optimise_unique_token")
            );

            // 4. Stop entry
            JSONArray stopsArray = new JSONArray();
            JSONObject stopObj = new JSONObject();
            stopObj.put("id", stopId);
            stopObj.put("start_datetime", startTime);

            if (stopProgress == 2) {
                stopObj.put("end_datetime", endTime);
            } else {
                stopObj.put("end_datetime", endTime);
            }

            stopObj.put("stop_progress", stopProgress);

            // Without a saved location the coordinates go out as the string "0.0" instead of
            // empty.
            String lat = PrefsHelper.getString2(this, AppConstant.PREFS_CURRENT_LATITUDE);
            if (lat.isEmpty()) {
                stopObj.put("user_current_latitude", "0.0");
                stopObj.put("user_current_longitude", "0.0");
            } else {
                stopObj.put("user_current_latitude", PrefsHelper.getString2(this, AppConstant.PREFS_CURRENT_LATITUDE));
                stopObj.put("user_current_longitude", PrefsHelper.getString2(this, AppConstant.PREFS_CURRENT_LONGITUDE));
            }
            stopObj.put("eta_time", eta);

            stopsArray.put(stopObj);
            payload.put("route_stops", stopsArray);

            // 5. Next stop ID
            payload.put("next_route_stop_id", nextStopId);

            // Persisted before any network call, so the progress entry exists even when offline or
            // when the request fails.
            dbHelper.insertDoneProgress(
                    routeModel.getId(),
                    stopId,
                    payload.toString()
            );

            if (AppConstant.isNetworkAvailable(getApplicationContext())) {
                // Request code 147 identifies this call in ApiRequestDispatcher's callbacks.
                ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(147, this, false, payload, routeModel.getId(), stopId);
                requestDispatcher.sendPostJson(getApplicationContext(), ApiEndpoints.baseUrl + "delivery_app/" + routeModel.getId() + "/add_trip_history", payload);
                // The follow-up hooks only run for a logged-in user, and only after a send was
                // attempted.
                if (PrefsHelper.getBoolean2(getApplicationContext(), "is_login")) {
                    resetTripState();
                    onStopProgressSent(stopId, stopProgress, "");
                }
            }
        } catch (Exception e) {

        }
    }

    public final void onStopProgressSent(
            long stopId,
            int stopProgress,
            String reason
    ) {
    }

    public final void resetTripState() {
    }

    /**
     * Starts an ETA upload. runScheduleTask reaches it through ScheduleTask.onPostExecute, after
     * stop times are recalculated.
     */
    public final void uploadEtaData() {
        new EtaUploadTask().execute();
    }

    /**
     * Collects one ETA entry per stop on a background thread, then posts the batch from
     * onPostExecute on the main thread.
     */
    public class EtaUploadTask extends AsyncTask<Void, Void, Void> {
        public JSONArray etaData = new JSONArray();

        @Override
        protected Void doInBackground(Void... voids) {

            // Index 0 is never uploaded.
            for (int i = 1; i < routeStops.size(); i++) {
                try {
                    RoutesModel stop = (RoutesModel) routeStops.get(i);

                    if (getApplicationContext() != null) {

                        JSONObject etaObj = new JSONObject();
                        // is_skip is checked before isDone. A skipped stop with no failure reason
                        // maps to "skip", one with a reason maps to "failed", and a pending stop
                        // maps to "".
                        if (stop.is_skip && stop.getFailed_reason().isEmpty()) {
                            etaObj.put("stop_progress", "skip");
                        } else if (stop.is_skip && !stop.getFailed_reason().isEmpty()) {
                            etaObj.put("stop_progress", "failed");
                        } else if (stop.isDone()) {
                            etaObj.put("stop_progress", "done");
                        } else {
                            etaObj.put("stop_progress", "");
                        }
                        etaObj.put("route_stop_id", stop.getId());
                        etaObj.put("eta_time", AppConstant.getEtaTime(getApplicationContext(), stop));
                        // day is 1 when AppConstant.isNextDay reports the ETA falls on the
                        // following day, otherwise 0.
                        etaObj.put("day", AppConstant.isNextDay(getApplicationContext(), stop) ? 1 : 0);
                        etaData.put(etaObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getApplicationContext() != null) {
                if (AppConstant.isInternetAvailable(getApplicationContext())) {
                    try {

                        JSONObject fullRequestBody = new JSONObject();

                        // The route id comes from the latest_route_id preference, not from
                        // routeModel.
                        fullRequestBody.put("route_id", PrefsHelper.getLong(getApplicationContext(), "latest_route_id"));
                        fullRequestBody.put("eta_data", etaData);
                        fullRequestBody.put("X_TOKEN", ApiConfig.xToken);
                        fullRequestBody.put("user_id", PrefsHelper.getLong(getApplicationContext(), "user_id"));

                        ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(327, ChatHeadService.this, false);
                        requestDispatcher.sendPostJson(getApplicationContext(), ApiEndpoints.etaUploadEndpoint, fullRequestBody);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Recomputes arrival and end times for every stop in one forward pass. Each pending stop reads
     * the previous stop's updated end time, which was set earlier in the same pass, so the order
     * of iteration matters.
     */
    public class ScheduleTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            RouteProgressUtils.recalculateStopTimes(getApplicationContext(), dbHelper, routeStops);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // After schedule is updated, upload to backend
            uploadEtaData();
        }
    }

    /**
     * Does nothing when there are no stops.
     */
    public final void runScheduleTask() {
        if (routeStops != null && routeStops.size() > 0) {
            new ScheduleTask().execute();
        }
    }

    /**
     * Switches the chat head between touch-only and keyboard-focusable modes by removing the
     * window and adding it back with new params. Gravity and x/y are copied across so the head
     * does not jump.
     */
    public final void setFocusable(Boolean isInputFocusable) {
        int preGravity = CHAT_HEAD_PARAMS.gravity;
        int preX = CHAT_HEAD_PARAMS.x;
        int preY = CHAT_HEAD_PARAMS.y;
        // The view must be detached before it is added again with the replacement params.
        windowManager.removeViewImmediate(chatHeadView);
        if (isInputFocusable) {
            isInputFocused = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CHAT_HEAD_PARAMS =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSLUCENT);
            } else {
                CHAT_HEAD_PARAMS =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSLUCENT);
            }
        } else {
            isInputFocused = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CHAT_HEAD_PARAMS =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT);
            } else {
                CHAT_HEAD_PARAMS =
                        new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT);
            }
        }
        CHAT_HEAD_PARAMS.gravity = preGravity;
        CHAT_HEAD_PARAMS.x = preX;
        CHAT_HEAD_PARAMS.y = preY;
        windowManager.addView(chatHeadView, CHAT_HEAD_PARAMS);
    }

    @Override
    public void onBackPressed() {
        // Back is only consumed while the notes field has focus. It returns the window to the
        // non-focusable mode.
        if (isInputFocused) {
            notesEditText.clearFocus();

            setFocusable(false);
        }
    }

    public WindowManager windowManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RouteEvent chatHeadEvent) {
        // Only event type 3 (a notes update) is handled.
        if (chatHeadEvent.action == 3) {
            handleNotesUpdate(chatHeadEvent.data);
        }
    }

    /**
     * Applies a remote customer-notes change to the matching stop, in memory and in the database.
     * Updates for any route other than latest_route_id are ignored.
     */
    public final void handleNotesUpdate(JSONObject data) {
        try {
            long routeId = data.optLong("route_id");
            if (routeId == PrefsHelper.getLong(getApplicationContext(), "latest_route_id")) {

                // List and database work runs on the main looper, where the list is also read.
                // The UI refresh is posted after it.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                // Perform work on the main thread
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (routeStops != null) {
                            // Work on routeStops - update metadata
                            for (int i = 0; i < routeStops.size(); i++) {
                                // Only the first stop whose id matches route_stop_id is updated,
                                // because the loop breaks after it.
                                if (data.optLong("route_stop_id") == ((RoutesModel) routeStops.get(i)).getId()) {
                                    try {
                                        // The matched list index is added into the event data.
                                        data.put("list_position", i);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                    MetaModel metaModel = new MetaModel();
                                    metaModel.setKey("customer_notes");
                                    metaModel.setValue(data.optString("customer_notes"));
                                    List<MetaModel> metaList = ((RoutesModel) routeStops.get(i)).getList_metadata();
                                    boolean isCustomerNotesUpdated = false;
                                    if (metaList != null) {
                                        for (int j = 0; j < metaList.size(); j++) {
                                            // The key comparison ignores case. An existing
                                            // customer_notes entry is replaced in place, otherwise
                                            // one is appended. A null metadata list starts a new
                                            // list.
                                            if (metaList.get(j).getKey().equalsIgnoreCase("customer_notes")) {
                                                metaList.set(j, metaModel);
                                                isCustomerNotesUpdated = true;
                                                break;
                                            }
                                        }
                                        if (!isCustomerNotesUpdated) {
                                            metaList.add(metaModel);
                                        }
                                    } else {
                                        metaList = new ArrayList<>();
                                        metaList.add(metaModel);
                                    }
                                    ((RoutesModel) routeStops.get(i)).setList_metadata(metaList);

                                    // Update metadata in database
                                    dbHelper.updateMetadata(((RoutesModel) routeStops.get(i)));

                                    break;
                                }
                            }
                        }

                        // Post updates to UI on main thread
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Re-binds the stop currently on screen, which may not be the one
                                // just updated.
                                bindCustomerNotes(((RoutesModel) routeStops.get(AppStateConstants.currentPosition)));
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every field of the panel for routeStops[currentPosition] and rebinds the click
     * handlers. When openInMaps is true it also starts navigation. The last list position is shown
     * as the route destination. Any exception is swallowed, which can leave the panel partly
     * filled.
     */
    public final void showCurrentStop(boolean openInMaps) {
        try {
            notesEditText.setText("");
            notesEditLayout.setVisibility(View.GONE);
            notesText.setVisibility(View.VISIBLE);

            // Both labels show the current position number.
            positionText.setText(AppStateConstants.currentPosition + "");
            totalStopsText.setText(AppStateConstants.currentPosition + "");

            currentStop = (RoutesModel) routeStops.get(AppStateConstants.currentPosition);

            if (currentStop != null) {
                // The end time is refreshed to now each time a stop is shown.
                currentStop.end_datetime = AppConstant.getCurrentDateTime();

                // A missing or empty type shows as DELIVERY, and DELIVERY itself is hidden. Only
                // other types are shown.
                String stopType = (currentStop.getStop_type() != null && !currentStop.getStop_type().isEmpty())
                        ? currentStop.getStop_type().toUpperCase()
                        : "DELIVERY";
                stopTypeText.setText(stopType);
                if (stopTypeText.getText().toString().equalsIgnoreCase("delivery")) {
                    stopTypeText.setVisibility(View.GONE);
                } else {
                    stopTypeText.setVisibility(View.VISIBLE);
                }

                String address = "";
                String notes = "";
                // The destination uses the stop's end address and end coordinates, and hides the
                // skip and failure actions.
                if (AppStateConstants.currentPosition == routeStops.size() - 1) {
                    // Destination stop handling
                    address = currentStop.getEndAddress();
                    addressText.setText(address);
                    addressLine1Text.setText(currentStop.getEndAddress());
                    notes = (currentStop.getNotes() != null && !currentStop.getNotes().isEmpty())
                            ? currentStop.getNotes()
                            : "";
                    if (notes.isEmpty()) {
                        notesText.setText(getResources().getString(R.string.add_note));
                        notesText.setPaintFlags(notesText.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        notesText.setText(notes);
                        notesText.setPaintFlags(notesText.getPaintFlags()
                                & ~Paint.UNDERLINE_TEXT_FLAG);
                    }

                    customerLayout.setVisibility((currentStop.getCustomer_name().isEmpty() && currentStop.getCustomer_mobile_number().isEmpty()) ? View.GONE : View.VISIBLE);
                    if (currentStop.getCustomer_name() != null && !currentStop.getCustomer_name().isEmpty()) {
                        customerNameText.setText(currentStop.getCustomer_name());
                        customerNameText.setVisibility(View.VISIBLE);
                    } else {
                        customerNameText.setVisibility(View.GONE);
                    }

                    if (currentStop.getCustomer_mobile_number() != null && !currentStop.getCustomer_mobile_number().isEmpty()) {
                        phoneLayout.setVisibility(View.VISIBLE);
                        customerPhoneText.setVisibility(View.VISIBLE);
                        customerPhoneText.setText(currentStop.getCustomer_mobile_number());
                    } else {
                        phoneLayout.setVisibility(View.GONE);
                        customerPhoneText.setVisibility(View.GONE);
                    }

                    // Call
                    phoneLayout.setOnClickListener(v -> {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + currentStop.getCustomer_mobile_number()));
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(callIntent);
                    });

                    directionsLayout.setVisibility(View.GONE);
                    directionsContainer.setVisibility(View.GONE);

                    // The destination is opened with the route's end-address source and the
                    // route-level place id.
                    if (openInMaps)
                        openNavigationApp(currentStop.getEndLatitude(), currentStop.getEndLongitude(), currentStop.getEndAddress(), routeModel.getEnd_address_source(), routeModel.getStop_place_id());

                    // Notes editing
                    notesText.setOnClickListener(v -> {
                        // The window is made focusable first so the edit field can receive input.
                        // The keyboard is requested 200 ms later, after the window has been added
                        // again.
                        ChatHeadService.this.setFocusable(Boolean.TRUE);
                        notesText.setVisibility(View.GONE);
                        notesEditLayout.setVisibility(View.VISIBLE);
                        if (currentStop.getNotes() != null && !currentStop.getNotes().isEmpty())
                            notesEditText.setText(currentStop.getNotes());
                        notesEditText.requestFocus();
                        notesEditText.setSelection(notesEditText.getText().length());
                        new Handler().postDelayed(() -> {
                            ChatHeadService.this.showKeyboard();
                        }, 200);
                    });

                    notesSaveButton.setOnClickListener(v -> {
                        // Notes are saved only when the network is available. Otherwise the editor
                        // stays open.
                        if (AppConstant.isNetworkAvailable(getApplicationContext())) {
                            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(254, ChatHeadService.this, false);
                            try {
                                RequestParams params = new RequestParams();
                                params.put("notes", notesEditText.getText().toString().trim());
                                requestDispatcher.sendPutWithParams(getApplicationContext(), ApiEndpoints.stopNotesEndpoint + currentStop.getId(), params);
                                currentStop.setNotes(notesEditText.getText().toString().isEmpty() ? "" : notesEditText.getText().toString().trim());
                                dbHelper.updateStopNotes(currentStop);
                                notesText.setVisibility(View.VISIBLE);
                                notesEditLayout.setVisibility(View.GONE);
                                if (notesEditText.getText().toString().isEmpty()) {
                                    notesText.setText(getResources().getString(R.string.add_note));
                                    notesText.setPaintFlags(notesText.getPaintFlags()
                                            | Paint.UNDERLINE_TEXT_FLAG);
                                } else {
                                    notesText.setText(notesEditText.getText().toString().trim());
                                    notesText.setPaintFlags(notesText.getPaintFlags()
                                            & ~Paint.UNDERLINE_TEXT_FLAG);
                                }
                                ChatHeadService.this.hideKeyboard();
                            } catch (Exception e) {
                                Log.d("DATA", e.getMessage());
                            }
                        }
                        // Runs whether or not the save happened, so the window always returns to
                        // non-focusable 200 ms after the tap.
                        new Handler().postDelayed(() -> {
                            ChatHeadService.this.setFocusable(Boolean.FALSE);
                        }, 200);
                    });

                } else {
                    // General stop handling
                    address = currentStop.getAddress();
                    addressText.setText(address);

                    // The full address goes in the scrolling line. The two detail lines come from
                    // splitAddress, and the second line is hidden when it is empty.
                    address = splitAddress(currentStop.getAddress(), 1);
                    addressLine1Text.setText(address);
                    address = splitAddress(currentStop.getAddress(), 2);
                    if (!address.isEmpty()) {
                        addressLine2Text.setVisibility(View.VISIBLE);
                        addressLine2Text.setText(address);
                    } else {
                        addressLine2Text.setVisibility(View.GONE);
                    }

                    notes = (currentStop.getNotes() != null && !currentStop.getNotes().isEmpty())
                            ? currentStop.getNotes()
                            : "";
                    if (notes.isEmpty()) {
                        notesText.setText(getResources().getString(R.string.add_note));
                        notesText.setPaintFlags(notesText.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        notesText.setText(notes);
                        notesText.setPaintFlags(notesText.getPaintFlags()
                                & ~Paint.UNDERLINE_TEXT_FLAG);
                    }

                    customerLayout.setVisibility((currentStop.getCustomer_name().isEmpty() && currentStop.getCustomer_mobile_number().isEmpty()) ? View.GONE : View.VISIBLE);
                    if (!currentStop.getCustomer_name().isEmpty()) {
                        customerNameText.setText(currentStop.getCustomer_name());
                        customerNameText.setVisibility(View.VISIBLE);
                    } else {
                        customerNameText.setVisibility(View.GONE);
                    }

                    if (!currentStop.getCustomer_mobile_number().isEmpty()) {
                        phoneLayout.setVisibility(View.VISIBLE);
                        customerPhoneText.setVisibility(View.VISIBLE);
                        customerPhoneText.setText(currentStop.getCustomer_mobile_number());
                    } else {
                        phoneLayout.setVisibility(View.GONE);
                        customerPhoneText.setVisibility(View.GONE);
                    }

                    // Call
                    phoneLayout.setOnClickListener(v -> {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + currentStop.getCustomer_mobile_number()));
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(callIntent);
                    });

                    directionsLayout.setVisibility(View.VISIBLE);
                    directionsContainer.setVisibility(View.VISIBLE);

                    // Regular stops navigate with the stop's own source and place id.
                    if (openInMaps)
                        openNavigationApp(currentStop.getLatitude(), currentStop.getLongitude(), currentStop.getAddress(), currentStop.getStop_source(), currentStop.getStop_place_id());

                    // Notes editing
                    notesText.setOnClickListener(v -> {
                        ChatHeadService.this.setFocusable(Boolean.TRUE);
                        notesText.setVisibility(View.GONE);
                        notesEditLayout.setVisibility(View.VISIBLE);
                        if (currentStop.getNotes() != null && !currentStop.getNotes().isEmpty())
                            notesEditText.setText(currentStop.getNotes());
                        notesEditText.requestFocus();
                        notesEditText.setSelection(notesEditText.getText().length());
                        new Handler().postDelayed(() -> {
                            ChatHeadService.this.showKeyboard();
                        }, 200);
                    });

                    notesSaveButton.setOnClickListener(v -> {
                        if (AppConstant.isNetworkAvailable(getApplicationContext())) {
                            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(254, ChatHeadService.this, false);
                            try {
                                RequestParams params = new RequestParams();
                                params.put("notes", notesEditText.getText().toString().trim());
                                requestDispatcher.sendPutWithParams(getApplicationContext(), ApiEndpoints.stopNotesEndpoint + currentStop.getId(), params);
                                currentStop.setNotes(notesEditText.getText().toString().isEmpty() ? "" : notesEditText.getText().toString().trim());
                                dbHelper.updateStopNotes(currentStop);
                                notesText.setVisibility(View.VISIBLE);
                                notesEditLayout.setVisibility(View.GONE);
                                if (notesEditText.getText().toString().isEmpty()) {
                                    notesText.setText(getResources().getString(R.string.add_note));
                                    notesText.setPaintFlags(notesText.getPaintFlags()
                                            | Paint.UNDERLINE_TEXT_FLAG);
                                } else {
                                    notesText.setText(notesEditText.getText().toString().trim());
                                    notesText.setPaintFlags(notesText.getPaintFlags()
                                            & ~Paint.UNDERLINE_TEXT_FLAG);
                                }
                                ChatHeadService.this.hideKeyboard();
                            } catch (Exception e) {
                                Log.d("DATA", e.getMessage());
                            }
                        }
                        new Handler().postDelayed(() -> {
                            ChatHeadService.this.setFocusable(Boolean.FALSE);
                        }, 200);
                    });
                }

                // Parcel info
                if (currentStop.getParcel_position().isEmpty() && currentStop.getParcel_count() <= 1) {
                    parcelLayout.setVisibility(View.GONE);
                } else {
                    parcelLayout.setVisibility(View.VISIBLE);
                    parcelPositionLayout.setVisibility(View.GONE);
                    parcelCountLayout.setVisibility(View.GONE);

                    if (!currentStop.getParcel_position().isEmpty()) {
                        parcelPositionLayout.setVisibility(View.VISIBLE);
                        parcelPositionText.setText(formatParcelPosition(currentStop.getParcel_position()));

                        if (currentStop.getParcel_count() > 1) {
                            parcelCountLayout.setVisibility(View.VISIBLE);
                            // The count is shown with a leading plus, for example "+3".
                            parcelCountText.setText("+" + currentStop.getParcel_count());
                        }
                    } else if (currentStop.getParcel_count() > 1) {
                        parcelCountLayout.setVisibility(View.VISIBLE);
                        parcelCountText.setText("+" + currentStop.getParcel_count());
                    }
                }

                // Bind customer notes
                bindCustomerNotes(currentStop);

                // Stops with child activities show either "active/total" (for example "2/5
                // activities") or just the total when none are active.
                if (currentStop.parent_activity_count > 0) {
                    activityLayout.setVisibility(View.VISIBLE);
                    int activeChildActivityCount = dbHelper.countActiveChildStops(currentStop.getId());
                    if (activeChildActivityCount > 0) {
                        activityCountText.setText(activeChildActivityCount + "/" + currentStop.parent_activity_count + " " +
                                getResources().getString(R.string.activities));
                    } else {
                        activityCountText.setText(currentStop.parent_activity_count + " " +
                                getResources().getString(R.string.activities));
                    }
                } else {
                    activityLayout.setVisibility(View.GONE);
                }
            } else {
                // Without a stop at this position, control goes back to MainActivity.
                openMainActivity();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The views are reused across stops, so everything is reset to hidden and collapsed first. The
     * notes layout then appears only for the first customer_notes entry that is non-empty and not
     * the literal text "null".
     */
    public final void bindCustomerNotes(RoutesModel currentStop) {
        customerNotesLayout.setVisibility(View.GONE);
        expandIcon.setVisibility(View.GONE);
        customerNotesText.setVisibility(View.GONE);
        expandLabelText.setText(getResources().getString(R.string.show));

        if (currentStop.getList_metadata() != null && currentStop.getList_metadata().size() > 0) {
            for (int i = 0; i < currentStop.getList_metadata().size(); i++) {
                if (currentStop.getList_metadata().get(i).getKey().equalsIgnoreCase("customer_notes") &&
                        currentStop.getList_metadata().get(i).getValue() != null &&
                        !currentStop.getList_metadata().get(i).getValue().isEmpty() &&
                        !currentStop.getList_metadata().get(i).getValue().equalsIgnoreCase("null")) {
                    customerNotesLayout.setVisibility(View.VISIBLE);
                    customerNotesText.setText(currentStop.getList_metadata().get(i).getValue());
                    break;
                }
            }
        }

        // Add click listener for expanding/collapsing customer notes
        customerNotesLayout.setOnClickListener(view -> {
            // The expand state is read from the icon's visibility, not from a separate flag.
            if (expandIcon.getVisibility() == View.VISIBLE) {
                expandIcon.setVisibility(View.GONE);
                customerNotesText.setVisibility(View.GONE);
                expandLabelText.setText(getResources().getString(R.string.show));
            } else {
                expandIcon.setVisibility(View.VISIBLE);
                customerNotesText.setVisibility(View.VISIBLE);
                expandLabelText.setText(getResources().getString(R.string.hide));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The chat head, close target and overlay windows are removed here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            if (chatHeadView != null) windowManager.removeView(chatHeadView);
            if (closeContainer != null) windowManager.removeView(closeContainer);
            if (overlayView != null) windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String splitAddress(String input, int part) {
        if (input == null) return "";
        // Handle initial check
        if (input.length() <= 30) {
            if (part == 1) return input;
            else return "";
        }

        // Find last comma before character limit
        String firstPart = input.substring(0, 30);
        int lastComma = firstPart.lastIndexOf(",");

        // If comma found, use it as split point
        if (lastComma > 0) {
            String part1 = input.substring(0, lastComma);
            if (input.length() > 30) {
                // The +1 skips the separator itself, and the rest is trimmed.
                String part2 = input.substring(part1.length() + 1, input.length()).trim();
                if (part == 1) return part1;
                else return part2;
            } else {
                if (part == 1) return part1;
                else return "";
            }
        }

        // Handle case for finding last space
        int lastSpace = firstPart.lastIndexOf(" ");
        if (lastSpace > 0) {
            String part1 = input.substring(0, lastSpace);
            if (input.length() > 30) {
                String part2 = input.substring(part1.length() + 1, input.length()).trim();
                if (part == 1) return part1;
                else return part2;
            } else {
                if (part == 1) return part1;
                else return "";
            }
        }

        // No split point found: the whole address is the first line
        if (part == 1) return input;
        return "";
    }

    /**
     * Maps position codes to labels, at most one per row. The first matching column wins within a
     * row.
     */
    public final String formatParcelPosition(String parcelPosition) {
        String row1Label = "";
        String row2Label = "";
        String row3Label = "";

        if (parcelPosition.equalsIgnoreCase("")) return "";

        if (parcelPosition.contains("R1C1"))
            row1Label = getResources().getString(R.string.r1c1);
        else if (parcelPosition.contains("R1C2"))
            row1Label = getResources().getString(R.string.r1c2);
        else if (parcelPosition.contains("R1C3"))
            row1Label = getResources().getString(R.string.r1c3);

        if (parcelPosition.contains("R2C1"))
            row2Label = getResources().getString(R.string.r2c1);
        else if (parcelPosition.contains("R2C2"))
            row2Label = getResources().getString(R.string.r2c2);

        if (parcelPosition.contains("R3C1"))
            row3Label = getResources().getString(R.string.r3c1);
        else if (parcelPosition.contains("R3C2"))
            row3Label = getResources().getString(R.string.r3c2);

        // Rows are always joined with single spaces, so missing rows leave extra spaces. For
        // example, "R1C2" alone yields its label followed by two spaces.
        return row1Label + " " + row2Label + " " + row3Label;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(notesEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager inputMethodManager = null;
        inputMethodManager = (InputMethodManager)
                getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED is used because the window gains focus programmatically rather than from a
        // direct tap.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Opens the map app chosen in preferences. Each branch targets one package. Where that package
     * cannot take the intent, a toast is shown, and some branches also open the store listing. Any
     * other preference value falls back to Google Maps.
     */
    public final void openNavigationApp(double latitude, double longitude, String address, String source, String placeId) {

        Uri navigationIntentUri = null;
        if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("here_map")) {

            try {
                String coords = latitude + "," + longitude;
                navigationIntentUri = Uri.parse("https://share.here.com/r/mylocation/" + coords + "?m=d&t=normal");
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("com.here.app.maps");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_here_map_app),
                        Toast.LENGTH_LONG)
                        .show();
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("tomtom")) {

            try {
                navigationIntentUri = Uri.parse("google.navigation:q=" + address);
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("com.tomtom.gplay.navapp");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_tomtom_app),
                        Toast.LENGTH_LONG)
                        .show();
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("sygic")) {

            try {
                // This scheme takes longitude before latitude.
                navigationIntentUri = Uri.parse("com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|drive");
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("com.sygic.aura");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_sygic_app),
                        Toast.LENGTH_LONG)
                        .show();
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("waze")) {

            try {
                navigationIntentUri = Uri.parse("https://www.waze.com/ul?ll=" + latitude + "," + longitude + "&navigate=yes&zoom=12");
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("com.waze");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_waze_app),
                        Toast.LENGTH_LONG)
                        .show();

                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.waze"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("yandexmaps")) {

            try {
                String coords = latitude + "," + longitude;
                navigationIntentUri = Uri.parse(
                        "yandexmaps://maps.yandex.ru/?rtext=~" + coords + "&rtt=auto");

                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("ru.yandex.yandexmaps");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_sygic_app),
                        Toast.LENGTH_LONG)
                        .show();
                Intent navigationIntent =
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=ru.yandex.yandexmaps"));
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(navigationIntent);
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("sygic_truck")) {

            try {
                navigationIntentUri = Uri.parse("com.sygic.truck://coordinate|" + longitude + "|" + latitude + "|drive");
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("com.sygic.truck");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_sygic_truck_app),
                        Toast.LENGTH_LONG)
                        .show();

                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sygic.truck"));
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(navigationIntent);
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("naver")) {

            try {
                // The destination name is URI-encoded, and a null address is sent as an empty
                // name.
                navigationIntentUri = Uri.parse("nmap://navigation?dlat=" + latitude
                        + "&dlng=" + longitude
                        + "&dname=" + Uri.encode(address == null ? "" : address)
                        + "&appname=" + getApplicationContext().getPackageName());

                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                navigationIntent.setPackage("com.nhn.android.nmap");
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(navigationIntent);

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.navermap_app_not_found),
                        Toast.LENGTH_LONG)
                        .show();

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.nmap"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } else if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_MAP_APP).equalsIgnoreCase("others")) {

            Uri gmmIntentUri = Uri.parse("geo:" + latitude + "," + longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

            PackageManager pm = getApplicationContext().getPackageManager();
            String myPkg = getApplicationContext().getPackageName(); // this app's package name

            // From Android R on, the handlers of the geo intent are listed first so this app's own
            // handler can be left out. A toast is shown when no other app can take it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Resolve all apps that can handle geo: intent
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mapIntent, 0);

                boolean hasExternal = false;
                ComponentName myComp = null;

                for (ResolveInfo ri : resolveInfos) {
                    String pkg = ri.activityInfo.packageName;
                    if (!pkg.equals(myPkg)) {
                        hasExternal = true;
                    } else {
                        myComp = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                    }
                }

                // A match on this app alone counts as no map app.
                if (!hasExternal) {
                    Toast.makeText(getApplicationContext(), "No map app found", Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    Intent chooser = Intent.createChooser(mapIntent, "Open with");
                    if (myComp != null) {
                        // Exclude this app's own activity
                        chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[]{myComp});
                    }
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No map app found", Toast.LENGTH_LONG).show();
                }

            } else {
                // For Android 10 and lower
                try {
                    startActivity(mapIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.cannot_open_others), Toast.LENGTH_LONG).show();
                }
            }

        } else {
            // Default to Google Maps
            if (placeId != null && !placeId.isEmpty() && PrefsHelper.getBoolean2(getApplicationContext(), AppConstant.PREFS_STOP_PLACE_ID) && AppConstant.isNetworkAvailable(getApplicationContext())) {
                // The place-id route needs a non-empty placeId, the place-id preference and a
                // network connection. Otherwise plain coordinates are used.
                try {
                    if (!PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_DRIVE_MODE).isEmpty() && !PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_DRIVE_MODE).equalsIgnoreCase("car")) {
                        navigationIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=" + URLEncoder.encode(address, "utf8"));
                    } else {
                        navigationIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&dir_action=navigate&travelmode=driving&destination=" + URLEncoder.encode(address, "utf8"));
                    }
                    // The place id is appended after the destination address, which was encoded as
                    // UTF-8.
                    navigationIntentUri = Uri.parse(navigationIntentUri + "&destination_place_id=" + placeId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
            } else {

                // An empty drive mode or "car" uses mode=d, "bike" uses mode=l, and any other
                // value sends no mode.
                if (!PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_DRIVE_MODE).isEmpty() && !PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_DRIVE_MODE).equalsIgnoreCase("car")) {

                    if (PrefsHelper.getString2(getApplicationContext(), AppConstant.PREFS_DRIVE_MODE).equalsIgnoreCase("bike")) {
                        navigationIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=l");
                    } else {
                        navigationIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                    }
                } else {
                    navigationIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=d");
                }
            }
            Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
            navigationIntent.setPackage("com.google.android.apps.maps");
            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_google_map),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Stops this service and reopens MainActivity as a new, cleared task.
     */
    public final void openMainActivity() {
        stopSelf();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("from_chat_head", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * True when every stop between index 1 and the current one is done or skipped, and every stop
     * after the current one is still pending. Index 0 is never checked. The callers mark the
     * current stop first, so it is excluded from the pending count. currentPosition must be at
     * least 1 for subList. Example: with 6 stops and position 2 marked done, stops 3 to 5 pending
     * gives 3 == 6 − 2 − 1, so the result is true.
     */
    public boolean areOtherStopsComplete(int currentPosition) {
        // Matches stops that are neither done nor skipped
        Predicate isPending = new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                RoutesModel model = (RoutesModel) o;
                return !model.isDone() && !model.is_skip;
            }
        };
        // Pending stops before the current position
        List<RoutesModel> previousStops = new ArrayList(
                CollectionUtils.select(routeStops.subList(1, currentPosition),
                        isPending));

        // Pending stops from the current position on
        List<RoutesModel> remainingStops = new ArrayList(
                CollectionUtils.select(
                        routeStops.subList(
                                currentPosition,
                                routeStops.size()
                        ),
                        isPending
                )
        );

        // Calculate the number of stops after current position
        int remainingStopCount = routeStops.size() - currentPosition - 1;

        // The count of pending stops from the current position on must equal the number of stops
        // after it.
        return previousStops.size() == 0 && remainingStops.size() == remainingStopCount;
    }

    /**
     * Acts only on code 200 with payment type "owner" and need_payment_new true. It saves the
     * dialog text, then hands over to MainActivity to show the payment dialog.
     */
    public void handleOwnerPaymentResponse(int requestCode, String response) {
        try {
            Gson gson = new Gson();
            StatusModel statusResponse = gson.fromJson(response, StatusModel.class);
            if (statusResponse.getCode() == 200) {
                JSONObject dataObject = new JSONObject(response).getJSONObject("data");
                if (dataObject.optString("need_payment_type").equalsIgnoreCase("owner") && dataObject.optBoolean("need_payment_new")) {
                    PrefsHelper.putBoolean(getApplicationContext(), AppConstant.PREFS_NEED_PAYMENT_NEW, dataObject.optBoolean("need_payment_new"));
                    PrefsHelper.putString(getApplicationContext(), "need_payment_new_title", dataObject.optString("need_payment_new_title"));
                    PrefsHelper.putString(getApplicationContext(), "need_payment_new_description", dataObject.optString("need_payment_new_description"));
                    PrefsHelper.putString(getApplicationContext(), "need_payment_type", dataObject.optString("need_payment_type"));

                    // Close chat head and go back to main activity to show owner payment dialog
                    stopSelf();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("from_chat_head", true);
                    intent.putExtra("owner_payment_require", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started-only service, so binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
