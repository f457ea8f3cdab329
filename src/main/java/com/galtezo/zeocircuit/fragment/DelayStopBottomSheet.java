/*
 * Shows a bottom sheet that lists stops under a count header; each row shows the address, the
 * delivery window, the stop type, the stop duration and the ETA. The list comes from the
 * constructor or, after recreation, from JSON in the saved state; onSaveInstanceState writes that
 * JSON back out. onCreateView binds the views and attaches DelayAdapter, which reads the shared
 * stops list and the context stored in onAttach. The adapter uses buildFullAddress and
 * splitAddress for the two address lines and getEta for the time. Continue and close dismiss the
 * sheet, and the reoptimise link asks HomeFragment to open its route screen first.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

public class DelayStopBottomSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key under which the stop list is stored as a JSON string.
     */
    private static final String STATE_STOPS = "stops";

    @BindView(R.id.txt_delay_counter)
    TextView txt_delay_counter;
    @BindView(R.id.rec_stops)
    RecyclerView rec_stops;
    /**
     * Set in onAttach and used for inflating rows, for the ETA lookup and for reading the
     * time-format preference, so the adapter and getEta need the sheet to be attached.
     */
    public Context context;
    /**
     * Raw list; the adapter and getEta cast each element to RoutesModel.
     */
    public List stops;

    public DelayStopBottomSheet(){}


    /**
     * Keeps the caller's list as given, without copying it, so rows show whatever the list holds
     * when they are bound. When the system recreates the sheet through the no-argument
     * constructor, onCreateView restores the list from the saved state.
     */
    public DelayStopBottomSheet(List stops){
        this.stops = stops;
    }


    @OnClick(R.id.close)
    public void close(){
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // remove dark BG
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.btnContinue)
    public void onBtnContinue(){
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog d = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet opens.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Once the dialog is shown, this finds the material design_bottom_sheet container and
        // expands its behavior, so the sheet opens at full height rather than at its peek height.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is read only when no list was given, so a list passed to the constructor
        // takes precedence. The TypeToken makes Gson build RoutesModel elements, which keeps the
        // later casts valid.
        if (stops == null && savedInstanceState != null) {
            stops = new Gson().fromJson(savedInstanceState.getString(STATE_STOPS), new TypeToken<List<RoutesModel>>() {
            }.getType());
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delay_stop, container, false);
        // Fills the @BindView fields and hooks up the @OnClick handlers through the sheet's
        // generated binding class.
        ButterKnife.bind(this, view);

        String counterTxt = "";
        // The plural label is used only above one stop, so 0 and 1 both take stop1; with three
        // stops the text is "3 " plus the stops string.
        if(stops.size()>1)
            counterTxt = stops.size()+" "+getResources().getString(R.string.stops);
        else
            counterTxt = stops.size()+" "+getResources().getString(R.string.stop1);
        txt_delay_counter.setText(counterTxt);

        // The adapter holds no copy and reads stops directly on each call.
        DelayAdapter adapter = new DelayAdapter();
        rec_stops.setLayoutManager(new LinearLayoutManager(context));
        rec_stops.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list as JSON so onCreateView can rebuild it after the system recreates the
        // sheet.
        outState.putString(STATE_STOPS, new Gson().toJson(stops));
    }

    @OnClick(R.id.txt_reoptimiseText)
    public void onReoptimiseClick(){
        // Finds the fragment tagged "HomeFragment" in the same fragment manager and calls
        // openAddRoute2 on it before this sheet dismisses.
        HomeFragment homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("HomeFragment");
        homeFragment.openAddRoute2();
        dismiss();
    }

    /**
     * Inner, not static, so it can read the sheet's stops, its context and its formatting helpers.
     */
    public class DelayAdapter extends RecyclerView.Adapter<DelayAdapter.DelayViewHolder>{

        @Override
        public DelayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_delay_stops, parent, false);
            return new DelayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DelayAdapter.DelayViewHolder holder, int position) {

            // Holders are recycled, so every branch below sets both address views; otherwise a row
            // could keep text or visibility left over from another stop.
            RoutesModel model = (RoutesModel) stops.get(position);
            String fullAddress = buildFullAddress(model);
            if (!fullAddress.isEmpty()) {
                holder.txtAddressTitle.setText(splitAddress(fullAddress, 1));
                String secondLine = splitAddress(fullAddress, 2);
                if (!secondLine.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(secondLine);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            } else if (model.getLatitude() != null && model.getLatitude() != 0.0
                    && model.getLongitude() != null && model.getLongitude() != 0.0) {
                holder.txtAddressTitle.setText(model.getLatitude() + ", " + model.getLongitude());
                holder.txt_address_secondline.setVisibility(View.GONE);
            } else {
                holder.txtAddressTitle.setText("");
                holder.txt_address_secondline.setVisibility(View.GONE);
            }

            String deliveryType = "";

            // With status "normal", the window uses the "now"/"anytime" markers; any other
            // non-null status uses "now"/"asap". For example, a normal stop with start "09:00" and
            // end "17:00" shows "09:00 - 17:00", and start "now" with end "17:00" shows
            // on_or_before plus " 17:00". When a status is set, arrive_start and arrive_end are
            // compared directly, so both must be non-null.
            if(model.getOptimize_status()!=null){
                if(model.getOptimize_status().equalsIgnoreCase("normal")){
                    if(model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("anytime")){
                        deliveryType = getResources().getString(R.string.deliver_now);
                    }
                    else {
                        if (model.getArrive_start().equalsIgnoreCase("now") || model.getArrive_end().equalsIgnoreCase("anytime")) {
                            if (model.getArrive_start().equalsIgnoreCase("now")) {
                                deliveryType = getResources().getString(R.string.on_or_before) + " " + model.getArrive_end();
                            } else if (model.getArrive_end().equalsIgnoreCase("Anytime"))
                                deliveryType = getResources().getString(R.string.on_or_after) + " " + model.getArrive_start();
                        } else {
                            deliveryType = model.getArrive_start() + " - " + model.getArrive_end();

                        }
                    }
                }
                else {
                    if(model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("asap")){
                        deliveryType = getResources().getString(R.string.deliver_asap);
                    }else {
                        if(model.getArrive_start().equalsIgnoreCase("now") || model.getArrive_end().equalsIgnoreCase("asap")){
                            if(model.getArrive_start().equalsIgnoreCase("now"))
                                deliveryType = getResources().getString(R.string.preferred_time_before) +" "+ model.getArrive_end();
                            else if(model.getArrive_end().equalsIgnoreCase("asap"))
                                deliveryType = getResources().getString(R.string.preferred_time_after) +" "+model.getArrive_start();
                        }
                        else {
                            deliveryType = getResources().getString(R.string.preferred_time) +" "+ model.getArrive_start()+" - "+model.getArrive_end();
                        }
                    }
                }

            }else {
                deliveryType = getResources().getString(R.string.deliver_now);
            }

            // Labels are matched case-insensitively against the localized strings: deliver_now
            // hides the view, deliver_asap turns it red, and any other window turns it orange.
            if(deliveryType.equalsIgnoreCase(getResources().getString(R.string.deliver_now)))
                holder.txt_delivery_type.setVisibility(View.GONE);
            else {
                holder.txt_delivery_type.setVisibility(View.VISIBLE);
                if(deliveryType.equalsIgnoreCase(getResources().getString(R.string.deliver_asap)))
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.red));
                else if(!deliveryType.equalsIgnoreCase(getResources().getString(R.string.deliver_now)))
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.orange));
                else
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.txt_delivery_type.setText(deliveryType);
            }

            // An empty or missing stop type counts as DELIVERY; other types are upper-cased for
            // display.
            String stop_type = "DELIVERY";
            if(model.getStop_type() != null && !model.getStop_type().isEmpty())
                stop_type = model.getStop_type().toUpperCase();

            // Delivery stops hide the type, and other types get a bullet prefix only when the
            // delivery label before them is visible, so a separator never starts the line.
            if (stop_type.equalsIgnoreCase("delivery")) {
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                if (holder.txt_delivery_type.getVisibility() == View.VISIBLE){
                    holder.txt_stop_type.setText(" "+getResources().getString(R.string.bullet) + " " + stop_type);}
                else {
                    holder.txt_stop_type.setText(stop_type);
                }
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            }


            // Joins the stop duration and the preparation text with no separator, then appends a
            // space and the max string.
            String stopTime = model.getStop_duration(context)+model.getDisPreparation()+" "+getResources().getString(R.string.max);

            // The bullet goes in only when the type or the delivery label is visible ahead of this
            // text on the line.
            if (holder.txt_stop_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" "+getResources().getString(R.string.bullet) + " " + stopTime);
            } else {
                if (holder.txt_delivery_type.getVisibility() == View.VISIBLE)
                    holder.txt_time_mode.setText(" "+getResources().getString(R.string.bullet) + " " + stopTime);
                else
                    holder.txt_time_mode.setText(stopTime);
            }

            // Always made visible, because a recycled holder may come with any earlier state.
            holder.txt_time_mode.setVisibility(View.VISIBLE);

            // Rows always request the am/pm form, so the time-format preference decides between
            // 12- and 24-hour display.
            holder.txtETA.setText(getEta(position, false));
        }

        @Override
        public int getItemCount() {
            // Read on each call, so the count follows the shared list when the adapter is notified
            // of changes.
            return stops.size();
        }

        /**
         * Its six fields are filled by the generated DelayViewHolder binding class through
         * ButterKnife.bind.
         */
        public class DelayViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;
            @BindView(R.id.txt_time_mode)
            TextView txt_time_mode;
            @BindView(R.id.txtETA)
            TextView txtETA;
            @BindView(R.id.txt_delivery_type)
            TextView txt_delivery_type;

            public DelayViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Joins the non-empty parts in this order: address, house number, street, locality, city,
     * state, country, postal code. Each part is followed by a comma and the last comma is removed,
     * so street "Main St" plus city "Springfield" gives "Main St,Springfield" with no space. Null
     * or empty parts are skipped, and with none present the result is "".
     */
    public final String buildFullAddress(RoutesModel waypoint) {
        String address = "";
        if (waypoint.getAddress() != null && !waypoint.getAddress().isEmpty())
            address += waypoint.getAddress() + ",";

        if (waypoint.getH_no() != null && !waypoint.getH_no().isEmpty()) {
            address += (waypoint.getH_no() + ",");
        }
        if (waypoint.getStreet() != null && !waypoint.getStreet().isEmpty()) {
            address += (waypoint.getStreet() + ",");
        }
        if (waypoint.getLocality() != null && !waypoint.getLocality().isEmpty()) {
            address += (waypoint.getLocality() + ",");
        }
        if (waypoint.getCity() != null && !waypoint.getCity().isEmpty()) {
            address += (waypoint.getCity() + ",");
        }
        if (waypoint.getState() != null && !waypoint.getState().isEmpty()) {
            address += (waypoint.getState() + ",");
        }
        if (waypoint.getCountry() != null && !waypoint.getCountry().isEmpty()) {
            address += (waypoint.getCountry() + ",");
        }
        if (waypoint.getPostal_code() != null && !waypoint.getPostal_code().isEmpty()) {
            address += (waypoint.getPostal_code() + ",");
        }
        if (!address.isEmpty())
            address = address.substring(0, address.length() - 1);
        return address;
    }

    public final String splitAddress(String address, int line) {
        if (address == null)
            return "";
        if (address.length() > 30) {
            String addressLine1 = "";
            String addressLine2 = "";

            int index_separator = address.substring(0, 30).lastIndexOf(",");

            if (index_separator > 0) {
                addressLine1 = address.substring(0, index_separator);
                if (address.length() > 30) {
                    addressLine2 = address.substring((addressLine1.length() + 1), address.length());
                    addressLine2 = addressLine2.trim();
                    if (line == 1)
                        return addressLine1;
                    else
                        return addressLine2;
                } else {
                    if (line == 1)
                        return addressLine1;
                    else
                        return "";
                }
            } else {
                index_separator = address.substring(0, 30).lastIndexOf(" ");
                if (index_separator > 0) {
                    addressLine1 = address.substring(0, index_separator);
                    if (address.length() > 30) {
                        addressLine2 = address.substring((addressLine1.length() + 1), address.length());
                        addressLine2 = addressLine2.trim();
                        if (line == 1)
                            return addressLine1;
                        else
                            return addressLine2;
                    } else {
                        if (line == 1)
                            return addressLine1;
                        else
                            return "";
                    }
                } else
                    return line == 1 ? address : "";
            }
        }
        return line == 1 ? address : "";
    }

    /**
     * Converts the millis from AppConstant.getEtaTime into a Date, whose hours and minutes are
     * read in the device's default time zone, with minutes zero-padded to two digits. With
     * dontshowampm, or with any preference other than "12", the result is 24-hour, e.g. "9:05" or
     * "21:30". Otherwise the 12-hour branch below applies.
     */
    public final String getEta(int position, boolean dontshowampm) {

        RoutesModel waypoint = (RoutesModel) stops.get(position);

        long etaMillis = AppConstant.getEtaTime(context, waypoint);

        Date date_pre = new Date(etaMillis);


        int min_pre = date_pre.getMinutes();

        if (dontshowampm)
            return String.format("%d:%02d", date_pre.getHours(), min_pre);

        if (PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {
            // The remainder serves hours 13 to 23 and hours 0 to 11, and the branches below pick
            // the am or pm suffix.
            long hours = date_pre.getHours() % 12;
            Log.d("HOURS = " + position, date_pre.getHours() + "");
            // Hour 12 keeps "12" with pm, and hours 13 to 23 drop 12 with pm, e.g. 13:05 becomes
            // "1:05" plus pm. Hour 0 reads 12 and hours 1 to 11 print as they are with am.
            if (date_pre.getHours() == 12)
                return String.format("%d:%02d", date_pre.getHours(), min_pre) + " " + getResources().getString(R.string.pm);
            else if (date_pre.getHours() > 12)
                return String.format("%d:%02d", hours, min_pre) + " " + getResources().getString(R.string.pm);
            else
                return String.format("%d:%02d", hours == 0 ? 12 : hours, min_pre) + " " + getResources().getString(R.string.am);
        } else {
            return String.format("%d:%02d", date_pre.getHours(), min_pre);
        }
    }
}
