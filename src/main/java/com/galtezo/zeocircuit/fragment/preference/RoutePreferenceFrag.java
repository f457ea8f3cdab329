/*
 * Shows and edits the route preferences: stop duration, roads to avoid, proof of delivery, buffer
 * time, navigation overlay, notes, multiple SKU, closer-stop alert and unique ID display. When the
 * view is created, the labels are drawn from locally stored preferences, and then a GET to the
 * route settings endpoint may replace the stored stop time and avoid flags. Each row click opens a
 * picker sheet seeded from the stored values. The on...Selected methods write the chosen value to
 * PrefsHelper, update its label, log a "Settings" analytics event through MainActivity and call
 * saveSettings, which posts the full set of values. Both network calls are skipped when there is
 * no connection, and stored preferences are the state shared by the pickers, labels and request
 * payload.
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
import com.galtezo.zeocircuit.fragment.PickStopMinuteFragment;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomLocationMsgSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.GeneralModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;
import com.galtezo.zeocircuit.fragment.PickGeneralBottomFragment;

import java.util.ArrayList;
import java.util.List;

import events.NoteEvent;

/**
 * Uses the inherited listener both as the Context for PrefsHelper and resources and, through
 * casts, as a MainActivity; every analytics call and the 401 dialog throw ClassCastException if
 * the host is any other activity.
 */
public class RoutePreferenceFrag extends BaseFragment {
    /**
     * These value labels are filled by ButterKnife.bind in onCreateView and are null before that,
     * so refreshLabels and the handlers that set text must only run once the view exists.
     */
    @BindView(R.id.txt_stop_value)
    TextView txt_stop_value;

    @BindView(R.id.txt_avoid_value)
    TextView txt_avoid_value;

    @BindView(R.id.txt_proof_delivery)
    TextView txt_proof_delivery;

    @BindView(R.id.txt_route_buffer_value)
    TextView txt_route_buffer_value;

    @BindView(R.id.txt_draw_over)
    TextView txt_draw_over;

    @BindView(R.id.txt_notes)
    TextView txt_notes;

    @BindView(R.id.txt_multiple_sku)
    TextView txt_multiple_sku;

    @BindView(R.id.txt_closer_stop)
    TextView txt_closer_stop;

    @BindView(R.id.txt_stop_unique_value)
    TextView txt_stop_unique_value;


    // Comma separated road types sent to the server as avoid_params
    public String avoidParams="";

    /**
     * Rebuilt by onAvoidClick on each click with six entries in the order highway, trunk, bridge,
     * ford, tunnel, ferry; onAvoidSelected reads its argument by these same indices, so the two
     * orders must stay in step.
     */
    public List avoidOptions;
    /**
     * Rebuilt by onshowNoteClick with two entries, Yes at index 0 and No at index 1.
     */
    public List noteOptions;


    @OnClick(R.id.imgBack)
    public void onBackPress(){
        getParentFragmentManager().popBackStack();
    }

    @OnClick(R.id.onstop_linear)
    public void onStopDurationClick(){
        // The localized on_stop_duration string is passed as the picker's title;
        // onStopTimeSelected expects the chosen value as a decimal string.
        String stopParams=getResources().getString(R.string.on_stop_duration);
        PickStopMinuteFragment stopMinuteFragment=new PickStopMinuteFragment(stopParams);
        stopMinuteFragment.show(getParentFragmentManager(),"PickStopMinuteFragment");
    }

    @OnClick(R.id.draw_over_linear)
    public void onNavOverlayClick(){
        // Yes goes at index 0 and No at index 1, matching onNavOverlaySelected, where position 0
        // means true and any other position means false. The two conditions are complementary, so
        // exactly one option is marked.
        List options=new ArrayList();

        GeneralModel yesObj=new GeneralModel();
        yesObj.name=getResources().getString(R.string.yes_text);

        if(PrefsHelper.getBoolean2(listener,"navigation_overlay")){
            yesObj.is_selected=true;
        }
        options.add(yesObj);

        GeneralModel noObj=new GeneralModel();
        noObj.name=getResources().getString(R.string.no_text);
        if(!PrefsHelper.getBoolean2(listener,"navigation_overlay")){
            noObj.is_selected=true;
        }
        options.add(noObj);

        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.navigation_overlay),options,false);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");

    }

    @OnClick(R.id.multisku_linear)
    public void onMultipleSkuClick(){
        // Same Yes/No layout as the overlay picker, seeded from is_my_multiple_sku_on; position 0
        // maps to true in onMultipleSkuSelected.
        List options=new ArrayList();

        GeneralModel yesObj=new GeneralModel();
        yesObj.name=getResources().getString(R.string.yes_text);

        if(PrefsHelper.getBoolean2(listener,"is_my_multiple_sku_on")){
            yesObj.is_selected=true;
        }
        options.add(yesObj);

        GeneralModel noObj=new GeneralModel();
        noObj.name=getResources().getString(R.string.no_text);
        if(!PrefsHelper.getBoolean2(listener,"is_my_multiple_sku_on")){
            noObj.is_selected=true;
        }
        options.add(noObj);

        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.multiple_sku),options,false);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");

    }

    @OnClick(R.id.show_note_linear)
    public void onshowNoteClick(){
        // Unlike the boolean pickers, notes are a string preference holding "Yes" or "No". The
        // options use the yes/no strings rather than yes_text/no_text because onNotesSelected
        // compares the chosen title with R.string.yes.
        noteOptions=new ArrayList();

        GeneralModel yesObj=new GeneralModel();
        yesObj.name=getResources().getString(R.string.yes);

        // An unset notes preference counts as "Yes"
        if(PrefsHelper.getString2(listener,AppConstant.NOTES_KEY).isEmpty() || PrefsHelper.getString2(listener,AppConstant.NOTES_KEY).equalsIgnoreCase("Yes")){
            yesObj.is_selected=true;
        }else{
            yesObj.is_selected=false;
        }
        noteOptions.add(yesObj);

        GeneralModel noObj=new GeneralModel();
        noObj.name=getResources().getString(R.string.no);
        // Only a stored "No" in any case marks this option. An empty value leaves Yes marked, and
        // any other stored value marks neither option.
        if(PrefsHelper.getString2(listener,AppConstant.NOTES_KEY).equalsIgnoreCase("No")){
            noObj.is_selected=true;
        }else{
            noObj.is_selected=false;
        }
        noteOptions.add(noObj);

        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.show_note),noteOptions,false);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");

    }

    @OnClick(R.id.proof_of_delivery_linear)
    public void onProfDeliveryClick(){
        // Seeded from proof_of_delivery; Yes at index 0 maps to true in onProofDeliverySelected.
        List options=new ArrayList();

        GeneralModel yesObj=new GeneralModel();
        yesObj.name=getResources().getString(R.string.yes_text);

        if(PrefsHelper.getBoolean2(listener,"proof_of_delivery")){
            yesObj.is_selected=true;
        }
        options.add(yesObj);

        GeneralModel noObj=new GeneralModel();
        noObj.name=getResources().getString(R.string.no_text);
        if(!PrefsHelper.getBoolean2(listener,"proof_of_delivery")){
            noObj.is_selected=true;
        }
        options.add(noObj);

        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.proof_of_delivery),options,false);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");

    }

    @OnClick(R.id.closer_stop_linear)
    public void onShowCloserClick(){
        // Seeded from show_closer_alert; Yes at index 0 maps to true in onShowCloserSelected.
        List options=new ArrayList();

        GeneralModel yesObj=new GeneralModel();
        yesObj.name=getResources().getString(R.string.yes_text);

        if(PrefsHelper.getBoolean2(listener,"show_closer_alert")){
            yesObj.is_selected=true;
        }
        options.add(yesObj);

        GeneralModel noObj=new GeneralModel();
        noObj.name=getResources().getString(R.string.no_text);
        if(!PrefsHelper.getBoolean2(listener,"show_closer_alert")){
            noObj.is_selected=true;
        }
        options.add(noObj);

        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.show_closer_stop),options,false);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");

    }

    @OnClick(R.id.unique_id_linear)
    public void onShowUniqueClick(){
        // Seeded from show_unique_id; Yes at index 0 maps to true in onShowUniqueSelected.
        List options=new ArrayList();

        GeneralModel yesObj=new GeneralModel();
        yesObj.name=getResources().getString(R.string.yes_text);

        if(PrefsHelper.getBoolean2(listener,"show_unique_id")){
            yesObj.is_selected=true;
        }
        options.add(yesObj);

        GeneralModel noObj=new GeneralModel();
        noObj.name=getResources().getString(R.string.no_text);
        if(!PrefsHelper.getBoolean2(listener,"show_unique_id")){
            noObj.is_selected=true;
        }
        options.add(noObj);

        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.show_unique_id),options,false);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");

    }

    @OnClick(R.id.config_report_linear)
    public void onReportConfigClick(){
        // Adds a ReportAllColumnFrag to the parent manager; no preference is written or saved
        // here.
        AppConstant.addFragment(getParentFragmentManager(),new ReportAllColumnFrag(),"ReportAllColumnFrag");
    }

    @OnClick(R.id.avoid_linear)
    public void onAvoidClick(){
        // Each road type becomes one option whose selected state mirrors its stored flag, so
        // reopening the sheet shows the last choice, whether it was saved locally or loaded from
        // the server.
        avoidOptions=new ArrayList();

        GeneralModel highwayObj=new GeneralModel();
        highwayObj.name=listener.getResources().getString(R.string.highway);

        if(PrefsHelper.getBoolean2(listener,AppConstant.HIGHWAY_KEY)){
            highwayObj.is_selected=true;
        }else{
            highwayObj.is_selected=false;
        }
        avoidOptions.add(highwayObj);

        GeneralModel trunkObj=new GeneralModel();
        trunkObj.name=listener.getResources().getString(R.string.trunk);
        if(PrefsHelper.getBoolean2(listener,AppConstant.TRUNK_KEY)){
            trunkObj.is_selected=true;
        }else{
            trunkObj.is_selected=false;
        }
        avoidOptions.add(trunkObj);

        GeneralModel bridgeObj=new GeneralModel();
        bridgeObj.name=listener.getResources().getString(R.string.bridge);
        if(PrefsHelper.getBoolean2(listener,AppConstant.BRIDGE_KEY)){
            bridgeObj.is_selected=true;
        }else{
            bridgeObj.is_selected=false;
        }
        avoidOptions.add(bridgeObj);


        GeneralModel fordObj=new GeneralModel();
        fordObj.name=listener.getResources().getString(R.string.ford);
        if(PrefsHelper.getBoolean2(listener,AppConstant.FORD_KEY)){
            fordObj.is_selected=true;
        }else{
            fordObj.is_selected=false;
        }
        avoidOptions.add(fordObj);

        GeneralModel trunkNelObj=new GeneralModel();
        trunkNelObj.name=listener.getResources().getString(R.string.tunnel);
        if(PrefsHelper.getBoolean2(listener,AppConstant.TUNNEL_KEY)){
            trunkNelObj.is_selected=true;
        }else{
            trunkNelObj.is_selected=false;
        }
        avoidOptions.add(trunkNelObj);

        GeneralModel ferryObj=new GeneralModel();
        ferryObj.name=listener.getResources().getString(R.string.ferry);
        if(PrefsHelper.getBoolean2(listener,AppConstant.FERRY_KEY)){
            ferryObj.is_selected=true;
        }else{
            ferryObj.is_selected=false;
        }
        avoidOptions.add(ferryObj);

        // The trailing true is passed only for this six-option list; every yes/no picker passes
        // false.
        PickGeneralBottomFragment generalBottomFragment=new PickGeneralBottomFragment(getResources().getString(R.string.avoid),avoidOptions,true);
        generalBottomFragment.show(getParentFragmentManager(),"PickGeneralBottomFragment");
    }

    @OnClick(R.id.route_buffer_time)
    public void onBufferClick(){
        // onBufferTimeSelected takes whole minutes and stores them as a long under
        // buffer_time_min.
        BufferTimeBottomSheet bufferTimeBottomSheet=new BufferTimeBottomSheet();
        bufferTimeBottomSheet.show(getParentFragmentManager(),"BufferTimeBottomSheet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_route_preference,container,false);
        // Binding must come before refreshLabels, which writes to the bound TextViews.
        ButterKnife.bind(this,view);

        refreshLabels();
        // The request is made after the local labels are drawn, so the screen first shows cached
        // values and changes only if onSettingsResponse later handles a successful reply.
        callApi();

        return view;
    }

    private void callApi(){
        // With no connection, no request is made and the labels keep the stored values.
        if(!AppConstant.isNetworkConnected(listener)){
            return;
        }

        // Request code 362 differs from the 133 used by both POST calls in this class.
        ApiRequestDispatcher requestDispatcher=new ApiRequestDispatcher(362,RoutePreferenceFrag.this,true);
        requestDispatcher.sendGetRequest(listener,ApiEndpoints.ROUTE_SETTINGS_URL,true);
    }

    /**
     * Redraws every label except the avoid label from stored preferences; the avoid label is set
     * only by onAvoidSelected and onSettingsResponse.
     */
    public void refreshLabels(){
        // An empty or "Yes" notes value shows yes, and anything else shows no.
        if(PrefsHelper.getString2(listener,AppConstant.NOTES_KEY).isEmpty() || PrefsHelper.getString2(listener,AppConstant.NOTES_KEY).equalsIgnoreCase("Yes")){
            txt_notes.setText(getResources().getString(R.string.yes));
        }else{
            txt_notes.setText(getResources().getString(R.string.no));
        }

        if(PrefsHelper.getBoolean2(listener, "navigation_overlay")){
            txt_draw_over.setText(getResources().getString(R.string.yes_text));
        } else{
            txt_draw_over.setText(getResources().getString(R.string.no_text));
        }

        updateBufferText();

        if(PrefsHelper.getBoolean2(listener, "proof_of_delivery")){
            txt_proof_delivery.setText(getResources().getString(R.string.yes_text));
        } else{
            txt_proof_delivery.setText(getResources().getString(R.string.no_text));
        }

        // An empty stop time displays as 2 minutes without storing 2, so saveSettings still sends
        // the empty string. A stored "1" gets the singular unit and any other value gets the
        // plural: "1" shows 1 minute and "5" shows 5 minutes.
        if(PrefsHelper.getString2(listener,AppConstant.STOP_TIME_KEY).isEmpty()){
            txt_stop_value.setText("2 "+getResources().getString(R.string.minutes_text));
        }else{
            if(PrefsHelper.getString2(listener,AppConstant.STOP_TIME_KEY).equalsIgnoreCase("1")){
                txt_stop_value.setText(PrefsHelper.getString2(listener, AppConstant.STOP_TIME_KEY)+" "+getResources().getString(R.string.minute_text));
            }else{
                txt_stop_value.setText(PrefsHelper.getString2(listener, AppConstant.STOP_TIME_KEY)+" "+getResources().getString(R.string.minutes_text));
            }
        }

        if(PrefsHelper.getBoolean2(listener, "show_unique_id")){
            txt_stop_unique_value.setText(getResources().getString(R.string.yes_text));
        } else{
            txt_stop_unique_value.setText(getResources().getString(R.string.no_text));
        }

        if(PrefsHelper.getBoolean2(listener, "show_closer_alert")){
            txt_closer_stop.setText(getResources().getString(R.string.yes_text));
        } else{
            txt_closer_stop.setText(getResources().getString(R.string.no_text));
        }

        if(PrefsHelper.getBoolean2(listener, "is_my_multiple_sku_on")){
            txt_multiple_sku.setText(getResources().getString(R.string.yes_text));
        } else{
            txt_multiple_sku.setText(getResources().getString(R.string.no_text));
        }
    }

    /**
     * Rebuilds the label and avoidParams from scratch on every call, so deselected types drop out
     * instead of piling up. Expects at least six GeneralModel entries in onAvoidClick's order; a
     * shorter list throws IndexOutOfBoundsException, and any other element type throws
     * ClassCastException.
     */
    public void onAvoidSelected(List avoidList){
        String title="";
        avoidParams="";
        // For each index, the stored flag is set to the option's state. When the option is
        // selected, its display name is appended to the label and a fixed lowercase key is
        // appended to avoidParams.
        if(((GeneralModel)avoidList.get(0)).is_selected){
            title=title+((GeneralModel)avoidList.get(0)).name+",";
            avoidParams=avoidParams+"highway,";
            PrefsHelper.putBoolean(listener,AppConstant.HIGHWAY_KEY, true);
        }else{
            PrefsHelper.putBoolean(listener,AppConstant.HIGHWAY_KEY, false);
        }

        if(((GeneralModel)avoidList.get(1)).is_selected){
            title=title+((GeneralModel)avoidList.get(1)).name+",";
            avoidParams=avoidParams+"trunk,";
            PrefsHelper.putBoolean(listener,AppConstant.TRUNK_KEY, true);
        }else{
            PrefsHelper.putBoolean(listener,AppConstant.TRUNK_KEY, false);
        }

        if(((GeneralModel)avoidList.get(2)).is_selected){
            title=title+((GeneralModel)avoidList.get(2)).name+",";
            avoidParams=avoidParams+"bridge,";
            PrefsHelper.putBoolean(listener,AppConstant.BRIDGE_KEY, true);
        }else{
            PrefsHelper.putBoolean(listener,AppConstant.BRIDGE_KEY, false);
        }

        if(((GeneralModel)avoidList.get(3)).is_selected){
            title=title+((GeneralModel)avoidList.get(3)).name+",";
            avoidParams=avoidParams+"ford,";
            PrefsHelper.putBoolean(listener,AppConstant.FORD_KEY, true);
        }else{
            PrefsHelper.putBoolean(listener,AppConstant.FORD_KEY, false);
        }

        if(((GeneralModel)avoidList.get(4)).is_selected){
            title=title+((GeneralModel)avoidList.get(4)).name+",";
            avoidParams=avoidParams+"tunnel,";
            PrefsHelper.putBoolean(listener,AppConstant.TUNNEL_KEY, true);
        }else{
            PrefsHelper.putBoolean(listener,AppConstant.TUNNEL_KEY, false);
        }

        if(((GeneralModel)avoidList.get(5)).is_selected){
            title=title+((GeneralModel)avoidList.get(5)).name+",";
            avoidParams=avoidParams+"ferry,";
            PrefsHelper.putBoolean(listener,AppConstant.FERRY_KEY, true);
        }else{
            PrefsHelper.putBoolean(listener,AppConstant.FERRY_KEY, false);
        }

        // Drop the trailing commas
        if(title.length()>0){
            // The title and avoidParams gain text only together, so one length check trims both.
            // With trunk and ferry picked, avoidParams goes from "trunk,ferry," to "trunk,ferry",
            // and the label loses its last comma the same way.
            txt_avoid_value.setText(title.substring(0,title.length()-1));
            avoidParams=avoidParams.substring(0,avoidParams.length()-1);
        }else{
            // With nothing selected, the label reads NA while avoidParams stays empty, and
            // saveSettings sends that empty string.
            txt_avoid_value.setText("NA");
        }

        // The analytics bundle records avoidParams after the trailing comma has been trimmed.
        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putString("Avoid",avoidParams);
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);


        // Saving comes last, after all six flags and avoidParams are updated, because saveSettings
        // reads avoidParams directly.
        saveSettings();
    }

    public void onNotesSelected(String selectedTitle){
        // Any title other than the localized yes string, compared ignoring case, stores "No". The
        // stored values are the fixed English "Yes" and "No" whatever the display language, which
        // is what refreshLabels, onshowNoteClick and saveSettings compare against.
        if(selectedTitle.equalsIgnoreCase(getResources().getString(R.string.yes))){
            txt_notes.setText(getResources().getString(R.string.yes));
            PrefsHelper.putString(listener,AppConstant.NOTES_KEY,"Yes");
            saveSettings();
        }else{
            txt_notes.setText(getResources().getString(R.string.no));
            PrefsHelper.putString(listener,AppConstant.NOTES_KEY,"No");
            saveSettings();
        }

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putString(AppConstant.NOTES_KEY,PrefsHelper.getString2(listener,AppConstant.NOTES_KEY));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        // Posted on the default EventBus only after the new notes value has been stored and the
        // save attempted.
        EventBus.getDefault().post(new NoteEvent());
    }

    /**
     * Position 0 (Yes in the picker) turns the flag on; any other position, negative ones
     * included, turns it off.
     */
    public void onMultipleSkuSelected(int selectionPos){

        if(selectionPos==0){
            PrefsHelper.putBoolean(listener,"is_my_multiple_sku_on",true);
            txt_multiple_sku.setText(listener.getResources().getString(R.string.yes_text));
        }else{
            PrefsHelper.putBoolean(listener,"is_my_multiple_sku_on",false);
            txt_multiple_sku.setText(listener.getResources().getString(R.string.no_text));
        }

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        // The logged value is read back from the preference after it was written, not taken from
        // the argument.
        bungle.putBoolean("multiple_sku",PrefsHelper.getBoolean2(listener,"is_my_multiple_sku_on"));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        saveSettings();
    }

    /**
     * Position 0 turns show_closer_alert on and any other position turns it off.
     */
    public void onShowCloserSelected(int selectionPos){

        if(selectionPos==0){
            PrefsHelper.putBoolean(listener,"show_closer_alert",true);
            txt_closer_stop.setText(listener.getResources().getString(R.string.yes_text));
        }else{
            PrefsHelper.putBoolean(listener,"show_closer_alert",false);
            txt_closer_stop.setText(listener.getResources().getString(R.string.no_text));
        }

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putBoolean("show_closer_stop",PrefsHelper.getBoolean2(listener,"show_closer_alert"));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        saveSettings();
    }

    /**
     * Position 0 turns show_unique_id on and any other position turns it off. This is the only
     * boolean handler that also posts a NoteEvent, which happens after the flag is stored.
     */
    public void onShowUniqueSelected(int selectionPos){

        if(selectionPos==0){
            PrefsHelper.putBoolean(listener,"show_unique_id",true);
            txt_stop_unique_value.setText(listener.getResources().getString(R.string.yes_text));
        }else{
            PrefsHelper.putBoolean(listener,"show_unique_id",false);
            txt_stop_unique_value.setText(listener.getResources().getString(R.string.no_text));
        }

        EventBus.getDefault().post(new NoteEvent());

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putBoolean("Show_stop_unique_id",PrefsHelper.getBoolean2(listener,"show_unique_id"));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        saveSettings();
    }
    public void onStopTimeSelected(String selectedTitle){
        // Integer.parseInt throws NumberFormatException for a non-numeric title, before anything
        // is stored. Only a value that parses to 1 gets the singular unit, so "1" shows 1 minute
        // and "10" shows 10 minutes.
        if(Integer.parseInt(selectedTitle)==1){
            txt_stop_value.setText(selectedTitle+" "+getResources().getString(R.string.minute_text));
        }else{
            txt_stop_value.setText(selectedTitle+" "+getResources().getString(R.string.minutes_text));
        }

        // The raw title string is stored, and saveSettings sends it as average_time_at_stop.
        PrefsHelper.putString(listener,AppConstant.STOP_TIME_KEY,selectedTitle);

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putString("Stop_Time",PrefsHelper.getString2(listener,AppConstant.STOP_TIME_KEY));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        saveSettings();
    }

    /**
     * Position 0 turns proof_of_delivery on and any other position turns it off.
     */
    public void onProofDeliverySelected(int selectionPos){

        if(selectionPos==0){
            PrefsHelper.putBoolean(listener,"proof_of_delivery",true);
            txt_proof_delivery.setText(listener.getResources().getString(R.string.yes_text));
        }else{
            PrefsHelper.putBoolean(listener,"proof_of_delivery",false);
            txt_proof_delivery.setText(listener.getResources().getString(R.string.no_text));
        }

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putBoolean("Proof_of_delivery",PrefsHelper.getBoolean2(listener,"proof_of_delivery"));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        saveSettings();
    }

    /**
     * Position 0 turns navigation_overlay on and any other position turns it off.
     */
    public void onNavOverlaySelected(int selectionPos){

        if(selectionPos==0){
            PrefsHelper.putBoolean(listener,"navigation_overlay",true);
            txt_draw_over.setText(listener.getResources().getString(R.string.yes_text));
        }else{
            PrefsHelper.putBoolean(listener,"navigation_overlay",false);
            txt_draw_over.setText(listener.getResources().getString(R.string.no_text));
        }

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");
        bungle.putBoolean("Navigation_Overlay",PrefsHelper.getBoolean2(listener,"navigation_overlay"));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

        saveSettings();
    }

    public void onBufferTimeSelected(int bufferTime){
        // The int is widened to long for storage. The label is refreshed before saving, so the
        // screen changes even when the connection check stops the POST.
        PrefsHelper.putLong(listener,"buffer_time_min", bufferTime);
        updateBufferText();

        saveSettings();

        Bundle bungle=new Bundle();
        bungle.putString("screen_name","RoutePreferenceFrag");

        bungle.putString("buffer_time_in_min",PrefsHelper.getLong(listener,"buffer_time_min")+" "+listener.getResources().getString(R.string.minute_text));
        ((MainActivity)listener).logFirebaseEvent("Settings",bungle);

    }

    private void updateBufferText(){
        // Values of 1 or less take the singular unit and larger ones the plural: 1 shows as 1
        // minute and 15 as 15 minutes.
        if(PrefsHelper.getLong(listener,"buffer_time_min")<=1){
            txt_route_buffer_value.setText(PrefsHelper.getLong(listener,"buffer_time_min")+" "+listener.getResources().getString(R.string.minute_text));
        }else{
            txt_route_buffer_value.setText(PrefsHelper.getLong(listener,"buffer_time_min")+" "+listener.getResources().getString(R.string.minutes_text));
        }
    }

    /**
     * Sends every route setting in one request, so each handler must write its own preference
     * before calling here. All values come from PrefsHelper except avoid_params, which is the
     * avoidParams field as last set by onAvoidSelected or onSettingsResponse, and is empty before
     * either runs. With no connection, nothing is sent.
     */
    private void saveSettings(){
        if(!AppConstant.isNetworkConnected(listener)){
            return;
        }

        // Request code 133 is shared with sendCustomLocationMessage.
        ApiRequestDispatcher requestDispatcher=new ApiRequestDispatcher(133,RoutePreferenceFrag.this,false);
        RequestParams params=new RequestParams();

        params.put("average_time_at_stop",PrefsHelper.getString2(listener,AppConstant.STOP_TIME_KEY));
        params.put("proof_of_delivery",PrefsHelper.getBoolean2(listener,"proof_of_delivery"));
        params.put("avoid_params",avoidParams);
        // show_notes is true only for a stored "Yes" in any case; an empty value is sent as false
        // even though the label shows yes.
        params.put("show_notes",PrefsHelper.getString2(listener,AppConstant.NOTES_KEY).equalsIgnoreCase("Yes"));
        params.put("navigation_overlay",PrefsHelper.getBoolean2(listener,"navigation_overlay"));
        params.put("buffer_time_in_min",PrefsHelper.getLong(listener,"buffer_time_min"));
        params.put("show_unique_id",PrefsHelper.getBoolean2(listener,"show_unique_id"));
        params.put("show_closer_alert",PrefsHelper.getBoolean2(listener,"show_closer_alert"));
        params.put("is_support_multiple_sku",PrefsHelper.getBoolean2(listener,"is_my_multiple_sku_on"));

        requestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_SETTINGS_URL,params);

    }

    /**
     * Parses the reply with Gson into a StatusModel. On success it stores the server's stop time
     * and rebuilds the avoid flags, label and avoidParams. No other preference is read from the
     * reply, so refreshLabels then redraws those labels from local storage. The requestCode
     * argument is not consulted.
     */
    public void onSettingsResponse(int requestCode, String response){
        try {
            Gson gson=new Gson();
            StatusModel statusModel=gson.fromJson(response,StatusModel.class);
            if(statusModel.getStatus()){
                UserModel userModel=statusModel.getDataModel().getUser();
                PrefsHelper.putString(listener,AppConstant.STOP_TIME_KEY,userModel.getAverage_time_at_stop());

                // Matching is by case-insensitive substring, so "Highway,Ferry" sets the highway
                // and ferry flags and clears the other four. The raw server string, not a rebuilt
                // one, becomes avoidParams.
                if(userModel.getAvoid_params()!=null && !userModel.getAvoid_params().equalsIgnoreCase("")){
                    avoidParams=userModel.getAvoid_params();

                    String avoidStr=userModel.getAvoid_params();
                    String title="";

                    if(avoidStr.toLowerCase().contains("highway")){
                        PrefsHelper.putBoolean(listener,AppConstant.HIGHWAY_KEY, true);
                        title=title+listener.getResources().getString(R.string.highway)+",";
                    }else{
                        PrefsHelper.putBoolean(listener,AppConstant.HIGHWAY_KEY, false);
                    }

                    if(avoidStr.toLowerCase().contains("trunk")){
                        PrefsHelper.putBoolean(listener,AppConstant.TRUNK_KEY, true);
                        title=title+listener.getResources().getString(R.string.trunk)+",";
                    }else{
                        PrefsHelper.putBoolean(listener,AppConstant.TRUNK_KEY, false);
                    }

                    if(avoidStr.toLowerCase().contains("bridge")){
                        PrefsHelper.putBoolean(listener,AppConstant.BRIDGE_KEY, true);
                        title=title+listener.getResources().getString(R.string.bridge)+",";
                    }else{
                        PrefsHelper.putBoolean(listener,AppConstant.BRIDGE_KEY, false);
                    }

                    if(avoidStr.toLowerCase().contains("ford")){
                        PrefsHelper.putBoolean(listener,AppConstant.FORD_KEY, true);
                        title=title+listener.getResources().getString(R.string.ford)+",";
                    }else{
                        PrefsHelper.putBoolean(listener,AppConstant.FORD_KEY, false);
                    }

                    if(avoidStr.toLowerCase().contains("tunnel")){
                        PrefsHelper.putBoolean(listener,AppConstant.TUNNEL_KEY, true);
                        title=title+listener.getResources().getString(R.string.tunnel)+",";
                    }else{
                        PrefsHelper.putBoolean(listener,AppConstant.TUNNEL_KEY, false);
                    }

                    if(avoidStr.toLowerCase().contains("ferry")){
                        PrefsHelper.putBoolean(listener,AppConstant.FERRY_KEY, true);
                        title=title+listener.getResources().getString(R.string.ferry)+",";
                    }else{
                        PrefsHelper.putBoolean(listener,AppConstant.FERRY_KEY, false);
                    }

                    // Removes the comma left after the last appended display name.
                    txt_avoid_value.setText(title.substring(0,title.length()-1));
                }else{
                    txt_avoid_value.setText("NA");
                    avoidParams="";
                }

                // Runs after the server stop time has been stored, so the stop label reflects the
                // server value.
                refreshLabels();
            }else{
                // A 401 code goes to MainActivity's message dialog; any other failure shows the
                // server message in a short toast.
                if(statusModel.getCode()==401){
                    ((MainActivity)listener).showMessageDialog(statusModel.getMessage(),true);
                }else{
                    Toast.makeText(requireActivity(),statusModel.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, a missing data object, or requireActivity on
            // a detached fragment, is only printed. Preference writes made before it stay in
            // place.
            e.printStackTrace();
        }


    }

    @OnClick(R.id.custom_loc_linear)
    public void onCustomLocChangeClick(){
        // The sheet is shown on the parent manager.
        CustomLocationMsgSheet customLocationMsgSheet=new CustomLocationMsgSheet();
        customLocationMsgSheet.show(getParentFragmentManager(),"CustomLocationMsgSheet");
    }

    /**
     * Posts only custom_location_message, read from the preference of that name, to the same
     * settings endpoint as saveSettings. With no connection, it returns before sending or logging
     * anything.
     */
    public void sendCustomLocationMessage(){
        if(!AppConstant.isNetworkConnected(listener)){
            return;
        }

        ApiRequestDispatcher apiRequestDispatcher=new ApiRequestDispatcher(133,this,false);
        RequestParams requestParams=new RequestParams();
        requestParams.put("custom_location_message",PrefsHelper.getString2(listener,"custom_location_message"));

        apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_SETTINGS_URL,requestParams);

        Bundle bundle=new Bundle();
        bundle.putString("screen_name","RoutePreferenceFrag");
        bundle.putString("CustomMessage","Change");
        ((MainActivity)listener).logFirebaseEvent("Settings",bundle);
    }
}
