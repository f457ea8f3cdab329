/*
 * Final onboarding step. The user either picks a start and an end address for routes or puts that
 * off with the "later" option, and then sends every stored onboarding setting to the server. An
 * address pick comes in through setLocation, which stores its coordinates and place id and then
 * calls updateFinishButton; onLaterClick moves the same state the other way. onFinishMapping
 * builds one JSON body from shared preferences and the chosen addresses and posts it.
 * onStatusResponse parses a status reply, copies the user's theme and font size into preferences,
 * and then either empties the back stack or restarts MainActivity. EventBus registration lasts
 * from onStart to onStop.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.MapAddressFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ThemeOption;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import events.LatLongFindEvent;
import events.ProfileProgressEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OnBoardingNineFrag extends BaseFragment {
    @BindView(R.id.btn_finish_mapping)
    Button btn_finish_mapping;
    @BindView(R.id.constrain_main)
    ConstraintLayout constrain_main;
    @BindView(R.id.lin_end_fill)
    LinearLayout lin_end_fill;
    @BindView(R.id.lin_later)
    LinearLayout lin_later;
    @BindView(R.id.lin_start_fill)
    LinearLayout lin_start_fill;

    @BindView(R.id.txt_end_address)
    TextView txt_end_address;
    @BindView(R.id.txt_end_location)
    TextView txt_end_location;
    @BindView(R.id.txt_later)
    TextView txt_later;
    @BindView(R.id.txt_start_address)
    TextView txt_start_address;
    @BindView(R.id.txt_start_location)
    TextView txt_start_location;

    /**
     * Text color for the deselected "later" option. setupDefaults loads it and setLocation applies
     * it, so setupDefaults must run before any location is set.
     */
    public int inactiveColor;
    /**
     * True while the user has chosen to skip the addresses; this alone is enough to enable the
     * finish button.
     */
    public boolean laterSelected;
    /**
     * Coordinates and place ids of the chosen points; they are sent only when the matching address
     * string is non-empty.
     */
    public double startLatitude;
    public double startLongitude;
    public double endLatitude;
    public double endLongitude;
    public String startPlaceId, endPlaceId, reference = "", routeName;
    /**
     * The addresses start as "" so the isEmpty checks in updateFinishButton and onFinishMapping
     * work before anything is picked; setLocation fills them.
     */
    public String startAddress = "", endAddress = "", notes, contactName, phone;
    public int priority, sequence;
    public boolean completed;
    public boolean optional;
    public int count;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * remain alongside the other constructor.
     */
    public OnBoardingNineFrag() {
    }

    /**
     * Finish is enabled when both addresses are set or later is chosen. For example, with a start
     * picked, the end empty and later cleared by setLocation, it stays disabled. Once both
     * addresses are set, the later option is hidden.
     */
    public final void updateFinishButton() {
        if (!startAddress.isEmpty() && !endAddress.isEmpty()) {
            lin_later.setVisibility(View.GONE);
        }
        if ((!startAddress.isEmpty() && !endAddress.isEmpty()) || laterSelected) {
            btn_finish_mapping.setEnabled(true);
            btn_finish_mapping.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btn_finish_mapping.setEnabled(false);
            btn_finish_mapping.setTextColor(Color.parseColor("#3693FF"));
        }
    }

    /**
     * Touches bound views, so it must run after ButterKnife.bind. It first disables the button and
     * then selects later, and updateFinishButton enables it again: with both addresses empty and
     * laterSelected true, the result is enabled.
     */
    public void setupDefaults() {
        inactiveColor = listener.getResources().getColor(R.color.neutral_text);
        btn_finish_mapping.setEnabled(false);
        btn_finish_mapping.setTextColor(Color.parseColor("#3693FF"));
        onLaterClick();
    }

    /**
     * Parses result as a StatusModel and acts only when status is true and code is 200. Any other
     * reply shows the server message. Any exception, including a parse failure, is printed and
     * dropped. requestId is not read.
     */
    public void onStatusResponse(int requestId, String result) {
        try {

            StatusModel model = new Gson().fromJson(result, StatusModel.class);
            if (model != null) {
                if (model.getStatus() && model.getCode() == 200) {
                    // Update profile progress
                    if (PrefsHelper.getInt2(listener, "profile_progress") < 8) {
                        // Progress only ever rises: a stored value below 8 becomes 8 and a
                        // ProfileProgressEvent is posted, while 8 or more is left alone with no
                        // event.
                        PrefsHelper.putInt(listener, "profile_progress", 8);
                        EventBus.getDefault().post(new ProfileProgressEvent());
                    }
                    UserModel userModel = model.getDataModel().getUser();
                    // The old font name and theme are read before they are overwritten, so the
                    // checks below can tell whether the server changed them.
                    String fontSizeName = PrefsHelper.getString2(listener, "font_size_name");
                    String theme = PrefsHelper.getString2(listener, AppConstant.THEME);
                    // A null or blank font size from the server keeps the stored name.
                    if (userModel.getFont_size() != null && !userModel.getFont_size().isEmpty()) {
                        PrefsHelper.putString(listener, "font_size_name", userModel.getFont_size());
                    }
                    // Theme codes are "Light" to "0", "Dark" to "1", and anything else, null
                    // included, to "2"; onFinishMapping turns these codes back into names.
                    if (userModel.getTheme() != null && userModel.getTheme().equalsIgnoreCase("Light")) {
                        PrefsHelper.putString(listener, AppConstant.THEME, "0");
                    } else if (userModel.getTheme() != null && userModel.getTheme().equalsIgnoreCase("Dark")) {
                        PrefsHelper.putString(listener, AppConstant.THEME, "1");
                    } else {
                        PrefsHelper.putString(listener, AppConstant.THEME, "2");
                    }
                    // Restart the app if theme or font size changed, otherwise close the onboarding screens
                    if ((theme == null || theme.isEmpty() || PrefsHelper.getString2(listener, AppConstant.THEME).isEmpty()) &&
                            (fontSizeName == null || fontSizeName.isEmpty() || PrefsHelper.getString2(listener, "font_size_name").isEmpty())) {
                        // popBackStack is asynchronous, so the count stays fixed while the loop
                        // runs and one pop is queued per entry, which empties the back stack.
                        FragmentManager fm = getFragmentManager();
                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                            fm.popBackStack();
                        }
                    } else if (theme.equalsIgnoreCase(PrefsHelper.getString2(listener, AppConstant.THEME)) &&
                            fontSizeName.equalsIgnoreCase(PrefsHelper.getString2(listener, "font_size_name"))) {
                        // Theme and font are both unchanged, so the back stack is emptied in the
                        // same way with no restart.
                        FragmentManager fm = getFragmentManager();
                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                            fm.popBackStack();
                        }
                    } else {
                        // Theme or font has changed, so the text size style is chosen before
                        // restarting. An empty name or "Small" picks Small, and "Medium" and
                        // "Large" pick their own size. Theme "0" takes the Light variant and every
                        // other code, "2" included, the Dark one. A name outside these three
                        // leaves font_size as it was.
                        if (!PrefsHelper.getString2(getActivity(), "font_size_name").equalsIgnoreCase("") &&
                                !PrefsHelper.getString2(getActivity(), "font_size_name").equalsIgnoreCase("Small")) {
                            if (PrefsHelper.getString2(getActivity(), "font_size_name").equalsIgnoreCase("Medium")) {
                                if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Light);
                                } else {
                                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Dark);
                                }
                            } else if (PrefsHelper.getString2(getActivity(), "font_size_name").equalsIgnoreCase("Large")) {
                                if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Light);
                                } else {
                                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Dark);
                                }
                            }
                        } else {
                            if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Light);
                            } else {
                                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Dark);
                            }
                        }
                        // NEW_TASK together with CLEAR_TASK removes the existing task, so
                        // MainActivity starts fresh as the only activity.
                        Intent i = new Intent(listener, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                } else {
                    // On a false status or a code other than 200, the server's message is shown in
                    // a snackbar and the screen stays open.
                    AppConstant.showSnackbar(constrain_main, model.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLatLongFindEvent(LatLongFindEvent event) {
        throw null;
    }

    @OnClick(R.id.back)
    public void onBackPress() {

        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates with the listener context rather than the passed inflater. Binding must come
        // before setupDefaults, which styles the bound views.
        View view = LayoutInflater.from(listener).inflate(R.layout.frag_onboarding_nine, container, false);
        ButterKnife.bind(this, view);
        setupDefaults();
        return view;
    }

    @OnClick(R.id.lin_end_location)
    public void onEndLocClick() {
        String TAG = "MapAddressFrag";
        // Passes 2 for the end point; setLocation treats every type other than 1 as the end.
        MapAddressFrag fragment = new MapAddressFrag(2);
        AppConstant.addFragment(getFragmentManager(), fragment, TAG);
    }

    @OnClick(R.id.btn_finish_mapping)
    public void onFinishMapping() {
        try {

            // With no network, nothing is sent and no message is shown.
            if (AppConstant.isNetworkAvailable(listener)) {

                // The fragment itself is handed to the dispatcher together with the request id.
                ApiRequestDispatcher api = new ApiRequestDispatcher(212, this, true);

                JSONObject params = new JSONObject();
                params.put("km_miles", PrefsHelper.getString2(listener, AppConstant.KM_MILES));
                params.put("vehicle_type", PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE));
                params.put("navigation_app", PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP));
                params.put("average_time_at_stop", PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_STOP));
                params.put("time_format", PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT));
                params.put("proof_of_delivery", PrefsHelper.getBoolean2(listener, "proof_of_delivery"));
                params.put("avoid_params", "");
                // A stored map type of 0 becomes "Normal"; any other value becomes "Satellite".
                params.put("map_style", PrefsHelper.getInt2(listener, AppConstant.MapType) == 0 ? "Normal"
                        : "Satellite");
                // True only when the stored note setting is "Yes", ignoring case.
                params.put("show_notes",
                        PrefsHelper.getString2(listener, AppConstant.ON_STOP_NOTE).equalsIgnoreCase("Yes"));
                params.put("font_size", PrefsHelper.getString2(listener, "font_size_name"));
                // Reverses the mapping in onStatusResponse: "0" is Light, "1" is Dark, and
                // anything else is System Default.
                if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("0")) {
                    params.put("theme", "Light");
                } else if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("1")) {
                    params.put("theme", "Dark");
                } else {
                    params.put("theme", "System Default");
                }
                // Get the user's language preference from SharedPreferences
                SharedPreferences preferences = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
                // Falls back to "en" when no language has been saved.
                String languagePref = preferences.getString("language_pref", "en");
                params.put("user_language", languagePref);

                // The start and end objects are added only for picked addresses, so after choosing
                // later the body has neither key.
                if (!startAddress.isEmpty()) {
                    JSONObject start = new JSONObject();
                    start.put("address", startAddress);
                    start.put("latitude", startLatitude);
                    start.put("longitude", startLongitude);
                    start.put("place_id", startPlaceId);
                    params.put("start_address", start);
                }
                if (!endAddress.isEmpty()) {
                    JSONObject end = new JSONObject();
                    end.put("address", endAddress);
                    end.put("latitude", endLatitude);
                    end.put("longitude", endLongitude);
                    end.put("place_id", endPlaceId);
                    params.put("end_address", end);
                }

                api.sendPostJson(listener, ApiEndpoints.ONBOARDING_URL, params);

            }
        } catch (Exception e) {
            // JSON and dispatch errors are printed and dropped; the screen shows nothing to the
            // user.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.lin_later)
    public void onLaterClick() {
        // Styles later as active and lets updateFinishButton enable finish; setLocation reverses
        // all three of these steps.
        laterSelected = true;
        lin_later.setBackground(getResources().getDrawable(R.drawable.button_active_background));
        txt_later.setTextColor(getResources().getColor(R.color.theme_text));
        updateFinishButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // fragment is started. It also avoids registering the same object twice, which EventBus
        // rejects.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.lin_start_location)
    public void onStartLocClick() {
        String TAG = "MapAddressFrag";
        // Passes 1, the type that setLocation fills into the start fields.
        MapAddressFrag fragment = new MapAddressFrag(1);
        AppConstant.addFragment(getFragmentManager(), fragment, TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the route stop details in public fields; position is kept as count, and reference
     * replaces its "" default even when null.
     */
    public OnBoardingNineFrag(String routeName, int priority, int sequence, String notes, String contactName,
            String phone, boolean completed, boolean optional, String reference, int position) {
        this.routeName = routeName;
        this.priority = priority;
        this.sequence = sequence;
        this.notes = notes;
        this.contactName = contactName;
        this.phone = phone;
        this.completed = completed;
        this.optional = optional;
        this.reference = reference;
        this.count = position;
    }

    /**
     * Type 1 fills the start and any other value the end, then swaps the empty prompt for the
     * filled row. Later is then cleared, so finish depends on both addresses: after a start only
     * it is disabled, and after the end as well it is enabled.
     */
    public void setLocation(RoutesModel model, int type) {
        if (type == 1) {
            startAddress = model.getAddress();
            startLatitude = model.getLatitude();
            startLongitude = model.getLongitude();
            startPlaceId = model.getStop_place_id();
            txt_start_location.setVisibility(View.GONE);
            lin_start_fill.setVisibility(View.VISIBLE);
            txt_start_address.setText(startAddress);

        } else {
            endAddress = model.getAddress();
            endLatitude = model.getLatitude();
            endLongitude = model.getLongitude();
            endPlaceId = model.getStop_place_id();
            txt_end_location.setVisibility(View.GONE);
            lin_end_fill.setVisibility(View.VISIBLE);
            txt_end_address.setText(endAddress);
        }
        laterSelected = false;
        lin_later.setBackground(getResources().getDrawable(R.drawable.button_inactive_background));
        txt_later.setTextColor(inactiveColor);
        updateFinishButton();
    }
}
