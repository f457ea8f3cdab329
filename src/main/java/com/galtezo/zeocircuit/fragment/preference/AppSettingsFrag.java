/*
 * Shows and edits display settings: distance unit, time format, font size, theme, language and
 * fuel cost per distance unit. refreshLabels turns the values stored through PrefsHelper and the
 * LANGUAGE_SETTING preferences into labels. The distance, time, font and theme click handlers
 * build GeneralModel rows with the current value marked and show them in a
 * PickGeneralBottomFragment. The ...Selected methods write the chosen value to preferences before
 * calling syncSettings, which reads every setting back and posts them together. Theme, font and
 * language changes then restart MainActivity in a new task, and handleStatusResponse can overwrite
 * the stored distance unit from a server reply.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ThemeOption;
import com.galtezo.zeocircuit.model.GeneralModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;
import com.galtezo.zeocircuit.fragment.PickGeneralBottomFragment;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class AppSettingsFrag extends BaseFragment {
    @BindView(R.id.txt_unit_value)
    TextView txt_unit_value;
    @BindView(R.id.txt_time_zone)
    TextView txtTimeZone;
    @BindView(R.id.txt_time_value)
    TextView txt_time_value;
    @BindView(R.id.txt_font_size)
    TextView txt_font_size;
    @BindView(R.id.txt_theme)
    TextView txt_theme;
    @BindView(R.id.txt_fuel_title)
    TextView txt_fuel_title;
    @BindView(R.id.txt_fuel_amt)
    TextView txt_fuel_amt;
    @BindView(R.id.txt_language)
    TextView txtlanguage;

    /**
     * Rows for each language, rebuilt by loadLanguageList on every refreshLabels call, with the
     * stored language tag marked.
     */
    public List languageList;
    /**
     * Handle to the LANGUAGE_SETTING file whose language_pref key, default "en", syncSettings also
     * reads on its own.
     */
    public SharedPreferences languagePrefs;
    /**
     * Picker rows, replaced with a fresh list each time the matching picker opens, so the marks
     * follow the current preferences.
     */
    public List themeList, distanceList, timeFormatList;

    @OnClick(R.id.iv_back_pref)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    private void callApi() {
        // Requests the server's settings only when a network is available; offline, nothing is
        // sent and the labels keep the stored values.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(364, this, true);
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.GET_SETTINGS, true);
        }
    }

    private void syncSettings() {
        // Offline this does nothing and queues nothing, so a change made without a network is kept
        // only in local preferences.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(133, this, false);
            RequestParams params = new RequestParams();
            // Every value is read back from preferences, so callers must store the new choice
            // before calling, or the old value is posted.
            params.put("km_miles", PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT));
            params.put("time_format", PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT));
            params.put("font_size", PrefsHelper.getString2(listener, "font_size_name"));
            // THEME_MODE is mapped to the server's names: "0" sends Light, "1" Dark, and anything
            // else, including an empty value, System Default.
            if (PrefsHelper.getString2(getActivity(), AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
                params.put("theme", "Light");
            } else if (PrefsHelper.getString2(getActivity(), AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                params.put("theme", "Dark");
            } else {
                params.put("theme", "System Default");
            }

            // Language lives in its own preferences file rather than PrefsHelper; with no stored
            // tag, "en" is sent.
            SharedPreferences languagePrefs = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
            String language = languagePrefs.getString("language_pref", "en");
            params.put("user_language", language);
            params.put("fuel_per_mi_km_amount", PrefsHelper.getString2(listener, "fuel_amount"));
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_SETTINGS, params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_settings, container, false);
        // Views must be bound before refreshLabels, which writes into the bound TextViews.
        ButterKnife.bind(this, view);


        // Locally stored values are drawn before the server request is sent.
        refreshLabels();
        callApi();
        return view;
    }

    /**
     * Redraws the labels from stored preferences and rebuilds the language list; it runs on view
     * creation and again after a successful status response.
     */
    public void refreshLabels() {
        // An empty or "km" unit shows kilometres; every other value, including the "mi" stored by
        // onDistanceUnitSelected, shows miles with the per-mile fuel title.
        if (PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).isEmpty() || PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).equalsIgnoreCase("km")) {
            txt_unit_value.setText(getResources().getString(R.string.km));
            txt_fuel_title.setText(listener.getResources().getString(R.string.fuel_cost_km));
        } else {
            txt_unit_value.setText(getResources().getString(R.string.mile));
            txt_fuel_title.setText(listener.getResources().getString(R.string.fuel_cost_mile));
        }
        // AppConstant.timeZone is shown as it is; no setting on this screen changes it.
        txtTimeZone.setText(AppConstant.timeZone);

        // Empty or "12" shows the 12-hour label; any other value shows 24-hour.
        if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).isEmpty()
                || PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {
            txt_time_value.setText(getResources().getString(R.string.time_12));
        } else {
            txt_time_value.setText(getResources().getString(R.string.time_24));
        }

        txtlanguage.setText(AppConstant.getLanguageName(listener));

        loadLanguageList();

        // Both theme variants of a size map to the same label; a font_size matching none of the
        // six values leaves the label unchanged.
        if (PrefsHelper.getString2(listener, "font_size").isEmpty() || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Light")
                || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Dark")) {
            txt_font_size.setText(getResources().getString(R.string.small));
        } else if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Light")
                || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Dark")) {
            txt_font_size.setText(getResources().getString(R.string.medium));
        } else if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Light")
                || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Dark")) {
            txt_font_size.setText(getResources().getString(R.string.large));
        }

        // Example: THEME_MODE "2" or "" falls through to the system default label.
        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            txt_theme.setText(getResources().getString(R.string.day));
        } else if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            txt_theme.setText(getResources().getString(R.string.night));
        } else {
            txt_theme.setText(getResources().getString(R.string.system_def));
        }

        txt_fuel_amt.setText(PrefsHelper.getString2(listener, "fuel_amount"));
    }

    /**
     * Pairs languages and language_tags by index, so language_tags needs at least as many entries
     * as languages or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void loadLanguageList() {
        // Also assigns the field that onLanguageSelected writes through.
        languagePrefs = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        languageList = new ArrayList<GeneralModel>();
        String[] languageNames = getResources().getStringArray(R.array.languages);
        String[] languageTag = getResources().getStringArray(R.array.language_tags);
        for (int i = 0; i < languageNames.length; i++) {
            GeneralModel model = new GeneralModel();
            model.name = languageNames[i];
            model.lan_tag = languageTag[i];

            // Case-insensitive match against the stored tag, which is "en" when none is stored.
            if (languagePrefs.getString("language_pref", "en").equalsIgnoreCase(languageTag[i])) {
                model.is_selected = true;
            } else {
                model.is_selected = false;
            }
            languageList.add(model);
        }
    }

    @OnClick(R.id.txt_distance_main)
    public void onDistanceIn() {
        // The list order is km, then mile. Mile is marked for every stored value other than "km"
        // or empty.
        distanceList = new ArrayList<>();
        GeneralModel model = new GeneralModel();
        model.name = getResources().getString(R.string.km);
        if (PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).isEmpty() || PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).equalsIgnoreCase("km")) {
            model.is_selected = true;
        } else {
            model.is_selected = false;
        }
        distanceList.add(model);

        model = new GeneralModel();
        model.name = getResources().getString(R.string.mile);
        if (PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).isEmpty() || PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).equalsIgnoreCase("km")) {
            model.is_selected = false;
        } else {
            model.is_selected = true;
        }
        distanceList.add(model);

        // All four pickers on this screen use the false flag and the same
        // PickGeneralBottomFragment tag.
        PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources().getString(R.string.distance), distanceList, false);
        fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    @OnClick(R.id.txt_time_format_main)
    public void onTimeFormatClick() {
        // Rows are 12-hour then 24-hour; is_selected is only set on the row matching the stored
        // value, and empty counts as 12-hour.
        timeFormatList = new ArrayList<>();
        GeneralModel model = new GeneralModel();
        model.name = getResources().getString(R.string.time_12_hour);
        if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).isEmpty()
                || PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {
            model.is_selected = true;
        }
        timeFormatList.add(model);
        model = new GeneralModel();
        model.name = getResources().getString(R.string.time_24_hour);
        // Only an exact "24" marks this row, while refreshLabels shows 24-hour for any non-empty
        // value other than "12".
        if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("24")) {
            model.is_selected = true;
        }
        timeFormatList.add(model);

        PickGeneralBottomFragment pickTimeFormatBottomFragment = new PickGeneralBottomFragment(getResources().getString(R.string.time_format), timeFormatList, false);
        pickTimeFormatBottomFragment.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    /**
     * Expects the display label of a row from onTimeFormatClick: the 12-hour label stores "12",
     * and any other string stores "24".
     */
    public void onTimeFormatSelected(String timeFormatSelected) {
        if (timeFormatSelected.equalsIgnoreCase(getResources().getString(R.string.time_12_hour))) {
            txt_time_value.setText(timeFormatSelected);
            PrefsHelper.putString(listener, AppConstant.TIME_FORMAT, "12");
        } else {
            txt_time_value.setText(timeFormatSelected);
            PrefsHelper.putString(listener, AppConstant.TIME_FORMAT, "24");
        }

        syncSettings();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AppSettingsFrag");
        // Logs the stored code, "12" or "24", rather than the display label.
        bundle.putString("Time_format", PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT)
        );
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        // HomeFragment is looked up by tag in this fragment's manager; if it is not there, no
        // routes are refreshed.
        Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            ((HomeFragment) fragment).refreshRoutes();
        }
    }

    @OnClick(R.id.txt_theme_main)
    public void onThemeClick() {
        // Rows are Day, Night and System default in that order, marked for THEME_MODE "0", "1",
        // and "" or "2".
        themeList = new ArrayList<>();
        GeneralModel model = new GeneralModel();
        model.name = getResources().getString(R.string.day);
        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            model.is_selected = true;
        } else {
            model.is_selected = false;
        }
        themeList.add(model);
        model = new GeneralModel();
        model.name = getResources().getString(R.string.night);
        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            model.is_selected = true;
        } else {
            model.is_selected = false;
        }
        themeList.add(model);
        model = new GeneralModel();
        model.name = getResources().getString(R.string.system_def);
        // Any other stored value leaves no row marked, though refreshLabels shows it as system
        // default.
        if (PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("")
                || PrefsHelper.getString2(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
            model.is_selected = true;
        } else {
            model.is_selected = false;
        }
        themeList.add(model);
        PickGeneralBottomFragment fragment = new PickGeneralBottomFragment(getResources().getString(R.string.theme), themeList, false);
        fragment.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    /**
     * themeSelected is stored as its decimal string, so 0, 1 and 2 become the "0", "1" and "2"
     * codes read by refreshLabels and syncSettings.
     */
    public void onThemeSelected(int themeSelected) {
        PrefsHelper.putString(getActivity(), AppConstant.THEME_MODE, themeSelected + "");
        // Keep the chosen font size, switched to the variant for the new theme
        if (PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("")
                || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Small_Light")
                || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Small_Dark")) {
            // Only 0 picks the light variant; 1, 2 or any other value picks dark. Example:
            // "Small_Light" with theme 2 becomes Small_Dark, while font_size_name stays Small.
            if (themeSelected == 0) {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Light);
            } else {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Dark);
            }
        } else if (PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Medium_Light")
                || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Medium_Dark")) {
            if (themeSelected == 0) {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Light);
            } else {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Dark);
            }
        } else if (PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Large_Light")
                || PrefsHelper.getString2(getActivity(), "font_size").equalsIgnoreCase("Large_Dark")) {
            if (themeSelected == 0) {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Light);
            } else {
                PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Dark);
            }
        }
        // A font_size matching none of the listed values is left as it is; the analytics theme
        // name below uses the same mapping as syncSettings.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AppSettingsFrag");

        if (PrefsHelper.getString2(getActivity(), AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            bundle.putString("theme", "Light");
        } else if (PrefsHelper.getString2(getActivity(), AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            bundle.putString("theme", "Dark");
        } else {
            bundle.putString("theme", "System Default");
        }

        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        syncSettings();
        // Restart the main screen so the new theme is applied
        Intent intent = new Intent(listener, MainActivity.class);
        // CLEAR_TASK with NEW_TASK clears the current task, so this screen and everything under it
        // are discarded rather than kept on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.txt_font_size_main)
    public void onFontChangeClick() {

        // Rows are Small, Medium and Large; both theme variants of a size mark the same row, and
        // an empty font_size marks Small, as in refreshLabels.
        List fontList = new ArrayList<>();
        GeneralModel fontSize = new GeneralModel();
        fontSize.name = getResources().getString(R.string.small);

        if (PrefsHelper.getString2(listener, "font_size").isEmpty() || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Light")
                || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Small_Dark")) {
            fontSize.is_selected = true;
        }
        fontList.add(fontSize);
        fontSize = new GeneralModel();
        fontSize.name = getResources().getString(R.string.medium);

        if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Light")
                || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Medium_Dark")) {
            fontSize.is_selected = true;
        }
        fontList.add(fontSize);

        fontSize = new GeneralModel();
        fontSize.name = getResources().getString(R.string.large);

        if (PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Light")
                || PrefsHelper.getString2(listener, "font_size").equalsIgnoreCase("Large_Dark")) {
            fontSize.is_selected = true;
        }
        fontList.add(fontSize);

        PickGeneralBottomFragment pickGeneralBottomFragment = new PickGeneralBottomFragment(getResources().getString(R.string.font_size), fontList, false);
        pickGeneralBottomFragment.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    /**
     * position indexes the rows from onFontChangeClick: 0 Small, 1 Medium, 2 Large. The light
     * variant is used only when THEME_MODE is "0". Example: position 1 under theme "2" stores
     * Medium_Dark and the name Medium.
     */
    public void onFontSizeSelected(int position) {
        if (PrefsHelper.getString2(getActivity(), AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
            switch (position) {
                case 0:
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Light);
                    // font_size_name keeps the plain size that syncSettings posts; font_size keeps
                    // the theme-specific variant.
                    PrefsHelper.putString(listener, "font_size_name", "Small");
                    break;
                case 1:
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Light);
                    PrefsHelper.putString(listener, "font_size_name", "Medium");
                    break;
                case 2:
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Light);
                    PrefsHelper.putString(listener, "font_size_name", "Large");
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Small_Dark);
                    PrefsHelper.putString(listener, "font_size_name", "Small");
                    break;
                case 1:
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Medium_Dark);
                    PrefsHelper.putString(listener, "font_size_name", "Medium");
                    break;
                case 2:
                    PrefsHelper.putTextSize(listener, "font_size", ThemeOption.Large_Dark);
                    PrefsHelper.putString(listener, "font_size_name", "Large");
                    break;
            }
        }
        // A position outside 0 to 2 writes nothing, but the event, sync and restart below still
        // run.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AppSettingsFrag");
        bundle.putString("Font_Size",
                PrefsHelper.getString2(listener, "font_size_name")
        );
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        syncSettings();
        Intent intent = new Intent(listener, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.txt_language_lang_main)
    public void onLanguageChangeClick() {
        LanguageFragment languageFragment = new LanguageFragment(2);
        languageFragment.show(getParentFragmentManager(), LanguageFragment.class.getSimpleName());
    }

    /**
     * This uses the languagePrefs set in loadLanguageList, so it is null until refreshLabels has
     * run. syncSettings sends the new language to the server, so the user details at start keep it.
     */
    public void onLanguageSelected(GeneralModel languageName) {
        // apply() updates the in-memory preferences at once, so syncSettings on the next line
        // already reads the new tag.
        languagePrefs.edit().putString("language_pref", languageName.lan_tag).apply();
        syncSettings();
        Intent intent = new Intent(listener, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @OnClick(R.id.txt_fuel_amt_main)
    public void onFuelAmountClick() {
        // Passes the current fuel title, per km or per mile, so the fuel dialog gets the text that
        // matches the distance unit.
        FuelCostFragment fragment = new FuelCostFragment(txt_fuel_title.getText().toString());
        fragment.show(getParentFragmentManager(), FuelCostFragment.class.getSimpleName());
    }
    /**
     * taskId is not consulted, so every body passed here is parsed the same way. On success only
     * the server's km_miles is copied into preferences before the labels are redrawn.
     */
    public void handleStatusResponse(int taskId,String responseBody) {
        try {
            Gson gson = new Gson();
            StatusModel statusModel = gson.fromJson(responseBody, StatusModel.class);
            if (statusModel.getStatus()) {
                UserModel userModel = statusModel.getDataModel().getUser();
                // Example: a km_miles of "km" brings back kilometre labels; any other value shows
                // miles.
                PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT, userModel.getKm_miles());
                refreshLabels();

            } else {
                // A 401 code goes to MainActivity's message dialog; any other failure shows the
                // server message as a short toast.
                if (statusModel.getCode() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                } else {
                    Toast.makeText(requireActivity(), statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception pException) {
            // A parse error, a null result such as for an empty body, or a missing data or user
            // object raises an exception that is only printed, so the labels stay as they were.
            pException.printStackTrace();
        }
    }
    /**
     * Compares the chosen label with the km string, and anything else counts as miles. Miles are
     * stored as "mi" but logged as "mile"; refreshLabels shows miles for "mi" because it only
     * tests for "km".
     */
    public void onDistanceUnitSelected(String distanceIn) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AppSettingsFrag");
        bundle.putString("km_miles", distanceIn.equalsIgnoreCase(getResources().getString(R.string.km)) ? "km" : "mile");
        ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        if (distanceIn.equalsIgnoreCase(getResources().getString(R.string.km))) {
            txt_unit_value.setText(getResources().getString(R.string.km));
            txt_fuel_title.setText(listener.getResources().getString(R.string.fuel_cost_km));
            PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT, "km");
            // A distance change refreshes Home through onRouteRefresh, while a time-format change
            // calls refreshRoutes.
            Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment != null)
                ((HomeFragment) fragment).onRouteRefresh();
        } else {
            txt_unit_value.setText(getResources().getString(R.string.mile));
            txt_fuel_title.setText(listener.getResources().getString(R.string.fuel_cost_mile));
            PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT, "mi");
            Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment != null)
                ((HomeFragment) fragment).onRouteRefresh();

        }
        syncSettings();
    }

    public void onFuelAmountSelected(String fuelAmount) {
        // The amount is stored exactly as given, and the label then reads it back from
        // preferences.
        PrefsHelper.putString(listener, "fuel_amount", fuelAmount);
        txt_fuel_amt.setText(PrefsHelper.getString2(listener, "fuel_amount"));
        syncSettings();
    }
}
