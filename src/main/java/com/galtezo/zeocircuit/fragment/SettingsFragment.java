/*
 * Settings screen that shows each stored preference as a label, lets the user change it through
 * bottom-sheet pickers, and keeps the whole set in step with a server. At view creation
 * refreshSettingsValues fills the labels from PrefsHelper and gives each card a click handler that
 * builds an option list with the current choice marked. Then callApi requests the server copy, and
 * onSettingsResponse writes it into PrefsHelper and refreshes the labels again. The public
 * on...Selected methods take a chosen value or position, store it, update one label and log an
 * analytics bundle through MainActivity; most of them then call sendSettingsUpdate to post every
 * setting. The avoidParams field is the one value held in memory rather than read back from
 * preferences, and theme, font size and app language changes restart MainActivity in a cleared
 * task.
 */
package com.galtezo.zeocircuit.fragment;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.preference.BufferTimeBottomSheet;
import com.galtezo.zeocircuit.fragment.preference.LanguageFragment;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomLocationMsgSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ThemeOption;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.GeneralModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import events.MapTypeEvent;
import events.NoteEvent;

public class SettingsFragment extends BaseFragment {


    /**
     * ButterKnife fills every bound field in onCreateView, and until then they are null.
     * refreshSettingsValues and every on...Selected method write into these fields, so none of
     * them may run before the view has been bound.
     */
    @BindView(R.id.txt_appVersion)
    TextView txtAppVersion;
    @BindView(R.id.txt_time_zone)
    TextView txtTimeZone;
    @BindView(R.id.txtlanguage)
    TextView txtlanguage;
    @BindView(R.id.txt_unit_value)
    TextView txt_unit_value;
    @BindView(R.id.txt_map_value)
    TextView txt_map_value;
    @BindView(R.id.txt_vehicle_value)
    TextView txt_vehicle_value;
    @BindView(R.id.txt_side_of_road)
    TextView txt_side_of_road;
    /**
     * Holds a minute count with a singular or plural unit. Both refreshSettingsValues and
     * onStopTimeSelected build this text, each choosing the unit with its own test.
     */
    @BindView(R.id.txt_stop_value)
    TextView txt_stop_value;
    /**
     * refreshSettingsValues writes the short time_12 or time_24 string here, but
     * onTimeFormatSelected writes the picker's own option text, so the wording can differ between
     * the two paths.
     */
    @BindView(R.id.txt_time_value)
    TextView txt_time_value;
    @BindView(R.id.txt_notes)
    TextView txt_notes;
    @BindView(R.id.txt_proof_delivery)
    TextView txt_proof_delivery;
    /**
     * Only onSettingsResponse and onAvoidSelected write this label; refreshSettingsValues leaves
     * it alone, so it keeps its layout text until the server answers or the user picks from the
     * avoid card.
     */
    @BindView(R.id.txt_avoid_value)
    TextView txt_avoid_value;
    /**
     * When the stored font_size matches none of the six known names, refreshSettingsValues skips
     * this label and it keeps whatever text it already had.
     */
    @BindView(R.id.txt_font_size)
    TextView txt_font_size;
    @BindView(R.id.txt_theme)
    TextView txt_theme;
    @BindView(R.id.txt_map_style_value)
    TextView txt_map_style_value;
    /**
     * Written only through updateRouteBufferText, which reads buffer_time_min from PrefsHelper
     * each time.
     */
    @BindView(R.id.txt_route_buffer_value)
    TextView txt_route_buffer_value;
    @BindView(R.id.txt_draw_over)
    TextView txt_draw_over;
    /**
     * Shows device_language when voice_language is 0, and the string ar for any other stored int.
     */
    @BindView(R.id.txtvoicelanguage)
    TextView txtvoicelanguage;
    /**
     * Used only as the anchor view for the error snackbar in onSettingsResponse.
     */
    @BindView(R.id.lin_parent)
    LinearLayout lin_parent;

    /**
     * Each card gets a new anonymous click listener every time refreshSettingsValues runs.
     * setOnClickListener replaces the old one, so a repeated refresh does not stack handlers.
     */
    @BindView(R.id.card_distance)
    CardView cardDistance;
    @BindView(R.id.card_vehicle)
    CardView cardVehicle;
    @BindView(R.id.card_side_of_road)
    CardView cardSideOfRoad;
    @BindView(R.id.card_map)
    CardView cardMap;
    @BindView(R.id.card_note)
    CardView cardNote;
    @BindView(R.id.card_navigation)
    CardView cardNavigation;
    @BindView(R.id.card_avoid)
    CardView cardAvoid;
    @BindView(R.id.card_theme)
    CardView cardTheme;
    @BindView(R.id.card_route_buffer)
    CardView cardRouteBuffer;
    @BindView(R.id.card_stop_duration)
    CardView cardStopDuration;
    @BindView(R.id.card_time_format)
    CardView cardTimeFormat;
    @BindView(R.id.card_voice)
    CardView cardVoiceLanguage;
    @BindView(R.id.card_proof_of_delivery)
    CardView cardProof_of_delivery;
    @BindView(R.id.card_font_size)
    CardView cardFontSize;
    @BindView(R.id.card_draw_over)
    CardView cardDrawOver;
    /**
     * Handle to the separate LANGUAGE_SETTING preferences file, which lies outside the PrefsHelper
     * store. It is assigned only in loadLanguageOptions, so onLanguageSelected depends on
     * refreshSettingsValues having run first.
     */
    public SharedPreferences languagePrefs;

    /**
     * Comma-separated avoid keywords sent verbatim as avoid_params. onSettingsResponse copies the
     * server's raw string into it, and onAvoidSelected rebuilds it as, for example, highway,ferry
     * with no trailing comma. An empty string means nothing is avoided.
     */
    public String avoidParams = "";

    /**
     * Raw lists that the card handlers rebuild on every tap. Each one is cast to
     * List<GeneralModel> when it is passed to a picker, so only GeneralModel items may go into it.
     */
    public List navigationOptions, vehicleOptions, sideOfRoadOptions, notesOptions, avoidOptions, languageOptions;
    public List timeFormatOptions, distanceOptions, mapStyleOptions, themeOptions, voiceLanguageOptions;

    /**
     * Pairs languages_array with languages_lan_tag by index, so both arrays must list languages in
     * the same order, and the tag array needs at least as many entries as the name array. The
     * resulting GeneralModel list is kept in languageOptions, and the call also sets languagePrefs
     * as a side effect.
     */
    private void loadLanguageOptions() {
        languagePrefs = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        languageOptions = new ArrayList();
        String[] languageNames = getResources().getStringArray(R.array.languages_array);
        String[] languageTags = getResources().getStringArray(R.array.languages_lan_tag);

        for (int i = 0; i < languageNames.length; i++) {
            GeneralModel generalModel = new GeneralModel();
            generalModel.name = languageNames[i];
            generalModel.lan_tag = languageTags[i];
            // The stored tag is compared without regard to case. With nothing saved, getString
            // returns en, so an entry tagged en or EN is the one marked selected.
            if (languagePrefs.getString("language_pref", "en").equalsIgnoreCase(languageTags[i])) {
                generalModel.is_selected = true;
            } else generalModel.is_selected = false;

            languageOptions.add(generalModel);
        }
    }

    /**
     * getFragmentManager returns null once the fragment is no longer attached to a manager, and
     * the check stops the pop from throwing in that case.
     */
    @OnClick(R.id.imgBack)
    public void onBackPress() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    /**
     * Views are bound before refreshSettingsValues because it writes straight into the bound
     * fields. The labels first show local values, and callApi may replace them after the server
     * answers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        refreshSettingsValues();
        // The request goes out after the local values are shown, so the screen is usable offline
        // and keeps its local labels if there is no network.
        callApi();

        return rootView;
    }

    /**
     * Sends GET_SETTINGS only when AppConstant.isNetworkAvailable reports a connection. Offline,
     * nothing is sent and nothing here retries the request later. The fragment itself is handed to
     * ApiRequestDispatcher with request type 132.
     */
    private void callApi() {
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(132, this, true).sendGetRequest(listener, ApiEndpoints.GET_SETTINGS, true);
        }
    }

    /**
     * Uses the fragment's own manager and tags the sheet with its class name.
     */
    @OnClick(R.id.custom_message)
    public void onCustomMessageClick() {
        new CustomLocationMsgSheet().show(getFragmentManager(), "CustomLocationMsgSheet");
    }

    /**
     * Opens LanguageFragment with the argument 2 on the parent fragment manager. A language choice
     * is stored by onLanguageSelected.
     */
    @OnClick(R.id.language)
    public void onLanguage() {
        LanguageFragment fragment = new LanguageFragment(2);
        fragment.show(getParentFragmentManager(), "LanguageFragment");
    }

    /**
     * Request type 34543 is ignored. On success, the user's settings are cached in PrefsHelper
     * before the labels are refreshed, because refreshSettingsValues reads only the store. A 401
     * code goes to MainActivity's dialog, and other failures show a snackbar. Any exception during
     * parsing or display ends in the catch and leaves the screen as it was.
     */
    public void onSettingsResponse(int requestType, String response) {
        if (requestType != 34543) {
            try {
                // Gson returns null for a null response string, so the getStatus call then throws;
                // malformed JSON throws during parsing. The catch below absorbs both cases.
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    UserModel userModel = statusModel.getDataModel().getUser();
                    // Only these four string values and the six avoid flags come from the server
                    // response. Every other label still shows the local preference after the
                    // refresh below.
                    PrefsHelper.putString(listener, AppConstant.KM_MILES, userModel.getKm_miles());
                    PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, userModel.getNavigation_app());
                    PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE, userModel.getVehicle_type());
                    PrefsHelper.putString(listener, AppConstant.AVERAGE_TIME_AT_STOP, userModel.getAverage_time_at_stop());

                    // avoidText gains one localized name followed by a comma for each keyword
                    // found. For avoid_params highway,ferry, AVOID_HIGHWAY and AVOID_FERRY become
                    // true, the other four flags become false, and the label reads the highways
                    // string, a comma, then the ferries string.
                    String avoidText = "";
                    // A null or empty avoid_params takes the else branch below, which leaves the
                    // six stored AVOID_ flags unchanged.
                    if (userModel.getAvoid_params() != null && !userModel.getAvoid_params().equalsIgnoreCase("")) {
                        avoidParams = userModel.getAvoid_params();
                        String avoidParameters = userModel.getAvoid_params();
                        // contains is a substring test on the lowercased text, so the order of the
                        // keywords and the separators between them do not matter, and Highway or
                        // highways match too.
                        if (avoidParameters.toLowerCase().contains("highway")) {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_HIGHWAY, true);
                            avoidText = listener.getResources().getString(R.string.highways) + ",";
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_HIGHWAY, false);
                        }
                        if (avoidParameters.toLowerCase().contains("trunk")) {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TRUNK, true);
                            avoidText = avoidText + listener.getResources().getString(R.string.trunk) + ",";
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TRUNK, false);
                        }
                        if (avoidParameters.toLowerCase().contains("bridge")) {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_BRIDGE, true);
                            avoidText = avoidText + listener.getResources().getString(R.string.bridge) + ",";
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_BRIDGE, false);
                        }
                        if (avoidParameters.toLowerCase().contains("ford")) {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FORD, true);
                            avoidText = avoidText + listener.getResources().getString(R.string.ford) + ",";
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FORD, false);
                        }
                        if (avoidParameters.toLowerCase().contains("tunnel")) {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TUNNEL, true);
                            avoidText = avoidText + listener.getResources().getString(R.string.tunnel) + ",";
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TUNNEL, false);
                        }
                        if (avoidParameters.toLowerCase().contains("ferry")) {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FERRY, true);
                            avoidText = avoidText + listener.getResources().getString(R.string.ferries) + ",";
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FERRY, false);
                        }
                        // Drops the trailing comma left by the last keyword that matched.
                        txt_avoid_value.setText(avoidText.substring(0, avoidText.length() - 1));
                    } else {
                        // Clearing avoidParams here means the next sendSettingsUpdate posts an
                        // empty avoid_params.
                        txt_avoid_value.setText("NA");
                        avoidParams = "";
                    }

                    // refreshSettingsValues does not write txt_avoid_value, so the avoid label set
                    // above survives the refresh.
                    refreshSettingsValues();
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                } else {
                    // Any response whose status is false and whose code is not 401 shows the
                    // server's message in a snackbar anchored on lin_parent.
                    AppConstant.showSnackbar(lin_parent, statusModel.getMessage());
                }

            } catch (Exception e) {
                // The exception is only printed; no message reaches the user, and any preferences
                // written before the failure stay written.
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the singular min unit for any stored value up to 1 and minutes above that. For
     * example, 0 gives 0 min, 1 gives 1 min and 15 gives 15 minutes. It reads buffer_time_min
     * again for each use.
     */
    public final void updateRouteBufferText() {

        // The test is <= 1 rather than == 1, so zero and negative values also get the singular
        // unit.
        if (PrefsHelper.getLong(listener, "buffer_time_min") <= 1) {
            txt_route_buffer_value.setText(PrefsHelper.getLong(listener, "buffer_time_min") + " " + listener.getResources().getString(R.string.min));
        } else {
            txt_route_buffer_value.setText(PrefsHelper.getLong(listener, "buffer_time_min") + " " + listener.getResources().getString(R.string.minutes));
        }
    }

    /**
     * MAP_STYLE 0 shows the normal string, and every other int, not only 1, shows satellite. This
     * label uses normal while the map picker's first option uses txt_standard.
     */
    public void updateMapStyleText() {
        if (PrefsHelper.getInt(listener, AppConstant.MAP_STYLE) == 0) {
            txt_map_style_value.setText(getResources().getString(R.string.normal));
        } else {
            txt_map_style_value.setText(getResources().getString(R.string.satellite));
        }
    }

    /**
     * Rewrites every label from PrefsHelper and reinstalls the card listeners. It runs at view
     * creation and again after the server response, so the bound views must already exist.
     */
    public void refreshSettingsValues() {
        // The version number in this label is the fixed text 32.1, not a value read from the
        // installed package.
        txtAppVersion.setText(getResources().getString(R.string.appversion) + " 32.1");
        txtTimeZone.setText(AppConstant.timeZone);
        txtlanguage.setText(AppConstant.getLanguageName(listener));
        // Rebuilds languageOptions and assigns languagePrefs, which onLanguageSelected needs.
        loadLanguageOptions();

        // Empty or km shows the km label. Any other value, including the mi that onUnitSelected
        // stores, shows mile.
        if (PrefsHelper.getString2(listener, AppConstant.KM_MILES).isEmpty() || PrefsHelper.getString2(listener, AppConstant.KM_MILES).equalsIgnoreCase("km")) {
            txt_unit_value.setText(getResources().getString(R.string.km));
        } else {
            txt_unit_value.setText(getResources().getString(R.string.mile));
        }

        // Each key compared here is one that onMapSelected writes. An empty value and any unknown
        // value both fall back to the first navigation label.
        if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).isEmpty() || PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("google")) {
            txt_map_value.setText(getResources().getString(R.string.google_maps));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("here_map")) {
            txt_map_value.setText(getResources().getString(R.string.here_maps));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("tomtom")) {
            txt_map_value.setText(getResources().getString(R.string.tomtom));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("waze")) {
            txt_map_value.setText(getResources().getString(R.string.waze));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("sygic")) {
            txt_map_value.setText(getResources().getString(R.string.sygic_navigation));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("yandexmaps")) {
            txt_map_value.setText(getResources().getString(R.string.yandex_maps));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("sygic_truck")) {
            txt_map_value.setText(getResources().getString(R.string.sygic_truck_navigation));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("naver")) {
            txt_map_value.setText(getResources().getString(R.string.naver));
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("others")) {
            txt_map_value.setText(getResources().getString(R.string.others));
        } else {
            txt_map_value.setText(getResources().getString(R.string.google_maps));
        }

        // Both On foot and foot map to the on-foot label, because onVehicleSelected stores foot
        // while the stored value may also be On foot. Any value not listed, including truck, shows
        // the truck label.
        if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).isEmpty() || PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("car")) {
            txt_vehicle_value.setText(getResources().getString(R.string.car));
        } else if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("bike")) {
            txt_vehicle_value.setText(getResources().getString(R.string.bike));
        } else if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("On foot") || PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("foot")) {
            txt_vehicle_value.setText(getResources().getString(R.string.on_foot));
        } else if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("scooter")) {
            txt_vehicle_value.setText(getResources().getString(R.string.scooter));
        } else {
            txt_vehicle_value.setText(getResources().getString(R.string.truck));
        }

        // An empty or unknown side_of_road value shows any.
        if (PrefsHelper.getString2(listener, "side_of_road").equalsIgnoreCase("right")) {
            txt_side_of_road.setText(getResources().getString(R.string.right));
        } else if (PrefsHelper.getString2(listener, "side_of_road").equalsIgnoreCase("left")) {
            txt_side_of_road.setText(getResources().getString(R.string.left));
        } else {
            txt_side_of_road.setText(getResources().getString(R.string.any));
        }
        // An empty value shows 2 minutes but stores nothing. Only the exact text 1 gets the
        // singular unit, and any other text is shown as stored, so 5 becomes 5 minutes.
        if (PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_AT_STOP).isEmpty()) {
            txt_stop_value.setText("2 " + getResources().getString(R.string.minutes));
        } else if (PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_AT_STOP).equalsIgnoreCase("1")) {
            txt_stop_value.setText(PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_AT_STOP) + " " + getResources().getString(R.string.min));
        } else {
            txt_stop_value.setText(PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_AT_STOP) + " " + getResources().getString(R.string.minutes));
        }

        // Empty or 12 shows the 12-hour label; every other stored value shows 24-hour.
        if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).isEmpty() || PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {
            txt_time_value.setText(getResources().getString(R.string.time_12));
        } else {
            txt_time_value.setText(getResources().getString(R.string.time_24));
        }

        // Notes are shown as on by default: an empty value reads as yes, and only a value other
        // than Yes shows no.
        if (PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).isEmpty() || PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).equalsIgnoreCase("Yes")) {
            txt_notes.setText(getResources().getString(R.string.yes_text));
        } else {
            txt_notes.setText(getResources().getString(R.string.no_text));
        }

        if (PrefsHelper.getInt(listener, "voice_language") == 0) {
            txtvoicelanguage.setText(getResources().getString(R.string.device_language));
        } else {
            txtvoicelanguage.setText(getResources().getString(R.string.ar));
        }
        if (PrefsHelper.getBoolean(listener, "proof_of_delivery")) {
            txt_proof_delivery.setText(getResources().getString(R.string.enabled));
        } else {
            txt_proof_delivery.setText(getResources().getString(R.string.disabled));
        }

        // Stored font_size names join a size with a theme suffix, as in Medium_Dark; both suffixes
        // give the same size label. An empty value counts as small.
        if (PrefsHelper.getString2(listener, "font_size").isEmpty() || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Light") || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Dark")) {
            txt_font_size.setText(getResources().getString(R.string.small));
        } else if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Light") || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Dark")) {
            txt_font_size.setText(getResources().getString(R.string.medium));
        } else if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Light") || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Dark")) {
            txt_font_size.setText(getResources().getString(R.string.large));
        }

        // THEME is stored as the picker position in text, so 0 is light and 1 is dark. An empty
        // value, 2 or anything else shows system default.
        if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
            txt_theme.setText(getResources().getString(R.string.light));
        } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
            txt_theme.setText(getResources().getString(R.string.dark));
        } else {
            txt_theme.setText(getResources().getString(R.string.system_default));
        }

        updateMapStyleText();

        if (PrefsHelper.getBoolean(listener, "navigation_overlay")) {
            txt_draw_over.setText(getResources().getString(R.string.enabled));
        } else {
            txt_draw_over.setText(getResources().getString(R.string.disabled));
        }

        // This runs last among the label updates; the click handlers wired below only read
        // preferences when a card is tapped.
        updateRouteBufferText();

        // The option lists are built at tap time, not here, so the selected mark reflects
        // preferences as they are at the moment of the tap.
        cardDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distanceOptions = new ArrayList();
                GeneralModel kmOption = new GeneralModel();
                kmOption.name = getResources().getString(R.string.km);

                if (PrefsHelper.getString2(listener, AppConstant.KM_MILES).isEmpty() || PrefsHelper.getString2(listener, AppConstant.KM_MILES).equalsIgnoreCase("km")) {
                    kmOption.is_selected = true;
                } else kmOption.is_selected = false;

                distanceOptions.add(kmOption);

                GeneralModel mileOption = new GeneralModel();
                mileOption.name = getResources().getString(R.string.mile);

                // This test is the exact negation of the km test above, so exactly one of the two
                // distance options is marked. For example, a stored mi marks mile.
                if (!(PrefsHelper.getString2(listener, AppConstant.KM_MILES).isEmpty() || PrefsHelper.getString2(listener, AppConstant.KM_MILES).equalsIgnoreCase("km"))) {
                    mileOption.is_selected = true;
                } else mileOption.is_selected = false;

                distanceOptions.add(mileOption);

                // The third constructor argument is false here and for every other card except
                // avoid, which alone passes true.
                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.distance), (List<GeneralModel>) distanceOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // The options run car, bike, truck, on foot, scooter, unlike the order of the label
        // checks. A stored value that matches no option marks none of them, while the label still
        // shows truck.
        cardVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleOptions = new ArrayList();
                GeneralModel carOption = new GeneralModel();
                carOption.name = getResources().getString(R.string.car);

                if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).isEmpty() || PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("car")) {
                    carOption.is_selected = true;
                } else carOption.is_selected = false;

                vehicleOptions.add(carOption);

                GeneralModel bikeOption = new GeneralModel();
                bikeOption.name = getResources().getString(R.string.bike);

                if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("bike")) {
                    bikeOption.is_selected = true;
                } else bikeOption.is_selected = false;

                vehicleOptions.add(bikeOption);

                GeneralModel truckOption = new GeneralModel();
                truckOption.name = getResources().getString(R.string.truck);

                if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("truck")) {
                    truckOption.is_selected = true;
                } else truckOption.is_selected = false;

                vehicleOptions.add(truckOption);

                GeneralModel onFootOption = new GeneralModel();
                onFootOption.name = getResources().getString(R.string.on_foot);

                if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("On foot") || PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("foot")) {
                    onFootOption.is_selected = true;
                } else onFootOption.is_selected = false;

                vehicleOptions.add(onFootOption);

                GeneralModel scooterOption = new GeneralModel();
                scooterOption.name = getResources().getString(R.string.scooter);

                if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("scooter")) {
                    scooterOption.is_selected = true;
                } else scooterOption.is_selected = false;

                vehicleOptions.add(scooterOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.vehicle_type), (List<GeneralModel>) vehicleOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // Empty or any marks the first option; left and right must match exactly, ignoring case.
        cardSideOfRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideOfRoadOptions = new ArrayList();
                GeneralModel anySideOption = new GeneralModel();
                anySideOption.name = getResources().getString(R.string.any);

                if (PrefsHelper.getString2(listener, "side_of_road").isEmpty() || PrefsHelper.getString2(listener, "side_of_road").equalsIgnoreCase("any")) {
                    anySideOption.is_selected = true;
                } else anySideOption.is_selected = false;

                sideOfRoadOptions.add(anySideOption);

                GeneralModel leftSideOption = new GeneralModel();
                leftSideOption.name = getResources().getString(R.string.left);

                if (PrefsHelper.getString2(listener, "side_of_road").equalsIgnoreCase("left")) {
                    leftSideOption.is_selected = true;
                } else leftSideOption.is_selected = false;

                sideOfRoadOptions.add(leftSideOption);

                GeneralModel rightSideOption = new GeneralModel();
                rightSideOption.name = getResources().getString(R.string.right);

                if (PrefsHelper.getString2(listener, "side_of_road").equalsIgnoreCase("right")) {
                    rightSideOption.is_selected = true;
                } else rightSideOption.is_selected = false;

                sideOfRoadOptions.add(rightSideOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.side_of_road), (List<GeneralModel>) sideOfRoadOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // onMapStyleSelected stores the picked position directly as MAP_STYLE, so Standard must
        // stay at index 0 and Satellite at index 1.
        cardMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapStyleOptions = new ArrayList();
                GeneralModel normalOption = new GeneralModel();
                normalOption.name = getResources().getString(R.string.txt_standard);

                // A stored MAP_STYLE other than 0 or 1 marks neither option, even though the label
                // shows satellite.
                if (PrefsHelper.getInt(listener, AppConstant.MAP_STYLE) == 0) {
                    normalOption.is_selected = true;
                } else normalOption.is_selected = false;

                mapStyleOptions.add(normalOption);

                GeneralModel satelliteOption = new GeneralModel();
                satelliteOption.name = getResources().getString(R.string.satellite);

                if (PrefsHelper.getInt(listener, AppConstant.MAP_STYLE) == 1) {
                    satelliteOption.is_selected = true;
                } else satelliteOption.is_selected = false;

                mapStyleOptions.add(satelliteOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.map_style), (List<GeneralModel>) mapStyleOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // An empty SHOW_NOTES marks yes, matching the label. No is marked only for an exact No,
        // ignoring case.
        cardNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notesOptions = new ArrayList();
                GeneralModel yesOption = new GeneralModel();
                yesOption.name = getResources().getString(R.string.yes_text);

                if (PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).isEmpty() || PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).equalsIgnoreCase("Yes")) {
                    yesOption.is_selected = true;
                } else yesOption.is_selected = false;

                notesOptions.add(yesOption);

                GeneralModel noOption = new GeneralModel();
                noOption.name = getResources().getString(R.string.no_text);

                if (PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).equalsIgnoreCase("No")) {
                    noOption.is_selected = true;
                } else noOption.is_selected = false;

                notesOptions.add(noOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources().getString(R.string.show_notes), (List<GeneralModel>) notesOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // Nine options in the same order as the label chain in refreshSettingsValues. Only an
        // empty value or the first key marks the first option, so an unknown stored key marks
        // none.
        cardNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationOptions = new ArrayList();
                GeneralModel googleMapsOption = new GeneralModel();
                googleMapsOption.name = getResources().getString(R.string.google_maps);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).isEmpty() || PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("google")) {
                    googleMapsOption.is_selected = true;
                } else googleMapsOption.is_selected = false;

                navigationOptions.add(googleMapsOption);

                GeneralModel hereMapsOption = new GeneralModel();
                hereMapsOption.name = getResources().getString(R.string.here_maps);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("here_map")) {
                    hereMapsOption.is_selected = true;
                } else hereMapsOption.is_selected = false;

                navigationOptions.add(hereMapsOption);

                GeneralModel tomtomOption = new GeneralModel();
                tomtomOption.name = getResources().getString(R.string.tomtom);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("tomtom")) {
                    tomtomOption.is_selected = true;
                } else tomtomOption.is_selected = false;

                navigationOptions.add(tomtomOption);

                GeneralModel wazeOption = new GeneralModel();
                wazeOption.name = getResources().getString(R.string.waze);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("waze")) {
                    wazeOption.is_selected = true;
                } else wazeOption.is_selected = false;

                navigationOptions.add(wazeOption);

                GeneralModel sygicOption = new GeneralModel();
                sygicOption.name = getResources().getString(R.string.sygic_navigation);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("sygic")) {
                    sygicOption.is_selected = true;
                } else sygicOption.is_selected = false;

                navigationOptions.add(sygicOption);

                GeneralModel yandexMapsOption = new GeneralModel();
                yandexMapsOption.name = getResources().getString(R.string.yandex_maps);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("yandexmaps")) {
                    yandexMapsOption.is_selected = true;
                } else yandexMapsOption.is_selected = false;

                navigationOptions.add(yandexMapsOption);

                GeneralModel sygicTruckOption = new GeneralModel();
                sygicTruckOption.name = getResources().getString(R.string.sygic_truck_navigation);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("sygic_truck")) {
                    sygicTruckOption.is_selected = true;
                } else sygicTruckOption.is_selected = false;

                navigationOptions.add(sygicTruckOption);

                GeneralModel naverOption = new GeneralModel();
                naverOption.name = getResources().getString(R.string.naver);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("naver")) {
                    naverOption.is_selected = true;
                } else naverOption.is_selected = false;

                navigationOptions.add(naverOption);

                GeneralModel otherAppOption = new GeneralModel();
                otherAppOption.name = getResources().getString(R.string.others);

                if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("others")) {
                    otherAppOption.is_selected = true;
                } else otherAppOption.is_selected = false;

                navigationOptions.add(otherAppOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.navigationin), (List<GeneralModel>) navigationOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // The option order highway, trunk, bridge, ford, tunnel, ferry must stay in step with
        // onAvoidSelected, which reads the returned list by index 0 to 5. The marks come from the
        // six AVOID_ flags, not from avoidParams.
        cardAvoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avoidOptions = new ArrayList();
                GeneralModel highwaysOption = new GeneralModel();
                highwaysOption.name = listener.getResources().getString(R.string.highways);

                if (PrefsHelper.getBoolean(listener, AppConstant.AVOID_HIGHWAY)) {
                    highwaysOption.is_selected = true;
                } else highwaysOption.is_selected = false;

                avoidOptions.add(highwaysOption);

                GeneralModel trunkOption = new GeneralModel();
                trunkOption.name = listener.getResources().getString(R.string.trunk);

                if (PrefsHelper.getBoolean(listener, AppConstant.AVOID_TRUNK)) {
                    trunkOption.is_selected = true;
                } else trunkOption.is_selected = false;

                avoidOptions.add(trunkOption);

                GeneralModel bridgeOption = new GeneralModel();
                bridgeOption.name = listener.getResources().getString(R.string.bridge);

                if (PrefsHelper.getBoolean(listener, AppConstant.AVOID_BRIDGE)) {
                    bridgeOption.is_selected = true;
                } else bridgeOption.is_selected = false;

                avoidOptions.add(bridgeOption);

                GeneralModel fordOption = new GeneralModel();
                fordOption.name = listener.getResources().getString(R.string.ford);

                if (PrefsHelper.getBoolean(listener, AppConstant.AVOID_FORD)) {
                    fordOption.is_selected = true;
                } else fordOption.is_selected = false;

                avoidOptions.add(fordOption);

                GeneralModel tunnelOption = new GeneralModel();
                tunnelOption.name = listener.getResources().getString(R.string.tunnel);

                if (PrefsHelper.getBoolean(listener, AppConstant.AVOID_TUNNEL)) {
                    tunnelOption.is_selected = true;
                } else tunnelOption.is_selected = false;

                avoidOptions.add(tunnelOption);

                GeneralModel ferriesOption = new GeneralModel();
                ferriesOption.name = listener.getResources().getString(R.string.ferries);

                if (PrefsHelper.getBoolean(listener, AppConstant.AVOID_FERRY)) {
                    ferriesOption.is_selected = true;
                } else ferriesOption.is_selected = false;

                avoidOptions.add(ferriesOption);

                // This is the only picker built with true as its third argument.
                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.avoid), (List<GeneralModel>) avoidOptions, true);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // Light, dark and system default sit at positions 0, 1 and 2, and onThemeSelected stores
        // the picked position as THEME, so this order defines the stored values.
        cardTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeOptions = new ArrayList();
                GeneralModel lightOption = new GeneralModel();
                lightOption.name = getResources().getString(R.string.light);

                if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                    lightOption.is_selected = true;
                } else lightOption.is_selected = false;

                themeOptions.add(lightOption);

                GeneralModel darkOption = new GeneralModel();
                darkOption.name = getResources().getString(R.string.dark);

                if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                    darkOption.is_selected = true;
                } else darkOption.is_selected = false;

                themeOptions.add(darkOption);

                GeneralModel systemDefaultOption = new GeneralModel();
                systemDefaultOption.name = getResources().getString(R.string.system_default);

                // An empty THEME or 2 marks system default. A value outside 0 to 2 marks no
                // option, while the label shows system default.
                if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {
                    systemDefaultOption.is_selected = true;
                } else systemDefaultOption.is_selected = false;

                themeOptions.add(systemDefaultOption);


                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.theme), (List<GeneralModel>) themeOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // The minute picker takes only a title; the chosen value is stored by onStopTimeSelected.
        cardStopDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickStopMinuteFragment fragment = new PickStopMinuteFragment(getResources().getString(R.string.stop_duration));
                fragment.show(getFragmentManager(), "PickStopMinuteFragment");
            }
        });

        // The flags here are only ever set to true, so neither option is marked when TIME_FORMAT
        // holds anything other than empty, 12 or 24.
        cardTimeFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeFormatOptions = new ArrayList();

                GeneralModel hour12Option = new GeneralModel();
                hour12Option.name = getResources().getString(R.string.time_12_hour);

                if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).isEmpty() || PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {
                    hour12Option.is_selected = true;
                }

                timeFormatOptions.add(hour12Option);

                GeneralModel hour24Option = new GeneralModel();
                hour24Option.name = getResources().getString(R.string.time_24_hour);

                if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("24")) {
                    hour24Option.is_selected = true;
                }

                timeFormatOptions.add(hour24Option);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.time_format), (List<GeneralModel>) timeFormatOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // Device language at index 0 and the ar string at index 1 match the positions that
        // onVoiceLanguageSelected stores in voice_language.
        cardVoiceLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceLanguageOptions = new ArrayList();
                GeneralModel deviceLanguageOption = new GeneralModel();
                deviceLanguageOption.name = getResources().getString(R.string.device_language);

                if (PrefsHelper.getInt(listener, "voice_language") == 0) {
                    deviceLanguageOption.is_selected = true;
                }

                voiceLanguageOptions.add(deviceLanguageOption);

                GeneralModel appLanguageOption = new GeneralModel();
                appLanguageOption.name = getResources().getString(R.string.ar);

                if (PrefsHelper.getInt(listener, "voice_language") == 1) {
                    appLanguageOption.is_selected = true;
                }

                voiceLanguageOptions.add(appLanguageOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.voice_language), (List<GeneralModel>) voiceLanguageOptions, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // The list is local rather than a field. Enabled sits at index 0 because
        // onProofOfDeliverySelected turns the setting on for position 0.
        cardProof_of_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List proofofDeliveries = new ArrayList();
                GeneralModel enabledOption = new GeneralModel();
                enabledOption.name = getResources().getString(R.string.enabled);

                // The two conditions are opposites of one boolean, so exactly one option is
                // marked.
                if (PrefsHelper.getBoolean(listener, "proof_of_delivery")) {
                    enabledOption.is_selected = true;
                }

                proofofDeliveries.add(enabledOption);

                GeneralModel disabledOption = new GeneralModel();
                disabledOption.name = getResources().getString(R.string.disabled);

                if (!PrefsHelper.getBoolean(listener, "proof_of_delivery")) {
                    disabledOption.is_selected = true;
                }

                proofofDeliveries.add(disabledOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.proof_of_delivery), (List<GeneralModel>) proofofDeliveries, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // Small, medium and large sit at positions 0, 1 and 2, which onFontSizeSelected switches
        // on. Both theme variants of a size mark the same option.
        cardFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List fontSizes = new ArrayList();
                GeneralModel smallOption = new GeneralModel();
                smallOption.name = getResources().getString(R.string.small);

                if (PrefsHelper.getString2(listener, "font_size").isEmpty() || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Light") || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Dark")) {
                    smallOption.is_selected = true;
                }

                fontSizes.add(smallOption);

                GeneralModel mediumOption = new GeneralModel();
                mediumOption.name = getResources().getString(R.string.medium);

                if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Light") || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Dark")) {
                    mediumOption.is_selected = true;
                }

                fontSizes.add(mediumOption);

                GeneralModel largeOption = new GeneralModel();
                largeOption.name = getResources().getString(R.string.large);

                if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Light") || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Dark")) {
                    largeOption.is_selected = true;
                }

                fontSizes.add(largeOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.font_size), (List<GeneralModel>) fontSizes, false);

                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // Enabled at index 0 matches onDrawOverSelected, which turns navigation_overlay on for
        // position 0.
        cardDrawOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List drawOverOptions = new ArrayList();
                GeneralModel enabledOption = new GeneralModel();
                enabledOption.name = getResources().getString(R.string.enabled);

                if (PrefsHelper.getBoolean(listener, "navigation_overlay")) {
                    enabledOption.is_selected = true;
                }

                drawOverOptions.add(enabledOption);

                GeneralModel disabledOption = new GeneralModel();
                disabledOption.name = getResources().getString(R.string.disabled);

                if (!PrefsHelper.getBoolean(listener, "navigation_overlay")) {
                    disabledOption.is_selected = true;
                }

                drawOverOptions.add(disabledOption);

                PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources()
                        .getString(R.string.navigation_overlay), (List<GeneralModel>) drawOverOptions, false);
                fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
            }
        });

        // This sheet is shown on the parent fragment manager, while most of the other pickers in
        // this method use getFragmentManager.
        cardRouteBuffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BufferTimeBottomSheet sheet = new BufferTimeBottomSheet();
                sheet.show(getParentFragmentManager(), "BufferTimeBottomSheet");
            }
        });

    }

    /**
     * data must hold at least six items in the avoid card's order. Each item's selection sets its
     * AVOID_ flag and appends its display name to locations and its keyword to avoidParams. For
     * example, items 0 and 4 selected give avoidParams highway,tunnel and a label with the two
     * names joined by a comma.
     */
    public void onAvoidSelected(List<GeneralModel> data) {
        String locations = "";
        // Reset first so that the string is rebuilt only from the current selection, with no
        // keywords left over from the server copy.
        avoidParams = "";

        if (data.get(0).is_selected) {
            locations = data.get(0).name + ",";
            avoidParams = avoidParams + "highway" + ",";
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_HIGHWAY, true);
        } else {
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_HIGHWAY, false);
        }
        if (data.get(1).is_selected) {
            locations = locations + data.get(1).name + ",";
            avoidParams = avoidParams + "trunk" + ",";
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TRUNK, true);
        } else {
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TRUNK, false);
        }
        if (data.get(2).is_selected) {
            locations = locations + data.get(2).name + ",";
            avoidParams = avoidParams + "bridge" + ",";
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_BRIDGE, true);
        } else {
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_BRIDGE, false);
        }
        if (data.get(3).is_selected) {
            locations = locations + data.get(3).name + ",";
            avoidParams = avoidParams + "ford" + ",";
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FORD, true);
        } else {
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FORD, false);
        }
        if (data.get(4).is_selected) {
            locations = locations + data.get(4).name + ",";
            avoidParams = avoidParams + "tunnel" + ",";
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TUNNEL, true);
        } else {
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_TUNNEL, false);
        }
        if (data.get(5).is_selected) {
            locations = locations + data.get(5).name + ",";
            avoidParams = avoidParams + "ferry" + ",";
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FERRY, true);
        } else {
            PrefsHelper.putBoolean(listener, AppConstant.AVOID_FERRY, false);
        }
        // locations and avoidParams grow in step, each selected item adding to both, so both end
        // in a comma together and both are trimmed here. With nothing selected, the label reads NA
        // and avoidParams stays empty.
        if (locations.length() > 0) {
            txt_avoid_value.setText(locations.substring(0, locations.length() - 1));
            avoidParams = avoidParams.substring(0, avoidParams.length() - 1);
        } else {
            txt_avoid_value.setText("NA");
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putString("Avoid", avoidParams);
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        // sendSettingsUpdate reads the avoidParams field just rebuilt, not the flags, so this
        // order is needed.
        sendSettingsUpdate();
    }

    /**
     * Position 0, 1 or 2 selects small, medium or large. A THEME of 0 picks the Light variant, and
     * any other THEME, including system default, picks Dark. For example, position 1 with THEME 1
     * stores Medium_Dark with the name Medium. Any other position skips the switch but still logs,
     * posts and restarts.
     */
    public void onFontSizeSelected(int position) {
        switch (position) {
            case 0:
                if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("0")) {
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Light);
                } else {
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Dark);
                }
                // font_size_name holds the size alone, and it is the value sendSettingsUpdate
                // uploads; font_size keeps the theme-specific variant used locally.
                PrefsHelper.putString(listener, "font_size_name", "Small");
                break;
            case 1:
                if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("0")) {
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Light);
                } else {
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Dark);
                }
                PrefsHelper.putString(listener, "font_size_name", "Medium");
                break;
            case 2:
                if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("0")) {
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Light);
                } else {
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Dark);
                }
                PrefsHelper.putString(listener, "font_size_name", "Large");
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        // The analytics value is read back from preferences, so a position outside 0 to 2 logs the
        // name already stored.
        bundle.putString("Font_Size", PrefsHelper.getString2(listener, "font_size_name"));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        // The upload starts before the restart below; whether it finishes depends on the
        // dispatcher outliving this fragment.
        sendSettingsUpdate();

        Intent intent = new Intent(listener, MainActivity.class);
        // NEW_TASK with CLEAR_TASK ends the current task and starts MainActivity fresh, discarding
        // this fragment and its back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The chosen tag goes into LANGUAGE_SETTING with apply, which updates the in-memory
     * preferences at once and writes to disk in the background. No upload happens here;
     * user_language is read from this file on the next sendSettingsUpdate.
     */
    public void onLanguageSelected(GeneralModel selectedModel) {
        languagePrefs.edit().putString("language_pref", selectedModel.lan_tag).apply();

        Intent intent = new Intent(listener, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Subscribers get position plus one, so Standard gives 1 and Satellite 2, while MAP_STYLE
     * stores the raw position. The event is posted before MAP_STYLE is written.
     */
    public void onMapStyleSelected(int position) {
        EventBus.getDefault().post(new MapTypeEvent(position + 1));
        PrefsHelper.putInt(getActivity(), AppConstant.MAP_STYLE, position);
        updateMapStyleText();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        // Logs Normal for 0 and Satellite otherwise, the same mapping that sendSettingsUpdate uses
        // for map_style.
        bundle.putString("Map_Style", PrefsHelper.getInt(listener, AppConstant.MAP_STYLE) == 0 ? "Normal" : "Satellite");
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        sendSettingsUpdate();
    }


    /**
     * Position 0 enables the overlay; any other position disables it.
     */
    public void onDrawOverSelected(int position) {
        if (position == 0) {
            PrefsHelper.putBoolean(listener, "navigation_overlay", true);
            txt_draw_over.setText(listener.getResources().getString(R.string.enabled));
        } else {
            PrefsHelper.putBoolean(listener, "navigation_overlay", false);
            txt_draw_over.setText(listener.getResources().getString(R.string.disabled));
        }

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        // The logged value is read back from preferences rather than taken from position.
        bundle.putBoolean("Navigation_Overlay", PrefsHelper.getBoolean(listener, "navigation_overlay"));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);

        sendSettingsUpdate();
    }

    /**
     * Position 0 enables proof of delivery; every other position disables it.
     */
    public void onProofOfDeliverySelected(int position) {
        if (position == 0) {
            PrefsHelper.putBoolean(listener, "proof_of_delivery", true);
            txt_proof_delivery.setText(listener.getResources().getString(R.string.enabled));
        } else {
            PrefsHelper.putBoolean(listener, "proof_of_delivery", false);
            txt_proof_delivery.setText(listener.getResources().getString(R.string.disabled));
        }

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putBoolean("Proof_of_delivery", PrefsHelper.getBoolean(listener, "proof_of_delivery"));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        sendSettingsUpdate();
    }

    /**
     * Matches on the localized option text, not a position. The km text stores km, and every other
     * text stores mi. HomeFragment is told after the upload has started, so it reads the new
     * KM_MILES.
     */
    public void onUnitSelected(String unit) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        // Analytics logs mile, while preferences and the upload store mi for the same choice.
        bundle.putString("km_miles", unit.equalsIgnoreCase(getResources().getString(R.string.km)) ? "km" : "mile");
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        if (unit.equalsIgnoreCase(getResources().getString(R.string.km))) {
            txt_unit_value.setText(getResources().getString(R.string.km));
            PrefsHelper.putString(listener, AppConstant.KM_MILES, "km");

            sendSettingsUpdate();
            // Looked up by tag in the same manager; when no HomeFragment is found, it is simply
            // not notified.
            Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment != null) {
                ((HomeFragment) fragment).onDistanceUnitChanged();
            }
        } else {
            txt_unit_value.setText(getResources().getString(R.string.mile));
            PrefsHelper.putString(listener, AppConstant.KM_MILES, "mi");


            sendSettingsUpdate();
            Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment != null) {
                ((HomeFragment) fragment).onDistanceUnitChanged();
            }
        }
    }

    /**
     * Turns the localized display name back into a stored key by comparing it with each option's
     * string resource, ignoring case. A name that matches none of them is still shown as the label
     * but stores the first key.
     */
    public void onMapSelected(String name) {
        if (name.equalsIgnoreCase(getResources().getString(R.string.google_maps))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "google");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.here_maps))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "here_map");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.tomtom))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "tomtom");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.waze))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "waze");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.sygic_navigation))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "sygic");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.yandex_maps))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "yandexmaps");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.sygic_truck_navigation))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "sygic_truck");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.naver))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "naver");
            sendSettingsUpdate();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.others))) {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "others");
            sendSettingsUpdate();
        } else {
            txt_map_value.setText(name);
            PrefsHelper.putString(listener, AppConstant.NAVIGATION_APP, "google");
            sendSettingsUpdate();
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        // Logs the stored key rather than the display name.
        bundle.putString("Map_Type", PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
    }

    /**
     * Any text other than the left or right string is stored as any.
     */
    public void onSideOfRoadSelected(String sideOfRoads) {
        if (sideOfRoads.equalsIgnoreCase(getResources().getString(R.string.left))) {
            txt_side_of_road.setText(getResources().getString(R.string.left));
            PrefsHelper.putString(listener, "side_of_road", "left");
        } else if (sideOfRoads.equalsIgnoreCase(getResources().getString(R.string.right))) {
            txt_side_of_road.setText(getResources().getString(R.string.right));
            PrefsHelper.putString(listener, "side_of_road", "right");
        } else {
            txt_side_of_road.setText(getResources().getString(R.string.any));
            PrefsHelper.putString(listener, "side_of_road", "any");
        }
        // The upload here starts before the analytics log, unlike several other handlers; the
        // order does not affect what is sent.
        sendSettingsUpdate();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putString("side_of_road", PrefsHelper.getString2(listener, "side_of_road"));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
    }

    /**
     * min must be a numeric string, since it is parsed as an int. The singular unit applies when
     * the parsed value is 1, so 1 gives 1 min and 10 gives 10 minutes.
     */
    public void onStopTimeSelected(String min) {
        if (Integer.parseInt(min) == 1) {
            txt_stop_value.setText(min + " " + getResources().getString(R.string.min));
        } else {
            txt_stop_value.setText(min + " " + getResources().getString(R.string.minutes));
        }
        // The text is stored as received and only then uploaded, because sendSettingsUpdate reads
        // AVERAGE_TIME_AT_STOP from preferences.
        PrefsHelper.putString(listener, AppConstant.AVERAGE_TIME_AT_STOP, min);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putString("Stop_Time", PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_AT_STOP));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);

        sendSettingsUpdate();
    }

    /**
     * Only the 12-hour text stores 12; any other text stores 24. The label shows the picker text
     * as given.
     */
    public void onTimeFormatSelected(String format) {
        if (format.equalsIgnoreCase(getResources().getString(R.string.time_12_hour))) {
            txt_time_value.setText(format);
            PrefsHelper.putString(listener, AppConstant.TIME_FORMAT, "12");
        } else {
            txt_time_value.setText(format);
            PrefsHelper.putString(listener, AppConstant.TIME_FORMAT, "24");
        }

        sendSettingsUpdate();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putString("Time_format", PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        // HomeFragment is notified after TIME_FORMAT is stored, so it can read the new format; it
        // is skipped when no fragment has that tag.
        Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            ((HomeFragment) fragment).onTimeFormatChanged();
        }
    }

    /**
     * On foot is stored as foot, which refreshSettingsValues and the vehicle card both accept. Any
     * unmatched text falls to truck.
     */
    public void onVehicleSelected(String type) {
        if (type.equalsIgnoreCase(getResources().getString(R.string.car))) {
            txt_vehicle_value.setText(getResources().getString(R.string.car));
            PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE, "car");

            sendSettingsUpdate();
        } else if (type.equalsIgnoreCase(getResources().getString(R.string.bike))) {
            txt_vehicle_value.setText(getResources().getString(R.string.bike));
            PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE, "bike");

            sendSettingsUpdate();
        } else if (type.equalsIgnoreCase(getResources().getString(R.string.on_foot))) {
            txt_vehicle_value.setText(getResources().getString(R.string.on_foot));
            PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE, "foot");

            sendSettingsUpdate();
        } else if (type.equalsIgnoreCase(getResources().getString(R.string.scooter))) {
            txt_vehicle_value.setText(getResources().getString(R.string.scooter));
            PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE, "scooter");

            sendSettingsUpdate();
        } else {
            txt_vehicle_value.setText(getResources().getString(R.string.truck));
            PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE, "truck");

            sendSettingsUpdate();
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putString("vehicle_type", PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
    }

    /**
     * Only the yes text stores Yes; any other text stores No.
     */
    public void onNotesSelected(String notes) {
        if (notes.equalsIgnoreCase(getResources().getString(R.string.yes_text))) {
            txt_notes.setText(getResources().getString(R.string.yes_text));
            PrefsHelper.putString(listener, AppConstant.SHOW_NOTES, "Yes");

            sendSettingsUpdate();
        } else {
            txt_notes.setText(getResources().getString(R.string.no_text));
            PrefsHelper.putString(listener, AppConstant.SHOW_NOTES, "No");

            sendSettingsUpdate();
        }

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        bundle.putString(AppConstant.SHOW_NOTES, PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES));
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);

        // The NoteEvent carries no value and is posted after SHOW_NOTES has been stored.
        NoteEvent event = new NoteEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Stores the position as THEME text, then rewrites font_size to the same size in the matching
     * variant: Light for position 0, and Dark for 1 or 2. For example, Medium_Light with position
     * 1 becomes Medium_Dark. An empty font_size becomes a Small variant, and an unrecognized
     * non-empty value is left as it is.
     */
    public void onThemeSelected(int position) {
        PrefsHelper.putString(getActivity(), AppConstant.THEME, "" + position);
        if (PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("") || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Small_Light") || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Small_Dark")) {
            if (position == 0) {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Light);
            } else {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Dark);
            }

        } else if (PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Medium_Light") || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Medium_Dark")) {
            if (position == 0) {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Light);
            } else {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Dark);
            }
        } else if (PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Large_Light") || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Large_Dark")) {
            if (position == 0) {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Light);
            } else {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Dark);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SettingsFragment");
        // THEME was written just above, so this maps the new value to Light, Dark or System
        // Default.
        if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("0")) {
            bundle.putString("theme", "Light");
        } else if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("1")) {
            bundle.putString("theme", "Dark");
        } else {
            bundle.putString("theme", "System Default");
        }
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);

        // font_size_name is not changed here, so the uploaded font_size keeps the size name while
        // only the theme changes.
        sendSettingsUpdate();

        Intent intent = new Intent(listener, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The restart follows the upload call, as in onFontSizeSelected.
        startActivity(intent);
    }

    /**
     * Stores the position and sets the label from the stored value, so 0 shows device language and
     * any other value shows ar. voice_language is not among the fields that sendSettingsUpdate
     * posts, and no analytics event is logged here.
     */
    public void onVoiceLanguageSelected(int position) {
        PrefsHelper.putInt(listener, "voice_language", position);
        if (PrefsHelper.getInt(listener, "voice_language") == 0) {
            txtvoicelanguage.setText(getResources().getString(R.string.device_language));
        } else {
            txtvoicelanguage.setText(getResources().getString(R.string.ar));
        }
    }

    /**
     * Posts the full settings snapshot, not only the field that changed, and reads every value
     * back from PrefsHelper. Each caller must therefore store its new value before calling
     * here, or the server gets the old one. With no network nothing is sent, and this method does
     * not queue the change; it then exists only in local preferences.
     */
    public void sendSettingsUpdate() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Request type 133 with false as the third argument, while callApi uses 132 and true.
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(133, this, false);
            RequestParams requestParams = new RequestParams();
            requestParams.put("km_miles", PrefsHelper.getString2(listener, AppConstant.KM_MILES));
            requestParams.put("vehicle_type", PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE));
            requestParams.put("navigation_app", PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP));
            requestParams.put("average_time_at_stop", PrefsHelper.getString2(listener, AppConstant.AVERAGE_TIME_AT_STOP));
            requestParams.put("time_format", PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT));
            // Booleans and the long buffer value are put as they are, without being turned into
            // strings first.
            requestParams.put("proof_of_delivery", PrefsHelper.getBoolean(listener, "proof_of_delivery"));
            // This value comes from the in-memory field, not from the AVOID_ flags. It holds
            // whatever the last response or avoid selection set, and it is empty on a new
            // fragment.
            requestParams.put("avoid_params", avoidParams);
            requestParams.put("map_style", PrefsHelper.getInt(listener, AppConstant.MAP_STYLE) == 0 ? "Normal" : "Satellite");
            // Only a stored Yes sends true. An empty SHOW_NOTES sends false, although
            // refreshSettingsValues shows yes for empty.
            requestParams.put("show_notes", PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).equalsIgnoreCase("Yes") ? true : false);
            // Sends the bare size name set by onFontSizeSelected, not the themed font_size
            // variant.
            requestParams.put("font_size", PrefsHelper.getString2(listener, "font_size_name"));
            requestParams.put("navigation_overlay", PrefsHelper.getBoolean(listener, "navigation_overlay"));
            requestParams.put("side_of_road", PrefsHelper.getString2(listener, "side_of_road"));
            requestParams.put("buffer_time_in_min", PrefsHelper.getLong(listener, "buffer_time_min"));
            // Same THEME mapping as the analytics log in onThemeSelected: 0 is Light, 1 is Dark
            // and anything else is System Default.
            if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("0")) {
                requestParams.put("theme", "Light");
            } else if (PrefsHelper.getString2(getActivity(), AppConstant.THEME).equalsIgnoreCase("1")) {
                requestParams.put("theme", "Dark");
            } else {
                requestParams.put("theme", "System Default");
            }
            // Reads LANGUAGE_SETTING directly, with en as the default, instead of through
            // languagePrefs, so it does not depend on loadLanguageOptions having run.
            requestParams.put("user_language", listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE).getString("language_pref", "en"));
            dispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_SETTINGS, requestParams);
        }
    }
}
