package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomerInfoSheet;
import com.galtezo.zeocircuit.fragment.stopcard_action.TripNotesSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Screen for adding or editing a stop. It searches addresses as the user types, filters the stops
 * already on the route, and shows toggles and detail cards for the stop being built in newStop.
 * Most state is kept in public fields so adapters and bottom sheets can read and change it
 * directly.
 */
public class AddStopFragment extends BaseFragment {
    private static final int REQUEST_CODE_READ_STORAGE = 101;
    public RoutesModel newStop, editingStop;
    public Handler handler = new Handler();
    /**
     * Chooses the path in performSearch: 1 and 4 go through searchHelper, 3 goes through
     * searchAddress. With any other value performSearch does nothing while auto search is on.
     */
    public int mode = 1;
    public ProgressDialog progressDialog;
    public String addressFilter = "";
    public String cityText = "";
    public String countryText = "";
    /**
     * When false, the next performSearch call only clears the result list and sets this back to
     * true, so it suppresses exactly one search.
     */
    public boolean autoSearchEnabled = true;
    public PlaceSearcher searchHelper;
    public SearchParams searchParams;
    /**
     * Set before a search starts. performSearch will not start another while it is true, so
     * whatever handles the results must reset it or no further search runs.
     */
    public boolean searching = false;
    public String searchQuery = "";
    public boolean interactive = false, addressFound = true;
    public int editIndex = 0;
    /**
     * Counter for the filter predicate. It is a field because the anonymous Predicate in
     * filterStops cannot assign to a local.
     */
    public int countValue = 0;
    public InStopAdapter inStopAdapter;
    public PickAddressAdapter pickAddressAdapter;
    public AddAddressAdapter addAddressAdapter;
    public List searchResults;
    public ArrayList allStops;
    public ArrayList deliveryStops;
    public ArrayList childStopList;
    public ArrayList matchedStops;
    public ArrayList existingAddresses;
    public ArrayList selectedStops;
    public boolean editing = true;
    public String stopType = "", recentQuery = "", mapsBaseUrl = "https://maps.googleapis.com/";
    public File imageFile;
    public File croppedImageFile;
    public RoutesModel routeModel;
    public int stopIndex;
    public boolean alwaysSync, detached, editMode;
    public boolean searchBlocked, isLoading;
    public int instopSuggestionIndex = 0;
    public GoogleMap googleMap;
    public LatLngBounds.Builder boundsBuilder;
    public Runnable searchRunnable;
    @BindView(R.id.relative_main)
    RelativeLayout relative_main;
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;
    @BindView(R.id.linear_nostops)
    LinearLayout lin_nostops;
    @BindView(R.id.linear_stops_area)
    LinearLayout linear_stops_area;
    @BindView(R.id.linear_bottom)
    LinearLayout linear_bottom;
    @BindView(R.id.linear_end_location)
    LinearLayout linear_end_location;
    @BindView(R.id.linear_voice_search)
    LinearLayout linear_voice_search;
    @BindView(R.id.txt_stop_count_map)
    TextView txt_stop_count_map;
    @BindView(R.id.txt_stop_counter)
    TextView txt_stop_counter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stop_recycle)
    RecyclerView stop_recycle;
    @BindView(R.id.rec_instop)
    RecyclerView rec_instop;
    @BindView(R.id.lin_general_stop)
    LinearLayout lin_general_stop;
    @BindView(R.id.btn_add_update)
    Button btn_add_update;
    @BindView(R.id.lin_by_instop)
    LinearLayout lin_by_instop;
    @BindView(R.id.txt_icon_instop)
    TextView txt_icon_instop;
    @BindView(R.id.txt_instop)
    TextView txt_instop;
    @BindView(R.id.rel_mapArea)
    RelativeLayout rel_mapArea;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;
    @BindView(R.id.linear_start_location)
    LinearLayout linear_start_location;
    @BindView(R.id.linear_home_address)
    LinearLayout linear_home_address;
    @BindView(R.id.lin_import_option)
    LinearLayout lin_import_option;
    @BindView(R.id.img_scan_premium_icon)
    TextView img_scan_premium_icon;
    @BindView(R.id.lin_bymap)
    LinearLayout lin_bymap;
    @BindView(R.id.lin_by_latlong)
    LinearLayout lin_by_latlong;
    @BindView(R.id.hori_scroll)
    HorizontalScrollView hori_scroll;
    @BindView(R.id.lin_by_postalcode)
    LinearLayout lin_by_postalcode;
    @BindView(R.id.txt_icon_pin)
    TextView txt_icon_pin;
    @BindView(R.id.lin_no_delivery)
    LinearLayout lin_no_delivery;
    @BindView(R.id.txt_nostop_description)
    TextView txt_nostop_description;
    @BindView(R.id.lin_expands)
    LinearLayout lin_expands;
    @BindView(R.id.rel_customer)
    RelativeLayout rel_customer;
    @BindView(R.id.txt_tick_customer)
    TextView txt_tick_customer;
    @BindView(R.id.rel_note)
    RelativeLayout rel_note;
    @BindView(R.id.txt_tick_note)
    TextView txt_tick_note;
    @BindView(R.id.rel_parcel)
    RelativeLayout rel_parcel;
    @BindView(R.id.txt_tick_parcel)
    TextView txt_tick_parcel;
    @BindView(R.id.rel_time_slot)
    RelativeLayout rel_time_slot;
    @BindView(R.id.txt_tick_timeslot)
    TextView txt_tick_timeslot;
    @BindView(R.id.rel_image_card)
    RelativeLayout rel_image_card;
    @BindView(R.id.rel_excel_card)
    RelativeLayout rel_excel_card;
    @BindView(R.id.rel_barcode_card)
    RelativeLayout rel_barcode_card;
    @BindView(R.id.lin_stop_detail)
    LinearLayout lin_stop_detail;
    @BindView(R.id.lin_link_stops)
    LinearLayout lin_link_stops;
    @BindView(R.id.rel_link_delivery)
    RelativeLayout rel_link_delivery;
    @BindView(R.id.rel_link_deliveries)
    RelativeLayout rel_link_deliveries;
    @BindView(R.id.lin_delivery_pickup)
    LinearLayout lin_delivery_pickup;

    @BindView(R.id.linearNormal)
    LinearLayout linearNormal;

    @BindView(R.id.txtNormal)
    TextView txtNormal;

    @BindView(R.id.linearAsap)
    LinearLayout linearAsap;

    @BindView(R.id.txtAsap)
    TextView txtAsap;

    @BindView(R.id.linearDelivery)
    LinearLayout linearDelivery;

    @BindView(R.id.txtDelivery)
    TextView txtDelivery;

    @BindView(R.id.linearPickup)
    LinearLayout linearPickup;

    @BindView(R.id.txtPickup)
    TextView txtPickup;

    @BindView(R.id.txt_delivery_count)
    TextView txt_delivery_count;

    @BindView(R.id.btn_done)
    Button btn_done;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.lin_byAddress)
    LinearLayout lin_byAddress;
    @BindView(R.id.txtAddressTitle)
    TextView txtAddressTitle;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_aws_detail)
    TextView txt_aws_detail;
    @BindView(R.id.txt_by_address)
    TextView txt_by_address;
    @BindView(R.id.txt_by_lat_lon)
    TextView txt_by_lat_lon;
    @BindView(R.id.txt_hide_show)
    TextView txt_hide_show;
    @BindView(R.id.txt_icon_address)
    TextView txt_icon_address;
    @BindView(R.id.txt_icon_latlon)
    TextView txt_icon_latlon;
    @BindView(R.id.txt_icon_postalcode)
    TextView txt_icon_postalcode;
    @BindView(R.id.txt_img_import)
    TextView txt_img_import;
    @BindView(R.id.txt_img_scan)
    TextView txt_img_scan;
    @BindView(R.id.txt_import_sheet)
    TextView txt_import_sheet;
    @BindView(R.id.txt_lable)
    TextView txt_lable;
    @BindView(R.id.txt_on_map)
    TextView txt_on_map;
    @BindView(R.id.txt_postalcode)
    TextView txt_postalcode;
    public boolean fromImportList;

    public LinearLayoutManager layoutManager;

    public AddStopFragment() {
        // Required empty public constructor
    }

    /**
     * Opens this app's system details page so the user can grant a permission by hand. The return
     * arrives in onActivityResult with REQUEST_CODE_READ_STORAGE.
     */
    private void openAppSettings() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", listener.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_READ_STORAGE);

    }

    /**
     * Asks the user to allow access before sending them to the system settings. The dialog cannot
     * be dismissed by back or an outside touch, so one of the two buttons must be chosen.
     */
    private void showConfirmDialog() {

        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can be null on a dialog, hence the check before making the background
        // transparent so the layout's own shape shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cancel_application);

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);


        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        btn_yes.setText(getResources().getString(R.string.Go_to_Location_Settings));


        txt_title.setText(getResources().getString(R.string.need_to_allow) + " " + getResources().getString(R.string.app_name_zeo));

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openAppSettings();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Starts an address search for the current text. Searches never overlap, because both the
     * searching flag and searchBlocked stop a new one.
     */
    private void performSearch() {

        if (autoSearchEnabled) {
            switch (mode) {
                case 1:
                case 4:
                    if (!searching && !searchBlocked) {
                        // The search is biased toward the default location, and existingAddresses
                        // is passed along with the query and filter.
                        LatLng mLatlng = getDefaultLatLng();

                        searchParams = new SearchParams(getActivity(), edt_search.getText().toString(),
                                mLatlng.latitude, mLatlng.longitude, addressFilter, existingAddresses);

                        // The spinner is shown and the list hidden until results come back.
                        progress_bar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        searching = true;
                        searchHelper.search(listener, searchParams);
                    }
                    break;

                case 3:


                    // Needs at least 5 non-blank characters, so "12 Ma" searches and "12 M" does
                    // not.
                    if (!searching && !searchBlocked && edt_search.getText().toString().trim().length() > 4) {

                        searchQuery = edt_search.getText().toString().trim();
                        searchAddress();
                    }
                    break;

            }
        } else {
            // Auto search was switched off. This drops the old results, turns it back on for the
            // next keystroke and refreshes the bottom views.
            searchResults = new ArrayList<>();
            pickAddressAdapter.notifyDataSetChanged();
            autoSearchEnabled = true;
            updateBottomViews();
        }
    }

    /**
     * Redraws the stop card from newStop and rebinds every click listener. Each toggle handler
     * changes newStop and calls this method again, so newStop is the only state the card keeps and
     * the views are always rebuilt from it.
     */
    private void refreshStopView() {

        String address = AppConstant.formatAddress(newStop);
        txt_address.setText(address);

        // In edit mode the single linked-delivery row replaces the delivery/pickup toggle. The
        // plural row is always hidden here.
        rel_link_deliveries.setVisibility(View.GONE);
        if (editMode) {
            rel_link_delivery.setVisibility(View.VISIBLE);
            lin_delivery_pickup.setVisibility(View.GONE);
        } else {
            rel_link_delivery.setVisibility(View.GONE);
            lin_delivery_pickup.setVisibility(View.VISIBLE);
        }

        // Any optimize status other than "normal", compared without case, is drawn as ASAP.
        if (newStop.getOptimize_status().equalsIgnoreCase("normal")) {


            linearNormal.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_black_stroke));
            txtNormal.setTextColor(listener.getResources().getColor(R.color.white));

            linearAsap.setBackgroundColor(Color.TRANSPARENT);
            // Sets the text color of the unselected half: "0" gives black, "1" gives white, and
            // empty or "2" follow the system night mode. If the night mode is undefined, neither
            // case matches and the color stays as it was. The same rule repeats for each toggle
            // below.
            if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
                txtAsap.setTextColor(listener.getResources().getColor(R.color.black));

            } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                txtAsap.setTextColor(listener.getResources().getColor(R.color.white));

            } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("") || PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:

                        txtAsap.setTextColor(listener.getResources().getColor(R.color.white));
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        txtAsap.setTextColor(listener.getResources().getColor(R.color.black));
                        break;
                }

            }


        } else {
            linearAsap.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_black_stroke_right));
            txtAsap.setTextColor(listener.getResources().getColor(R.color.white));

            linearNormal.setBackgroundColor(Color.TRANSPARENT);
            if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {

                txtNormal.setTextColor(listener.getResources().getColor(R.color.black));

            } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                txtNormal.setTextColor(listener.getResources().getColor(R.color.white));

            } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("") || PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:

                        txtNormal.setTextColor(listener.getResources().getColor(R.color.white));
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        txtNormal.setTextColor(listener.getResources().getColor(R.color.black));
                        break;
                }

            }

        }

        // Defaults are written into newStop itself, not just displayed. This must run before the
        // parcel indicator check below, which treats a count of 1 as not set.
        if (newStop.getParcel_count() == 0) {
            newStop.setParcel_count(1);
        }
        // A zero duration takes the stored preference, or 2 when none is stored. A stored value
        // that is not a whole number makes Long.parseLong throw NumberFormatException.
        if (newStop.getStop_duration() == 0) {

            long duration;
            if (PreferenceStore.getString(listener, AppConstant.STOP_DURATION).isEmpty()) {
                duration = 2;
            } else {
                duration = Long.parseLong(PreferenceStore.getString(listener, AppConstant.STOP_DURATION));
            }
            newStop.setStop_duration(duration);
        }
        // A null stop type leaves both toggle halves as they were. An empty type is drawn as
        // delivery.
        if (newStop.getStop_type() != null) {
            if (newStop.getStop_type().isEmpty() || newStop.getStop_type().equalsIgnoreCase("delivery")
            ) {
                linearDelivery.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_black_stroke));
                txtDelivery.setTextColor(listener.getResources().getColor(R.color.white));
                linearPickup.setBackgroundColor(Color.TRANSPARENT);
                if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
                    txtPickup.setTextColor(listener.getResources().getColor(R.color.black));

                } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                    txtPickup.setTextColor(listener.getResources().getColor(R.color.white));

                } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("") || PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
                    switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_YES:

                            txtPickup.setTextColor(listener.getResources().getColor(R.color.white));
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            txtPickup.setTextColor(listener.getResources().getColor(R.color.black));
                            break;
                    }

                }
            } else {
                linearPickup.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_black_stroke_right));
                txtPickup.setTextColor(listener.getResources().getColor(R.color.white));
                linearDelivery.setBackgroundColor(Color.TRANSPARENT);
                if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {

                    txtDelivery.setTextColor(listener.getResources().getColor(R.color.black));

                } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                    txtDelivery.setTextColor(listener.getResources().getColor(R.color.white));

                } else if (PreferenceStore.getString(listener, AppConstant.THEME_MODE).equals("") || PreferenceStore.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
                    switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_YES:

                            txtDelivery.setTextColor(listener.getResources().getColor(R.color.white));
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            txtDelivery.setTextColor(listener.getResources().getColor(R.color.black));
                            break;
                    }

                }
            }
        }


        if (newStop.getNotes().isEmpty()) {
            rel_note.setBackgroundColor(Color.TRANSPARENT);
            txt_tick_note.setVisibility(View.GONE);
        } else {
            rel_note.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_green_black_border));
            txt_tick_note.setVisibility(View.VISIBLE);
        }

        // The customer card is marked once any one of name, phone or email is filled.
        if (newStop.getCustomer_name().isEmpty() && newStop.getCustomer_mobile_number().isEmpty() && newStop.getCustomer_email().isEmpty()) {
            rel_customer.setBackgroundColor(Color.TRANSPARENT);
            txt_tick_customer.setVisibility(View.GONE);
        } else {
            rel_customer.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_green_border_green));
            txt_tick_customer.setVisibility(View.VISIBLE);
        }

        // Marked when there is more than one parcel or a parcel position is set. The default count
        // of 1 alone does not mark it.
        if (newStop.getParcel_count() > 1 || !newStop.getParcel_position().isEmpty()) {
            rel_parcel.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_green_black_solid));
            txt_tick_parcel.setVisibility(View.VISIBLE);
        } else {
            rel_parcel.setBackgroundColor(Color.TRANSPARENT);
            txt_tick_parcel.setVisibility(View.GONE);
        }

        if (AppConstant.hasTimeValue(newStop.getArrive_start()) || AppConstant.hasTimeValue(newStop.getArrive_end())) {
            rel_time_slot.setBackground(listener.getResources().getDrawable(R.drawable.shape_solid_green_time_slot));
            txt_tick_timeslot.setVisibility(View.VISIBLE);
        } else {
            rel_time_slot.setBackgroundColor(Color.TRANSPARENT);
            txt_tick_timeslot.setVisibility(View.GONE);
        }

        linearNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the "asap" placeholder end time is turned back into "anytime". A real end
                // time is kept.
                newStop.setOptimize_status("normal");
                if (newStop.getArrive_end().equalsIgnoreCase("asap")) {
                    newStop.setArrive_end("anytime");
                }


                refreshStopView();
            }
        });

        linearAsap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newStop.setOptimize_status("asap");
                // This mirrors the normal case: only "anytime" becomes "ASAP", matched without
                // case, so an explicit end time survives switching to ASAP.
                if (newStop.getArrive_end().equalsIgnoreCase("anytime")) {
                    newStop.setArrive_end("ASAP");
                }
                refreshStopView();


            }
        });

        linearDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Switching to delivery is ignored while the typed address has a nonzero delivery
                // count.
                if (newStop.getAddressTyped().getDelivery_count() == 0) {
                    newStop.setStop_type("delivery");
                    refreshStopView();
                }

            }
        });

        linearPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to pickup is ignored while the stop has a nonzero share_stop_id.
                if (newStop.getShare_stop_id() == 0) {
                    newStop.setStop_type("pickup");
                    refreshStopView();
                }
            }
        });

        rel_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TripNotesSheet fragment = new TripNotesSheet(0, newStop);
                fragment.show(getFragmentManager(), "TripNotesFragment");
            }
        });

        rel_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerInfoSheet fragment = new CustomerInfoSheet(0, newStop);
                fragment.show(getFragmentManager(), "CustomerInfoSheet");
            }
        });

        rel_parcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parcel sheet gets the current count, position and picture as separate values
                // rather than the stop.
                ParcelDetailsSheet fragment = new ParcelDetailsSheet(newStop.getParcel_count(),
                        newStop.getParcel_position(), newStop.getBox_picture());
                fragment.show(getFragmentManager(), "ParcelDetailsSheet");
            }
        });

        rel_time_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSlotSheet fragment = new TimeSlotSheet(newStop);
                fragment.show(getFragmentManager(), "TimeSlotSheet");

            }
        });

    }

    /**
     * Copies the content behind uri into file and returns the same file. Any previous contents are
     * replaced because append is false. A null stream from the resolver is reported as IOException
     * instead of failing later on read.
     */
    private File copyUriToFile(Uri uri, File file) throws IOException {
        InputStream inputStream = listener.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            throw new IOException("Unable to obtain input stream from URI");
        }

        try (FileOutputStream outputStream = new FileOutputStream(file, false)) {

            // Reads 25600 bytes at a time. The loop writes only the bytes actually read, so the
            // last partial chunk is not padded.
            byte[] buffer = new byte[25600];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
        return file;
    }

    /**
     * Shows the route's stops whose address, customer name, email, phone or notes contain the
     * query, ignoring case. A null field simply does not match. An empty query leaves the list
     * cleared.
     */
    private void filterStops(String lQuery) {
        // The old results are cleared and the view pool emptied first, so no row from the previous
        // query stays on screen.
        searchResults.clear();
        recyclerView.getRecycledViewPool().clear();
        pickAddressAdapter.notifyDataSetChanged();

        if (!lQuery.isEmpty()) {

            // Restarted for each query, so positions begin at 0 every time. A stop's position ends
            // up as its index in allStops, whether it matches or not.
            countValue = 0;
            Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    RoutesModel item = (RoutesModel) object;
                    // numbers every stop in list order while filtering
                    item.stop_position = countValue;
                    countValue++;
                    // Return true if the item matches the search query
                    return (item.getAddress() != null && item.getAddress().toLowerCase().contains(lQuery.toLowerCase()))
                            || (item.getCustomer_name() != null && item.getCustomer_name().toLowerCase().contains(lQuery.toLowerCase()))
                            || (item.getCustomer_email() != null && item.getCustomer_email().toLowerCase().contains(lQuery.toLowerCase()))
                            || (item.getCustomer_mobile_number() != null && item.getCustomer_mobile_number().toLowerCase().contains(lQuery.toLowerCase()))
                            || (item.getNotes() != null && item.getNotes().toLowerCase().contains(lQuery.toLowerCase()));
                }
            };
            List lResults = new ArrayList();
            // CollectionUtils.select builds a new collection. allStops keeps its order and
            // members, and only the stop_position values change.
            lResults.addAll(CollectionUtils.select(allStops, predicate));
            searchResults = lResults;
            // With no match, the list view keeps whatever visibility it already had.
            if (searchResults.size() > 0) {
                recyclerView.getRecycledViewPool().clear();
                pickAddressAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }
}
