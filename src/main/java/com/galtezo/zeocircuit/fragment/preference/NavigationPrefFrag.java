/*
 * Shows and edits four navigation preferences: side of road, vehicle type, map style and
 * navigation app. Each is kept in PrefsHelper as a fixed key, or as an int index for map style. A
 * row click builds a list of GeneralModel options, flags the one matching the stored key and opens
 * a PickGeneralBottomFragment. The matching on...Selected method maps the picked localized text
 * back to a key, stores it, refreshes the label, posts all four preferences to the server and logs
 * a "Settings" event through MainActivity. On view creation the labels are filled from prefs and a
 * user-detail request is sent; handleStatusResponse copies the server's vehicle type into prefs
 * and refreshes the labels.
 */
package com.galtezo.zeocircuit.fragment.preference;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.GeneralModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;
import com.galtezo.zeocircuit.fragment.PickGeneralBottomFragment;

import java.util.ArrayList;
import java.util.List;

import events.MapTypeEvent;

public class NavigationPrefFrag extends BaseFragment {

    /**
     * Option lists for the four pickers, rebuilt on every click so the selection flags reflect the
     * prefs at that moment.
     */
    public List<GeneralModel> vehicleTypeModels;
    public List<GeneralModel> navigationAppModels;
    public List<GeneralModel> mapStyleModels;
    public List<GeneralModel> sideOfRoadModels;

    /**
     * Label views filled by NavigationPrefFrag_ViewBinding when bound and set back to null by its
     * unbind.
     */
    @BindView(R.id.txt_side_of_road)
    TextView txt_side_of_road;
    @BindView(R.id.txt_vehicle_value)
    TextView txt_vehicle_value;
    @BindView(R.id.txt_map_style_value)
    TextView txt_map_style_value;
    @BindView(R.id.txt_map_value)
    TextView txt_map_value;


    /**
     * Builds the Any, Left and Right options. Any is flagged when the stored value is empty or
     * "any". Left and Right are flagged only on a case-insensitive match with their key.
     */
    @OnClick(R.id.sideOfRoad)
    public void sideOfRoad() {
        sideOfRoadModels = new ArrayList<GeneralModel>();

        GeneralModel anyModel = new GeneralModel();
        anyModel.name = getResources().getString(R.string.txt_any);
        // Example: stored "" flags Any; stored "Left" clears Any and flags Left; stored "middle"
        // flags no option at all.
        if (!PrefsHelper.getString(listener, "side_of_road").isEmpty() && !PrefsHelper.getString(listener, "side_of_road").equalsIgnoreCase("any")) {
            anyModel.is_selected = false;
        } else {
            anyModel.is_selected = true;
        }

        sideOfRoadModels.add(anyModel);

        GeneralModel leftModel = new GeneralModel();
        leftModel.name = getResources().getString(R.string.txt_left);
        if (PrefsHelper.getString(listener, "side_of_road").equalsIgnoreCase("left")) {
            leftModel.is_selected = true;
        } else {
            leftModel.is_selected = false;
        }
        sideOfRoadModels.add(leftModel);

        GeneralModel rightModel = new GeneralModel();
        rightModel.name = getResources().getString(R.string.txt_right);
        if (PrefsHelper.getString(listener, "side_of_road").equalsIgnoreCase("right")) {
            rightModel.is_selected = true;
        } else {
            rightModel.is_selected = false;
        }
        sideOfRoadModels.add(rightModel);

        // The sheet gets the localized title, the option list and a false flag. All four pickers
        // share the same fragment tag.
        PickGeneralBottomFragment bottomSheet = new PickGeneralBottomFragment(getResources().getString(R.string.txt_side_of_road), sideOfRoadModels, false);
        bottomSheet.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    /**
     * Builds the Car, Bike, Truck, On foot and Scooter options. Car is flagged both for an empty
     * stored value and for "car", matching how updateLabels treats an empty value.
     */
    @OnClick(R.id.vehicleType)
    public void vehicleType() {
        vehicleTypeModels = new ArrayList<GeneralModel>();

        GeneralModel carModel = new GeneralModel();
        carModel.name = getResources().getString(R.string.txt_car);
        if (!PrefsHelper.getString(listener, AppConstant.vehicle_type).isEmpty() && !PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("car")) {
            carModel.is_selected = false;
        } else {
            carModel.is_selected = true;
        }
        vehicleTypeModels.add(carModel);

        GeneralModel bikeModel = new GeneralModel();
        bikeModel.name = getResources().getString(R.string.txt_bike);
        if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("bike")) {
            bikeModel.is_selected = true;
        } else {
            bikeModel.is_selected = false;
        }
        vehicleTypeModels.add(bikeModel);
        GeneralModel truckModel = new GeneralModel();
        truckModel.name = getResources().getString(R.string.txt_truck);
        if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("truck")) {
            truckModel.is_selected = true;
        } else {
            truckModel.is_selected = false;
        }
        vehicleTypeModels.add(truckModel);

        GeneralModel footModel = new GeneralModel();
        footModel.name = getResources().getString(R.string.txt_onfoot);
        // Accepts both "On foot" and "foot". onVehicleTypeSelected only ever writes "foot", but a
        // value taken from the server in handleStatusResponse is stored as is.
        if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("On foot") || PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("foot")) {
            footModel.is_selected = true;
        } else {
            footModel.is_selected = false;
        }
        vehicleTypeModels.add(footModel);

        GeneralModel scooterModel = new GeneralModel();
        scooterModel.name = getResources().getString(R.string.txt_scooter);
        if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("scooter")) {
            scooterModel.is_selected = true;
        } else {
            scooterModel.is_selected = false;
        }
        vehicleTypeModels.add(scooterModel);

        PickGeneralBottomFragment bottomSheet = new PickGeneralBottomFragment(getResources().getString(R.string.txt_vehicle_type), vehicleTypeModels, false);
        bottomSheet.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    /**
     * Map style is stored as an int. Index 0 flags the first option and 1 flags the second, so any
     * other stored number flags neither.
     */
    @OnClick(R.id.mapStyle)
    public void mapStyle() {
        mapStyleModels = new ArrayList<GeneralModel>();

        GeneralModel normalModel = new GeneralModel();
        normalModel.name = getResources().getString(R.string.txt_standard);
        if (PrefsHelper.getInt(listener, AppConstant.map_style) == 0) {
            normalModel.is_selected = true;
        } else {
            normalModel.is_selected = false;
        }
        mapStyleModels.add(normalModel);

        GeneralModel satelliteModel = new GeneralModel();
        satelliteModel.name = getResources().getString(R.string.txt_satellite);
        if (PrefsHelper.getInt(listener, AppConstant.map_style) == 1) {
            satelliteModel.is_selected = true;
        } else {
            satelliteModel.is_selected = false;
        }
        mapStyleModels.add(satelliteModel);

        PickGeneralBottomFragment bottomSheet = new PickGeneralBottomFragment(getResources().getString(R.string.txt_map_style), mapStyleModels, false);
        bottomSheet.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    /**
     * Builds the navigation app options. An empty stored value or "google" flags Default; every
     * other option is flagged only when the stored value equals its key.
     */
    @OnClick(R.id.navIn)
    public void navIn() {
        navigationAppModels = new ArrayList<GeneralModel>();

        GeneralModel defaultModel = new GeneralModel();
        defaultModel.name = getResources().getString(R.string.txt_default);
        // These keys must stay identical to the ones written in onNavigationAppSelected and read
        // in updateLabels, or a saved choice will not show as selected.
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).isEmpty() || PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("google")) {
            defaultModel.is_selected = true;
        } else {
            defaultModel.is_selected = false;
        }
        navigationAppModels.add(defaultModel);

        GeneralModel hereModel = new GeneralModel();
        hereModel.name = getResources().getString(R.string.txt_here_maps);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("here_map")) {
            hereModel.is_selected = true;
        } else {
            hereModel.is_selected = false;
        }
        navigationAppModels.add(hereModel);

        GeneralModel tomtomModel = new GeneralModel();
        tomtomModel.name = getResources().getString(R.string.txt_tom_tom);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("tomtom")) {
            tomtomModel.is_selected = true;
        } else {
            tomtomModel.is_selected = false;
        }
        navigationAppModels.add(tomtomModel);

        GeneralModel wazeModel = new GeneralModel();
        wazeModel.name = getResources().getString(R.string.txt_waze);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("waze")) {
            wazeModel.is_selected = true;
        } else {
            wazeModel.is_selected = false;
        }
        navigationAppModels.add(wazeModel);

        GeneralModel sygickModel = new GeneralModel();
        sygickModel.name = getResources().getString(R.string.txt_sygic);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("sygic")) {
            sygickModel.is_selected = true;
        } else {
            sygickModel.is_selected = false;
        }

        navigationAppModels.add(sygickModel);

        GeneralModel yandexMapsModel = new GeneralModel();
        yandexMapsModel.name = getResources().getString(R.string.txt_yandex);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("yandexmaps")) {
            yandexMapsModel.is_selected = true;
        } else {
            yandexMapsModel.is_selected = false;
        }

        navigationAppModels.add(yandexMapsModel);

        GeneralModel sygicTruckModel = new GeneralModel();
        sygicTruckModel.name = getResources().getString(R.string.txt_sygic_truck);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("sygic_truck")) {
            sygicTruckModel.is_selected = true;
        } else {
            sygicTruckModel.is_selected = false;
        }

        navigationAppModels.add(sygicTruckModel);

        GeneralModel naverModel = new GeneralModel();
        naverModel.name = getResources().getString(R.string.txt_naver);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("naver")) {
            naverModel.is_selected = true;
        } else {
            naverModel.is_selected = false;
        }

        navigationAppModels.add(naverModel);

        GeneralModel otherModel = new GeneralModel();
        otherModel.name = getResources().getString(R.string.txt_others);
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("others")) {
            otherModel.is_selected = true;
        } else {
            otherModel.is_selected = false;
        }

        navigationAppModels.add(otherModel);

        PickGeneralBottomFragment bottomSheet = new PickGeneralBottomFragment(getResources().getString(R.string.txt_prefer_nav_in), navigationAppModels, false);
        bottomSheet.show(getFragmentManager(), "PickGeneralBottomFragment");
    }

    @OnClick(R.id.onBackPress)
    public void onBackPress() {
        // Returns to the previous screen by popping this fragment's transaction from the parent's
        // back stack.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before updateLabels, which writes into the bound TextViews. callApi
        // runs last so the server's vehicle type can overwrite what was just shown once the reply
        // arrives.
        View v = inflater.inflate(R.layout.frag_navigation_preference, container, false);
        ButterKnife.bind(this, v);
        updateLabels();
        callApi();

        return v;
    }

    private void callApi() {
        // When there is no network no request is made, and the labels keep the locally stored
        // values.
        if (AppConstant.isNetworkAvailable(listener)) {
            // The dispatcher is built with request code 363, this fragment and a true flag, and
            // sends a GET to USER_DETAIL.
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(363, this, true);
            dispatcher.sendGetRequest(listener, ApiEndpoints.USER_DETAIL, true);
        }
    }

    /**
     * Parses the response with Gson. On success only vehicle_type is copied from the returned user
     * into prefs, then all labels are redrawn. Any exception while parsing or reading the result
     * is printed and swallowed, leaving prefs and labels unchanged.
     */
    public void handleStatusResponse(int reqCode, String response) {
        try {
            Gson gson = new Gson();
            StatusModel statusModel = gson.fromJson(response, StatusModel.class);
            if (statusModel.getStatus()) {
                UserModel userModel = statusModel.getDataModel().getUser();
                PrefsHelper.putString(listener, AppConstant.vehicle_type, userModel.getVehicle_type());
                updateLabels();
            } else {
                // A 401 code goes to the activity's message dialog, called with a true flag. Every
                // other failure shows the server message as a short toast.
                if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                } else {
                    Toast.makeText(requireActivity(), statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectedText is the text picked in the sheet, compared against the localized strings. What
     * gets stored is always a fixed English key. Unmatched text is saved as "any".
     */
    public void onSideOfRoadSelected(String selectedText) {
        // Each branch compares against the current locale's string, so the sheet must return
        // exactly the text it was given, ignoring case.
        if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_left))) {
            txt_side_of_road.setText(getResources().getString(R.string.txt_left));
            PrefsHelper.putString(listener, "side_of_road", "left");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_right))) {
            txt_side_of_road.setText(getResources().getString(R.string.txt_right));
            PrefsHelper.putString(listener, "side_of_road", "right");
        } else {
            txt_side_of_road.setText(getResources().getString(R.string.txt_any));
            PrefsHelper.putString(listener, "side_of_road", "any");
        }
        // Runs after the new key is stored, because updatePreferences reads every value back from
        // prefs.
        updatePreferences();

        Bundle params = new Bundle();
        params.putString("screen_name", "NavigationPrefFrag");
        // The logged value is read back from prefs, so it is the stored key such as "left", not
        // the localized label.
        params.putString("side_of_road", PrefsHelper.getString(listener, "side_of_road"));
        ((MainActivity) listener).logFirebaseEvent("Settings", params);
    }

    /**
     * Maps picked text to a stored key: car, bike, foot, scooter, or truck. Truck has no explicit
     * test, so the Truck option and any unmatched text both land in the last branch and store
     * "truck".
     */
    public void onVehicleTypeSelected(String selectedText) {
        if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_car))) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_car));
            PrefsHelper.putString(listener, AppConstant.vehicle_type, "car");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_bike))) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_bike));
            PrefsHelper.putString(listener, AppConstant.vehicle_type, "bike");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_onfoot))) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_onfoot));
            // Stores "foot", one of the two forms that vehicleType and updateLabels accept.
            PrefsHelper.putString(listener, AppConstant.vehicle_type, "foot");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_scooter))) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_scooter));
            PrefsHelper.putString(listener, AppConstant.vehicle_type, "scooter");
        } else {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_truck));
            PrefsHelper.putString(listener, AppConstant.vehicle_type, "truck");
        }
        // The server is updated only after the local pref is written, so the POST carries the new
        // vehicle type.
        updatePreferences();

        Bundle params = new Bundle();
        params.putString("screen_name", "NavigationPrefFrag");
        params.putString("vehicle_type", PrefsHelper.getString(listener, AppConstant.vehicle_type));
        ((MainActivity) listener).logFirebaseEvent("Settings", params);
    }

    /**
     * Redraws all four labels from prefs. It is called on view creation and after the user-detail
     * reply. Values it does not recognize fall back to Any for side of road, Truck for vehicle and
     * Default for navigation app.
     */
    public void updateLabels() {
        if (PrefsHelper.getString(listener, "side_of_road").equalsIgnoreCase("right")) {
            txt_side_of_road.setText(getResources().getString(R.string.txt_right));
        } else if (PrefsHelper.getString(listener, "side_of_road").equalsIgnoreCase("left")) {
            txt_side_of_road.setText(getResources().getString(R.string.txt_left));
        } else {
            txt_side_of_road.setText(getResources().getString(R.string.txt_any));
        }

        // An empty value shows Car. Example: stored "Bike" matches the second branch regardless of
        // case, while stored "van" falls through to Truck.
        if (PrefsHelper.getString(listener, AppConstant.vehicle_type).isEmpty() || PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("car")) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_car));
        } else if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("bike")) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_bike));
        } else if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("On foot") || PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("foot")) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_onfoot));
        } else if (PrefsHelper.getString(listener, AppConstant.vehicle_type).equalsIgnoreCase("scooter")) {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_scooter));
        } else {
            txt_vehicle_value.setText(getResources().getString(R.string.txt_truck));
        }

        updateMapStyleLabel();

        // An empty value or "google" shows Default. The final else also shows Default, so an
        // unknown key looks the same as google.
        if (PrefsHelper.getString(listener, AppConstant.selected_map_type).isEmpty() || PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("google")) {
            txt_map_value.setText(getResources().getString(R.string.txt_default));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("here_map")) {
            txt_map_value.setText(getResources().getString(R.string.txt_here_maps));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("tomtom")) {
            txt_map_value.setText(getResources().getString(R.string.txt_tom_tom));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("waze")) {
            txt_map_value.setText(getResources().getString(R.string.txt_waze));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("sygic")) {
            txt_map_value.setText(getResources().getString(R.string.txt_sygic));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("yandexmaps")) {
            txt_map_value.setText(getResources().getString(R.string.txt_yandex));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("sygic_truck")) {
            txt_map_value.setText(getResources().getString(R.string.txt_sygic_truck));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("naver")) {
            txt_map_value.setText(getResources().getString(R.string.txt_naver));
        } else if (PrefsHelper.getString(listener, AppConstant.selected_map_type).equalsIgnoreCase("others")) {
            txt_map_value.setText(getResources().getString(R.string.txt_others));
        } else {
            txt_map_value.setText(getResources().getString(R.string.txt_default));
        }
    }

    /**
     * Index 0 shows txt_normal and any other int shows the satellite text.
     */
    public void updateMapStyleLabel() {
        if (PrefsHelper.getInt(listener, AppConstant.map_style) == 0) {
            txt_map_style_value.setText(getResources().getString(R.string.txt_normal));
        } else {
            txt_map_style_value.setText(getResources().getString(R.string.txt_satellite));
        }
    }

    /**
     * Sends all four preferences in one POST to USER_PREFERENCE with request code 133. map_style
     * is sent as the word "Normal" or "Satellite", not as the stored int. Offline, nothing is sent
     * and only the local prefs change.
     */
    private void updatePreferences() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(133, this, false);

            RequestParams params = new RequestParams();
            // Every value is read from prefs at send time, so callers must store their change
            // before calling this method.
            params.put("vehicle_type", PrefsHelper.getString(listener, AppConstant.vehicle_type));
            params.put("navigation_app", PrefsHelper.getString(listener, AppConstant.selected_map_type));
            params.put("map_style", PrefsHelper.getInt(listener, AppConstant.map_style) == 0 ? "Normal" : "Satellite");
            params.put("side_of_road", PrefsHelper.getString(listener, "side_of_road"));
            dispatcher.sendPostWithParams(listener, ApiEndpoints.USER_PREFERENCE, params);
        }
    }

    /**
     * type is the stored map style index. The event carries type + 1: type 0 posts MapTypeEvent(1)
     * and stores 0, while type 1 posts 2 and stores 1.
     */
    public void onMapStyleSelected(int type) {
        EventBus.getDefault().post(new MapTypeEvent(type + 1));
        // The event is posted before the pref is written. A subscriber that reads map_style while
        // handling the event may still see the old index.
        PrefsHelper.putInt(getActivity(), AppConstant.map_style, type);
        updateMapStyleLabel();

        Bundle params = new Bundle();
        params.putString("screen_name", "NavigationPrefFrag");
        // Logs the same word mapping updatePreferences sends: 0 gives "Normal", anything else
        // "Satellite".
        params.putString("Map_Style", PrefsHelper.getInt(listener, AppConstant.map_style) == 0 ? "Normal" : "Satellite");
        ((MainActivity) listener).logFirebaseEvent("Settings", params);

        updatePreferences();
    }

    /**
     * The label shows selectedText exactly as passed in, not the resource string. Only the stored
     * key is normalized to one of the fixed keys.
     */
    public void onNavigationAppSelected(String selectedText) {
        if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_default))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "google");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_here_maps))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "here_map");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_tom_tom))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "tomtom");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_waze))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "waze");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_sygic))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "sygic");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_yandex))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "yandexmaps");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_sygic_truck))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "sygic_truck");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_naver))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "naver");
        } else if (selectedText.equalsIgnoreCase(getResources().getString(R.string.txt_others))) {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "others");
        } else {
            txt_map_value.setText(selectedText);
            PrefsHelper.putString(listener, AppConstant.selected_map_type, "google");
        }

        // Syncs to the server before logging, and both read the just-stored key from prefs.
        updatePreferences();

        Bundle params = new Bundle();
        params.putString("screen_name", "NavigationPrefFrag");
        params.putString("Map_Type", PrefsHelper.getString(listener, AppConstant.selected_map_type));
        ((MainActivity) listener).logFirebaseEvent("Settings", params);
    }
}
