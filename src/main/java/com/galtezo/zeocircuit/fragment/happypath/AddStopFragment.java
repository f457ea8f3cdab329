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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import events.FavouritesChangedEvent;
import events.StopListEvent;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.fragment.ImportAddressFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import java.io.FileInputStream;
import javax.xml.parsers.SAXParserFactory;
import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.StopAddedEvent;
import kml.KmlDocument;
import kml.KmlHandler;
import kml.KmlPlacemark;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import butterknife.OnClick;
import com.galtezo.zeocircuit.fragment.linkdelivery.UpdateParcelCountFrag;
import com.galtezo.zeocircuit.helper.ResponseCallback;
import com.galtezo.zeocircuit.model.AddressComponents;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galtezo.zeocircuit.cropper.CropImage;
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.geminiocr.GeminiFragment;
import com.galtezo.zeocircuit.fragment.nanonet.NanonetFragment;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import events.AutoSearchFailedEvent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import com.moengage.core.Properties;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.ImportStopsBottom;
import com.galtezo.zeocircuit.fragment.freeroute.ClaimNanonetsRouteSheet;
import com.galtezo.zeocircuit.fragment.freeroute.UnlockImageScanSheet;
import com.galtezo.zeocircuit.fragment.qrcode.QRFragment;
import events.HappyPathDoneEvent;
import android.content.pm.ResolveInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galtezo.zeocircuit.fragment.nanonet.BestPracticeSheet;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import java.lang.reflect.Type;
import java.util.regex.Pattern;
import android.os.AsyncTask;
import com.galtezo.zeocircuit.fragment.ChangeFavouriteNameFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galtezo.zeocircuit.fragment.geminiocr.ImageCropGeminiFragment;
import com.galtezo.zeocircuit.fragment.nanonet.ImageCropFragment;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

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
    public List<RoutesModel> searchResults;

    public ArrayList<RoutesModel> stops, allStops, deliveryStops, childStopList, existingAddresses;
    public ArrayList<RoutesModel> matchedStops;
    public ArrayList selectedStops;
    public boolean editing = true;
    public String stopType = "", recentQuery = "", mapsBaseUrl = "https://maps.googleapis.com/";

    public File imageFile, importFile;
    public File croppedImageFile;
    public RoutesModel routeModel;
    public int stopIndex;
    public boolean alwaysSync;
    /**
     * detached is checked before stop-list events are posted from geocoding results.
     */
    public boolean isPending = false,detached = false;
    public boolean editMode;
    public boolean searchBlocked, isLoading;
    public int instopSuggestionIndex = 0;
    public GoogleMap googleMap;
    public LatLngBounds.Builder boundsBuilder;
    public Runnable searchRunnable;
    @BindView(R.id.relative_main)
    RelativeLayout relative_main;
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;
    @BindView(R.id.lin_nostops)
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
                        startSearch();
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
            if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
                txtAsap.setTextColor(listener.getResources().getColor(R.color.black));

            } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                txtAsap.setTextColor(listener.getResources().getColor(R.color.white));

            } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("") || PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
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
            if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {

                txtNormal.setTextColor(listener.getResources().getColor(R.color.black));

            } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                txtNormal.setTextColor(listener.getResources().getColor(R.color.white));

            } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("") || PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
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
            if (PrefsHelper.getString(listener, AppConstant.STOP_DURATION).isEmpty()) {
                duration = 2;
            } else {
                duration = Long.parseLong(PrefsHelper.getString(listener, AppConstant.STOP_DURATION));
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
                if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
                    txtPickup.setTextColor(listener.getResources().getColor(R.color.black));

                } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                    txtPickup.setTextColor(listener.getResources().getColor(R.color.white));

                } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("") || PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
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
                if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {

                    txtDelivery.setTextColor(listener.getResources().getColor(R.color.black));

                } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                    txtDelivery.setTextColor(listener.getResources().getColor(R.color.white));

                } else if (PrefsHelper.getString(listener, AppConstant.THEME_MODE).equals("") || PrefsHelper.getString(listener, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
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

        try (InputStream in = inputStream;
             FileOutputStream outputStream = new FileOutputStream(file, false)) {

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
    public boolean flagY;
    public Runnable pendingRunnable;

    public void notifyAddressAdapter() {
        addAddressAdapter.notifyDataSetChanged();
    }

    /**
     * Starts as 0, 0 with an empty address. It is filled only when both stored coordinate strings
     * are non-empty and reverse geocoding returns at least one match.
     */
    private RoutesModel createDefaultModel() {
        RoutesModel model = new RoutesModel();
        model.setLatitude(0.0);
        model.setLongitude(0.0);
        model.setAddress("");
        if (!PrefsHelper.getString2(listener, AppConstant.LAT_KEY).isEmpty()&&!PrefsHelper.getString2(listener, AppConstant.LNG_KEY).isEmpty()&&listener!=null) {
            Geocoder geocoder = new Geocoder(listener);
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(
                        Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LAT_KEY)),
                        Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LNG_KEY)),
                        5);
                if (addresses != null && addresses.size() > 0) {
                    Address a = addresses.get(0);
                    model.setLatitude(a.getLatitude());
                    model.setLongitude(a.getLongitude());
                    model.setAddress(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                    model.setStreet(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                    model.setCity(a.getSubAdminArea() != null ? a.getSubAdminArea() : "");
                    model.setState(a.getAdminArea() != null ? a.getAdminArea() : "");
                    model.setPostal_code(a.getPostalCode() != null ? a.getPostalCode() : "");
                    model.setCountry(a.getCountryName() != null ? a.getCountryName() : "");
                    model.setH_no("");
                    model.setLocality("");

                }
            } catch (IOException e) {
            }
        }
        return model;
    }

    /**
     * Returns an empty string when the query gives no cursor or no rows. A cursor without a
     * _display_name column throws instead.
     */
    private String getDisplayName(Uri uri) {
        Cursor cursor = listener.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return "";
        }
        if (cursor.getCount() <= 0) {
            cursor.close();
            return "";
        }
        // The cursor is closed on every path that returns normally.
        cursor.moveToFirst();
        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        cursor.close();
        return displayName;
    }

    /**
     * Unlike the other add methods, this logs no analytics and does not change cityText or
     * countryText.
     */
    public void addFetchedStops(List<RoutesModel> fetched) {
        stops.addAll(fetched);
        // Expanding the adapter before notifying makes the newly added stops visible in the list.
        addAddressAdapter.expanded = true;
        addAddressAdapter.notifyDataSetChanged();
        if (!detached && shouldSync()) {
            EventBus.getDefault().post(new StopListEvent(stops));
        }
        updateBottomViews();
        Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (addRouteFragment != null) {
            ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
        }
    }

    private LatLng getDefaultLatLng() {
        LatLng default_latlng = new LatLng(0, 0);
        AddRouteFragment addRouteFragment = null;
        if(getFragmentManager()!=null && getFragmentManager().findFragmentByTag("AddRouteFragment")!=null)
            addRouteFragment = (AddRouteFragment) getFragmentManager().findFragmentByTag("AddRouteFragment");

        // Priority order: the route being edited, then the last stop, then the home address from
        // AddRouteFragment, then the stored coordinate pair. If none qualify, the result is 0, 0.
        if (routeModel != null) {
            // Route and last-stop coordinates count only when both are strictly positive, so a
            // point with a negative latitude or longitude falls through to the next source.
            if (routeModel.getLatitude() != null && routeModel.getLatitude() > 0 && routeModel.getLongitude() != null && routeModel.getLongitude() > 0) {
                default_latlng = new LatLng(routeModel.getLatitude(), routeModel.getLongitude());
            }else if(!PrefsHelper.getString2(listener, AppConstant.LAT_KEY).isEmpty()&&!PrefsHelper.getString2(listener, AppConstant.LNG_KEY).isEmpty()){
                default_latlng = new LatLng(Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LAT_KEY)),Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LNG_KEY)));
            }
        }else {
            if (stops != null && stops.size() > 0) {
                RoutesModel lastStop = stops.get(stops.size() - 1);
                if (lastStop.getLatitude() != null && lastStop.getLatitude() > 0 && lastStop.getLongitude() != null && lastStop.getLongitude() > 0) {
                    default_latlng = new LatLng(lastStop.getLatitude(), lastStop.getLongitude());
                } else if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                    // A home address only needs a nonzero latitude and longitude, so negative
                    // values are accepted here.
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0 && addRouteFragment.homeAddressModel.getLongitude() != 0) {
                        default_latlng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude());
                    }
                } else if(!PrefsHelper.getString2(listener, AppConstant.LAT_KEY).isEmpty()&&!PrefsHelper.getString2(listener, AppConstant.LNG_KEY).isEmpty()){
                    default_latlng = new LatLng(Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LAT_KEY)),Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LNG_KEY)));
                }
            } else {
                if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0 && addRouteFragment.homeAddressModel.getLongitude() != 0) {
                        default_latlng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude());
                    }
                } else if(!PrefsHelper.getString2(listener, AppConstant.LAT_KEY).isEmpty()&&!PrefsHelper.getString2(listener, AppConstant.LNG_KEY).isEmpty()){
                    default_latlng = new LatLng(Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LAT_KEY)),Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LNG_KEY)));
                }
            }
        }

        return default_latlng;
    }

    /**
     * Coordinates are reset to 0, 0 first, so an empty result or an IOException leaves the stop at
     * 0, 0 with only the typed address set.
     */
    private RoutesModel geocodeAddress(String address, RoutesModel model) {
        model.setAddress(address);
        model.setLatitude(0.0);
        model.setLongitude(0.0);

        if (listener != null) {
            Geocoder geocoder = new Geocoder(listener);
            List<Address> addresses = null;
            try {
                // Up to five matches are requested but only the first is used. The source fields
                // are marked only when a match is found.
                addresses = geocoder.getFromLocationName(address, 5);
                if (addresses != null && addresses.size() > 0) {
                    Address a = addresses.get(0);
                    model.setLatitude(a.getLatitude());
                    model.setLongitude(a.getLongitude());
                    model.setStreet(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                    model.setCity(a.getSubAdminArea() != null ? a.getSubAdminArea() : "");
                    model.setState(a.getAdminArea() != null ? a.getAdminArea() : "");
                    model.setPostal_code(a.getPostalCode() != null ? a.getPostalCode() : "");
                    model.setCountry(a.getCountryName() != null ? a.getCountryName() : "");
                    model.setStop_source("android_geocode_class");
                    model.getAddressTyped().setGeocode_location_type("android_free_class");
                }
            } catch (IOException e) {
            }
        }
        return model;
    }

    // Renders a map marker layout into a bitmap; "0" and "0.1" use fixed layouts, any other label is drawn on a numbered marker.
    public static Bitmap createMarkerBitmap(Context listener, String label, String status, boolean selected, boolean completed) {
        try {
            View view;
            if (label.equals("0")) {
                view = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_layout_normal, null);
            } else if (label.equals("0.1")) {
                view = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_layout_delivery, null);
            } else {
                view = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_layout_pickup, null);
                TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
                ImageView ivMarker = (ImageView) view.findViewById(R.id.ivMarker);
                tvLabel.setText(label);
                // An empty status gives the plain marker image with no tint; any other status
                // tints the marker image and draws the label in a contrasting colour.
                if (status.isEmpty()) {
                    tvLabel.setTextColor(Color.BLACK);
                    ivMarker.setColorFilter(null);
                    ivMarker.setImageResource(R.drawable.home_pin);
                    tvLabel.setTextColor(listener.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvLabel.setTextColor(Color.WHITE);
                    ivMarker.setColorFilter(ContextCompat.getColor(listener, R.color.text_dark), PorterDuff.Mode.SRC_IN);
                }
            }
            // Measuring with 0, 0 (an unspecified size) lets the layout take its natural size; the
            // view must be measured and laid out before the bitmap size can be read and the view
            // drawn.
            view.measure(0, 0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(-1, PorterDuff.Mode.SRC_IN);
            Drawable background = view.getBackground();
            if (background != null) {
                background.draw(canvas);
            }
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Analytics events are logged before the stop is added, so a failure in logging stops the stop
     * from being added.
     */
    public void addStopAndTrack(RoutesModel model) {
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString("screen_name", "AddRouteFragment");
        firebaseParams.putString("Mode", model.getStop_source());
        firebaseParams.putString("StartTimeslot", model.getArrive_start());
        firebaseParams.putString("EndTimeslot", model.getArrive_end());
        firebaseParams.putString("Stop_Type", model.getStop_type());
        firebaseParams.putString("Customer_name", model.getCustomer_name() != null && !model.getCustomer_name().isEmpty() ? "Set" : "Not set");
        firebaseParams.putString("Customer_Phone", model.getCustomer_mobile_number() != null && !model.getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
        firebaseParams.putString("Customer_Email", model.getCustomer_email() != null && !model.getCustomer_email().isEmpty() ? "Set" : "Not set");
        firebaseParams.putString("Place_in_Vehicle", model.getParcel_position());
        firebaseParams.putString("Photo_in_vehicle", model.getBox_picture());
        firebaseParams.putLong("Parcel_Count", model.getParcel_count());
        firebaseParams.putLong("Stop_Duration", model.getStop_duration());
        // Stop_ID is always 0 here because the stop has no server id yet.
        firebaseParams.putLong("Stop_ID", 0);
        firebaseParams.putLong("Route_ID", getParentRouteId());
        ((MainActivity) listener).logFirebaseEvent("Stop_Added", firebaseParams);
        ((MainActivity) listener).logAmplitudeEvent("stop_added_v1", new JSONObject());
        Bundle trackerParams = new Bundle();
        trackerParams.putString("screen_name", "AddStopFragment");
        trackerParams.putString("event_id","event_facebook_25");
        ((MainActivity) listener).logTrackerEvent("Stop_Added", trackerParams);
        stops.add(model);
        addAddressAdapter.expanded = true;
        addAddressAdapter.notifyDataSetChanged();
        // The stop list is broadcast only while attached and when shouldSync allows it. The list
        // itself is passed, not a copy made here.
        if (!detached && shouldSync())
            EventBus.getDefault().post(new StopListEvent(stops));
        updateBottomViews();
        // The spreadsheet info is pushed to AddRouteFragment after every add, so it reflects the
        // latest cityText and countryText.
        Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (addRouteFragment != null) {
            ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
        }
    }

    /**
     * Only the first new stop is described in the analytics bundle, and one Stop_Added event is
     * logged per batch whatever its size. An empty list changes nothing.
     */
    public void addStopsWithSuffix(List<RoutesModel> newStops, String suffix) {
        if (newStops.size() > 0) {
            // Adds a trailing comma after each suffix, e.g. "A," plus suffix "B" gives "A,B,".
            cityText = cityText + suffix + ",";
            Bundle firebaseParams = new Bundle();
            firebaseParams.putString("screen_name", "AddRouteFragment");
            firebaseParams.putString("Mode", newStops.get(0).getStop_source());
            firebaseParams.putString("StartTimeslot", newStops.get(0).getArrive_start());
            firebaseParams.putString("EndTimeslot", newStops.get(0).getArrive_end());
            firebaseParams.putString("Stop_Type", newStops.get(0).getStop_type());
            firebaseParams.putString("Customer_name", newStops.get(0).getCustomer_name() != null && !newStops.get(0).getCustomer_name().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Customer_Phone", newStops.get(0).getCustomer_mobile_number() != null && !newStops.get(0).getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Customer_Email", newStops.get(0).getCustomer_email() != null && !newStops.get(0).getCustomer_email().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Place_in_Vehicle", newStops.get(0).getParcel_position());
            firebaseParams.putString("Photo_in_vehicle", newStops.get(0).getBox_picture());
            firebaseParams.putLong("Parcel_Count", newStops.get(0).getParcel_count());
            firebaseParams.putLong("Stop_Duration", newStops.get(0).getStop_duration());
            firebaseParams.putLong("Stop_ID", 0);
            firebaseParams.putLong("Route_ID", getParentRouteId());
            ((MainActivity) listener).logFirebaseEvent("Stop_Added", firebaseParams);
            ((MainActivity) listener).logAmplitudeEvent("stop_added_v1", new JSONObject());
            Bundle trackerParams = new Bundle();
            trackerParams.putString("screen_name", "AddStopFragment");
            trackerParams.putString("event_id","event_facebook_25");
            ((MainActivity) listener).logTrackerEvent("Stop_Added", trackerParams);
            stops.addAll(newStops);
            addAddressAdapter.expanded = true;
            addAddressAdapter.notifyDataSetChanged();
            if (!detached && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
            updateBottomViews();
            Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (addRouteFragment != null) {
                ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
            }
        }
    }

    /**
     * Accepts a null list. The suffix is appended to countryText with no separator, e.g. "X" plus
     * "Y" gives "XY".
     */
    public void appendStopsToText(List<RoutesModel> stopsToAppend, String suffix) {
        if (stopsToAppend != null && stopsToAppend.size() > 0) {
            countryText = countryText + suffix;
            Bundle firebaseParams = new Bundle();
            firebaseParams.putString("screen_name", "AddRouteFragment");
            firebaseParams.putString("Mode", stopsToAppend.get(0).getStop_source());
            firebaseParams.putString("StartTimeslot", stopsToAppend.get(0).getArrive_start());
            firebaseParams.putString("EndTimeslot", stopsToAppend.get(0).getArrive_end());
            firebaseParams.putString("Stop_Type", stopsToAppend.get(0).getStop_type());
            firebaseParams.putString("Customer_name", stopsToAppend.get(0).getCustomer_name() != null && !stopsToAppend.get(0).getCustomer_name().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Customer_Phone", stopsToAppend.get(0).getCustomer_mobile_number() != null && !stopsToAppend.get(0).getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Customer_Email", stopsToAppend.get(0).getCustomer_email() != null && !stopsToAppend.get(0).getCustomer_email().isEmpty() ? "Set" : "Not set");
            firebaseParams.putString("Place_in_Vehicle", stopsToAppend.get(0).getParcel_position());
            firebaseParams.putString("Photo_in_vehicle", stopsToAppend.get(0).getBox_picture());
            firebaseParams.putLong("Parcel_Count", stopsToAppend.get(0).getParcel_count());
            firebaseParams.putLong("Stop_Duration", stopsToAppend.get(0).getStop_duration());
            firebaseParams.putLong("Stop_ID", 0);
            firebaseParams.putLong("Route_ID", getParentRouteId());
            ((MainActivity) listener).logFirebaseEvent("Stop_Added", firebaseParams);
            ((MainActivity) listener).logAmplitudeEvent("stop_added_v1", new JSONObject());
            Bundle trackerParams = new Bundle();
            trackerParams.putString("screen_name", "AddStopFragment");
            trackerParams.putString("event_id","event_facebook_25");
            ((MainActivity) listener).logTrackerEvent("Stop_Added", trackerParams);
            stops.addAll(stopsToAppend);
            addAddressAdapter.expanded = true;
            addAddressAdapter.notifyDataSetChanged();
            if (!detached && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
            updateBottomViews();
            Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (addRouteFragment != null) {
                ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
            }
        }
    }

    public void saveStop(RoutesModel data, boolean isEdit, String name, int index, String favType, String notes,
                         String constraints, String start, String end,
                         long dur, String custName, String custPhone, String custMail) {
        // When editing, the stored favourite at index is changed in place. Otherwise the passed
        // model is used.
        RoutesModel stop = isEdit ? existingAddresses.get(index) : data;
        // --- Handle address editing ---
        if (editingStop != null) {
            stop.setLatitude(editingStop.getLatitude());
            stop.setLongitude(editingStop.getLongitude());
            stop.setStreet(editingStop.getStreet());
            stop.setCity(editingStop.getCity());
            stop.setState(editingStop.getState());
            stop.setPostal_code(editingStop.getPostal_code());
            stop.setCountry(editingStop.getCountry());
            editingStop = null; // reset
        }

        // --- Set Metadata ---
        stop.setName(name);
        stop.setFavourite_type(favType);
        stop.setNotes(notes);
        stop.setOptimize_status(constraints);
        stop.setArrive_start(start);
        stop.setArrive_end(end);
        stop.setStop_duration(dur);
        stop.setCustomer_name(custName);
        stop.setCustomer_mobile_number(custPhone);
        stop.setCustomer_email(custMail);

        if (isEdit) {
            // The same object is written back to the list, so index must still point at the entry
            // read above.
            existingAddresses.set(index, stop);
            // Favourites listeners are told about the change only in edit mode, and before the
            // network call.
            if (editMode) {
                EventBus.getDefault().post(new FavouritesChangedEvent());
            }

            // Update API call
            if (AppConstant.isNetworkAvailable(listener)) {
                // Any failure while building or sending the request is only printed. The local
                // change made above stays.
                try {
                    ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(311, this, true);
                    RequestParams params = new RequestParams();
                    params.put("auth_token", PrefsHelper.getString2(listener, "auth_token"));
                    params.put("name", name);
                    params.put("favorite_type", favType);
                    params.put("notes", notes);
                    params.put("optimize_status", constraints);
                    params.put("arrive_start", start);
                    params.put("arrive_end", end);
                    params.put("stop_duration", dur);
                    params.put("customer_name", custName);
                    params.put("customer_mobile_number", custPhone);
                    params.put("customer_email", custMail);
                    params.put("app_name", "circuit");
                    apiRequest.sendPutWithParams(listener, ApiEndpoints.UPDATE_FAVOURITE + stop.getId(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // --- Add Mode ---
            if (AppConstant.isNetworkAvailable(listener)) {
                ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(312, this, false);
                JSONObject rootObject = new JSONObject();
                try {
                    rootObject.put("address", stop.getAddress());
                    rootObject.put("latitude", stop.getLatitude());
                    rootObject.put("longitude", stop.getLongitude());
                    // A new favourite is sent with id 0 and status false, together with its
                    // address, coordinates and place id.
                    rootObject.put("stop_favorite_id", 0);
                    rootObject.put("place_id", stop.getStop_place_id());
                    rootObject.put("status", false);
                    rootObject.put("name", name);
                    rootObject.put("favorite_type", favType);
                    rootObject.put("notes", notes);
                    rootObject.put("optimize_status", constraints);
                    rootObject.put("arrive_start", start);
                    rootObject.put("arrive_end", end);
                    rootObject.put("stop_duration", dur);
                    rootObject.put("customer_name", custName);
                    rootObject.put("customer_mobile_number", custPhone);
                    rootObject.put("customer_email", custMail);
                    rootObject.put("app_name", "circuit");

                    apiRequest.sendPostJson(listener, ApiEndpoints.SAVE_FAVOURITE_STOP, rootObject);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shows the active list's size (deliveryStops in edit mode, stops otherwise), collapses the
     * detail views and greys out and disables the add/update button.
     */
    public final void updateStopCount() {
        txt_stop_count_map.setText((editMode ? deliveryStops.size() : stops.size()) + "");

        txt_lable.setVisibility(View.VISIBLE);
        lin_expands.setVisibility(View.GONE);
        setStopDetailVisible(false);

        btn_add_update.setBackgroundResource(R.drawable.btn_grey);
        btn_add_update.setTextColor(getResources().getColor(R.color.txt_color));
        btn_add_update.setEnabled(false);
    }

    /**
     * Both capture entry points record add_stop_method 2 and log the "Image Capture" mode; they
     * differ only in the call chained before start(104).
     */
    public void startImageCapture() {
        PrefsHelper.putInt(listener, "add_stop_method", 2);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AddRouteFragment");
        bundle.putString("Mode", "Image Capture");
        ((MainActivity) listener).logFirebaseEvent("Add_Stop_Button", bundle);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Mode", "Image Capture");
            ((MainActivity) getActivity()).logAmplitudeEvent("Add_Stop_Button_v1", jsonObject);
        } catch (Exception e) {
        }

        ImagePicker.with(this).cameraOnly().start(104);
    }

    public void startImportCapture() {
        PrefsHelper.putInt(listener, "add_stop_method", 2);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AddRouteFragment");
        bundle.putString("Mode", "Image Capture");
        ((MainActivity) listener).logFirebaseEvent("Add_Stop_Button", bundle);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Mode", "Image Capture");
            ((MainActivity) getActivity()).logAmplitudeEvent("Add_Stop_Button_v1", jsonObject);
        } catch (Exception e) {
        }

        ImagePicker.with(this).galleryOnly().start(104);
    }

    public void handleStatusResponse(int requestCode, String response) {
        // 312 answers a favourite toggle: the favourite is appended only when its own status is
        // true. 344 answers the KML upload: the returned url is passed to parseKmlFile as the
        // reference id for the stops.
        if (requestCode == 312) {
            try {
                StatusModel stopModel = new Gson().fromJson(response, StatusModel.class);
                if (stopModel.getStatus()) {
                    if(stopModel.getDataModel().getStop_favorite().isStatus()) {
                        existingAddresses.add(stopModel.getDataModel().getStop_favorite());
                        // Favourites listeners are notified only in edit mode.
                        if(editMode) {
                            EventBus.getDefault().post(new FavouritesChangedEvent());
                        }
                    }
                } else {
                    int code = stopModel.getCode();
                    // Only 401 is surfaced here; other failure codes are silently ignored.
                    if (code == 401) {
                        ((MainActivity) listener).showMessageDialog(stopModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 344) {
            try {
                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    DataModel dataModel = model.getDataModel();
                    parseKmlFile(imageFile, dataModel.getUrl());
                } else {
                    int code = model.getCode();
                    if (code == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleFavoritesResponse(int requestCode, String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            boolean status = jObject.getBoolean("status");
            if (status) {
                JSONObject jsonObject = jObject.getJSONObject("data");

                Gson gson = new Gson();
                // Both lists are replaced wholesale, not merged; on any parse error the catch
                // leaves the previous lists untouched.
                existingAddresses = gson.fromJson(jsonObject.getJSONArray("stop_favorites").toString(), new TypeToken<List<RoutesModel>>() {
                }.getType());
                matchedStops = gson.fromJson(jsonObject.getJSONArray("most_recent_searches").toString(), new TypeToken<List<RoutesModel>>() {
                }.getType());
                // Favourites are cached under "favourite_offline" so they remain readable without
                // a network response.
                PrefsHelper.putString(listener, "favourite_offline", new Gson().toJson(existingAddresses));
            } else {
                int code = jObject.getInt("code");
                // 401 opens a message dialog; every other failure code is shown as a snackbar.
                if (code == 401) {
                    ((MainActivity) listener).showMessageDialog(jObject.getString("message"), true);
                } else {
                    AppConstant.showSnackbar(rel_parent, jObject.getString("message"));
                }
            }
        } catch (Exception e) {

        }
    }

    public void openImportAddress(String fileType) {
        ImportAddressFragment fragment = new ImportAddressFragment(getParentRouteId(),null,"",fileType);
        AppConstant.addFragment(getFragmentManager(), fragment, "ImportAddressFragment");
    }

    /**
     * Draws markers only for stops that are neither skipped nor done.
     */
    public final void geocodeAllStops() {
        long total = editMode ? deliveryStops.size() : stops.size();
        // The bounds builder is recreated and the map cleared on every call, so markers and bounds
        // reflect only the current list.
        boundsBuilder = new LatLngBounds.Builder();
        if (googleMap != null)
            googleMap.clear();
        if (total > 0) {
            List<RoutesModel> currentStops = editMode ? deliveryStops : stops;
            for (int i = 0; i < currentStops.size(); i++) {
                if (!currentStops.get(i).is_skip && !currentStops.get(i).isDone()) {
                    // A stop with latitude or longitude exactly 0 gets no marker.
                    if ((currentStops.get(i).getLatitude() != 0 && currentStops.get(i).getLongitude() != 0)) {
                        // Marker numbers are positions in the full list (i + 1), so skipped and
                        // done stops leave gaps in the numbering, and total counts all stops, not
                        // just those drawn.
                        new AddMarkerTask(i + 1, currentStops.get(i), total).execute();
                    }
                }
            }
        }
    }

    /**
     * Builds stops tagged with source "kml" from each placemark of the file, starting from an
     * empty address and 0.0 coordinates.
     */
    public final void parseKmlFile(File file, String ref_id) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Imported files must not pull in external entities
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            XMLReader reader = factory.newSAXParser().getXMLReader();
            KmlHandler handler = new KmlHandler();
            reader.setContentHandler(handler);

            FileInputStream fileInputStream = new FileInputStream(file);
            InputSource inputSource = new InputSource(fileInputStream);
            reader.parse(inputSource);
            KmlDocument document = handler.getDocument();

            List<RoutesModel> stops = new ArrayList<>();

            for (int j = 0; j < document.getPlacemarks().size(); j++) {

                KmlPlacemark placemark = document.getPlacemarks().get(j);
                RoutesModel stop = new RoutesModel();

                // Default values
                stop.setAddress("");
                stop.setLatitude(0.0);
                stop.setLongitude(0.0);
                stop.setStop_source("kml");

                if (placemark.getAddress() != null && !placemark.getAddress().isEmpty()) {
                    stop.setAddress(placemark.getAddress());
                }

                if (placemark.getCoordinates() != null && !placemark.getCoordinates().isEmpty()) {

                    // KML writes coordinates as longitude,latitude[,altitude], so index 1 is
                    // latitude and index 0 is longitude; a tuple with fewer than two parts throws
                    // and ends the whole import through the outer catch.
                    String[] values = placemark.getCoordinates().split(",");
                    stop.setLatitude(Double.parseDouble(values[1]));

                    stop.setLongitude(Double.parseDouble(values[0]));
                }

                // Add to list only if address OR coordinates exist
                if (!stop.getAddress().isEmpty() || stop.getLatitude() != 0.0) {
                    stops.add(stop);
                }
            }

            addStopsWithSuffix(stops, ref_id);

        } catch (Exception e) {
        }

        // Runs after the catch too, so the dialog is dismissed whether parsing succeeded or
        // failed; a failed parse adds no stops.
        progressDialog.dismiss();
    }

    public final boolean shouldSync() {
        boolean isClose = ((MainActivity) listener).isAddRouteClosable();
        // Changes are pushed out when alwaysSync is set or the add-route screen reports it can be
        // closed; otherwise edits stay local to this fragment.
        boolean canSync = alwaysSync || isClose;
        return canSync;
    }

    public void addNewStop(RoutesModel stop) {
        // "home" and "end" hand the address to the AddRouteFragment and leave this screen; any
        // other stopType appends it to the active stop list.
        if (stopType.equals("home")) {
            Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (routeFragment != null) {
                AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                stop.setStart_address_source(stop.getStop_source());

                // The new start address is also stored in preferences as strings, e.g. a latitude
                // of 12.5 is saved as "12.5".
                PrefsHelper.putString(listener, "new_home_address", stop.getAddress());
                PrefsHelper.putString(listener, "new_home_lat", stop.getLatitude() + "");
                PrefsHelper.putString(listener, "new_home_long", stop.getLongitude() + "");

                addRouteFragment.setStartAddress(stop, true);
            }
            onBackPress();
        } else if (stopType.equals("end")) {
            Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (routeFragment != null) {
                AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                stop.setEnd_address_source(stop.getStop_source());
                addRouteFragment.setEndAddress(stop);
            }
            onBackPress();
        } else {
            if (editMode) {
                // Edit mode builds a delivery stop tied to routeModel's id and leaves the second
                // mobile field empty; the plain branch below copies getCustomer_mobile_2() and
                // passes 0 instead of a route id.
                RoutesModel stopModel = new RoutesModel(
                        0,
                        stop.getAddress(),
                        stop.getLatitude(),
                        stop.getLongitude(),
                        "",
                        "normal",
                        "now",
                        "anytime",
                        PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration)),
                        "delivery",
                        "",
                        "",
                        stop.getStreet(),
                        stop.getCity(),
                        stop.getState(),
                        stop.getCountry(),
                        stop.getPostal_code(),
                        "",
                        stop.getStop_source(),
                        stop.getStop_place_id(),
                        stop.getH_no(),
                        stop.getLocality(),
                        "",
                        1,
                        "",
                        "",
                        routeModel.getId(),
                        new AddressTyped()

                );

                // The delivery count on routeModel is recomputed after every add so the posted
                // DeliveryCountChangedEvent sees the new total.
                deliveryStops.add(stopModel);
                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                EventBus.getDefault().post(new DeliveryCountChangedEvent());
                updateBottomViews();

                scrollToLastStop();
                // The flag is lowered before the search field is cleared, so anything reading it
                // during the text change sees it off.
                autoSearchEnabled = false;
                edt_search.setText("");
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                }
            }else {
                RoutesModel stopModel = new RoutesModel(
                        0,
                        stop.getAddress(),
                        stop.getLatitude(),
                        stop.getLongitude(),
                        "",
                        "normal",
                        "now",
                        "anytime",
                        PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration)),
                        "delivery",
                        "",
                        "",
                        stop.getStreet(),
                        stop.getCity(),
                        stop.getState(),
                        stop.getCountry(),
                        stop.getPostal_code(),
                        "",
                        stop.getStop_source(),
                        stop.getStop_place_id(),
                        stop.getH_no(),
                        stop.getLocality(),
                        stop.getCustomer_mobile_2(),
                        1,
                        "",
                        "",
                        0,
                        new AddressTyped()

                );

                stops.add(stopModel);
                addAddressAdapter.expanded = true;
                addAddressAdapter.notifyDataSetChanged();
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new StopListEvent(stops));
                }
                // Posted after the sync event, with the index of the stop just appended, e.g.
                // index 4 when the list now holds 5 stops.
                EventBus.getDefault().post(new StopAddedEvent(true ,stops.get(stops.size() - 1), stops.size() - 1));
                updateBottomViews();

                scrollToLastStop();
                autoSearchEnabled = false;
                edt_search.setText("");
            }
        }
    }

    public final void logCoderFailure(String message) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "AddStopFragment");
            bundle.putString("message_data", message);
            ((MainActivity) listener).logFirebaseEvent("coder_failed", bundle);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message_data", message);
                ((MainActivity) listener).logAmplitudeEvent("coder_failed_v1", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * addRouteFrag true asks for confirmation first; false deletes at once and logs the deletion.
     * position must be a valid index into the active list.
     */
    public void deleteStop(boolean addRouteFrag,int position) {
        if (addRouteFrag) {
            Dialog dialogs = new Dialog(listener);
            dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialogs.getWindow() != null)
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so only the two buttons close the dialog.
            dialogs.setCancelable(false);
            dialogs.setContentView(R.layout.dialog_exit);

            TextView txt_msg = (TextView) dialogs.findViewById(R.id.txt_msg);
            Button btn_cancel = (Button) dialogs.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialogs.findViewById(R.id.btn_ok);


            txt_msg.setText(getResources().getString(R.string.delete_stop));

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();

                    if (editMode) {
                        deliveryStops.remove(position);
                        routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                        EventBus.getDefault().post(new DeliveryCountChangedEvent());
                        updateBottomViews();
                        // Sync is skipped once the fragment is detached, even when shouldSync()
                        // allows it.
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                        }
                    } else {

                        // Child stops are pruned before stops.remove(position) because the match
                        // reads stops.get(position).getId(); removing first would compare against
                        // the next stop.
                        if(stops.get(position).getAddressTyped().getDelivery_count() > 0) {
                            // The i-- steps back after a removal so the element shifted into slot
                            // i is still checked; without it adjacent matches would be skipped.
                            for (int i = 0; i < childStopList.size(); i++) {
                                if (childStopList.get(i).getShare_stop_id() == stops.get(position).getId()) {
                                    childStopList.remove(i);
                                    i--;
                                }
                            }
                            if (!detached && shouldSync()) {
                                EventBus.getDefault().post(new ChildStopsEvent(childStopList));
                            }
                        }
                        stops.remove(position);

                        if (!detached && shouldSync()) {
                            // Both branches send an empty list when stops is empty; the else
                            // branch sends a fresh ArrayList rather than the live list.
                            if(stops.size()>0){
                                EventBus.getDefault().post(new StopListEvent(stops));
                            }else{
                                EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
                            }
                        }
                        addAddressAdapter.notifyDataSetChanged();
                        updateBottomViews();

                        Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                        if (routeFragment != null) {
                            AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                            addRouteFragment.refreshStops();
                        }
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                }
            });

            dialogs.show();
        } else {
            if (editMode) {
                deliveryStops.remove(position);
                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                EventBus.getDefault().post(new DeliveryCountChangedEvent());
                updateBottomViews();
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                }
            } else {
                // Must run before the removal below, as must the logging bundle, since both read
                // stops.get(position).
                if(stops.get(position).getAddressTyped().getDelivery_count() > 0) {
                    for (int i = 0; i < childStopList.size(); i++) {
                        if (childStopList.get(i).getShare_stop_id() == stops.get(position).getId()) {
                            childStopList.remove(i);
                            i--;
                        }
                    }
                    if (!detached && shouldSync()) {
                        EventBus.getDefault().post(new ChildStopsEvent(childStopList));
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "StopDetailFragment");
                bundle.putLong("Stop_ID", stops.get(position).getId());
                bundle.putLong("Route_ID", getParentRouteId());
                // Stop_No is the 0-based position, not the displayed stop number.
                bundle.putLong("Stop_No", position);
                ((MainActivity) listener).logFirebaseEvent("Delete_Stop", bundle);
                ((MainActivity) listener).logAmplitudeEvent("delete_stop_v1", new JSONObject());
                stops.remove(position);
                if (!detached && shouldSync()) {
                    if(stops.size()>0){
                        EventBus.getDefault().post(new StopListEvent(stops));
                    }else{
                        EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
                    }
                }
                addAddressAdapter.notifyDataSetChanged();
                updateBottomViews();
                Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                if (routeFragment != null) {
                    AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                    addRouteFragment.refreshStops();
                }
            }
        }
    }

    /**
     * For an empty list the target index is -1; an ArrayIndexOutOfBoundsException from the scroll
     * is swallowed so nothing happens.
     */
    public final void scrollToLastStop() {
        try {
            if (editMode) {
                stop_recycle.smoothScrollToPosition(deliveryStops.size() - 1);
            } else {
                stop_recycle.smoothScrollToPosition(stops.size() - 1);
            }
        } catch (ArrayIndexOutOfBoundsException indexOutOfBoundsException) {

        }
    }

    public final void startSearch() {
        // With no network nothing is shown and searching keeps its previous value.
        if (AppConstant.isNetworkAvailable(listener)) {
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searching = true;
            ((MainActivity) getActivity()).searchPlaces(edt_search.getText().toString().trim());
        }
    }

    public void updateCustomerInfo(RoutesModel ref_stop) {
        // Mode 4 edits the single stop being built; any other mode edits the last stop of the
        // active list, which must not be empty.
        if (mode == 4) {
            newStop.setCustomer_name(ref_stop.getCustomer_name());
            newStop.setCustomer_email(ref_stop.getCustomer_email());
            newStop.setCustomer_mobile_number(ref_stop.getCustomer_mobile_number());
            refreshStopView();
        } else {
            if (editMode) {
                deliveryStops.get(deliveryStops.size() - 1).setCustomer_name(ref_stop.getCustomer_name());
                deliveryStops.get(deliveryStops.size() - 1).setCustomer_email(ref_stop.getCustomer_email());
                deliveryStops.get(deliveryStops.size() - 1).setCustomer_mobile_number(ref_stop.getCustomer_mobile_number());
                addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                }
            } else {
                stops.get(stops.size() - 1).setCustomer_name(ref_stop.getCustomer_name());
                stops.get(stops.size() - 1).setCustomer_email(ref_stop.getCustomer_email());
                stops.get(stops.size() - 1).setCustomer_mobile_number(ref_stop.getCustomer_mobile_number());
                addAddressAdapter.notifyItemChanged(stops.size() - 1);
                // false marks this as an update of the stop already announced by addNewStop rather
                // than a new addition.
                EventBus.getDefault().post(new StopAddedEvent( false ,stops.get(stops.size() - 1), stops.size() - 1));
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new StopListEvent(stops));
                }
            }
        }
    }

    public void updateStopTiming(RoutesModel ref_stop) {
        // Same split as updateCustomerInfo: mode 4 edits newStop, otherwise the last stop of the
        // active list, which must not be empty.
        if (mode == 4) {
            newStop.setStop_duration(ref_stop.getStop_duration());
            newStop.setArrive_start(ref_stop.getArrive_start());
            newStop.setArrive_end(ref_stop.getArrive_end());
            refreshStopView();
        } else {
            if (editMode) {
                deliveryStops.get(deliveryStops.size() - 1).setStop_duration(ref_stop.getStop_duration());
                deliveryStops.get(deliveryStops.size() - 1).setArrive_start(ref_stop.getArrive_start());
                deliveryStops.get(deliveryStops.size() - 1).setArrive_end(ref_stop.getArrive_end());
                addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                }
            } else {
                stops.get(stops.size() - 1).setStop_duration(ref_stop.getStop_duration());
                stops.get(stops.size() - 1).setArrive_start(ref_stop.getArrive_start());
                stops.get(stops.size() - 1).setArrive_end(ref_stop.getArrive_end());
                addAddressAdapter.notifyItemChanged(stops.size() - 1);
                EventBus.getDefault().post(new StopAddedEvent( false ,stops.get(stops.size() - 1), stops.size() - 1));
                if (!detached && shouldSync()) {
                    EventBus.getDefault().post(new StopListEvent(stops));
                }
            }
        }
    }

    public void setMapType(int mapType) {
        if (googleMap != null)
            googleMap.setMapType(mapType);
    }

    public void showSearchResults(ArrayList results) {
        searching = false;
        progress_bar.setVisibility(View.GONE);
        // Non-empty results replace the list with a fresh copy; an empty result clears the
        // existing list in place, which therefore must already exist.
        if (results.size() > 0) {
            searchResults = new ArrayList<>();
            searchResults.addAll(results);
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            searchResults.clear();
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
        }
        updateBottomViews();
    }
    public boolean usePlaceGeocode;
    public boolean voiceSearchEnabled;
    public boolean pendingRefresh;

    /**
     * Refreshes the bottom panel for the current mode. Does nothing unless stopType is "stop".
     * Mode 4 shows only the map area; otherwise edit mode works on deliveryStops and the normal
     * flow works on stops.
     */
    public final void updateBottomViews() {
        if (stopType.equals("stop")) {
            if (mode == 4) {
                rel_mapArea.setVisibility(View.VISIBLE);
                linear_bottom.setVisibility(View.GONE);
                linear_stops_area.setVisibility(View.GONE);
                lin_nostops.setVisibility(View.GONE);
                // Mode 4 returns early, so the done button and the empty-state panels keep
                // whatever state they last had.
                return;
            }
            rel_mapArea.setVisibility(View.GONE);
            linear_bottom.setVisibility(View.VISIBLE);
            if (stopType == "stop")
                linear_stops_area.setVisibility(View.VISIBLE);

            if (editMode) {
                // With no delivery stops, done stays disabled and the parent address is shown. The
                // no-stops panel appears only while the search list is also empty, so it never
                // covers search results.
                if (deliveryStops.size() <= 0) {
                    btn_done.setEnabled(false);
                    btn_done.setTextColor(Color.parseColor("#3693FF"));
                    lin_no_delivery.setVisibility(View.VISIBLE);
                    txt_nostop_description.setText(routeModel.getAddress());
                    linear_stops_area.setVisibility(View.GONE);
                    if (searchResults.size() == 0)
                        lin_nostops.setVisibility(View.VISIBLE);
                    else lin_nostops.setVisibility(View.GONE);


                } else {
                    // This runs on every refresh while the list holds exactly one item, so the
                    // first-delivery event can be logged more than once.
                    if (deliveryStops.size() == 1) {

                        Bundle params = new Bundle();
                        params.putString("stop_source", deliveryStops.get(0).getStop_source());
                        ((MainActivity) listener).logFirebaseEvent("first_delivery_added", params);

                        // Analytics failures are swallowed so they never stop the panel from
                        // updating.
                        try {
                            JSONObject eventParams = new JSONObject();
                            eventParams.put("stop_source", deliveryStops.get(0).getStop_source());
                            ((MainActivity) listener).logAmplitudeEvent("first_delivery_added_v1", eventParams);
                        } catch (Exception e) {

                        }

                    }
                    // From here on at least one delivery stop exists, so the done button can
                    // finish the flow.
                    btn_done.setEnabled(true);
                    btn_done.setTextColor(Color.parseColor("#FFFFFF"));
                    linear_stops_area.setVisibility(View.VISIBLE);
                    lin_nostops.setVisibility(View.GONE);

                }
            } else {
                // Same empty and non-empty rules as the edit branch, but for stops. The
                // parent-address panel is hidden because there is no parent route here.
                if (stops.size() <= 0) {
                    btn_done.setEnabled(false);
                    btn_done.setTextColor(Color.parseColor("#3693FF"));
                    lin_no_delivery.setVisibility(View.GONE);
                    linear_stops_area.setVisibility(View.GONE);
                    if (searchResults.size() == 0)
                        lin_nostops.setVisibility(View.VISIBLE);
                    else lin_nostops.setVisibility(View.GONE);

                } else {
                    // Like the delivery branch, this logs again on every refresh while exactly one
                    // stop exists.
                    if (stops.size() == 1) {

                        Bundle params = new Bundle();
                        params.putString("stop_source", stops.get(0).getStop_source());
                        ((MainActivity) listener).logFirebaseEvent("first_stop_added", params);

                        try {
                            JSONObject eventParams = new JSONObject();
                            eventParams.put("stop_source", stops.get(0).getStop_source());
                            ((MainActivity) listener).logAmplitudeEvent("first_stop_added_v1", eventParams);
                        } catch (Exception e) {

                        }
                    }
                    btn_done.setEnabled(true);
                    btn_done.setTextColor(Color.parseColor("#FFFFFF"));
                    linear_stops_area.setVisibility(View.VISIBLE);
                    lin_nostops.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds a pending stop from typed text, or from coordinates when the text is empty. It never
     * adds to a list; a confirm dialog does that.
     */
    public void addStopFromAddress(final String address, final String sessionToken, final double lattitude, final double longitude) {
        if (address.isEmpty()) {

            // Coordinates are passed to the task as strings, together with the session token.
            if (usePlaceGeocode) {
                new GeocodeAddressTask().execute("" + lattitude, "" + longitude, sessionToken);
            } else {
                RoutesModel routeObj = new RoutesModel();
                routeObj.setLatitude(lattitude);
                routeObj.setLongitude(longitude);

                reverseGeocodeStop(routeObj);
            }
        } else {
            Geocoder coder = new Geocoder(listener);

            try {
                // Asks for up to 5 matches but only uses the first. A null or empty result returns
                // quietly, leaving the form and addressFound as they were.
                List<Address> addressS = coder.getFromLocationName(address, 5);
                if (addressS == null || addressS.size() == 0) {
                    return;
                }

                // Set before the stop is built, so a later exception in this block still leaves it
                // true.
                addressFound = true;

                Address location = addressS.get(0);

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 17 brings the camera in close on the matched point.
                CameraUpdate zoom_third = CameraUpdateFactory.newLatLngZoom(latLng, 17);
                googleMap.moveCamera(zoom_third);

                // In edit mode the new stop carries the parent route id; otherwise it carries 0.
                // It is held in newStop until the user confirms.
                newStop = new RoutesModel(0, address, location.getLatitude(), location.getLongitude(), "", "normal", "now", "anytime", 2, "delivery", "", "", "", "", "", "", "", "", "pindrop", sessionToken, "", "", "", 1, "", "", editMode ? routeModel.getId() : 0, new AddressTyped());
                txt_lable.setVisibility(View.GONE);
                lin_expands.setVisibility(View.VISIBLE);
                setStopDetailVisible(false);
                btn_add_update.setBackgroundResource(R.drawable.btn_gradient);
                btn_add_update.setTextColor(getResources().getColor(R.color.theme_text));
                btn_add_update.setEnabled(true);

                refreshStopView();

            } catch (Exception e) {
                logCoderFailure(e.getMessage() + " addtoloc");
            }
        }
    }

    /**
     * Mode 4 edits the pending newStop. Other modes edit the last item of the active list, so that
     * list must not be empty.
     */
    public void updateNotes(RoutesModel routesModel) {

        if (mode == 4) {
            newStop.setNotes(routesModel.getNotes());
            refreshStopView();
            return;
        }

        if (editMode) {
            deliveryStops.get(deliveryStops.size() - 1).setNotes(routesModel.getNotes());
            addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);

            // Sync events go out only while the fragment is attached and syncing is allowed. Each
            // one carries the whole list, not just the changed item.
            if (detached == false && shouldSync())
                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
        } else {
            stops.get(stops.size() - 1).setNotes(routesModel.getNotes());
            addAddressAdapter.notifyItemChanged(stops.size() - 1);

            // false marks this as an update to an existing stop; the add paths pass true.
            EventBus.getDefault().post(new StopAddedEvent(false, stops.get(stops.size() - 1), stops.size() - 1));

            if (detached == false && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
        }
    }

    /**
     * Confirms a stop taken from the current location. The dialog cannot be cancelled, so only its
     * two buttons close it.
     */
    public final void showAddStopDialog(final RoutesModel stop, final int count) {

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_delete_stops_dialog);

        TextView txt_header = dialog.findViewById(R.id.txt_header);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel_dialog);
        Button btn_done = dialog.findViewById(R.id.btn_done_dialog);
        btn_done.setText(getResources().getString(R.string.Yes));

        // A count of 1 uses the singular text. Any other count replaces "###" in the plural text,
        // so a count of 3 puts "3" in the header.
        String message = count == 1 ? getResources().getString(R.string.are_you_sure_remove_stop) : getResources().getString(R.string.txt_remove_stops).replace("###", count + "");

        txt_header.setText(message);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editMode) {
                    // The default stop duration is 2 unless the preference is set. When set, it
                    // must parse as a long, or Long.parseLong throws inside the click handler.
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", "user_current_location",
                            "", stop.getH_no(), stop.getLocality(), "", 1, "", "", routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);

                    // The delivery count is recomputed after the add, so it includes the new stop,
                    // before listeners are told it changed.
                    routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                    EventBus.getDefault().post(new DeliveryCountChangedEvent());

                    updateBottomViews();
                    scrollToLastStop();

                    if (detached == false && shouldSync())
                        EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                } else {
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", "user_current_location",
                            "", stop.getH_no(), stop.getLocality(), "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    // The adapter is expanded and fully rebound because the insert changes the
                    // list length.
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();

                    // The list sync is posted before the per-stop added event. In the edit branch,
                    // the sync comes after the view refresh.
                    if (detached == false && shouldSync())
                        EventBus.getDefault().post(new StopListEvent(stops));

                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));
                    updateBottomViews();
                    scrollToLastStop();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Same targeting rule as updateNotes: mode 4 edits newStop; otherwise the last stop of the
     * active list is updated.
     */
    public void updateParcelDetails(long parcelCount, String deliveryEntrance, String stopnotes, String picture) {

        if (mode == 4) {
            newStop.setParcel_position(deliveryEntrance);
            newStop.setParcel_count(parcelCount);
            newStop.setBox_picture(picture);
            refreshStopView();
            return;
        }

        if (editMode) {

            deliveryStops.get(deliveryStops.size() - 1).setParcel_position(deliveryEntrance);
            deliveryStops.get(deliveryStops.size() - 1).setParcel_count(parcelCount);
            deliveryStops.get(deliveryStops.size() - 1).setBox_picture(picture);
            addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);

            if (detached == false && shouldSync())
                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
        } else {
            stops.get(stops.size() - 1).setParcel_count(parcelCount);
            stops.get(stops.size() - 1).setParcel_position(deliveryEntrance);
            stops.get(stops.size() - 1).setBox_picture(picture);
            addAddressAdapter.notifyItemChanged(stops.size() - 1);

            EventBus.getDefault().post(new StopAddedEvent(false, stops.get(stops.size() - 1), stops.size() - 1));

            if (detached == false && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
        }
    }

    /**
     * Confirms the pending newStop built by addStopFromAddress. newStop must be set before this
     * dialog is shown.
     */
    public final void showConfirmStopDialog(final int count) {

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_delete_stops_dialog);

        TextView txt_header = dialog.findViewById(R.id.txt_header);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel_dialog);
        Button btn_done = dialog.findViewById(R.id.btn_done_dialog);
        btn_done.setText(getResources().getString(R.string.Yes));

        String message = count == 1 ? getResources().getString(R.string.are_you_sure_remove_stop) : getResources().getString(R.string.txt_remove_stops).replace("###", count + "");

        txt_header.setText(message);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (editMode) {
                    // The list stores the newStop object itself, so later changes made through
                    // newStop also appear in the list until newStop is reassigned.
                    deliveryStops.add(newStop);

                    routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                    EventBus.getDefault().post(new DeliveryCountChangedEvent());

                    // The marker number is the new list size, which is the 1-based position of the
                    // stop just added.
                    if (mode == 4)
                        new AddMarkerTask(deliveryStops.size(), deliveryStops.get(deliveryStops.size() - 1), 0).execute();

                    updateBottomViews();
                    scrollToLastStop();

                    if (detached == false && shouldSync())
                        EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                } else {
                    stops.add(newStop);
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();

                    if (detached == false && shouldSync())
                        EventBus.getDefault().post(new StopListEvent(stops));

                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));

                    if (mode == 4)
                        new AddMarkerTask(stops.size(), stops.get(stops.size() - 1), 0).execute();

                    updateBottomViews();
                    scrollToLastStop();
                }
                // Runs after either branch, once the stop is in its list.
                updateStopCount();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Always updates the last stop of the active list, whatever the mode, so that list must not be
     * empty.
     */
    public void updateParcelPosition(String delivery_entrance, String stopType) {

        if (editMode) {
            deliveryStops.get(deliveryStops.size() - 1).setParcel_position(delivery_entrance);
            addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);

            if (detached == false && shouldSync())
                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
        } else {
            stops.get(stops.size() - 1).setParcel_position(delivery_entrance);
            addAddressAdapter.notifyItemChanged(stops.size() - 1);

            EventBus.getDefault().post(new StopAddedEvent(false, stops.get(stops.size() - 1), stops.size() - 1));

            if (detached == false && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
        }
    }

    /**
     * Confirms a stop picked from place search. Unlike the current-location dialog, it keeps the
     * stop's source and place id.
     */
    public final void showAddStopFromPlace(final RoutesModel stop, final int count) {

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_delete_stops_dialog);

        TextView txt_header = dialog.findViewById(R.id.txt_header);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel_dialog);
        Button btn_done = dialog.findViewById(R.id.btn_done_dialog);
        btn_done.setText(getResources().getString(R.string.Yes));

        String message = count == 1 ? getResources().getString(R.string.are_you_sure_remove_stop) : getResources().getString(R.string.txt_remove_stops).replace("###", count + "");

        txt_header.setText(message);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editMode) {
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", stop.getStop_source(),
                            stop.getStop_place_id(), stop.getH_no(), stop.getLocality(), "", 1, "", "", routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);
                    routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                    EventBus.getDefault().post(new DeliveryCountChangedEvent());

                    updateBottomViews();
                    scrollToLastStop();

                    // The stop is already in its list before geocoding starts. The preference
                    // chooses between the two geocoding paths.
                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api"))
                        geocodeStop(model);
                    else
                        new GeocodeStopTask().execute(model);
                } else {
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", stop.getStop_source(),
                            stop.getStop_place_id(), stop.getH_no(), stop.getLocality(), "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();

                    if (detached == false && shouldSync())
                        EventBus.getDefault().post(new StopListEvent(stops));

                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));

                    updateBottomViews();
                    scrollToLastStop();

                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api"))
                        geocodeStop(model);
                    else
                        new GeocodeStopTask().execute(model);
                }
                // Voice search reopens after either button, so the user can dictate the next stop.
                if (voiceSearchEnabled)
                    openVoiceSearch();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (voiceSearchEnabled)
                    openVoiceSearch();

            }
        });
        dialog.show();
    }
    public boolean loaded;
    public boolean refreshPending;
    public ArrayList inStopList;

    public final void updateTabStyles() {
        // Each branch highlights one tab and greys the tabs it lists. A tab not listed keeps its
        // current look, and a mode outside 1 to 5 changes nothing.
        if (mode == 1) {// Address
            lin_byAddress.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
            txt_icon_address.setTextColor(getResources().getColor(R.color.white));
            txt_by_address.setTextColor(getResources().getColor(R.color.white));

            lin_bymap.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.grey_light));
            txt_on_map.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_latlong.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_postalcode.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.grey_light));
            txt_postalcode.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_instop.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_instop.setTextColor(getResources().getColor(R.color.grey_light));
            txt_instop.setTextColor(getResources().getColor(R.color.grey_light));

        } else if (mode == 2) {// Latlon
            lin_byAddress.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_bymap.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.grey_light));
            txt_on_map.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_latlong.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.white));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.white));

            lin_by_postalcode.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.grey_light));
            txt_postalcode.setTextColor(getResources().getColor(R.color.grey_light));

        } else if (mode == 3) {// Postal

            lin_byAddress.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_bymap.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.grey_light));
            txt_on_map.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_latlong.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_postalcode.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.white));
            txt_postalcode.setTextColor(getResources().getColor(R.color.white));

        } else if (mode == 4) {// Map
            lin_byAddress.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_bymap.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
            txt_icon_pin.setTextColor(getResources().getColor(R.color.white));
            txt_on_map.setTextColor(getResources().getColor(R.color.white));

            lin_by_latlong.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_latlon.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_lat_lon.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_postalcode.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_postalcode.setTextColor(getResources().getColor(R.color.grey_light));
            txt_postalcode.setTextColor(getResources().getColor(R.color.grey_light));

        } else if (mode == 5) {// In-stop
            lin_byAddress.setBackground(getResources().getDrawable(R.drawable.rounded_grey_bg));
            txt_icon_address.setTextColor(getResources().getColor(R.color.grey_light));
            txt_by_address.setTextColor(getResources().getColor(R.color.grey_light));

            lin_by_instop.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
            txt_icon_instop.setTextColor(getResources().getColor(R.color.white));
            txt_instop.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public final void showAddStopDialog(RoutesModel routeModel, int count, List parcelList) {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // Not cancelable, so the dialog closes only through one of its three buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_add_stop);

        TextView txt_dialog_title = (TextView) dialog.findViewById(R.id.txt_header);
        // A count of 1 uses the single-stop text. Any other count fills the "###" placeholder; for
        // example, 3 turns "###" into "3".
        txt_dialog_title.setText(count == 1 ?
                getResources().getString(R.string.add_stop_now_confirm) :
                getResources().getString(R.string.txt_remove_stops).replace("###", "" + count));


        View mBtnCancel = dialog.findViewById(R.id.mBtnCancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        View mBtnDelete = dialog.findViewById(R.id.mBtnDelete);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The second constructor argument is 2 in edit mode and 1 otherwise; the same rule
                // is used in showAddStopConfirm.
                if (editMode) {
                    new UpdateParcelCountFrag(parcelList, 2).show(getFragmentManager(), "UpdateParcelCountFrag");

                } else {
                    new UpdateParcelCountFrag(parcelList, 1).show(getFragmentManager(), "UpdateParcelCountFrag");
                }
            }
        });
        View mBtnConfirm = dialog.findViewById(R.id.mBtnConfirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (editMode) {
                    // The parameter routeModel shadows the field, so the address fields come from
                    // the picked result, while share_stop_id comes from the fragment's own
                    // routeModel. That id is what links the new child to its parent stop.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PrefsHelper.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", AddStopFragment.this.routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);

                    // Must stay after deliveryStops.add so the stored count is taken with the new
                    // child present. DeliveryCountChangedEvent follows it, so listeners see the
                    // updated value.
                    AddStopFragment.this.routeModel.getAddressTyped()
                            .setDelivery_count(updateDeliveryCount());

                    EventBus.getDefault().post(new DeliveryCountChangedEvent());
                    updateBottomViews();
                    scrollToLastStop();

                    // The stop is listed and announced before geocoding starts. The preference
                    // chooses between the API call and the background task.
                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                        geocodeStop(model);
                    } else {
                        new GeocodeStopTask().execute(model);
                    }

                } else {
                    // Top-level stops get share_stop_id 0, meaning no parent.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PrefsHelper.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    // expanded is set before the notify so the rebind already uses it.
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();
                    // The list event goes out only while attached and when canPostStopUpdates
                    // allows it.
                    if (!detached && shouldSync()) {
                        EventBus.getDefault().post(new StopListEvent(stops));
                    }

                    // Posted even when detached, unlike the StopListEvent above. The index is size
                    // - 1 because the stop was just appended.
                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));
                    updateBottomViews();
                    scrollToLastStop();

                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                        geocodeStop(model);
                    } else {
                        new GeocodeStopTask().execute(model);
                    }
                }
                // Voice search reopens after confirm as well as after cancel, so dictation can
                // continue straight to the next stop.
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        dialog.show();
    }

    public void updateStopCounter() {
        // Only stops from editIndex onward are counted. For example, 5 stops with editIndex 2 show
        // the plural label with (3), and exactly one remaining stop uses the singular label.
        if (stops.size() - editIndex == 1) {
            txt_stop_counter.setText(listener.getResources().getString(R.string.stop) + " (" + (stops.size() - editIndex) + ")");
        } else {
            txt_stop_counter.setText(listener.getResources().getString(R.string.stops) + " (" + (stops.size() - editIndex) + ")");
        }
    }

    /**
     * Same dialog and buttons as showAddStopDialog, but confirming never starts geocoding.
     */
    public final void showAddStopConfirm(RoutesModel routeModel, int count, List parcelList) {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_add_stop);

        TextView txt_dialog_title = (TextView) dialog.findViewById(R.id.txt_header);
        txt_dialog_title.setText(count == 1 ?
                getResources().getString(R.string.add_stop_now_confirm) :
                getResources().getString(R.string.txt_remove_stops).replace("###", "" + count));

        View mBtnCancel = dialog.findViewById(R.id.mBtnCancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        View mBtnDelete = dialog.findViewById(R.id.mBtnDelete);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (editMode) {
                    new UpdateParcelCountFrag(parcelList, 2).show(getFragmentManager(), "UpdateParcelCountFrag");

                } else {
                    new UpdateParcelCountFrag(parcelList, 1).show(getFragmentManager(), "UpdateParcelCountFrag");
                }
            }
        });
        View mBtnConfirm = dialog.findViewById(R.id.mBtnConfirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (editMode) {
                    // Same split as in showAddStopDialog: the picked result supplies the address
                    // fields and the fragment's routeModel supplies the parent id that becomes
                    // share_stop_id.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PrefsHelper.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", AddStopFragment.this.routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);

                    // Must stay after deliveryStops.add. The count is stored before
                    // DeliveryCountChangedEvent is posted.
                    AddStopFragment.this.routeModel.getAddressTyped()
                            .setDelivery_count(updateDeliveryCount());
                    EventBus.getDefault().post(new DeliveryCountChangedEvent());

                    // Edit mode here also publishes the full child list, guarded the same way as
                    // postStopsUpdate.
                    if (!detached && shouldSync()) {
                        EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                    }
                    updateBottomViews();
                    scrollToLastStop();
                } else {
                    // Unlike showAddStopDialog, neither branch here starts geocoding. The stop is
                    // added with the address fields exactly as picked.
                    RoutesModel model = new RoutesModel(0,
                            routeModel.getAddress(),
                            routeModel.getLatitude(),
                            routeModel.getLongitude(),
                            "", "normal", "now",
                            "anytime", !PrefsHelper.getString2(listener, AppConstant.STOP_DURATION).isEmpty() ?
                            Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION)) : 2, "delivery",
                            "", "", routeModel.getStreet(), routeModel.getCity(),
                            routeModel.getState(), routeModel.getCountry(),
                            routeModel.getPostal_code(), "", routeModel.getStop_source(),
                            routeModel.getStop_place_id(), routeModel.getH_no(), routeModel.getLocality(),
                            "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();
                    if (!detached && shouldSync()) {
                        EventBus.getDefault().post(new StopListEvent(stops));
                    }

                    // Posted even when detached. The index is size - 1 because the stop was just
                    // appended.
                    EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));
                    updateBottomViews();
                    scrollToLastStop();
                }
                if (voiceSearchEnabled) {
                    openVoiceSearch();
                }
            }
        });
        dialog.show();
    }

    public void showSearchResults(List results) {
        // The flag and the progress bar are reset before the size check, so an empty result also
        // ends the searching state.
        searching = false;
        progress_bar.setVisibility(View.GONE);
        if (results.size() > 0) {
            searchResults = new ArrayList<>();
            searchResults.addAll(results);
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Requires searchResults to be non-null already; an empty first response would
            // otherwise throw here. A non-empty response replaces the list object instead of
            // refilling it.
            searchResults.clear();
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
        }
        updateBottomViews();
    }

    public void showKeyboard() {
        // Focus comes first so the forced keyboard types into the search field. toggleSoftInput
        // hides the keyboard if it is already shown.
        edt_search.requestFocus();

        InputMethodManager imm = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.copy_location)
    public void copy_location() {
        // Does nothing unless a fragment tagged AddRouteFragment exists in this fragment manager.
        Fragment prev = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (prev != null) {
            ((AddRouteFragment) prev).copyStartToEnd();
            getFragmentManager().popBackStack();
        }
    }

    // Looks up the country code of the given position and keeps it as the search filter.
    public final void reverseGeocodeCountry(LatLng center) {
        final RoutesModel models = new RoutesModel();
        String url = mapsBaseUrl + "maps/api/geocode/json?latlng=" + center.latitude + "," + center.longitude + "&key=" + PrefsHelper.getString2(listener, AppConstant.MAPS_KEY);
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onResponse(String jsonResponse) {
                JSONObject objJson = null;
                try {
                    objJson = new JSONObject(jsonResponse);
                    if (objJson.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray jsonArray = objJson.getJSONArray("results");
                        // Only the first result is read. An OK status with an empty results array
                        // throws here, and the catch below absorbs it.
                        JSONObject address_component = jsonArray.getJSONObject(0);

                        List<AddressComponents> addressComponents = new Gson().fromJson(address_component.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                        }.getType());

                        AppConstant.setAddressComponents(models, addressComponents);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs even when the status is not OK or parsing throws, so the filter is
                // then overwritten with whatever the empty model holds. Only onFailure leaves the
                // previous filter in place.
                addressFilter = models.getCountry_code();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void postStopsUpdate() {
        // Both guards must pass; a detached fragment never posts the child list.
        if (!detached && shouldSync()) {
            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
        }
    }

    public final long updateDeliveryCount() {
        // Counts the children of routeModel in deliveryStops by matching share_stop_id to its id.
        // For example, with id 42 and children whose share ids are 42, 42 and 7, the count is 2.
        // It is shown in the view and also returned.
        long count = CollectionUtils.countMatches(deliveryStops, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return routeModel.getId() == ((RoutesModel) object).getShare_stop_id();
            }
        });
        txt_delivery_count.setText("" + count);
        return count;
    }

    public void postAddedStops() {
        // Same guards as postStopsUpdate, but posts the top-level stops list.
        if (!detached && shouldSync()) {
            EventBus.getDefault().post(new StopListEvent(stops));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favouriteCRUD(FavouritesChangedEvent editedEvent) {
    }

    public final long getParentRouteId() {
        // Looks in the parent fragment manager and returns 0 when no AddRouteFragment is found
        // there.
        Fragment prev = getParentFragmentManager().findFragmentByTag("AddRouteFragment");
        long routeId = 0;
        if (prev != null) {
            routeId = ((AddRouteFragment) prev).getRouteId();
        }
        return routeId;
    }

    public void updateStop(long id,
                           String address,
                           double latitude,
                           double longitude,
                           String notes,
                           String optimize_status,
                           String arrive_start,
                           String arrive_end,
                           long duration,
                           int index,
                           String stop_type,
                           String customer_name,
                           String customer_mobile_number,
                           String street,
                           String city,
                           String state,
                           String country,
                           String postal_code,
                           String customer_email,
                           String stop_source,
                           String stop_place_id,
                           String h_no,
                           String locality,
                           String customer_mobile_2,
                           long parcel_count,
                           String parcel_position,
                           String box_picture,
                           long share_stop_id,
                           AddressTyped addressTyped,
                           List list_metadata,
                           boolean stopDurationUpdated,
                           String order_number) {

        // Builds a new model from every argument rather than changing the old one, so any field
        // not passed in is lost from the stored stop.
        RoutesModel model = new RoutesModel();
        model.setId(id);
        model.setAddress(address);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setNotes(notes);
        model.setOptimize_status(optimize_status);
        model.setArrive_start(arrive_start);
        model.setArrive_end(arrive_end);
        model.setStop_duration(duration);
        model.setStop_type(stop_type);
        model.setCustomer_name(customer_name);
        model.setCustomer_mobile_number(customer_mobile_number);
        model.setStreet(street);
        model.setCity(city);
        model.setState(state);
        model.setCountry(country);
        model.setPostal_code(postal_code);
        model.setCustomer_email(customer_email);

        model.setStop_source(stop_source);
        model.setStop_place_id(stop_place_id);
        model.setH_no(h_no);
        model.setLocality(locality);
        model.setCustomer_mobile_2(customer_mobile_2);
        model.setParcel_count(parcel_count);
        model.setParcel_position(parcel_position);
        model.setBox_picture(box_picture);
        model.setShare_stop_id(share_stop_id);
        model.setAddressTyped(addressTyped);
        model.setList_metadata(list_metadata);
        model.setOrder_number(order_number);
        // Set directly on the field; there is no setter call for this flag.
        model.stopDurationUpdated = stopDurationUpdated;

        // Edit mode replaces a child in deliveryStops, otherwise a top-level stop in stops. The
        // index must be valid for that list, or List.set throws IndexOutOfBoundsException.
        if (editMode) {
            deliveryStops.set(index, model);
            if (!detached && shouldSync()) {
                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
            }
        } else {
            stops.set(index, model);
            if (!detached && shouldSync()) {
                EventBus.getDefault().post(new StopListEvent(stops));
            }
            // Posted with false to mark a change to an existing stop, not an addition. It is sent
            // even when detached.
            EventBus.getDefault().post(new StopAddedEvent(false, stops.get(index), index));
        }
        // The same adapter is refreshed in both modes.
        addAddressAdapter.notifyDataSetChanged();
    }

    public final void requestLocationPermission() {
        // Without a network nothing is sent and no callback follows. The response returns to this
        // fragment under request code 122.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(122, this, false);
            dispatcher.sendGetRequest(listener, ApiEndpoints.LOCATION_URL, true);
        }
    }
    public boolean stopSelected;
    public int selectedPosition;
    public String launchFlag;

    /**
     * Sends a KML file to the upload endpoint under a generated name. Nothing happens when the
     * network is unavailable, and any exception is only printed.
     */
    public final void uploadSpreadsheet(File file) {
        try {
            if (AppConstant.isNetworkAvailable(listener)) {
                // The file is kept in imageFile for the code that runs once the upload request
                // completes.
                imageFile = file;
                String className = AppConstant.getFileNamePrefix(listener,"spreadsheet");
                String name = className + AppConstant.getFileNameSuffix(listener, ".kml");
                ApiRequestDispatcher dispatcher =
                        new ApiRequestDispatcher(344, this, true);
                RequestParams params = new RequestParams();
                params.put("files", file);
                params.put("file_name", name);
                dispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_FILE, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_hide_show)
    public void hideShow(){
        // The label shows the action the next tap will take: "load more" while the list is
        // limited, "shrink" once it is expanded.
        if(addAddressAdapter.limitVisible){
            addAddressAdapter.limitVisible = false;
            txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.f_load_more)));
        }else{
            addAddressAdapter.limitVisible = true;
            txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.f_shrink)));
        }
        addAddressAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.linear_home_address)
    public void home_address() {
        // Without fine location permission this tap does nothing. No permission request is made
        // here.
        if (ContextCompat.checkSelfPermission(listener, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            addCurrentLocation();
        }
    }

    /**
     * Fills in coordinates, place id, source and address components for a stop from the geocode
     * web API. The stop object is changed in place.
     */
    public final void geocodeStopPlace(RoutesModel stop) {
        String url = null;
        // Place ids of 50 or more characters are looked up by the address text, unless the app
        // language is Arabic. Shorter ids, or any id under Arabic, are looked up by place_id.
        if (stop.getStop_place_id().length() >= 50 && !PrefsHelper.getString2(listener, AppConstant.LANGUAGE).equalsIgnoreCase("ar")) {
            String encodedAddress = stop.getAddress();
            try {
                // If encoding fails, the raw address goes into the URL.
                encodedAddress = URLEncoder.encode(encodedAddress, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = mapsBaseUrl + "maps/api/geocode/json?address="
                    + encodedAddress + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        } else {
            // Use google geocode api
            url = mapsBaseUrl + "maps/api/geocode/json?place_id="
                    + stop.getStop_place_id() + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        }
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray array = jObject.getJSONArray("results");
                        // An OK status with an empty results array throws here. The catch below
                        // leaves the stop unchanged.
                        JSONObject object = array.getJSONObject(0);
                        JSONObject geometryObject = object.optJSONObject("geometry");
                        JSONObject locationObject = geometryObject.getJSONObject("location");
                        stop.setLatitude(locationObject.optDouble("lat"));
                        stop.setLongitude(locationObject.optDouble("lng"));
                        stop.setStop_place_id(object.optString("place_id"));
                        stop.setStop_source("android_geocode_api");

                        stop.getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                        List<AddressComponents> addressComponentsList = new Gson().fromJson(object.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {}.getType());
                        AppConstant.applyAddressComponents(stop, addressComponentsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // editingStop is set even when the lookup failed, so it may hold the stop with its
                // original fields.
                editingStop = stop;
            }
        });
    }

    /**
     * Reverse geocodes a point and shows it as the only search result. That result replaces the
     * previous list even when the lookup failed, so the list then holds an empty RoutesModel with
     * no address.
     */
    public final void reverseGeocodeAndAdd(double latitude, double longitude) {
        RoutesModel stop = new RoutesModel();
        String url = mapsBaseUrl + "maps/api/geocode/json?latlng="
                + latitude + "," + longitude
                + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
                searching = false;
                if (progress_bar != null) progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray array = jObject.getJSONArray("results");
                        JSONObject object = array.getJSONObject(0);
                        JSONObject geometryObject = object.optJSONObject("geometry");
                        String address = object.optString("formatted_address");
                        stop.setAddress(address);

                        JSONObject locationObject = geometryObject.getJSONObject("location");
                        stop.setLatitude(locationObject.optDouble("lat"));
                        stop.setLongitude(locationObject.optDouble("lng"));

                        stop.setStop_source("android_geocode_api");
                        stop.getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                        stop.setStop_place_id(object.optString("place_id"));

                        List<AddressComponents> addressComponentsList = new Gson().fromJson(object.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {}.getType());
                        AppConstant.applyAddressComponents(stop, addressComponentsList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This block runs after the fields are released in onDestroyView. The catch
                    // absorbs the null view references if the response arrives after that.
                    searchResults = new ArrayList<>();
                    searchResults.add(stop);
                    pickAddressAdapter.notifyDataSetChanged();
                    searching = false;
                    autoSearchEnabled = true;
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    updateBottomViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reverse geocodes a dropped pin and builds newStop from it. Latitude and longitude are kept
     * from the pin; only the address, place id and location type come from the response.
     */
    public final void reverseGeocodeStop(RoutesModel stop) {
        String url = mapsBaseUrl + "maps/api/geocode/json?latlng="
                + stop.getLatitude() + "," + stop.getLongitude()
                + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray array = jObject.getJSONArray("results");
                        JSONObject object = array.getJSONObject(0);
                        JSONObject geometryObject = object.optJSONObject("geometry");
                        String address = object.optString("formatted_address");
                        stop.setAddress(address);

                        JSONObject locationObject = geometryObject.getJSONObject("location");
                        stop.setStop_place_id(object.optString("place_id"));
                        stop.getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skipped once the fragment is no longer attached to its listener.
                if (listener != null) {
                    // The address is empty when the lookup failed and the stop had none before. In
                    // that case the add button is disabled instead of building a stop.
                    if (!stop.getAddress().isEmpty()) {
                        // A pin-dropped delivery stop. The parent id is the edited route's id in
                        // edit mode and 0 otherwise.
                        newStop = new RoutesModel(
                                (long)0,
                                stop.getAddress(),
                                stop.getLatitude(),
                                stop.getLongitude(),
                                "",
                                "normal",
                                "now",
                                "anytime",
                                (long)2,
                                "delivery",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "pindrop",
                                stop.getStop_place_id(),
                                "",
                                "",
                                "",
                                (long)1,
                                "",
                                "",
                                editMode ? routeModel.getId() : 0L,
                                stop.getAddressTyped()
                        );
                        txt_lable.setVisibility(View.GONE);
                        lin_expands.setVisibility(View.VISIBLE);
                        setStopDetailVisible(false);
                        btn_add_update.setBackgroundResource(R.drawable.solid_btn_bg);
                        btn_add_update.setTextColor(listener.getResources().getColor(R.color.black));
                        btn_add_update.setEnabled(true);
                        refreshStopView();
                    } else {
                        txt_lable.setVisibility(View.VISIBLE);
                        lin_expands.setVisibility(View.GONE);
                        setStopDetailVisible(false);
                        btn_add_update.setBackgroundResource(R.drawable.add_btn_bg);
                        btn_add_update.setTextColor(listener.getResources().getColor(R.color.bike));
                        btn_add_update.setEnabled(false);
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDeliveryCount(DeliveryCountChangedEvent event) {
        // In edit mode this event is ignored, even though the edit-mode add path posts it itself.
        if (!editMode) {
            addAddressAdapter.expanded = true;
            addAddressAdapter.notifyDataSetChanged();

            // The stop list is broadcast only while attached and when shouldSync() allows it.
            if (!detached) {
                if (shouldSync()) {
                    EventBus.getDefault().post(new StopListEvent(stops));
                }
            }
            Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (fragment != null) {
                ((AddRouteFragment) fragment).refreshStops();
            }
        }
    }

    /**
     * Expects "lat,lng", for example "12.97,77.59" gives latitude 12.97 and longitude 77.59. Up to
     * 5 addresses come from the platform Geocoder.
     */
    public final void geocodeLatLngString(String addr) {
        progress_bar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        searching = true;
        Geocoder geocoder = new Geocoder(listener);
        List<android.location.Address> addresses;
        List<RoutesModel> stopLists = new ArrayList<>();
        try {
            // A missing comma or a non-numeric part throws here. The catch at the end hides the
            // spinner and shows nothing new.
            addresses = geocoder.getFromLocation(Double.valueOf(addr.split(",")[0]),
                    Double.valueOf(addr.split(",")[1]), 5);
            if (addresses != null && addresses.size() > 0) {
                for (int i = 0; i < addresses.size(); i++) {
                    android.location.Address address = addresses.get(i);
                    RoutesModel routesModel = new RoutesModel();
                    routesModel.setAddress(address.getAddressLine(0));
                    routesModel.setLatitude(address.getLatitude());
                    routesModel.setLongitude(address.getLongitude());
                    routesModel.setStreet(address.getAddressLine(0) != null ? address.getAddressLine(0) : "");
                    routesModel.setCity(address.getSubAdminArea() != null ? address.getSubAdminArea() : "");
                    routesModel.setState(address.getAdminArea() != null ? address.getAdminArea() : "");
                    routesModel.setPostal_code(address.getPostalCode() != null ? address.getPostalCode() : "");
                    routesModel.setCountry(address.getCountryName() != null ? address.getCountryName() : "");
                    routesModel.setStop_source("android_geocode_class");
                    routesModel.getAddressTyped().setGeocode_location_type("android_free_class");
                    routesModel.setStop_place_id("");
                    stopLists.add(routesModel);
                }
                searchResults = new ArrayList();
                searchResults.addAll(stopLists);
                pickAddressAdapter.notifyDataSetChanged();
                searching = false;
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                updateBottomViews();
            } else {
                // No platform result falls back to the web reverse geocode. That call clears the
                // spinner and searching flag itself.
                RoutesModel latLng = new RoutesModel();
                latLng.setLatitude(Double.valueOf(addr.split(",")[0]));
                latLng.setLongitude(Double.valueOf(addr.split(",")[1]));
                reverseGeocodeAndAdd(latLng.getLatitude(), latLng.getLongitude());
            }
        } catch (Exception e) {
            // Geocoder can also throw IOException when no geocoding backend is reachable. Only the
            // loading state is reset here.
            searching = false;
            progress_bar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Voice search result. The first recognized phrase becomes the query and is searched
        // around the default location.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                searchQuery = result.get(0);
                edt_search.setText(searchQuery);
                edt_search.setSelection(edt_search.getText().toString().length());
                LatLng center = getDefaultLatLng();
                searchParams = new SearchParams(
                        getActivity(),
                        edt_search.getText().toString(),
                        center.latitude, center.longitude,
                        addressFilter,
                        existingAddresses
                );
                progress_bar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                searching = true;
                searchHelper.search(listener, searchParams);
            }
        } else if (requestCode == 111) {
            // A cancelled or failed voice request turns voice search off.
            voiceSearchEnabled = false;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            // File picked for import. An empty display name aborts with an error toast.
            String myFile = getDisplayName(data.getData());
            if (myFile.isEmpty()) {
                Toast.makeText(listener, getResources().getString(R.string.f_something_wrong),
                        Toast.LENGTH_LONG).show();
                return;
            }
            File dir = new File(listener.getFilesDir() + "/MyDownload/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = null;
            // Files with an extension are saved as zeo_import_file plus that extension, so
            // "stops.xlsx" becomes zeo_import_file.xlsx. Any earlier import with the same
            // extension is deleted first, and only one copy per extension is kept.
            if (myFile.contains(".")) {
                String ext = myFile.substring(myFile.lastIndexOf("."));
                file = new File(dir, "zeo_import_file" + ext);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                file = new File(dir, myFile);
                if (file.exists()) {
                    file.delete();
                }
            }
            try {
                File returnedFile = copyUriToFile(data.getData(), file);
                if (returnedFile.exists()) {
                    // Extensions match only in all lower or all upper case. Any other name gets
                    // the unsupported-format toast.
                    if (returnedFile.getName().endsWith(".xls") || returnedFile.getName().endsWith(".XLS")) {
                        ImportAddressFragment importAddressFragment;
                        importAddressFragment = new ImportAddressFragment(getParentRouteId(), returnedFile, ".xls", "");
                        AppConstant.addFragment(getFragmentManager(), importAddressFragment, "ImportAddressFragment");
                    } else if (returnedFile.getName().endsWith(".xlsx") || returnedFile.getName().endsWith(".XLSX")) {
                        ImportAddressFragment importAddressFragment;
                        importAddressFragment = new ImportAddressFragment(getParentRouteId(), returnedFile, ".xlsx", "");
                        AppConstant.addFragment(getFragmentManager(), importAddressFragment, "ImportAddressFragment");
                    } else if (returnedFile.getName().endsWith(".csv") || returnedFile.getName().endsWith(".CSV")) {
                        ImportAddressFragment importAddressFragment;
                        importAddressFragment = new ImportAddressFragment(getParentRouteId(), returnedFile, ".csv", "");
                        AppConstant.addFragment(getFragmentManager(), importAddressFragment, "ImportAddressFragment");
                    } else if (returnedFile.getName().endsWith(".kml") || returnedFile.getName().endsWith(".KML")) {
                        // KML is uploaded to the server instead of being parsed locally.
                        uploadSpreadsheet(returnedFile);
                    } else {
                        Toast.makeText(listener, getResources().getString(R.string.f_import_formats),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(listener, getResources().getString(R.string.f_something_wrong),
                            Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The orientation is read from the returned URI path before the image is
                // processed.
                imageRotation = AppConstant.getOrientation(data.getData().getPath());
                new ImageProcessTask().execute(data.getData());
            }

        }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // The crop result is read before resultCode is checked, so it is also available on the
            // failure branch.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Crop was successful
                Uri croppedImageUri = result.getUri();
                File file = new File(croppedImageUri.getPath());
                try {
                    if (file.exists()){
                        // An "ocr_service" preference of "AI" in any case sends the crop to
                        // Gemini. Any other value sends it to Nanonet.
                        if (PrefsHelper.getString2(listener, "ocr_service").equalsIgnoreCase("AI")) {
                            AppConstant.addFragment(getParentFragmentManager(), new GeminiFragment(file), "GeminiFragment");
                        } else {
                            AppConstant.addFragment(getParentFragmentManager(), new NanonetFragment(file), "NanonetFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop failed
                result.getError();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_Auto)
    public void onAutoSearchClick() {

        // The search box is reset only when switching into mode 1. Later clicks only refresh the
        // start, end and home rows.
        if (mode != 1) {
            mode = 1;
            autoSearchEnabled = false;
            edt_search.setText("");
            edt_search.setHint(listener.getResources().getString(R.string.f_enter_stop_address));
            recyclerView.setVisibility(View.GONE);

            updateTabStyles();
            updateBottomViews();
        }

        // Extra shortcut rows appear only for end or home stop types. The end-location row needs
        // AddRouteFragment to exist with a non-empty end address.
        if(!stopType.equals("stop")){
            if(stopType.equalsIgnoreCase("end")){
                linear_start_location.setVisibility(View.VISIBLE);
                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                if (fragment != null) {
                    if(!((AddRouteFragment) fragment).endAddressText.isEmpty()){
                        linear_end_location.setVisibility(View.VISIBLE);
                    }
                }
            }
            if(stopType.equalsIgnoreCase("home")){
                linear_home_address.setVisibility(View.VISIBLE);
            }
        }
        rec_instop.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoSearchFailed(AutoSearchFailedEvent event) {
        DatabaseReference mFirebaseInstance =
                FirebaseDatabase.getInstance().getReference();
        // Each event is pushed under a unique key below a node keyed by the stored user id.
        long userId = PrefsHelper.getLong(listener, "user_id");
        DatabaseReference autoSearchFailed =
                mFirebaseInstance.child(
                        "new_auto_search_failed_master"
                ).child(userId + "");
        autoSearchFailed.push().setValue(event)
                .addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d("Firebase", "Stored auto search failed event for user ");
            } else {
                Log.e("Firebase", "Failed to store auto search failed event",
                        task.getException());
            }
        });
    }

    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_add_update)
    public void onBtnAddStopClick() {
        // Duplicates are matched by exact address string. A match only shows the confirm dialog
        // with the match count; nothing is added here in that case.
        if (!newStop.getAddress().isEmpty()) {
            final String address = newStop.getAddress();
            if (editMode) {
                Predicate predicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return address.equals(((RoutesModel) object).getAddress());
                    }
                };
                int count = CollectionUtils.countMatches(deliveryStops, predicate);
                if (count > 0) {
                    showConfirmStopDialog(count);
                } else {
                    deliveryStops.add(newStop);
                    // The delivery count is recomputed after the add, so it includes the new stop.
                    routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                    EventBus.getDefault().post(new DeliveryCountChangedEvent());
                    // The marker number is the 1-based position: a fourth stop gets marker 4.
                    new AddMarkerTask(deliveryStops.size(),
                            deliveryStops.get(deliveryStops.size() - 1), 0L).execute();
                    updateBottomViews();
                    scrollToLastStop();
                    if (!detached) {
                        if (shouldSync()) {
                            EventBus.getDefault().post(
                                    new ChildStopsEvent(deliveryStops)
                            );
                        }
                    }
                    updateStopCount();
                }
            } else {
                Predicate predicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return address.equals(((RoutesModel) object).getAddress());
                    }
                };
                int count = CollectionUtils.countMatches(stops, predicate);
                if (count > 0) {
                    showConfirmStopDialog(count);
                } else {
                    // Non-edit add. The stop is appended, broadcast if allowed, then announced
                    // with its 0-based index. For example, with 3 stops before the add, the new
                    // stop has index 3 and marker 4.
                    stops.add(newStop);
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();
                    if (!detached) {
                        if (shouldSync()) {
                            EventBus.getDefault().post(
                                    new StopListEvent(stops)
                            );
                        }
                    }
                    EventBus.getDefault().post(new StopAddedEvent(true,
                            stops.get(stops.size() - 1), stops.size() - 1));

                    new AddMarkerTask(stops.size(), stops.get(stops.size() - 1), 0L).execute();
                    updateBottomViews();
                    scrollToLastStop();
                    updateStopCount();
                }
            }
        }
    }


    @OnClick(R.id.imv_close)
    public void onCloseClick() {
        // The first tap with text only clears it. A tap on an empty box closes the screen.
        if (edt_search.getText().toString().isEmpty()) {
            getFragmentManager().popBackStack();
        } else {
            edt_search.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_stop, container, false);
        ButterKnife.bind(this, view);
        try {
            // onResume is called here directly, so the map starts as soon as the view is created.
            // A map failure is only printed, and the rest of the view still initializes.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            MapsInitializer.initialize(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleanup MapView
        if (mapView != null) {
            // The map is destroyed before it is detached and the field is nulled. Callbacks that
            // use mapView afterward must check for null.
            mapView.onDestroy();
        }

        // Remove MapView from the view hierarchy to avoid memory leaks
        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            if (parent != null) {
                parent.removeView(mapView);
            }
            mapView = null;
        }

        // Cleanup GoogleMap instance
        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }


        // Clear adapters to release references
        recyclerView.setAdapter(null);
        // Adapters are detached before the view fields are nulled. After this, any code touching
        // recyclerView, stop_recycle or rec_instop gets null.
        stop_recycle.setAdapter(null);
        rec_instop.setAdapter(null);

        // Release view references
        recyclerView = null;
        stop_recycle = null;
        rec_instop = null;
    }
    public String pendingAction;
    public boolean doneFlag;

    @Override
    public void onResume() {
        handler.postDelayed(pendingRunnable, 1300L);
        super.onResume();
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * In edit mode the count comes from deliveryStops; otherwise from stops. A JSONException from
     * put is swallowed, so the analytics copy can fail without blocking the navigation that
     * follows.
     */
    @OnClick({R.id.btn_done, R.id.done})
    public void onDoneClick() {
        if (editMode) {
            Bundle bundle = new Bundle();
            bundle.putLong("no_of_stops", deliveryStops.size());
            ((MainActivity) activity).logFirebaseEvent("done_adding_delivery", bundle);

            try {
                JSONObject eventParams = new JSONObject();
                eventParams.put("no_of_stops", deliveryStops.size());
                ((MainActivity) activity).logAmplitudeEvent("done_adding_delivery_v1", eventParams);
            } catch (Exception ignored) {
            }
            getFragmentManager().popBackStack();
        } else {
            // If an AddRouteFragment is already present, nothing is logged or handed over here;
            // the stops are expected to be shared with that fragment already.
            if (getFragmentManager().findFragmentByTag("AddRouteFragment") != null) {
                getFragmentManager().popBackStack();
                return;
            }

            if (alwaysSync) {

                Bundle bundle = new Bundle();
                bundle.putLong("no_of_stops", stops.size());
                ((MainActivity) activity).logFirebaseEvent("done_adding_stop", bundle);
                try {
                    JSONObject eventParams = new JSONObject();
                    eventParams.put("no_of_stops", stops.size());
                    ((MainActivity) activity).logAmplitudeEvent("done_adding_stop_v1", eventParams);
                } catch (Exception ignored) {
                }

                Properties params = new Properties();
                params.addAttribute("Number_of_stops", stops.size());
                ((MainActivity) activity).logMoEngageEvent("stops_added_v1", params);
                getFragmentManager().popBackStack();
                AppConstant.addFragment(getFragmentManager(),
                        new AddRouteFragment(stops, childStopList, cityText, countryText),
                        "AddRouteFragment");
            } else {
                // Without alwaysSync the stops go to HomeFragment. If no fragment has that tag,
                // the click does nothing at all, including no navigation.
                final Fragment fragment = getFragmentManager()
                        .findFragmentByTag("HomeFragment");
                if (fragment != null) {
                    ((HomeFragment) fragment).addStops(stops, childStopList);
                    getFragmentManager().popBackStack();
                }

            }
        }
    }

    /**
     * Paid users, or users with the coupon applied, go straight to the guide. Otherwise, whether
     * the coupon was already used picks the claim sheet or the unlock sheet.
     */
    @OnClick({R.id.image_capture_text, R.id.image_capture})
    public void onImageCaptureClick() {
        if (PrefsHelper.getBoolean2(activity, "is_on_paid_plan") ||
                PrefsHelper.getBoolean2(activity, "apply_nanonets_coupon")) {
            showBestPractice();
            return;
        }

        boolean showDialog = !PrefsHelper.getBoolean2(activity, "nanonets_coupon_used");
        if (showDialog) {
            new ClaimNanonetsRouteSheet().show(getParentFragmentManager(), "ClaimNanonetsRouteSheet");
        } else {
            new UnlockImageScanSheet().show(getParentFragmentManager(), "UnlockImageScanSheet");
        }
    }

    @OnClick({R.id.image_scan, R.id.linear_image_scan})
    public void onImageScanClick() {
        Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // The camera grant starts the QR flow only outside edit mode. In edit mode a grant
                // has no visible effect.
                if (!editMode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "AddRouteFragment");
                    bundle.putString("Mode", "QR Scan");
                    ((MainActivity) activity).logFirebaseEvent("Add_Stop_Button", bundle);
                    try {
                        JSONObject eventParams = new JSONObject();
                        eventParams.put("Mode", "QR Scan");
                        ((MainActivity) getActivity()).logAmplitudeEvent("Add_Stop_Button_v1", eventParams);
                    } catch (Exception ignored) {
                    }
                    AppConstant.addFragment(getFragmentManager(), new QRFragment(stops.size()), "QRFragment");
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // A one-time denial is ignored. Only a permanent denial, where the system no
                // longer shows the prompt, goes to the denied handler.
                if (response.isPermanentlyDenied())
                    showConfirmDialog();

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // The request continues without a custom rationale.
                token.continuePermissionRequest();
            }
        }).check();


    }

    @OnClick(R.id.txt_aws_detail)
    public void onMapStopDetail() {
        if (lin_stop_detail.getVisibility() == View.VISIBLE)
            setStopDetailVisible(false);
        else
            setStopDetailVisible(true);
    }

    /**
     * The label's glyph and colour are switched together with the panel, so the toggle in
     * onMapStopDetail can rely on the panel's visibility alone.
     */
    public final void setStopDetailVisible(boolean visible) {
        if (visible) {
            lin_stop_detail.setVisibility(View.VISIBLE);
            txt_aws_detail.setText("\uf00d");
            txt_aws_detail.setTextColor(activity.getResources().getColor(R.color.text_gray));
        } else {
            lin_stop_detail.setVisibility(View.GONE);
            txt_aws_detail.setText("\uf0ae");
            txt_aws_detail.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }

    @OnClick({R.id.import_sheet_text, R.id.import_sheet})
    public void onImportSheetClick() {
        new ImportStopsBottom().show(getFragmentManager(), "ImportStopsBottom");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AddStopFragment");
        bundle.putString("Mode", "Excel upload");
        ((MainActivity) activity).logFirebaseEvent("Add_Stop_Button", bundle);
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("Mode", "Excel upload");
            ((MainActivity) getActivity()).logAmplitudeEvent("Add_Stop_Button_v1", eventParams);
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.lat_long_search)
    public void onLatLongSearch() {
        // Re-tapping the active lat/long tab is a no-op, so it is not logged twice and does not
        // clear the field again.
        if (mode == 2) {
            return;
        }
        ((MainActivity) activity).logFirebaseEvent("add_stop_by_latlng_click", new Bundle());
        ((MainActivity) activity).logAmplitudeEvent("add_stop_by_latlng_click_v1", new JSONObject());
        mode = 2;
        // The flag is turned off before the text is cleared. Any text listener that checks
        // autoSearchEnabled then sees it off when setText("") fires it.
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(R.string.search_hint_lat_long));
        recyclerView.setVisibility(View.GONE);
        updateTabStyles();
        updateBottomViews();
    }

    @OnClick(R.id.search_by_pin_drop)
    public void onSearchByPinDrop() {
        ((MainActivity) activity).logFirebaseEvent("add_stop_onmap_click", new Bundle());
        ((MainActivity) activity).logAmplitudeEvent("add_stop_onmap_click_v1", new JSONObject());
        // Unlike the lat/long and postcode tabs, there is no guard for being already in mode 4.
        // Each tap logs again and re-runs geocodeAllStops.
        mode = 4;
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(R.string.search_hint_drop_pin));
        recyclerView.setVisibility(View.GONE);
        updateTabStyles();
        updateBottomViews();
        updateStopCount();
        geocodeAllStops();
    }

    @OnClick(R.id.post_code_search)
    public void onPostCodeSearchClick() {
        if (mode == 3) {
            return;
        }
        ((MainActivity) activity).logFirebaseEvent("add_stop_postalcode_click", new Bundle());
        ((MainActivity) activity).logAmplitudeEvent("add_stop_postalcode_click_v1", new JSONObject());
        mode = 3;
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(R.string.search_hint_postal_code));
        recyclerView.setVisibility(View.GONE);
        updateTabStyles();
        updateBottomViews();
    }

    @OnClick(R.id.in_stop)
    public void onInStop() {
        // This tab shows rec_instop and hides the home, start and end rows directly instead of
        // going through updateBottomViews.
        mode = 5;
        autoSearchEnabled = false;
        edt_search.setText("");
        edt_search.setHint(activity.getResources().getString(R.string.search_hint_drop_pin));
        rec_instop.setAdapter(inStopAdapter);
        rec_instop.setVisibility(View.VISIBLE);
        updateTabStyles();
        linear_home_address.setVisibility(View.GONE);
        linear_end_location.setVisibility(View.GONE);
        linear_start_location.setVisibility(View.GONE);
    }

    @OnClick(R.id.videoTutorial)
    public void onWatchVideoClick() {
        ((MainActivity) activity).openWatchVideo();
    }

    // Starts speech recognition in the language picked in the app settings, falling back to en-US.
    @OnClick(R.id.linear_voice_search)
    public void openVoiceSearch() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // languageCodes and speechLocales are parallel arrays matched by index. The first
        // case-insensitive match wins, and an unmatched preference keeps en-US.
        String[] languageCodes = getResources().getStringArray(R.array.language_list);
        String[] speechLocales = getResources().getStringArray(R.array.language_code);
        String speechLanguage = "en-US";
        for (int i = 0; i < languageCodes.length; i++) {
            if (sharedPreferences.getString("language_pref", "en").equalsIgnoreCase(languageCodes[i])) {
                speechLanguage = speechLocales[i];
                break;
            }
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguage);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
        // The result comes back to this fragment under request code 111.
        startActivityForResult(intent, 111);
        voiceSearchEnabled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop. Events such as
        // HappyPathDoneEvent are therefore only received while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The runnable posted in onResume with a 1300 ms delay is removed here, so it cannot run
        // after the fragment is paused.
        handler.removeCallbacks(pendingRunnable);
        super.onPause();
        hideKeyboard();
        if (getActivity() != null) {
            // The window goes back to ADJUST_PAN in two cases: no AddStopFragment tag is found
            // while in edit mode, or the tag is found outside edit mode. All other cases keep
            // ADJUST_RESIZE from onResume.
            if (getParentFragmentManager().findFragmentByTag("AddStopFragment") == null && editMode)
                getActivity()
                        .getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            else if (getParentFragmentManager().findFragmentByTag("AddStopFragment") != null && !editMode)
                getActivity()
                        .getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntroDone(HappyPathDoneEvent happyPathDoneEvent) {
        runPendingAction();
    }

    /**
     * Only "excel", "nanonet" and "scanimage" trigger an action. Any other value does nothing.
     */
    public final void runPendingAction() {
        if (launchAction.equals("excel")) {

            onImportSheetClick();
        } else if (launchAction.equals("nanonet")) {

            onImageCaptureClick();
        } else if (launchAction.equals("scanimage")) {
            onImageScanClick();
        }


    }

    // Long place ids are resolved by address instead, except when the app language is Arabic.
    public final void geocodeStop(RoutesModel stop) {
        String url;
        if (stop.getStop_place_id().length() >= 50
                && !PrefsHelper.getString2(activity, AppConstant.SELECTED_LANGUAGE).equalsIgnoreCase("ar")) {
            String address = stop.getAddress();
            try {
                // UTF-8 is always supported by Java, so the catch never replaces the raw address
                // in practice. Encoding keeps spaces and '&' from breaking the query string.
                address = URLEncoder.encode(address, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = mapsBaseUrl + "maps/api/geocode/json?address=" + address + "&key="
                    + PrefsHelper.getString2(activity, AppConstant.MAPS_KEY);
        } else {
            url = mapsBaseUrl + "maps/api/geocode/json?place_id=" + stop.getStop_place_id() + "&key="
                    + PrefsHelper.getString2(activity, AppConstant.MAPS_KEY);
        }
        ApiRequestDispatcher.postWithCallback(activity, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only an "OK" status updates the stop, and only from the first result. The
                    // list refresh and the events below run even when the status is not OK or
                    // parsing throws, so the stop is stored back unchanged in that case.
                    if (object.optString("status").equalsIgnoreCase("OK")) {
                        JSONObject result = object.getJSONArray("results").getJSONObject(0);
                        JSONObject geometry = result.optJSONObject("geometry");
                        JSONObject location = geometry.getJSONObject("location");
                        stop.setLatitude(location.optDouble("lat"));
                        stop.setLongitude(location.optDouble("lng"));
                        stop.setStop_place_id(result.optString("place_id"));
                        stop.setStop_source("android_geocode_api");
                        // This assumes the stop already holds an AddressTyped; the returned
                        // location_type is written into it.
                        stop.getAddressTyped().setGeocode_location_type(geometry.optString("location_type"));
                        List components = (List) new Gson()
                                .fromJson(result.getJSONArray("address_components").toString(),
                                        new TypeToken<List<AddressComponents>>() {
                                        }.getType());
                        AppConstant.setAddressComponents(stop, components);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AddStopFragment fragment = AddStopFragment.this;
                if (fragment.editMode) {
                    int index = indexOfStop(fragment.deliveryStops, stop);
                    // A negative index means the stop is no longer found in the list, and the
                    // response is dropped without posting anything.
                    if (index >= 0) {
                        AddStopFragment.this.deliveryStops.set(index, stop);
                        addAddressAdapter.notifyDataSetChanged();
                        AddStopFragment self = AddStopFragment.this;
                        // The sync event is posted only while attached and allowed to sync, so a
                        // response that arrives after detach updates local data only.
                        if (self.activity != null && !self.detached && shouldSync()) {
                            EventBus.getDefault().post(new ChildStopsEvent(AddStopFragment.this.deliveryStops));
                        }
                    }
                } else {
                    int index = indexOfStop(fragment.stops, stop);
                    if (index >= 0) {
                        AddStopFragment.this.stops.set(index, stop);
                        addAddressAdapter.notifyDataSetChanged();
                        AddStopFragment self = AddStopFragment.this;
                        if (self.activity != null && !self.detached && shouldSync()) {
                            EventBus.getDefault().post(new StopListEvent(AddStopFragment.this.stops));
                        }
                        EventBus.getDefault().post(new StopAddedEvent(false,
                                AddStopFragment.this.stops.get(index), index));
                    }
                }
            }
        });
    }

    @OnClick(R.id.linear_end_location)
    public void remove_end_address() {
        Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (fragment != null) {
            ((AddRouteFragment) fragment).removeEndAddress();
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.request)
    public void request() {
        edt_search.requestFocus();
        showKeyboard();
    }

    public void hideKeyboard() {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = getView();
                if (view != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void openFilePicker() {
        if (activity != null) {
            String[] mimeTypes = {"application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "text/csv",
                    "text/comma-separated-values", "application/vnd.google-earth.kml+xml"};
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            // This is started on the activity, so request code 100 is delivered to the activity's
            // onActivityResult, not to this fragment.
            activity.startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 100);
        }
    }

    public final void addCurrentLocation() {

        // For "home" and "end" the model carries only the source marker with no address or
        // coordinates. Back navigation happens even if AddRouteFragment is not found.
        if (stopType.equals("home")) {
            Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");

            if (fragment != null) {
                AddRouteFragment routeFragment = (AddRouteFragment) fragment;

                RoutesModel homeModel = new RoutesModel();
                homeModel.setStart_address_source("user_current_location");
                routeFragment.setStartAddress(homeModel);
            }
            onBackPress();
        } else if (stopType.equals("end")) {
            Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");

            if (fragment != null) {
                AddRouteFragment routeFragment = (AddRouteFragment) fragment;

                RoutesModel endModel = new RoutesModel();
                endModel.setEnd_address_source("user_current_location");
                routeFragment.setEndAddress(endModel);
            }
            onBackPress();
        } else {
            RoutesModel searchItem = new RoutesModel();
            // An empty stored address falls back to createDefaultModel. Otherwise the stored
            // lat/lng strings are parsed, and a non-numeric value throws NumberFormatException.
            if (PrefsHelper.getString2(activity, "current_address").isEmpty()) {
                searchItem = createDefaultModel();
            } else {
                searchItem.setAddress(PrefsHelper.getString2(activity, "current_address"));
                searchItem.setLatitude(Double.valueOf(PrefsHelper.getString2(activity, AppConstant.CURRENT_LAT)));
                searchItem.setLongitude(Double.valueOf(PrefsHelper.getString2(activity, AppConstant.CURRENT_LNG)));
            }


            String address = searchItem.getAddress();
            autoSearchEnabled = false;
            edt_search.setText("");
            // In mode 4 the location goes to addStopFromAddress, bypassing the duplicate check and
            // the list handling below.
            if (mode == 4) {
                addStopFromAddress(searchItem.getAddress(), "", searchItem.getLatitude(), searchItem.getLongitude());
            } else {
                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                if (alwaysSync || fragment != null) {
                    if (!editMode) {
                        // The duplicate check is an exact, case-sensitive address match. Any match
                        // shows the dialog with the match count and returns before adding.
                        int countMatches = CollectionUtils.countMatches(stops, new org.apache.commons.collections.Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return address.equals(((RoutesModel) object).getAddress());
                            }
                        });

                        if (countMatches > 0) {
                            showAddStopDialog(searchItem, countMatches);
                            return;
                        }

                        // An empty PLAN_ID falls back to "2". The 0 near the end is the parent id
                        // for a top-level stop, where child stops use routeModel.getId().
                        RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                "", "normal", "now",
                                "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                "delivery", "", "", "", "", "",
                                "", "", "", "user_current_location", "", "", "", "",
                                1, "", "", 0, new AddressTyped());
                        stops.add(deliveryModel);
                        addAddressAdapter.expanded = true;
                        addAddressAdapter.notifyDataSetChanged();
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new StopListEvent(stops));

                        }
                        // The new stop is always the last element, so size() - 1 is its index.
                        EventBus.getDefault().post(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));

                        updateBottomViews();
                        scrollToLastStop();
                    } else {
                        int countMatches = CollectionUtils.countMatches(deliveryStops, new org.apache.commons.collections.Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return address.equals(((RoutesModel) object).getAddress());
                            }
                        });

                        if (countMatches > 0) {
                            showAddStopDialog(searchItem, countMatches);
                            return;
                        }

                        RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                "", "normal", "now",
                                "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                "delivery", "", "", "", "", "",
                                "", "", "", "user_current_location", "", "", "", "",
                                1, "", "", routeModel.getId(), new AddressTyped());
                        deliveryStops.add(deliveryModel);
                        // The delivery count is updated before DeliveryCountChangedEvent is
                        // posted, so subscribers read the new value.
                        routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                        EventBus.getDefault().post(new DeliveryCountChangedEvent());

                        updateBottomViews();
                        scrollToLastStop();
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                        }
                    }
                } else {
                    // Without alwaysSync and without AddRouteFragment, stops are added only when
                    // HomeFragment exists; otherwise nothing is added. This branch has no
                    // duplicate check.
                    if (getFragmentManager().findFragmentByTag("HomeFragment") != null) {
                        if (!editMode) {
                            RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                    "", "normal", "now",
                                    "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                    PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                    "delivery", "", "", "", "", "",
                                    "", "", "", "user_current_location", "", "", "", "",
                                    1, "", "", 0, new AddressTyped());
                            // Outside edit mode this path adds the stop locally and posts no
                            // events.
                            stops.add(deliveryModel);
                            addAddressAdapter.expanded = true;
                            addAddressAdapter.notifyDataSetChanged();
                            updateBottomViews();
                            scrollToLastStop();
                            return;
                        }
                        // Unlike the other branches, this one copies street, city, state, country,
                        // postal code, source, place id, house number and locality from
                        // searchItem.
                        RoutesModel deliveryModel = new RoutesModel(0, searchItem.getAddress(), searchItem.getLatitude(), searchItem.getLongitude(),
                                "", "normal", "now",
                                "anytime", Long.parseLong(!PrefsHelper.getString2(activity, AppConstant.PLAN_ID).isEmpty() ?
                                PrefsHelper.getString2(activity, AppConstant.PLAN_ID) : "2"),
                                "delivery", "", "", searchItem.getStreet(), searchItem.getCity(), searchItem.getState(),
                                searchItem.getCountry(), searchItem.getPostal_code(), "", searchItem.getStop_source(),
                                searchItem.getStop_place_id(), searchItem.getH_no(), searchItem.getLocality(), "",
                                1, "", "", routeModel.getId(), new AddressTyped());
                        deliveryStops.add(deliveryModel);
                        routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                        EventBus.getDefault().post(new DeliveryCountChangedEvent());
                        updateBottomViews();
                        scrollToLastStop();
                        if (!detached && shouldSync()) {
                            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                        }
                    }
                }
            }
        }
    }

    /**
     * Matching is by reference (==), not equals. An equal but distinct copy is not found, and a
     * null list gives -1.
     */
    public final int indexOfStop(List list, RoutesModel model) {
        if (list == null) return -1;
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i) == model) {
                return i;
            }
        }
        return -1;
    }
    public int imageRotation = 0;
    public boolean isFirstLoad = true;
    public String launchAction = "";


    /**
     * Launch from a picked file: always type "stop" with syncing on, and fresh lists for stops,
     * child stops and known addresses.
     */
    public AddStopFragment(File selectedFile) {
        importFile = selectedFile;
        stopType = "stop";
        alwaysSync = true;
        stops = new ArrayList<>();
        childStopList = new ArrayList<>();
        existingAddresses = new ArrayList<>();
    }

    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops) {
        this.stopType = stopType;
        this.allStops = allStops;
        existingAddresses = new ArrayList<>();
    }

    /**
     * The allStops argument is kept as stops here, not in allStops.
     */
    public AddStopFragment(int editIndex, boolean interactive, String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> childStopList, boolean editMode) {
        this.stopType = stopType;
        this.stops = allStops;
        this.interactive = interactive;
        this.editIndex = editIndex;
        this.childStopList = childStopList;
        this.editMode = editMode;
        existingAddresses = new ArrayList<>();
    }

    /**
     * Delivery setup: the allStops argument becomes deliveryStops, and the caller's address list
     * is used as given.
     */
    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> existingAddresses, RoutesModel routeModel, boolean detached, boolean editMode, boolean alwaysSync) {
        this.stopType = stopType;
        this.deliveryStops = allStops;
        this.existingAddresses = existingAddresses;
        this.routeModel = routeModel;
        this.detached = detached;
        this.editMode = editMode;
        this.alwaysSync = alwaysSync;
    }

    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> childStopList, boolean alwaysSync) {
        this.stopType = stopType;
        this.stops = allStops;
        this.childStopList = childStopList;
        this.alwaysSync = alwaysSync;
        existingAddresses = new ArrayList<>();
    }

    /**
     * Like the four-argument form, plus a launch action read during setup.
     */
    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> childStopList, boolean alwaysSync, String flag) {
        this.stopType = stopType;
        this.stops = allStops;
        this.childStopList = childStopList;
        this.alwaysSync = alwaysSync;
        existingAddresses = new ArrayList<>();
        this.launchAction = flag;
    }

    public void initViews() {
        // A stored API base URL overrides the default only when non-empty.
        if (!PrefsHelper.getString2(listener, "google_api_url").isEmpty()) {
            mapsBaseUrl = PrefsHelper.getString2(listener, "google_api_url");
        }
        AppConstant.loadSettings(listener);

        // Location permission is asked only for an empty list; a null list skips it.
        if (existingAddresses != null && existingAddresses.size() == 0) {
            requestLocationPermission();
        }

        // Offline favourites load only into an empty list; a bad stored value leaves an empty
        // list.
        if (!PrefsHelper.getString2(listener, "favourite_offline").isEmpty() && existingAddresses != null && existingAddresses.size() == 0) {
            try {
                Gson gson = new Gson();
                Type userType = new TypeToken<List<RoutesModel>>() {
                }.getType();
                existingAddresses = gson.fromJson(PrefsHelper.getString2(listener, "favourite_offline"), userType);
            } catch (Exception e) {
                existingAddresses = null;
                existingAddresses = new ArrayList<>();
            }
        }

        searchResults = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        pickAddressAdapter = new PickAddressAdapter();
        recyclerView.setAdapter(pickAddressAdapter);

        if (allStops == null) {
            allStops = new ArrayList<>();
        }
        rec_instop.setLayoutManager(new LinearLayoutManager(listener));
        inStopAdapter = new InStopAdapter();

        txt_hide_show.setText(Html.fromHtml(listener.getResources().getString(R.string.show_more_html)));

        // Polls the search box and starts a search whenever its text has changed
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (!searching && !searchQuery.equals(edt_search.getText().toString())) {
                    searchQuery = edt_search.getText().toString();
                    startSearch();
                }
                // Reschedules itself every 1300 ms whether or not a search started, and never
                // starts a new one while a search is still running.
                handler.postDelayed(pendingRunnable, 1300);
            }
        };

        // Stored lists replace the passed ones only when syncing and not editing; the child list
        // is read only if its stored text is non-empty, so stops may already be replaced when a
        // child parse fails.
        if (alwaysSync && !editMode && !PrefsHelper.getString2(listener, "stop_list").isEmpty()) {
            try {
                Gson gson = new Gson();
                Type userType = new TypeToken<List<RoutesModel>>() {
                }.getType();
                stops = gson.fromJson(PrefsHelper.getString2(listener, "stop_list"), userType);

                if (!PrefsHelper.getString2(listener, "child_stop_list").isEmpty()) {
                    childStopList = gson.fromJson(PrefsHelper.getString2(listener, "child_stop_list"), userType);
                }
            } catch (Exception e) {
                // On any parse failure, a StopListEvent and a ChildStopsEvent, each carrying an
                // empty list, are passed on.
                EventBus.getDefault().post(new StopListEvent(new ArrayList<>()));
                EventBus.getDefault().post(new ChildStopsEvent(new ArrayList<>()));
            }
        }

        // Only the "stop" type gets the stop list and bottom bar; other types hide the bottom bar.
        if (stopType.equalsIgnoreCase("stop")) {
            layoutManager = new LinearLayoutManagerWrapper(listener);
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            stop_recycle.setLayoutManager(layoutManager);
            stop_recycle.setItemAnimator(null);

            if (editMode) {
                updateBottomViews();
                btn_done.setText(getResources().getString(R.string.link_deliveries));
                lin_general_stop.setVisibility(View.GONE);
                lin_link_stops.setVisibility(View.VISIBLE);

                // An id of 0 marks a stop with no id yet; it gets the current time in
                // milliseconds, and the fragment tagged "AddStopFragment" and any AddRouteFragment
                // are then told to repost and refresh.
                if (routeModel.getId() == 0) {
                    routeModel.setId(System.currentTimeMillis());
                    final Fragment addStopFragment = getFragmentManager().findFragmentByTag("AddStopFragment");
                    if (addStopFragment != null) {
                        ((AddStopFragment) addStopFragment).postAddedStops();
                    }

                    final Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                    if (addRouteFragment != null) {
                        ((AddRouteFragment) addRouteFragment).refreshStops();
                    }
                }

                // Edit mode uses adapter kind 2 over delivery stops and the route model; the other
                // branch uses kind 1 over stops and child stops.
                addAddressAdapter = new AddAddressAdapter(getActivity(), 2, deliveryStops, existingAddresses, routeModel, alwaysSync);
                stop_recycle.setAdapter(addAddressAdapter);

                txt_delivery_count.setText(updateDeliveryCount() + "");

                String address = AppConstant.getAddressLine(routeModel);
                if (!address.isEmpty()) {
                    txtAddressTitle.setText(AppConstant.getAddressPart(address, 1));
                    String secondLine = AppConstant.getAddressPart(address, 2);
                    if (!secondLine.isEmpty()) {
                        txt_address_secondline.setVisibility(View.VISIBLE);
                        txt_address_secondline.setText(secondLine);
                    } else {
                        txt_address_secondline.setVisibility(View.GONE);
                    }
                } else if (routeModel.getLatitude() != null && routeModel.getLatitude() != 0.0 && routeModel.getLongitude() != null && routeModel.getLongitude() != 0.0) {
                    txtAddressTitle.setText(routeModel.getLatitude() + ", " + routeModel.getLongitude());
                    txt_address_secondline.setVisibility(View.GONE);
                }

                ((MainActivity) listener).logFirebaseEvent("add_delivery_screen", new Bundle());
                ((MainActivity) listener).logAmplitudeEvent("add_delivery_screen_v1", new JSONObject());
            } else {
                updateBottomViews();
                btn_done.setText(getResources().getString(R.string.done));
                lin_general_stop.setVisibility(View.VISIBLE);
                lin_link_stops.setVisibility(View.GONE);
                addAddressAdapter = new AddAddressAdapter(getActivity(), 1, stops, existingAddresses, childStopList, alwaysSync);
                stop_recycle.setAdapter(addAddressAdapter);

                ((MainActivity) listener).logFirebaseEvent("add_stop_screen", new Bundle());
                ((MainActivity) listener).logAmplitudeEvent("add_stop_screen_v1", new JSONObject());
            }
        } else {
            linear_bottom.setVisibility(View.GONE);
        }

        // Empty action opens auto search, "map" pin drop, "latlong" coordinate entry; the import
        // and scan actions are handled at the end of setup.
        if (launchAction.isEmpty()) {
            onAutoSearchClick();
        } else if (launchAction.equals("map")) {
            onSearchByPinDrop();
        } else if (launchAction.equals("latlong")) {
            onLatLongSearch();
        }

        // The voice row is hidden when no installed activity handles speech recognition.
        PackageManager pm = listener.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            linear_voice_search.setVisibility(View.GONE);
        }

        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (mode == 2) {
                    // Accepts "lat,long" with optional minus signs, decimals and spaces after the
                    // comma, e.g. "12.5, -0.25" or "12,34"; "12.5" alone or "12.5,abc" do not
                    // match.
                    Pattern pattern = Pattern.compile("^(-?\\d+(\\.\\d+)?),\\s*(-?\\d+(\\.\\d+)?)$");
                    if (pattern.matcher(s.toString()).matches()) {
                        geocodeLatLngString(s.toString());
                    } else {
                        if (edt_search.getText().toString().isEmpty()) {
                            // Clearing the box in mode 2 turns auto search off.
                            autoSearchEnabled = false;
                        }
                    }
                } else if (mode == 5) {
                    // Mode 5 refilters on every edit, using the trimmed text.
                    filterStops(edt_search.getText().toString().trim());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Seeds the country lookup from the first source present: the route model, else the last
        // stop, else the home address, else the saved location. A route model with unusable
        // coordinates stops the chain with no fallback.
        if (!stopType.equalsIgnoreCase("home")) {
            Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            AddRouteFragment addRouteFragment = null;
            if (routeFragment != null) {
                addRouteFragment = (AddRouteFragment) routeFragment;
            }

            if (routeModel != null) {
                // Both coordinates must be above zero here and for the last stop, while the home
                // address only needs them to be non-zero.
                if (routeModel.getLatitude() != null && routeModel.getLatitude() > 0.0 && routeModel.getLongitude() != null && routeModel.getLongitude() > 0.0) {
                    reverseGeocodeCountry(new LatLng(routeModel.getLatitude(), routeModel.getLongitude()));
                }
            } else {
                if (stops != null && stops.size() > 0) {
                    if (stops.get(stops.size() - 1).getLatitude() != null && stops.get(stops.size() - 1).getLatitude() > 0.0 && stops.get(stops.size() - 1).getLongitude() != null && stops.get(stops.size() - 1).getLongitude() > 0.0) {
                        reverseGeocodeCountry(new LatLng(stops.get(stops.size() - 1).getLatitude(), stops.get(stops.size() - 1).getLongitude()));
                    }
                } else if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0.0 && addRouteFragment.homeAddressModel.getLongitude() != 0.0) {
                        reverseGeocodeCountry(new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude()));
                    }
                } else {
                    if (!PrefsHelper.getString2(listener, AppConstant.LAT_KEY).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.LNG_KEY).isEmpty()) {
                        String lati = PrefsHelper.getString2(listener, AppConstant.LAT_KEY);
                        String longi = PrefsHelper.getString2(listener, AppConstant.LNG_KEY);
                        reverseGeocodeCountry(new LatLng(Double.parseDouble(lati), Double.parseDouble(longi)));
                    }
                }
            }
        }

        // stopIndex receives the raw data of a theme attribute, not a list position.
        TypedValue outValue = new TypedValue();
        listener.getTheme().resolveAttribute(R.attr.text_color_secondary, outValue, true);
        stopIndex = outValue.data;

        searchHelper = new PlaceSearcher();

        // The postal-code row shows only for a saved country of "GB", case ignored; the non-stop
        // branch below hides it again, so this check must stay before that one.
        if (PrefsHelper.getString2(listener, AppConstant.COUNTRY_KEY).equalsIgnoreCase("GB")) {
            lin_by_postalcode.setVisibility(View.VISIBLE);
        } else {
            lin_by_postalcode.setVisibility(View.GONE);
        }

        if (stopType.equalsIgnoreCase("stop")) {
            lin_bymap.setVisibility(View.VISIBLE);
            lin_by_latlong.setVisibility(View.VISIBLE);
            lin_by_instop.setVisibility(View.GONE);
        } else {
            lin_bymap.setVisibility(View.GONE);
            lin_by_latlong.setVisibility(View.GONE);
            lin_by_postalcode.setVisibility(View.GONE);
            lin_by_instop.setVisibility(View.VISIBLE);
        }

        // Extensions match only in all lower or all upper case, so ".Csv" falls through to the
        // toast; KML is uploaded directly rather than opened in ImportAddressFragment.
        if (importFile != null && importFile.exists()) {
            if (importFile.getName().endsWith(".xls") || importFile.getName().endsWith(".XLS")) {
                AppConstant.showFragment(getFragmentManager(), new ImportAddressFragment(getParentRouteId(), importFile, ".xls", ""), "ImportAddressFragment");
            } else if (importFile.getName().endsWith(".xlsx") || importFile.getName().endsWith(".XLSX")) {
                AppConstant.showFragment(getFragmentManager(), new ImportAddressFragment(getParentRouteId(), importFile, ".xlsx", ""), "ImportAddressFragment");
            } else if (importFile.getName().endsWith(".csv") || importFile.getName().endsWith(".CSV")) {
                AppConstant.showFragment(getFragmentManager(), new ImportAddressFragment(getParentRouteId(), importFile, ".csv", ""), "ImportAddressFragment");
            } else if (importFile.getName().endsWith(".kml") || importFile.getName().endsWith(".KML")) {
                uploadSpreadsheet(importFile);
            } else {
                Toast.makeText(listener, getResources().getString(R.string.please_select_valid_file), Toast.LENGTH_SHORT).show();
            }
        }

        // Editing an existing stop hides every import and scan entry.
        if (editMode) {
            txt_import_sheet.setVisibility(View.GONE);
            txt_img_import.setVisibility(View.GONE);
            img_scan_premium_icon.setVisibility(View.GONE);
            txt_img_scan.setVisibility(View.GONE);
            rel_excel_card.setVisibility(View.GONE);
            rel_image_card.setVisibility(View.GONE);
            rel_barcode_card.setVisibility(View.GONE);
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap gm) {
                googleMap = gm;
                try {
                    // "1" uses the same style as night mode; any other non-empty value except "2"
                    // uses the day-mode style; empty or "2" follows the system night setting.
                    if (PrefsHelper.getString2(listener, AppConstant.MAP_STYLE_KEY).equalsIgnoreCase("1")) {
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                    } else if (!PrefsHelper.getString2(listener, AppConstant.MAP_STYLE_KEY).equals("") && !PrefsHelper.getString2(listener, AppConstant.MAP_STYLE_KEY).equalsIgnoreCase("2")) {
                        if (listener != null) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                        }
                    } else {
                        if (listener != null) {
                            if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                            } else {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                try {
                    // The stored map type is shifted by one before use, e.g. a stored 0 becomes 1.
                    setMapType(PrefsHelper.getInt2(listener, AppConstant.MAP_TYPE_KEY) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        googleMap.getUiSettings().setCompassEnabled(false);
                        if (!PrefsHelper.getString2(getActivity(), AppConstant.LAT_KEY).isEmpty() && !PrefsHelper.getString2(getActivity(), AppConstant.LNG_KEY).isEmpty()) {
                            // Centres on the saved location at zoom 17; both saved strings must be
                            // non-empty.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(PrefsHelper.getString2(getActivity(), AppConstant.LAT_KEY)), Double.parseDouble(PrefsHelper.getString2(getActivity(), AppConstant.LNG_KEY))), 17);
                            googleMap.moveCamera(cameraUpdate);
                        } else if (addressFound) {
                            addressFound = false;
                        }

                        // The first idle after the saved-location camera move is skipped while
                        // addressFound is still true; after that, and always when no location is
                        // saved, every idle adds a stop from the map centre.
                        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                if (addressFound) {
                                    addressFound = false;
                                } else {
                                    CameraPosition cameraPosition = googleMap.getCameraPosition();
                                    addStopFromAddress("", "", cameraPosition.target.latitude, cameraPosition.target.longitude);
                                }
                            }
                        });
                    }
                });
            }
        });

        // Import and scan actions run their pending step instead of focusing the search box; map
        // launches get no keyboard.
        if (launchAction.equals("excel") || launchAction.equals("nanonet") || launchAction.equals("scanimage")) {
            runPendingAction();
        } else if (stopType.equals("stop") && alwaysSync && !launchAction.equals("map")) {
            edt_search.requestFocus();
            showKeyboard();
        } else if (stopType.equals("home") || stopType.equals("end")) {
            edt_search.requestFocus();
            showKeyboard();
        }
    }

    public void showBestPractice() {
        hideKeyboard();
        BestPracticeSheet sheet = new BestPracticeSheet();
        sheet.show(getParentFragmentManager(), "BestPracticeSheet");
        // Counts how often the best-practice sheet has been shown; the stored count rises by one
        // on each call.
        int practiceCount = PrefsHelper.getInt2(listener, "practice_count");
        practiceCount++;
        PrefsHelper.putInt(listener, "practice_count", practiceCount);
    }

    public void saveFavouriteStop(RoutesModel stop, long folderId) {
        // Does nothing when offline; a JSON error is swallowed, so no request is sent.
        if (AppConstant.isOnline(listener)) {
            // Responses come back to this fragment under request code 312.
            ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(312, this, false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("address", stop.getAddress());
                jsonObject.put("latitude", stop.getLatitude());
                jsonObject.put("longitude", stop.getLongitude());
                jsonObject.put("stop_favorite_id", folderId);
                jsonObject.put("place_id", stop.getStop_place_id());
                // New favourites are always posted with status false.
                jsonObject.put("status", false);
                jsonObject.put("app_name", "circuit");
                apiRequest.sendPostJson(listener, ApiEndpoints.SAVE_FAVOURITE_STOP, jsonObject);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }
    public String lastQuery = "";
    public String label;

    /**
     * Background geocode used by the star flow when "use_geocode_api" is off. Its result ends up
     * in editingStop, not in the model handed to the naming dialog.
     */
    public class GeocodeTask extends AsyncTask<RoutesModel, RoutesModel, RoutesModel> {

        public GeocodeTask() {
        }

        @Override
        protected RoutesModel doInBackground(RoutesModel... strings) {
            // The array slot is overwritten with whatever geocodeFromAddress returns. That return
            // value, not the argument, is what reaches onPostExecute.
            strings[0] = geocodeAddress(strings[0].getAddress(), strings[0]);
            return strings[0];
        }

        @Override
        protected void onPostExecute(RoutesModel routsModel) {
            super.onPostExecute(routsModel);
            // onPostExecute runs on the main thread, so editingStop is assigned there without any
            // locking.
            AddStopFragment.this.editingStop = routsModel;
        }

        public RoutesModel geocodeFirst(RoutesModel... params) {
            return params[0] = geocodeAddress(params[0].getAddress(), params[0]);
        }

        public void storeGeocodedStop(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            // The result is only kept in editingStop, and no view or list is refreshed here.
            editingStop = routesModel;
        }
    }

    /**
     * Rows come from getSearchResults on every bind. That list must change only together with a
     * notify call, or a bind can read a position that no longer exists.
     */
    public class PickAddressAdapter extends RecyclerView.Adapter<PickAddressAdapter.ItemViewHolder> {
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtTitle)
            TextView txtTitle;

            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;

            @BindView(R.id.img_pin)
            ImageView img_pin;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.txt_fav_icon)
            TextView txt_fav_icon;

            @BindView(R.id.txt_match_tag)
            TextView txt_match_tag;

            @BindView(R.id.txt_fav_icon_left)
            TextView txt_fav_icon_left;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // The holder is reused across positions, so each bind sets view state explicitly
                // instead of relying on layout defaults.
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public PickAddressAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stop, parent, false);
            return new PickAddressAdapter.ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindAddress(holder, position);
        }

        public void bindAddress(PickAddressAdapter.ItemViewHolder holder, final int position) {

            // The row after the last result offers the home address
            if (position == searchResults.size()) {
                holder.txtTitle.setText(listener.getResources().getString(R.string.type_home_address));
                holder.txtFullAddress.setVisibility(View.GONE);
                holder.txt_fav_icon.setVisibility(View.GONE);
                holder.txt_fav_icon_left.setVisibility(View.GONE);
                holder.img_pin.setVisibility(View.VISIBLE);
                holder.img_pin.setImageResource(R.drawable.ic_service_hom);

                holder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Query and results are cleared before home_address() runs, so it starts
                        // with an empty search.
                        edt_search.setText("");
                        searchResults.clear();
                        home_address();

                    }
                });
                return;

            } else {

                final RoutesModel item = searchResults.get(position);
                // Rows are recycled, so both branches set all three icon views. Dropping one call
                // would let a favourite's icon layout show on a plain row, or the reverse.
                if(item.getSearch_type().equals("favourite")){
                    holder.img_pin.setVisibility(View.GONE);
                    holder.txt_fav_icon.setVisibility(View.GONE);
                    holder.txt_fav_icon_left.setVisibility(View.VISIBLE);
                }else {
                    holder.img_pin.setVisibility(View.VISIBLE);
                    holder.txt_fav_icon.setVisibility(View.VISIBLE);
                    holder.txt_fav_icon_left.setVisibility(View.GONE);
                }

                // The title is the text before the first comma, and the full string goes
                // underneath. "12 High Street, Leeds, UK" gives the title "12 High Street". An
                // address with no comma shows the whole string in both places.
                holder.txtTitle.setText(item.getAddress().split(",")[0]);
                holder.txtFullAddress.setText(item.getAddress());
                holder.txtFullAddress.setVisibility(View.VISIBLE);
                holder.img_pin.setImageResource(R.drawable.ic_place);

                // Only favourites show why they matched. The checks run in a fixed order and the
                // first hit wins: customer name, mobile number, notes, title, email. With an empty
                // query every contains call is true, so the customer name line is shown whenever
                // that field is non-null.
                if(item.getSearch_type().equals("favourite")){
                    if(item.getCustomer_name().toLowerCase().contains(edt_search.getText().toString().toLowerCase()))
                    {
                        holder.txt_match_tag.setText(getResources().getString(R.string.customer) +": "+item.getCustomer_name());
                    }else if(item.getCustomer_mobile_number().contains(edt_search.getText().toString())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.mobile_number)+": "+item.getCustomer_mobile_number());

                    }else if(item.getNotes()!=null
                            && item.getNotes().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.notes) +": "+item.getNotes());
                    }else if(item.getName().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.title) +": "+item.getName());
                    }else if(item.getCustomer_email().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        holder.txt_match_tag.setText(getResources().getString(R.string.email) +": "+item.getCustomer_email());
                    }else {
                        holder.txt_match_tag.setText("");
                    }

                    if(!holder.txt_match_tag.getText().toString().isEmpty()){
                        holder.txt_match_tag.setVisibility(View.VISIBLE);
                    }

                }else {
                    // Non-favourite rows never show a match reason.
                    holder.txt_match_tag.setVisibility(View.GONE);
                }


                // The star acts only on results that are not favourites yet. It acts only while an
                // activity is attached, because preferences are read through getActivity().
                holder.txt_fav_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!item.getSearch_type().equals("favourite")){
                            if (getActivity()!=null){
                                RoutesModel m_address = null;
                                // Each source brings a different amount of data. "UK_Api" and
                                // search types 2 and 3 come with coordinates, so the address parts
                                // are blanked. Types 0 and 1 bring only text and a place id and
                                // need a geocode. Any other search type leaves m_address null, and
                                // the tap does nothing.
                                if (item.getStop_source().equals("UK_Api")) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                } else if (PrefsHelper.getInt2(getActivity(), AppConstant.search_api_type) == 0
                                        || PrefsHelper.getInt2(getActivity(), AppConstant.search_api_type) == 1) {
                                    isLoading = true;
                                    m_address = new RoutesModel();

                                    m_address.setAddress(item.getAddress());
                                    m_address.setStop_place_id(item.getStop_place_id());

                                    // The "use_geocode_api" preference picks geocodeAddress over
                                    // the local GeocodeTask. GeocodeTask runs in the background,
                                    // so the duplicate check and the dialog below do not wait for
                                    // it.
                                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                        geocodeStop(m_address);
                                    } else {
                                        new GeocodeTask().execute(m_address);
                                    }
                                } else if (PrefsHelper.getInt2(getActivity(), AppConstant.search_api_type) == 2
                                        || PrefsHelper.getInt2(getActivity(), AppConstant.search_api_type) == 3) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                }
                                // Nothing is checked or opened when the search type matched none
                                // of the branches above.
                                if(m_address!=null){
                                    // The duplicate check compares address text against
                                    // existingAddresses, ignoring case, so "1 Main St" and "1 MAIN
                                    // ST" count as the same. A match shows a snackbar instead of
                                    // opening the naming dialog.
                                    String formatted_address = m_address.getAddress();
                                    int count = CollectionUtils.countMatches(existingAddresses, new Predicate() {
                                        @Override
                                        public boolean evaluate(Object object) {
                                            RoutesModel other = (RoutesModel) object;
                                            return formatted_address.equalsIgnoreCase(other.getAddress());
                                        }
                                    });
                                    if(count>0){
                                        AppConstant.showSnackbar(rel_parent,getResources().getString(R.string.address_already_exists));
                                    }else {
                                        // The adapter position goes to the naming screen together
                                        // with the model.
                                        ChangeFavouriteNameFragment changeFavouriteNameFragment = new ChangeFavouriteNameFragment(false,
                                                "Set Favourite Name & Type",m_address,position);
                                        AppConstant.openFragment(getFragmentManager(), changeFavouriteNameFragment, "ChangeFavouriteNameFragment");
                                    }
                                }
                            }
                        }
                    }
                });

                holder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every branch of the tap handler runs inside this try. Any exception is
                        // caught and dropped without a message. Code posted with postDelayed runs
                        // after this method has returned, so this try does not cover it.
                        try{
                            // Branch order matters. Mode 5 is checked before stopType, and
                            // stopType "home" and "end" are checked before mode 4 and the add-stop
                            // flows. stopType is compared with equals, so it must be non-null
                            // whenever mode is not 5.
                            if (mode == 5) {

                                // The flag is cleared before the text, so anything reacting to the
                                // cleared text sees auto search already off. Most branches below
                                // keep this order.
                                autoSearchEnabled = false;

                                edt_search.setText("");

                                // Mode 5 adds nothing. The chosen result's stop_position is handed
                                // to rec_instop, and the keyboard is hidden.
                                rec_instop.smoothScrollToPosition(item.stop_position);

                                hideKeyboard();
                            } else if (stopType.equals("home")) {

                                // Choosing a start address needs AddRouteFragment in the fragment
                                // manager. Without it the tap is ignored and the screen stays
                                // open.
                                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                                if (fragment == null) return;
                                RoutesModel m_address = null;
                                // For "UK_Api" and favourite results, m_address ends up being item
                                // itself, so the start source tag is written onto the search
                                // result object. The model created just before is discarded.
                                if (item.getStop_source().equals("UK_Api")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setStart_address_source("UK_Api");
                                } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setStart_address_source("favourite");
                                } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 0
                                        || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 1) {
                                    // Types 0 and 1 hand over only text and place id, with no
                                    // coordinates. The source tag records which search type
                                    // produced the value.
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setStop_place_id(item.getStop_place_id());
                                    m_address.setStart_address_source("googleapi");
                                } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2
                                        || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                    // Types 2 and 3 hand over coordinates with the address parts
                                    // blanked, and the tag is chosen by type.
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                    if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2) {
                                        m_address.setStart_address_source("mapboxapi");
                                    } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                        m_address.setStart_address_source("tomtomapi");
                                    }
                                }
                                // An unknown search type leaves m_address null. The return keeps
                                // the screen open and leaves AddRouteFragment untouched.
                                if (m_address == null) return;
                                ((AddRouteFragment) fragment).setStartAddress(m_address);
                                // The screen closes only after AddRouteFragment has received the
                                // address.
                                onBackPress();
                            } else if (stopType.equals("end")) {
                                // The end address follows the same rules as the start address but
                                // writes the end source tag.
                                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                                if (fragment == null) return;
                                RoutesModel m_address = null;
                                // As with the start address, m_address is item itself for "UK_Api"
                                // and favourites, so the end tag lands on the search result.
                                if (item.getStop_source().equals("UK_Api")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setEnd_address_source("UK_Api");
                                } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                    m_address = new RoutesModel();
                                    m_address = item;
                                    m_address.setEnd_address_source("favourite");
                                } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 0
                                        || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 1) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setStop_place_id(item.getStop_place_id());
                                    m_address.setEnd_address_source("googleapi");
                                } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2
                                        || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                    m_address = new RoutesModel();
                                    m_address.setAddress(item.getAddress());
                                    m_address.setLatitude(item.getLatitude());
                                    m_address.setLongitude(item.getLongitude());
                                    m_address.setStreet("");
                                    m_address.setCity("");
                                    m_address.setState("");
                                    m_address.setPostal_code("");
                                    m_address.setCountry("");
                                    if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2) {
                                        m_address.setEnd_address_source("mapboxapi");
                                    } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                        m_address.setEnd_address_source("tomtomapi");
                                    }
                                }
                                if (m_address == null) return;
                                ((AddRouteFragment) fragment).setEndAddress(m_address);
                                onBackPress();
                            } else if (mode == 4) {

                                // Mode 4 passes 0.0 for both coordinates to addStopFromAddress.
                                // Only the address text and the place id come from the result.
                                autoSearchEnabled = false;

                                edt_search.setText("");

                                hideKeyboard();

                                addStopFromAddress(item.getAddress(), item.getStop_place_id(), 0.0, 0.0);
                            } else {

                                // Two add flows follow. When alwaysSync is off and there is no
                                // AddRouteFragment, HomeFragment is required and its stop counts
                                // take part in the duplicate check. Otherwise HomeFragment is not
                                // consulted, and the changed list is sent out as ChildStopsEvent
                                // or StopListEvent after each add.
                                Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");

                                if (!alwaysSync && addRouteFragment == null) {
                                    Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
                                    // Without HomeFragment the tap is ignored.
                                    if (fragment == null) return;
                                    final HomeFragment f = (HomeFragment) fragment;

                                    // Mode 2 matches duplicates by coordinates. The branches below
                                    // match by address text or by place id, depending on the
                                    // source.
                                    if (mode == 2) {

                                        if (item != null) {
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            // The list is hidden and the query cleared at once.
                                            // The add itself runs 50 ms later on the main thread,
                                            // using the item captured by this listener.
                                            recyclerView.setVisibility(View.GONE);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel other = (RoutesModel) object;
                                                            // Both coordinates must compare equal with
                                                            // compareTo, so 51.50001 and 51.5 count as different
                                                            // places.
                                                            return address.getLatitude().compareTo(other.getLatitude()) == 0
                                                                    && address.getLongitude().compareTo(other.getLongitude()) == 0;
                                                        }
                                                    };
                                                    // In edit mode the new stop becomes a delivery child
                                                    // of routeModel in deliveryStops. Otherwise it is
                                                    // appended to stops as a top-level entry.
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        // HomeFragment's count is checked before the local
                                                        // list. An address already counted there goes to
                                                        // showExistingStop, even if it is also in
                                                        // deliveryStops.
                                                        int sameStopLoc = f.countSameAddressStops(address);
                                                        if (sameStopLoc > 0) {
                                                            showAddStopFromPlace(address, sameStopLoc);
                                                        } else if (sameDeliveryLoc > 0) {
                                                            showAddStopConfirm(address, sameDeliveryLoc, s);
                                                        } else {
                                                            // The nick name is written onto the result's own
                                                            // AddressTyped, and that same object is handed to
                                                            // the new stop. The stop and the search result
                                                            // therefore share one AddressTyped.
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            // Missing values fall back to defaults: empty notes,
                                                            // "normal", "now", "anytime". A duration of 0 or
                                                            // less becomes 2, so 0 gives 2 and 15 stays 15. A
                                                            // child gets type "delivery" and routeModel's id as
                                                            // its parent.
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            // The delivery count is recomputed only after the
                                                            // add, so it already covers the new child.
                                                            routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                                                            // The DeliveryCountChangedEvent is created only
                                                            // after the count is stored on routeModel, so
                                                            // whatever handles it reads the new value.
                                                            EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                            updateBottomViews();
                                                            scrollToLastStop();
                                                            // Voice search reopens only after the stop is stored
                                                            // and the list refreshed. The next spoken address
                                                            // then starts from the updated list.
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        // Outside edit mode the local count comes from
                                                        // stops, and HomeFragment's count is still checked
                                                        // first. The two variable names swap roles compared
                                                        // with the edit branch: here sameDeliveryLoc holds
                                                        // HomeFragment's count and sameStopLoc the local
                                                        // one.
                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        int sameDeliveryLoc = f.countSameAddressStops(address);
                                                        if (sameDeliveryLoc > 0) {

                                                            showAddStopFromPlace(address, sameDeliveryLoc);

                                                        } else if (sameStopLoc > 0) {

                                                            showAddStopConfirm(address, sameStopLoc, s);

                                                        } else {
                                                            // A top-level stop gets an empty type, parent id 0
                                                            // and a fresh AddressTyped, so nothing from the
                                                            // result's AddressTyped carries over.
                                                            // customer_mobile_2 is copied here, while children
                                                            // get an empty string.
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    address.getCustomer_mobile_2(),
                                                                    1, "", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            // expanded is set before notifyDataSetChanged, so
                                                            // the rebind already draws the expanded list.
                                                            addAddressAdapter.expanded = true;
                                                            addAddressAdapter.notifyDataSetChanged();

                                                            updateBottomViews();
                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        }

                                    } else {

                                        // In this flow "UK_Api" results are matched by exact,
                                        // case-sensitive address text.
                                        if (item.getStop_source().equals("UK_Api")) {
                                            if (item != null) {
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                                recyclerView.setVisibility(View.GONE);

                                                // Same 50 ms delay as mode 2. The item captured by
                                                // the listener is used when the delayed code runs.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RoutesModel address = item;
                                                        Predicate addressPredicate = new Predicate() {
                                                            @Override
                                                            public boolean evaluate(Object object) {
                                                                RoutesModel other = (RoutesModel) object;
                                                                return address.getAddress().equals(other.getAddress());
                                                            }
                                                        };
                                                        if (editMode) {
                                                            List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                            final int sameDeliveryLoc = s.size();
                                                            int sameStopLoc = f.countSameAddressStops(address);
                                                            if (sameStopLoc > 0) {
                                                                showAddStopFromPlace(address, sameStopLoc);
                                                            } else if (sameDeliveryLoc > 0) {
                                                                showAddStopConfirm(address, sameDeliveryLoc, s);
                                                            } else {
                                                                // The nick name goes onto the result's AddressTyped,
                                                                // which the new child then shares.
                                                                address.getAddressTyped().setNick_name(item.getName());
                                                                // The source is written as "UK_Api" regardless of
                                                                // the result's own stop_source.
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "delivery",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        "",
                                                                        1, "", "",
                                                                        routeModel.getId(),
                                                                        address.getAddressTyped());
                                                                deliveryStops.add(routesModel);


                                                                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                                EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                                updateBottomViews();
                                                                scrollToLastStop();
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        } else {

                                                            List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                            final int sameStopLoc = s.size();

                                                            int sameDeliveryLoc = f.countSameAddressStops(address);
                                                            if (sameDeliveryLoc > 0) {

                                                                showAddStopFromPlace(address, sameDeliveryLoc);

                                                            } else if (sameStopLoc > 0) {

                                                                showAddStopConfirm(address, sameStopLoc, s);

                                                            } else {
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        address.getCustomer_mobile_2(),
                                                                        1,"", "",
                                                                        0,
                                                                        new AddressTyped());
                                                                stops.add(routesModel);
                                                                addAddressAdapter.expanded = true;
                                                                addAddressAdapter.notifyDataSetChanged();

                                                                updateBottomViews();
                                                                scrollToLastStop();
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, 50);
                                            }
                                        } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                            // The result's stop source is rewritten to "favourite"
                                            // before the delayed add. Later taps on the same row
                                            // already carry that tag.
                                            item.setStop_source("favourite");
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            // The delayed code reads item, which already holds the
                                            // "favourite" source set above.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel other = (RoutesModel) object;
                                                            // Favourites in this flow match on exact address
                                                            // text.
                                                            return address.getAddress().equals(other.getAddress());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        int sameStopLoc = f.countSameAddressStops(address);
                                                        if (sameStopLoc > 0) {
                                                            showAddStopFromPlace(address, sameStopLoc);
                                                        } else if (sameDeliveryLoc > 0) {
                                                            showAddStopConfirm(address, sameDeliveryLoc, s);
                                                        } else {
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                                                            EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                            updateBottomViews();
                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        int sameDeliveryLoc = f.countSameAddressStops(address);
                                                        if (sameDeliveryLoc > 0) {

                                                            showAddStopFromPlace(address, sameDeliveryLoc);

                                                        } else if (sameStopLoc > 0) {

                                                            showAddStopConfirm(address, sameStopLoc, s);

                                                        } else {
                                                            // Unlike the other top-level adds, a favourite keeps
                                                            // its own AddressTyped, with the nick name set. Its
                                                            // type data therefore follows it into stops.
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    address.getCustomer_mobile_2(),
                                                                    1,"", "",
                                                                    0,
                                                                    address.getAddressTyped());
                                                            stops.add(routesModel);
                                                            addAddressAdapter.expanded = true;
                                                            addAddressAdapter.notifyDataSetChanged();

                                                            updateBottomViews();
                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 0
                                                || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 1) {

                                            // Types 0 and 1 carry no coordinates, only the address
                                            // text and the place id. Duplicates are therefore
                                            // matched by place id, and the stop is added first and
                                            // geocoded afterwards.
                                            RoutesModel routesModel_ = new RoutesModel();
                                            routesModel_.setAddress(item.getAddress());
                                            routesModel_.setStop_place_id(item.getStop_place_id());
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            // The delayed code uses routesModel_, the copy holding
                                            // only text and place id, not the search result.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = routesModel_;
                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel other = (RoutesModel) object;
                                                            // Place ids are compared with equals. Two results
                                                            // with the same address text but different place ids
                                                            // are not duplicates here.
                                                            return address.getStop_place_id().equals(other.getStop_place_id());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        // Because these results are keyed by place id,
                                                        // countSamePlaceStops and showSamePlaceStops are
                                                        // used instead of the same-address variants.
                                                        int sameStopLoc = f.countSamePlaceStops(address);
                                                        if (sameStopLoc > 0) {
                                                            showAddStopFromPlace(address, sameStopLoc);
                                                        } else if (sameDeliveryLoc > 0) {
                                                            showAddStopDialog(address, sameDeliveryLoc, s);
                                                        } else {

                                                            // No customer fields are copied: notes, name, phone
                                                            // and email start empty. The duration comes from the
                                                            // default_stop_duration preference. An empty value
                                                            // gives 2, otherwise the text is parsed, so "10"
                                                            // gives 10. Text that is not a whole number makes
                                                            // parseLong throw NumberFormatException inside this
                                                            // delayed code.
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    new AddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                            EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                            updateBottomViews();
                                                            scrollToLastStop();


                                                            // The stop is already stored and the list refreshed
                                                            // when geocoding starts. The "use_geocode_api"
                                                            // preference picks geocodeStop over GeocodeStopTask.
                                                            if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                                                geocodeStop(routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }

                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        int sameDeliveryLoc = f.countSamePlaceStops(address);
                                                        if (sameDeliveryLoc > 0) {

                                                            showAddStopFromPlace(address, sameDeliveryLoc);

                                                        } else if (sameStopLoc > 0) {

                                                            showAddStopDialog(address, sameStopLoc, s);

                                                        } else {

                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    address.getCustomer_mobile_2(),
                                                                    1, "", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            addAddressAdapter.expanded = true;
                                                            addAddressAdapter.notifyDataSetChanged();

                                                            updateBottomViews();
                                                            scrollToLastStop();


                                                            if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                                                geocodeStop(routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2
                                                || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {

                                            // Types 2 and 3 already carry coordinates. This branch
                                            // adds at once, with no 50 ms delay and no duplicate
                                            // check. Street, city, state, postcode and country are
                                            // blanked, and the source tag is chosen by type.
                                            RoutesModel address = new RoutesModel();
                                            address.setAddress(item.getAddress());
                                            address.setLatitude(item.getLatitude());
                                            address.setLongitude(item.getLongitude());
                                            address.setStreet("");
                                            address.setCity("");
                                            address.setState("");
                                            address.setPostal_code("");
                                            address.setCountry("");

                                            if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2) {
                                                address.setStop_source("mapboxapi");
                                            } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                                address.setStop_source("tomtomapi");
                                            }

                                            // Both the edit and the non-edit add in this branch
                                            // use type "delivery".
                                            if (editMode) {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        "",
                                                        1, "", "",
                                                        routeModel.getId(),
                                                        new AddressTyped());
                                                deliveryStops.add(routesModel);
                                                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                updateBottomViews();
                                                scrollToLastStop();
                                                // In this branch the flag and the search text are
                                                // reset after the add, not before it.
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                            } else {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        address.getCustomer_mobile_2(),
                                                        1,"", "",
                                                        0,
                                                        new AddressTyped());
                                                stops.add(routesModel);
                                                addAddressAdapter.expanded = true;
                                                addAddressAdapter.notifyDataSetChanged();
                                                updateBottomViews();
                                                scrollToLastStop();
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                            }
                                            // Voice search reopens after either add in this
                                            // branch.
                                            if (voiceSearchEnabled) {
                                                openVoiceSearch();
                                            }
                                        }
                                    }

                                } else {
                                    // This flow never consults HomeFragment. Only the local list
                                    // is checked for duplicates, and the changed list is sent out
                                    // after each add.
                                    if (mode == 2) {

                                        if (item != null) {
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            // Same 50 ms delay and captured item as the other
                                            // delayed adds.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate customerPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel other = (RoutesModel) object;
                                                            return address.getLatitude().compareTo(other.getLatitude()) == 0
                                                                    && address.getLongitude().compareTo(other.getLongitude()) == 0;
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, customerPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        if (sameDeliveryLoc > 0) {
                                                            showAddStopConfirm(address, sameDeliveryLoc, s);
                                                        } else {
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());

                                                            EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                            updateBottomViews();
                                                            // ChildStopsEvent carries the whole deliveryStops
                                                            // list. It is sent only while detached is false and
                                                            // canSyncStops allows it, and it comes after
                                                            // refreshStops.
                                                            if (!AddStopFragment.this.detached && shouldSync()) {
                                                                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                                                            }
                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, customerPredicate));

                                                        final int sameStopLoc = s.size();

                                                        if (sameStopLoc > 0) {

                                                            showAddStopConfirm(address, sameStopLoc, s);

                                                        } else {
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1,"", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            addAddressAdapter.expanded = true;
                                                            addAddressAdapter.notifyDataSetChanged();

                                                            // StopListEvent is gated the same way as
                                                            // ChildStopsEvent.
                                                            if (!AddStopFragment.this.detached && shouldSync()) {
                                                                EventBus.getDefault().post(new StopListEvent(stops));
                                                            }
                                                            // StopAddedEvent is sent whether or not the fragment
                                                            // is detached. The new stop is last because add
                                                            // appends, so its index is size - 1: with 4 stops
                                                            // after the add, the index is 3.
                                                            EventBus.getDefault().post(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));


                                                            updateBottomViews();
                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        }
                                    } else {
                                        // In this flow "UK_Api" addresses are matched ignoring
                                        // case.
                                        if (item.getStop_source().equals("UK_Api")) {
                                            if (item != null) {
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                                recyclerView.setVisibility(View.GONE);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RoutesModel address = item;
                                                        Predicate customerPredicate = new Predicate() {
                                                            @Override
                                                            public boolean evaluate(Object object) {
                                                                RoutesModel other = (RoutesModel) object;
                                                                // "1 Main St" and "1 MAIN ST" count as the same stop
                                                                // here.
                                                                return address.getAddress().equalsIgnoreCase(other.getAddress());
                                                            }
                                                        };
                                                        if (editMode) {
                                                            List s = new ArrayList(CollectionUtils.select(deliveryStops, customerPredicate));
                                                            final int sameDeliveryLoc = s.size();
                                                            if (sameDeliveryLoc > 0) {
                                                                showAddStopConfirm(address, sameDeliveryLoc, s);
                                                            } else {
                                                                // As in the other edit adds, the child shares the
                                                                // result's AddressTyped, with the nick name set.
                                                                address.getAddressTyped().setNick_name(item.getName());
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "delivery",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        "",
                                                                        1, "", "",
                                                                        routeModel.getId(),
                                                                        address.getAddressTyped());
                                                                deliveryStops.add(routesModel);
                                                                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                                EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                                updateBottomViews();

                                                                // The child list is sent only while attached and
                                                                // when canSyncStops allows it.
                                                                if (!AddStopFragment.this.detached && shouldSync()) {
                                                                    EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                                                                }

                                                                scrollToLastStop();
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        } else {

                                                            List s = new ArrayList(CollectionUtils.select(stops, customerPredicate));

                                                            final int sameStopLoc = s.size();

                                                            if (sameStopLoc > 0) {

                                                                showAddStopConfirm(address, sameStopLoc, s);

                                                            } else {
                                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                        address.getLongitude(),
                                                                        address.getNotes() != null ? address.getNotes() : "",
                                                                        address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                        address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                        address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                        address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                        "",
                                                                        address.getCustomer_name(),
                                                                        address.getCustomer_mobile_number(),
                                                                        address.getStreet(),
                                                                        address.getCity(),
                                                                        address.getState(),
                                                                        address.getCountry(),
                                                                        address.getPostal_code(),
                                                                        address.getCustomer_email(),
                                                                        "UK_Api",
                                                                        address.getStop_place_id(),
                                                                        address.getH_no(),
                                                                        address.getLocality(),
                                                                        "",
                                                                        1,"", "",
                                                                        0,
                                                                        new AddressTyped());
                                                                stops.add(routesModel);
                                                                addAddressAdapter.expanded = true;
                                                                addAddressAdapter.notifyDataSetChanged();

                                                                if (!AddStopFragment.this.detached && shouldSync()) {
                                                                    EventBus.getDefault().post(new StopListEvent(stops));
                                                                }
                                                                EventBus.getDefault().post(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));


                                                                updateBottomViews();
                                                                scrollToLastStop();
                                                                if (voiceSearchEnabled) {
                                                                    openVoiceSearch();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, 50);
                                            }
                                        } else if (item.getSearch_type().equalsIgnoreCase("favourite")) {
                                            // Same source rewrite as in the HomeFragment flow,
                                            // applied to the result object itself.
                                            item.setStop_source("favourite");
                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoutesModel address = item;
                                                    Predicate customerPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel other = (RoutesModel) object;
                                                            // Favourites match on exact address text.
                                                            return address.getAddress().equals(other.getAddress());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, customerPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        if (sameDeliveryLoc > 0) {
                                                            showAddStopConfirm(address, sameDeliveryLoc, s);
                                                        } else {
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "delivery",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    address.getAddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                            EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                            updateBottomViews();

                                                            if (!AddStopFragment.this.detached && shouldSync()) {
                                                                EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                                                            }

                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, customerPredicate));

                                                        final int sameStopLoc = s.size();

                                                        if (sameStopLoc > 0) {

                                                            showAddStopConfirm(address, sameStopLoc, s);

                                                        } else {
                                                            // The favourite keeps its own AddressTyped when
                                                            // added as a top-level stop.
                                                            address.getAddressTyped().setNick_name(item.getName());
                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    address.getNotes() != null ? address.getNotes() : "",
                                                                    address.getOptimize_status() != null ? address.getOptimize_status() : "normal",
                                                                    address.getArrive_start() != null ? address.getArrive_start() : "now",
                                                                    address.getArrive_end() != null ? address.getArrive_end() : "anytime",
                                                                    address.getStop_duration() > 0 ? address.getStop_duration() : 2L,
                                                                    "",
                                                                    address.getCustomer_name(),
                                                                    address.getCustomer_mobile_number(),
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    address.getCustomer_email(),
                                                                    "favourite",
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1,"", "",
                                                                    0,
                                                                    address.getAddressTyped());
                                                            stops.add(routesModel);
                                                            addAddressAdapter.expanded = true;
                                                            addAddressAdapter.notifyDataSetChanged();

                                                            if (!AddStopFragment.this.detached && shouldSync()) {
                                                                EventBus.getDefault().post(new StopListEvent(stops));
                                                            }
                                                            EventBus.getDefault().post(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));


                                                            updateBottomViews();
                                                            scrollToLastStop();
                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);
                                        } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 0
                                                || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 1) {

                                            // Types 0 and 1 copy only text and place id, so
                                            // duplicates are matched by place id, and geocoding
                                            // runs after the add.
                                            RoutesModel address = new RoutesModel();
                                            address.setAddress(item.getAddress());
                                            address.setStop_place_id(item.getStop_place_id());

                                            autoSearchEnabled = false;
                                            edt_search.setText("");
                                            recyclerView.setVisibility(View.GONE);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    Predicate addressPredicate = new Predicate() {
                                                        @Override
                                                        public boolean evaluate(Object object) {
                                                            RoutesModel other = (RoutesModel) object;
                                                            return address.getStop_place_id().equals(other.getStop_place_id());
                                                        }
                                                    };
                                                    if (editMode) {
                                                        List s = new ArrayList(CollectionUtils.select(deliveryStops, addressPredicate));
                                                        final int sameDeliveryLoc = s.size();
                                                        // Edit mode checks only the local deliveryStops for
                                                        // the same place id.
                                                        if (sameDeliveryLoc > 0) {
                                                            showAddStopDialog(address, sameDeliveryLoc, s);
                                                        } else {

                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1, "", "",
                                                                    routeModel.getId(),
                                                                    new AddressTyped());
                                                            deliveryStops.add(routesModel);
                                                            routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                            EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                            updateBottomViews();
                                                            scrollToLastStop();


                                                            if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                                                geocodeStop(routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }

                                                        }
                                                    } else {

                                                        List s = new ArrayList(CollectionUtils.select(stops, addressPredicate));

                                                        final int sameStopLoc = s.size();

                                                        // Outside edit mode only the local stops are checked
                                                        // for the same place id.
                                                        if (sameStopLoc > 0) {
                                                            showAddStopDialog(address, sameStopLoc, s);
                                                        } else {

                                                            RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                                    address.getLongitude(),
                                                                    "",
                                                                    "normal",
                                                                    "now",
                                                                    "anytime",
                                                                    PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                            2L
                                                                            : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                                    "delivery",
                                                                    "",
                                                                    "",
                                                                    address.getStreet(),
                                                                    address.getCity(),
                                                                    address.getState(),
                                                                    address.getCountry(),
                                                                    address.getPostal_code(),
                                                                    "",
                                                                    address.getStop_source(),
                                                                    address.getStop_place_id(),
                                                                    address.getH_no(),
                                                                    address.getLocality(),
                                                                    "",
                                                                    1,"", "",
                                                                    0,
                                                                    new AddressTyped());
                                                            stops.add(routesModel);
                                                            addAddressAdapter.expanded = true;
                                                            addAddressAdapter.notifyDataSetChanged();

                                                            // This branch sends StopAddedEvent after the add.
                                                            // The index is size - 1 because the new stop was
                                                            // appended last.
                                                            EventBus.getDefault().post(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));

                                                            updateBottomViews();
                                                            scrollToLastStop();


                                                            // The stop is already in stops and the list
                                                            // refreshed when geocoding starts.
                                                            if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                                                geocodeStop(routesModel);
                                                            } else {
                                                                new GeocodeStopTask().execute(routesModel);
                                                            }


                                                            if (voiceSearchEnabled) {
                                                                openVoiceSearch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 50);

                                        } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2
                                                || PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                            // Types 2 and 3 add at once with the provided
                                            // coordinates, no duplicate check and no delay.
                                            RoutesModel address = new RoutesModel();
                                            address.setAddress(item.getAddress());
                                            address.setLatitude(item.getLatitude());
                                            address.setLongitude(item.getLongitude());
                                            address.setStreet("");
                                            address.setCity("");
                                            address.setState("");
                                            address.setPostal_code("");
                                            address.setCountry("");

                                            if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 2) {
                                                address.setStop_source("mapboxapi");
                                            } else if (PrefsHelper.getInt2(listener, AppConstant.search_api_type) == 3) {
                                                address.setStop_source("tomtomapi");
                                            }

                                            // Both adds in this branch use type "delivery".
                                            if (editMode) {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        "",
                                                        1, "", "",
                                                        routeModel.getId(),
                                                        new AddressTyped());
                                                deliveryStops.add(routesModel);
                                                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                                                EventBus.getDefault().post(new DeliveryCountChangedEvent());

                                                updateBottomViews();
                                                scrollToLastStop();
                                                autoSearchEnabled = false;
                                                edt_search.setText("");
                                                // The child list is sent after the flag and the text
                                                // are reset.
                                                if (!AddStopFragment.this.detached && shouldSync()) {
                                                    EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                                                }
                                            } else {
                                                RoutesModel routesModel = new RoutesModel(0, address.getAddress(), address.getLatitude(),
                                                        address.getLongitude(),
                                                        "",
                                                        "normal",
                                                        "now",
                                                        "anytime",
                                                        PrefsHelper.getString2(listener, AppConstant.default_stop_duration).isEmpty() ?
                                                                2L
                                                                : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.default_stop_duration)),
                                                        "delivery",
                                                        "",
                                                        "",
                                                        address.getStreet(),
                                                        address.getCity(),
                                                        address.getState(),
                                                        address.getCountry(),
                                                        address.getPostal_code(),
                                                        "",
                                                        address.getStop_source(),
                                                        address.getStop_place_id(),
                                                        address.getH_no(),
                                                        address.getLocality(),
                                                        "",
                                                        1,"", "",
                                                        0,
                                                        new AddressTyped());
                                                stops.add(routesModel);
                                                addAddressAdapter.expanded = true;
                                                addAddressAdapter.notifyDataSetChanged();
                                                // StopListEvent is gated on detached and
                                                // canSyncStops. StopAddedEvent on the next line is
                                                // not.
                                                if (!AddStopFragment.this.detached && shouldSync()) {
                                                    EventBus.getDefault().post(new StopListEvent(stops));
                                                }
                                                EventBus.getDefault().post(new StopAddedEvent(true,stops.get(stops.size()-1),(stops.size()-1)));
                                                updateBottomViews();
                                                scrollToLastStop();
                                                autoSearchEnabled = false;
                                                edt_search.setText("");

                                            }
                                            // Voice search reopens after either add in this
                                            // branch.
                                            if (voiceSearchEnabled) {
                                                openVoiceSearch();
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        catch (Exception e){

                        }



                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // When there are stops the list shows one row more than the stop list, so bindAddress
            // also gets position == size. For example, 3 stops give 4 rows, and 0 stops give 0
            // rows rather than 1.
            return (searchResults.size() > 0 ?searchResults.size() + 1: searchResults.size());
        }
    }

    public GoogleMap mMap ;

    public class InStopAdapter extends RecyclerView.Adapter<InStopAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.instop_row, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindStop(holder, position);
        }

        public void bindStop(ItemViewHolder holder, int position) {
            // The row is read by the holder's current binding position rather than the bound
            // position argument.
            holder.txtAddress.setText(AppConstant.getAddressPart(allStops.get(holder.getBindingAdapterPosition()).getAddress(), 1));
            String address_second_line = AppConstant.getAddressPart(allStops.get(holder.getBindingAdapterPosition()).getAddress(), 2);

            // An empty second address line hides that view, so the row collapses to one line.
            if (!address_second_line.isEmpty()) {
                holder.txt_address_secondline.setVisibility(View.VISIBLE);
                holder.txt_address_secondline.setText(address_second_line);
            } else
                holder.txt_address_secondline.setVisibility(View.GONE);

            holder.lin_row.setOnClickListener(view -> {

                // The lookup depends on AddRouteFragment having been opened with this exact tag.
                final Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");


                // "home" moves the tapped stop to the route start and "end" moves it to the route
                // end. Any other stopType, or no AddRouteFragment, leaves the route unchanged, and
                // popBackStack is called in every case.
                if (addRouteFragment != null && stopType.equals("home")) {
                    ((AddRouteFragment) addRouteFragment).setStartAndRemoveStop(allStops.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                } else if (addRouteFragment != null && stopType.equals("end")) {
                    ((AddRouteFragment) addRouteFragment).setEndAndRemoveStop(allStops.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                }

                getFragmentManager().popBackStack();
            });


        }

        @Override
        public int getItemCount() {
            return allStops.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtAddress)
            TextView txtAddress;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.lin_row)
            LinearLayout lin_row;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class GeocodeAddressTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;
        public double latitude,longitude ;
        public String label ;

        public GeocodeAddressTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until showAddress dismisses it.
            progressDialog = new ProgressDialog(getActivity(),R.style.MyProgressDialogTheme);
            progressDialog.setMessage(getActivity().getResources().getString(R.string.geocoding_addresses));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            return resolveAddress(params);
        }

        public String resolveAddress(String... params) {
            // params must be latitude and longitude as decimal strings, then the label. They are
            // kept in fields so that showAddress can build the stop on the UI thread.
            latitude = Double.valueOf(params[0]);
            longitude = Double.valueOf(params[1]);
            label = params[2];
            String addr = "";
            try {
                Geocoder geocoder = new Geocoder(getActivity());
                // Up to five matches are requested, but only the first address line is used.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
                if (addresses.size() > 0) {
                    addr = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                return addr;
            }
            return addr;

        }

        @Override
        public void onPostExecute(String result) {
            showAddress(result);
        }

        public void showAddress(String result) {
            // Results that arrive after the fragment is detached are dropped.
            if (!isAdded()) return;
            progressDialog.dismiss();
            if (!result.isEmpty()) {
                // A found address becomes a "pindrop" stop carrying the label. In edit mode it
                // takes routeModel's id, otherwise 0.
                newStop = new RoutesModel(0, result, latitude, longitude, "", "normal", "now",
                        "anytime", 2, "delivery", "", "", "", "", "", "", "","","pindrop",label,"","","",1,
                        "", "", editMode ? routeModel.getId() : 0, new AddressTyped());
                txt_lable.setVisibility(View.GONE);
                lin_expands.setVisibility(View.VISIBLE);
                setStopDetailVisible(false);
                btn_add_update.setBackgroundResource(R.drawable.btn_gradient);
                btn_add_update.setTextColor(listener.getResources().getColor(R.color.theme_text));
                btn_add_update.setEnabled(true);
                refreshStopView();

            } else {
                // When no address is found, the stop is added from the bare coordinates, and the
                // add/update button is disabled.
                editing = false;
                RoutesModel routeObj = new RoutesModel();
                routeObj.setLatitude(latitude);
                routeObj.setLongitude(longitude);
                reverseGeocodeStop(routeObj);
                logCoderFailure("normal");
                txt_lable.setVisibility(View.VISIBLE);
                lin_expands.setVisibility(View.GONE);
                setStopDetailVisible(false);
                btn_add_update.setBackgroundResource(R.drawable.button_inactive_background);
                btn_add_update.setTextColor(listener.getResources().getColor(R.color.text_gray));
                btn_add_update.setEnabled(false);
            }
        }
    }

    public class GeocodeStopTask extends AsyncTask<RoutesModel, Void, RoutesModel> {
        public GeocodeStopTask() {}

        @Override
        public RoutesModel doInBackground(RoutesModel... params) {
            return geocodeFirst(params);
        }

        private RoutesModel target;

        public RoutesModel geocodeFirst(RoutesModel... params) {
            // The lookup fills a separate model; its result is copied into params[0] on the main
            // thread in applyGeocodedStop.
            target = params[0];
            return geocodeAddress(params[0].getAddress(), new RoutesModel());
        }

        @Override
        public void onPostExecute(RoutesModel routesModel) {
            applyGeocodedStop(routesModel);
        }

        public void applyGeocodedStop(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            RoutesModel result = routesModel;
            routesModel = target;
            routesModel.setLatitude(result.getLatitude());
            routesModel.setLongitude(result.getLongitude());
            if ("android_geocode_class".equals(result.getStop_source())) {
                routesModel.setStreet(result.getStreet());
                routesModel.setCity(result.getCity());
                routesModel.setState(result.getState());
                routesModel.setPostal_code(result.getPostal_code());
                routesModel.setCountry(result.getCountry());
                routesModel.setStop_source(result.getStop_source());
                routesModel.getAddressTyped().setGeocode_location_type("android_free_class");
            }
            if(editMode){
                int ind = indexOfStop(deliveryStops, routesModel);
                // A stop that is not found in the list changes nothing and posts no event.
                if(ind >= 0){
                    deliveryStops.set(ind, routesModel);
                    addAddressAdapter.notifyDataSetChanged();
                    // List events are posted only while the fragment has an activity, is not
                    // detached, and canPostStopEvents allows it.
                    if(listener != null && !detached){
                        if(shouldSync()){
                            EventBus.getDefault().post(new ChildStopsEvent(deliveryStops));
                        }
                    }
                }
            }else{
                int ind = indexOfStop(stops, routesModel);
                if(ind >= 0){
                    stops.set(ind, routesModel);
                    addAddressAdapter.notifyDataSetChanged();
                    if(listener != null && !detached){
                        if(shouldSync()){
                            EventBus.getDefault().post(new StopListEvent(stops));
                        }
                    }
                    // This event is posted whenever the stop was found, even when the list event
                    // above was held back.
                    EventBus.getDefault().post(new StopAddedEvent(false, stops.get(ind), ind));
                }
            }

        }
    }

    public class AddMarkerTask extends AsyncTask<Void, Void, MarkerOptions> {
        public int index;
        public RoutesModel stop;
        public long lastIndex;

        public AddMarkerTask(int index, RoutesModel stop, long lastIndex) {
            this.index = index;
            this.stop = stop;
            this.lastIndex = lastIndex;
        }

        @Override
        public MarkerOptions doInBackground(Void... voids) {
            return buildMarkerOptions(voids);
        }

        public MarkerOptions buildMarkerOptions(Void... voids) {
            try {
                LatLng latLng = new LatLng(stop.getLatitude(), stop.getLongitude());
                Bitmap markerIcon;

                // A skipped stop is drawn with the done flag forced false and the skip flag true,
                // whatever isDone returns.
                if(this.stop.is_skip){
                    markerIcon = createMarkerBitmap(listener, String.valueOf(index), stop.getError(), false, true);
                }else{
                    markerIcon = createMarkerBitmap(listener, String.valueOf(index), stop.getError(), stop.isDone(), false);
                }

                // A null bitmap, or any exception while building it, yields null options, and no
                // marker is added for this stop.
                if (markerIcon != null) {
                    return new MarkerOptions()
                            .position(latLng)
                            .title(stop.getAddress().split(",")[0])
                            .snippet(stop.getAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
                }

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(MarkerOptions markerOptions) {
            showMarker(markerOptions);
        }

        public void showMarker(MarkerOptions markerOptions) {
            super.onPostExecute(markerOptions);
            if(!isAdded()) return;
            try {
                if (markerOptions != null && googleMap != null) {
                    // Only markers that were actually built add to the bounds, so the camera fit
                    // covers just those points.
                    boundsBuilder.include(markerOptions.getPosition());
                    // The marker's tag holds this stop's index.
                    googleMap.addMarker(markerOptions).setTag(index);
                }

                // Fit the camera to all markers once the last one is added
                if (index == lastIndex) {
                    // If no position was ever included, build() throws and the catch below skips
                    // the camera move. The 60 is padding in pixels around the bounds. The fit
                    // covers only markers added before the task whose index equals lastIndex
                    // finishes.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60);
                    googleMap.moveCamera(cu);
                    googleMap.animateCamera(cu);
                }
            } catch (Exception e) { }

        }
    }

    public class ImageProcessTask extends AsyncTask<Uri, Void, File> {
        public ProgressDialog progressDialog;
        public File resultFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener,R.style.MyProgressDialogTheme);
            progressDialog.setMessage(listener.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {
            return processImage(uris);
        }

        public File processImage(Uri... uris) {
            try {
                File file = AppConstant.getImageFile(listener, uris[0], imageRotation);
                // The rotation is reset once it has been applied, so the next picked image does
                // not inherit it.
                imageRotation = 0;
                if (file.exists() && file.isFile()) {
                    // size in MB; larger images are compressed first
                    double fileSize = file.length() / 1.048576E06;

                    // Only files over 1 MB are compressed. For example, 1,572,864 bytes /
                    // 1,048,576 = 1.5, so that file is compressed, while 524,288 bytes gives 0.5
                    // and the file is used unchanged.
                    if (fileSize > 1.0) {
                        resultFile = new Compressor(listener).compressToFile(file);
                    } else {
                        resultFile = file;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This stays null if reading or compressing fails or the file is missing, and
            // showCropScreen then opens nothing.
            return resultFile;
        }

        @Override
        public void onPostExecute(File result) {
            showCropScreen(result);
        }

        public void showCropScreen(File result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed only while the fragment is still added.
            if(!isAdded()) return;
            progressDialog.dismiss();

            // A null or missing result only closes the dialog, and no crop screen is opened.
            if (result != null && result.exists()) {
                // The old_ocr_design flag picks the library cropper. Otherwise ocr_service equal
                // to "AI" (any case) picks ImageCropGeminiFragment, and any other value picks
                // ImageCropFragment.
                if(PrefsHelper.getBoolean(listener, "old_ocr_design")){
                    CropImage.activity(Uri.fromFile(result))
                            .setPaddingRatio(0.0F)
                            .start(listener);
                }else{
                    if(PrefsHelper.getString(listener, "ocr_service").equalsIgnoreCase("AI")){
                        AppConstant.openFragment(getParentFragmentManager(), new ImageCropGeminiFragment(Uri.fromFile(result)), "ImageCropGeminiFragment");
                    }else{
                        AppConstant.openFragment(getParentFragmentManager(), new ImageCropFragment(Uri.fromFile(result)), "ImageCropFragment");
                    }
                }
            }
        }
    }
}
