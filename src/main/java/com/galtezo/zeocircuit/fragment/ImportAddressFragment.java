/*
 * Lets the user match the columns of an imported spreadsheet to the address, coordinate and
 * customer fields of delivery stops, then turns its rows into RoutesModel stops. setupViews either
 * posts a hosted sheet URL or first uploads a local file within the size limit, and onResponse
 * chains the upload reply into that same URL request, then reads the returned header and rows into
 * columns and stops. setupColumnMapping builds the field slot lists, auto-maps headers from a
 * bundled alias asset and enables Proceed once an address field or both coordinates are mapped.
 * submitImport converts rows into routes, hands them to the waiting fragment and posts the chosen
 * mapping.
 */
package com.galtezo.zeocircuit.fragment;

import com.opencsv.CSVReader;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AutoMapModel;
import com.galtezo.zeocircuit.model.ColumnData;
import com.galtezo.zeocircuit.model.ColumnModel;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImportAddressFragment extends BaseFragment {

    /**
     * Headers from the spreadsheet reply. Each ColumnModel's column number equals its index in
     * this list, so a slot's selected_column can index this list, a CSV row, or a JSON row through
     * the header name.
     */
    public List<ColumnModel> columns;
    /**
     * Ten customer slots in the order name, mobile, email, notes, start time, end time, stop
     * duration, stop type, parcel count and order number; each holds the chosen column number or
     * -1.
     */
    public List<ColumnData> customerColumns;
    public List<ColumnData> addressColumns;
    /**
     * Two slots: latitude at index 0 and longitude at index 1.
     */
    public List<ColumnData> latLongColumns;
    /**
     * Stops built by the row converters during submitImport; emptied after they are handed on.
     */
    public List<RoutesModel> routes;
    /**
     * Local spreadsheet to upload; stays null when the import starts from a URL.
     */
    public File file;
    /**
     * File extension; only ".csv" lets submitImport read the file locally, and the value also
     * feeds the upload name.
     */
    public String fileType;
    /**
     * Sheet URL sent to the spreadsheet endpoint and passed on with the stops; comes from
     * sourceUrl or from the upload reply.
     */
    public String url = "";
    public String sourceUrl = "";
    /**
     * Read from the spreadsheet reply and passed to AppConstant.parseTime when time cells are
     * converted.
     */
    public String serverName = "";
    /**
     * Rows from the spreadsheet reply as JSON objects keyed by header name. Once set, submitImport
     * reads these instead of the local CSV.
     */
    public JSONArray stops = null;
    /**
     * Header aliases parsed from the lowercased mapping asset; also passed to
     * ImportCustomerInfoFragment.
     */
    public AutoMapModel autoMap;
    /**
     * True when a FavouriteFragment is registered in the fragment manager; it adds the nick name
     * slot and lets rows fill the stop name.
     */
    public boolean fromFavourite;
    /**
     * Only reported in the analytics bundle when stops are added.
     */
    public long routeId;

    @BindView(R.id.rec_address)
    RecyclerView rec_address;

    /**
     * Adapter over addressColumns; replaced every time setupColumnMapping runs.
     */
    public AddressAdapter addressAdapter;

    @BindView(R.id.rec_lat_long)
    RecyclerView rec_lat_long;

    /**
     * Adapter over latLongColumns, replaced together with addressAdapter.
     */
    public AddressAdapter latLongAdapter;

    @BindView(R.id.btn_proceed)
    Button btn_proceed;

    public ImportAddressFragment() {
    }

    /**
     * A non-empty sourceUrl makes setupViews fetch a hosted sheet; otherwise the given file is
     * uploaded. The no-argument form leaves file null and sourceUrl empty, so setupViews starts no
     * request at all.
     */
    public ImportAddressFragment(long routeId, File file, String fileType, String sourceUrl) {
        this.file = file;
        this.fileType = fileType;
        this.routeId = routeId;
        this.sourceUrl = sourceUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.import_address_fragment, container, false);
        // Binding has to happen before setupViews, which uses the bound RecyclerViews and button.
        ButterKnife.bind(this, fragmentView);
        setupViews();
        return fragmentView;
    }

    /**
     * Prepares the lists and starts loading. A non-empty sourceUrl is posted straight to the
     * server; otherwise an existing local file is uploaded first. Both paths continue in
     * onResponse, and nothing is requested without a network connection.
     */
    public void setupViews() {

        rec_address.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_address.setItemAnimator(null);
        rec_address.setNestedScrollingEnabled(false);
        // routes must exist before any reply, since submitImport adds to it and checks its size.
        routes = new ArrayList<>();

        rec_lat_long.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_lat_long.setItemAnimator(null);
        rec_lat_long.setNestedScrollingEnabled(false);

        // Empty lists until headers arrive; setupColumnMapping replaces the address and coordinate
        // lists and fills customerColumns because it is still empty.
        addressColumns = new ArrayList();
        latLongColumns = new ArrayList();
        customerColumns = new ArrayList();
        columns = new ArrayList();

        // Proceed stays disabled until updateProceedButton finds a usable mapping.
        btn_proceed.setEnabled(false);
        btn_proceed.setTextColor(Color.parseColor("#3693FF"));

        // Checked before any reply arrives, because setupColumnMapping and both row builders read
        // fromFavourite.
        Fragment favouriteFragment = getFragmentManager().findFragmentByTag("FavouriteFragment");
        if (favouriteFragment != null) {
            fromFavourite = true;
        }

        if (!sourceUrl.isEmpty()) {
            url = sourceUrl;
            if (AppConstant.isNetworkConnected(listener)) {
                // The first argument sends the sheet as a hosted sheet; the second is forwarded as
                // the dispatcher's show-loader flag, since no loading dialog is open on this path.
                sendSpreadsheetUrl(true, true);
            }
        } else {
            if (AppConstant.isNetworkConnected(listener)) {
                if (file != null && file.exists()) {
                    ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.processing), false);
                    try {
                        if (AppConstant.isNetworkConnected(listener)) {
                            // Integer division truncates twice, so the check works in whole
                            // mebibytes: 6,000,000 bytes gives 5859 and then 5 and is accepted,
                            // while 6,291,456 bytes gives 6144 and then 6 and is rejected.
                            if (((file.length() / 1024) / 1024) <= 5) {
                                // Server-side name made from an upload prefix and a name built
                                // from fileType.
                                String filePath = AppConstant.getUploadPrefix(listener, "spreadsheet") + AppConstant.getUploadName(listener, fileType);
                                // Request code 342 sends the reply to the upload branch of
                                // onResponse; the loading dialog opened above stays up until that
                                // reply is handled.
                                ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(342, this, false);
                                RequestParams params = new RequestParams();
                                params.put("files", file);
                                params.put("file_name", filePath);
                                requestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_SPREADSHEET, params);
                            } else {
                                ((MainActivity) getActivity()).dismissLoadingDialog();
                                // Oversized files stop here with the dialog closed and no request
                                // made.
                                Toast.makeText(listener, "file size limit exceeded", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // A failure here is only logged; the loading dialog opened above is not
                        // closed on this path.
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @OnClick(R.id.btn_proceed)
    public void proceedClick() {
        boolean isMapped = true;
        for (int i = 0; i < columns.size(); i++) {
            ColumnModel model = columns.get(i);
            if (!model.is_mapped) {
                isMapped = false;
                break;
            }
        }
        // No extra metadata columns on this path, so each stop gets an empty metadata list.
        ArrayList meta = new ArrayList();

        if (isMapped) {
            submitImport(meta);
        } else {
            Fragment fragment = new ImportCustomerInfoFragment(columns, fileType, customerColumns, autoMap);
            AppConstant.addFragment(getFragmentManager(), fragment, "ImportCustomerInfoFragment");
        }
    }

    /**
     * Builds stops from the loaded rows with the current slot mappings, then hands them on. meta
     * holds ColumnModel entries, and each one marked selected becomes a key and value metadata
     * pair on every stop. If no row yields a stop, the user sees the import-failed message and
     * stays on this screen.
     */
    public void submitImport(List meta) {
        ProgressDialog dialog = new ProgressDialog(listener, R.style.MyProgressDialogTheme);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.show();

        // stops is set by every successful spreadsheet reply, so uploaded files are normally read
        // from the server's rows here rather than from disk.
        if (stops != null) {
            for (int i = 0; i < stops.length(); i++) {
                addRouteFromJson(i, meta);
            }
        } else {
            // Local fallback used only when no rows came back; any type other than ".csv" yields
            // no stops here.
            if (fileType.equalsIgnoreCase(".csv")) {
                try (CSVReader csvReader = new CSVReader(new FileReader(file.getAbsolutePath()))) {
                    int counter_header = 0;
                    String[] values;
                    while ((values = csvReader.readNext()) != null) {
                        // Record 0 is the header row and is skipped; a row that throws is logged
                        // and the remaining rows still run.
                        if (counter_header != 0) {
                            try {
                                addRouteFromCsvRow(values, meta);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        counter_header++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // The analytics event describes only the first stop of the batch.
        if (routes.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "AddRouteFragment");
            bundle.putString("Mode", routes.get(0).getStop_source());
            bundle.putString("StartTimeslot", routes.get(0).getArrive_start());
            bundle.putString("EndTimeslot", routes.get(0).getArrive_end());
            bundle.putString("Stop_Type", routes.get(0).getStop_type());
            // Customer contact fields are reported only as set or not set, never by value.
            bundle.putString("Customer_name", (routes.get(0).getCustomer_name() != null && !routes.get(0).getCustomer_name().isEmpty()) ? "Set":"Not set");
            bundle.putString("Customer_Phone", (routes.get(0).getCustomer_mobile_number() != null && !routes.get(0).getCustomer_mobile_number().isEmpty()) ? "Set":"Not set");
            bundle.putString("Customer_Email", (routes.get(0).getCustomer_email() != null && !routes.get(0).getCustomer_email().isEmpty()) ? "Set":"Not set");

            bundle.putString("Place_in_Vehicle", routes.get(0).getParcel_position());
            bundle.putString("Photo_in_vehicle", routes.get(0).getBox_picture());
            bundle.putLong("Parcel_Count", routes.get(0).getParcel_count());
            bundle.putLong("Stop_Duration", routes.get(0).getStop_duration());
            // No stop has been saved yet, so the stop id is reported as 0.
            bundle.putLong("Stop_ID", 0);
            bundle.putLong("Route_ID", routeId);
            ((MainActivity) listener).logFirebaseEvent("Stop_Added" , bundle);
            ((MainActivity) listener).logAmplitudeEvent("stop_added_v1", new JSONObject());

            Bundle trackerBundle = new Bundle();
            // A separate tracker event for the same action, tagged with this screen's name.
            trackerBundle.putString("screen_name", "ImportAddressFragment");
            trackerBundle.putString("event_id", "event_facebook_25");
            ((MainActivity) listener).logTrackerEvent("Stop_Added" , trackerBundle);

            // Stops and the sheet URL go to whichever of these two fragments is registered; if
            // both are, both receive the same list.
            Fragment addStopFragment = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (addStopFragment != null) {
                ((AddStopFragment) addStopFragment).addStopsWithSuffix(routes, url);
            }

            Fragment favouriteFragment = getFragmentManager().findFragmentByTag("FavouriteFragment");
            if (favouriteFragment != null) {
                ((FavouriteFragment) favouriteFragment).uploadStops(routes, url);
            }

            // Cleared so the list starts empty if this fragment imports again.
            routes.clear();
            dialog.dismiss();
            // Returns to the previous screen before the mapping is posted.
            getFragmentManager().popBackStack();
            // Posts the chosen header names; the reply arrives under request code 213.
            sendColumnMapping();
        } else {
            dialog.dismiss();
            // Reached when every row was empty or failed to convert.
            Toast.makeText(listener, getResources().getString(R.string.notes_import_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns one CSV record into a stop and appends it to routes. Each mapped slot's
     * selected_column indexes row directly, and unmapped slots (-1) get defaults. Outside the
     * coordinate and stop-duration blocks, which fall back to defaults, an index past the row's
     * end throws out of this method; submitImport logs that and skips the row.
     */
    public final void addRouteFromCsvRow(String[] row, List meta) {

            RoutesModel route = new RoutesModel();
            // Slot 0 is the full address line; an empty cell counts the same as an unmapped slot.
            if (addressColumns.get(0).selected_column > -1) {
                String val = row[addressColumns.get(0).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setAddress(val);
                } else {
                    route.setAddress("");
                }
            } else {
                route.setAddress("");
            }

            if (latLongColumns.get(0).selected_column > -1) {
                try {
                    String val = row[latLongColumns.get(0).selected_column];
                    if (val != null && !val.isEmpty()) {
                        // Double.valueOf rejects text such as "12,5", and the catch turns any
                        // failure into 0.0.
                        route.setLatitude(Double.valueOf(val));
                    } else {
                        route.setLatitude(0.0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    route.setLatitude(0.0);
                }
            } else {
                route.setLatitude(0.0);
            }

            if (latLongColumns.get(1).selected_column > -1) {
                try {
                    String val = row[latLongColumns.get(1).selected_column];
                    if (val != null && !val.isEmpty()) {
                        route.setLongitude(Double.valueOf(val));
                    } else {
                        route.setLongitude(0.0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    route.setLongitude(0.0);
                }
            } else {
                route.setLongitude(0.0);
            }

            // Slot 1 is stored as h_no.
            if (addressColumns.get(1).selected_column > -1) {
                String val = row[addressColumns.get(1).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setH_no(val);
                } else {
                    route.setH_no("");
                }
            } else {
                route.setH_no("");
            }

            if (addressColumns.get(2).selected_column > -1) {
                String val = row[addressColumns.get(2).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setStreet(val);
                } else {
                    route.setStreet("");
                }
            } else {
                route.setStreet("");
            }

            // Slot 3, labelled landmark, is stored as locality.
            if (addressColumns.get(3).selected_column > -1) {
                String val = row[addressColumns.get(3).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setLocality(val);
                } else {
                    route.setLocality("");
                }
            } else {
                route.setLocality("");
            }

            if (addressColumns.get(4).selected_column > -1) {
                String val = row[addressColumns.get(4).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setCity(val);
                } else {
                    route.setCity("");
                }
            } else {
                route.setCity("");
            }

            if (addressColumns.get(5).selected_column > -1) {
                String val = row[addressColumns.get(5).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setState(val);
                } else {
                    route.setState("");
                }
            } else {
                route.setState("");
            }

            if (addressColumns.get(6).selected_column > -1) {
                String val = row[addressColumns.get(6).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setCountry(val);
                } else {
                    route.setCountry("");
                }
            } else {
                route.setCountry("");
            }

            if (addressColumns.get(7).selected_column > -1) {
                String val = row[addressColumns.get(7).selected_column];
                if (val != null && !val.isEmpty()) {
                    route.setPostal_code(val);
                } else {
                    route.setPostal_code("");
                }
            } else {
                route.setPostal_code("");
            }

            // The nick name slot exists only when fromFavourite, so index 8 is read only then;
            // otherwise the name is empty.
            if (fromFavourite) {
                if (addressColumns.get(8).selected_column > -1) {
                    String val = row[addressColumns.get(8).selected_column];
                    if (val != null && !val.isEmpty()) {
                        route.setName(val);
                    } else {
                        route.setName("");
                    }
                } else {
                    route.setName("");
                }
            } else {
                route.setName("");
            }

            // A row whose address, coordinates and address parts are all empty or 0.0 is dropped;
            // a name alone does not keep it. Customer fields are read only for rows that pass this
            // check.
            if (route.getAddress().isEmpty() && route.getLatitude() == 0.0 && route.getLongitude() == 0.0 && route.getH_no().isEmpty() &&
                    route.getStreet().isEmpty() && route.getLocality().isEmpty() && route.getCity().isEmpty() && route.getState().isEmpty() && route.getCountry().isEmpty()
                    && route.getPostal_code().isEmpty()) {

            } else {
                if (customerColumns.get(0).selected_column > -1) {
                    String val = row[customerColumns.get(0).selected_column];
                    if (val != null && !val.isEmpty()) {
                        route.setCustomer_name(val);
                    } else {
                        route.setCustomer_name("");
                    }
                } else {
                    route.setCustomer_name("");
                }

                if (customerColumns.get(1).selected_column > -1) {
                    String val = row[customerColumns.get(1).selected_column];
                    // A value rejected by AppConstant.isValidPhone is stored as empty; the stop
                    // itself is still kept. The email check below works the same way.
                    if (val != null && !val.isEmpty() && AppConstant.isValidPhone(val)) {
                        route.setCustomer_mobile_number(val);
                    } else {
                        route.setCustomer_mobile_number("");
                    }
                } else {
                    route.setCustomer_mobile_number("");
                }

                if (customerColumns.get(2).selected_column > -1) {
                    String val = row[customerColumns.get(2).selected_column];
                    if (val != null && !val.isEmpty() && AppConstant.isValidEmail(val)) {
                        route.setCustomer_email(val);
                    } else {
                        route.setCustomer_email("");
                    }
                } else {
                    route.setCustomer_email("");
                }

                if (customerColumns.get(3).selected_column > -1) {
                    String val = row[customerColumns.get(3).selected_column];
                    if (val != null && !val.isEmpty()) {
                        route.setNotes(val);
                    } else {
                        route.setNotes("");
                    }
                } else {
                    route.setNotes("");
                }

                // Every imported stop starts with the normal optimize status.
                route.setOptimize_status("normal");

                if (customerColumns.get(4).selected_column > -1) {
                    String val = row[customerColumns.get(4).selected_column];
                    // A non-empty value other than "0" is parsed with serverName and reformatted;
                    // a "0" reaches isValidTime unchanged. Anything that fails validation, such as
                    // an empty cell, becomes "now".
                    if (val != null && !val.isEmpty() && !val.equalsIgnoreCase("0")) {
                        val = AppConstant.formatTime(AppConstant.parseTime(serverName, val));
                    }
                    if (val != null && !val.isEmpty() && AppConstant.isValidTime(val)) {
                        route.setArrive_start(val);
                    } else {
                        route.setArrive_start("now");
                    }
                } else {
                    route.setArrive_start("now");
                }

                // End time follows the same steps as the start time, with "anytime" as the
                // fallback.
                if (customerColumns.get(5).selected_column > -1) {
                    String val = row[customerColumns.get(5).selected_column];
                    if (val != null && !val.isEmpty() && !val.equalsIgnoreCase("0")) {
                        val = AppConstant.formatTime(AppConstant.parseTime(serverName, val));
                    }
                    if (val != null && !val.isEmpty() && AppConstant.isValidTime(val)) {
                        route.setArrive_end(val);
                    } else {
                        route.setArrive_end("anytime");
                    }
                } else {
                    route.setArrive_end("anytime");
                }

                // A numeric cell wins and sets stopDurationUpdated. An empty cell, an unmapped
                // slot or an unparsable value uses the saved preference, or 2 when it is empty.
                // Example: cell "abc" with preference "5" gives 5; with no preference it gives 2.
                if (customerColumns.get(6).selected_column > -1) {
                    try {
                        String val = row[customerColumns.get(6).selected_column];
                        if (val != null && !val.isEmpty()) {
                            route.setStop_duration(Long.valueOf(val));
                            route.stopDurationUpdated = true;
                        } else if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY).isEmpty()) {
                            route.setStop_duration(2L);
                        } else {
                            long duration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY));
                            route.setStop_duration(duration);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY).isEmpty()) {
                            route.setStop_duration(2L);
                        } else {
                            long duration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY));
                            route.setStop_duration(duration);
                        }
                    }
                } else if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY).isEmpty()) {
                    route.setStop_duration(2L);
                } else {
                    long duration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY));
                    route.setStop_duration(duration);
                }

                if (customerColumns.get(7).selected_column > -1) {
                    String val = row[customerColumns.get(7).selected_column];
                    if (val != null && !val.isEmpty()) {
                        route.setStop_type(val);
                    } else {
                        route.setStop_type("");
                    }
                } else {
                    route.setStop_type("");
                }

                // Parcel count is 1 for unmapped, empty or non-numeric cells.
                if (customerColumns.get(8).selected_column > -1) {
                    String val = row[customerColumns.get(8).selected_column];
                    if (val != null && !val.isEmpty()) {
                        try {
                            route.setParcel_count(Long.valueOf(val));
                        } catch (Exception e) {
                            route.setParcel_count(1L);
                        }
                    } else {
                        route.setParcel_count(1L);
                    }
                } else {
                    route.setParcel_count(1L);
                }

                if (customerColumns.get(9).selected_column > -1) {
                    String val = row[customerColumns.get(9).selected_column];
                    if (val != null && !val.isEmpty()) {
                        route.setOrder_number(val);
                    } else {
                        route.setOrder_number("");
                    }
                } else {
                    route.setOrder_number("");
                }

                // Values are taken from the row by each selected column's number. A failure here
                // leaves the stop without metadata but still adds it.
                try {

                    List metadata = new ArrayList();
                    for (int i = 0; i < meta.size(); i++) {
                        ColumnModel model = (ColumnModel) meta.get(i);
                        if (model.is_selected) {
                            MetaModel metaModel = new MetaModel();
                            metaModel.setKey(model.getColumn_name());
                            String metaValue = row[model.getColumn_no()];
                            metaModel.setValue(metaValue);
                            metadata.add(metaModel);
                        }
                    }
                    route.setList_metadata(metadata);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marks stops read from the local CSV; stops from server rows get "excel".
                route.setStop_source("csv");
                routes.add(route);
            }

    }

    /**
     * Same conversion as addRouteFromCsvRow, but for the server row at position: each slot's
     * column number becomes its header name, which is the key in the JSON object. The whole body
     * sits in one try, so any exception skips only this row and the loop in submitImport
     * continues.
     */
    public final void addRouteFromJson(int position, List meta) {
        try {

            RoutesModel route = new RoutesModel();
            // getJSONObject throws if the entry is not an object; the outer catch then skips the
            // row.
            JSONObject object = stops.getJSONObject(position);

            if (addressColumns.get(0).selected_column > -1) {
                // optString returns an empty string for a missing key, so absent cells take the
                // default branch.
                String val = object.optString(columns.get(addressColumns.get(0).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setAddress(val);
                } else {
                    route.setAddress("");
                }
            } else {
                route.setAddress("");
            }

            if (latLongColumns.get(0).selected_column > -1) {
                try {
                    String val = object.optString(columns.get(latLongColumns.get(0).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setLatitude(Double.valueOf(val));
                    } else {
                        route.setLatitude(0.0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    route.setLatitude(0.0);
                }
            } else {
                route.setLatitude(0.0);
            }

            if (latLongColumns.get(1).selected_column > -1) {
                try {
                    String val = object.optString(columns.get(latLongColumns.get(1).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setLongitude(Double.valueOf(val));
                    } else {
                        route.setLongitude(0.0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    route.setLongitude(0.0);
                }
            } else {
                route.setLongitude(0.0);
            }

            if (addressColumns.get(1).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(1).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setH_no(val);
                } else {
                    route.setH_no("");
                }
            } else {
                route.setH_no("");
            }

            if (addressColumns.get(2).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(2).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setStreet(val);
                } else {
                    route.setStreet("");
                }
            } else {
                route.setStreet("");
            }

            if (addressColumns.get(3).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(3).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setLocality(val);
                } else {
                    route.setLocality("");
                }
            } else {
                route.setLocality("");
            }

            if (addressColumns.get(4).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(4).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setCity(val);
                } else {
                    route.setCity("");
                }
            } else {
                route.setCity("");
            }

            if (addressColumns.get(5).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(5).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setState(val);
                } else {
                    route.setState("");
                }
            } else {
                route.setState("");
            }

            if (addressColumns.get(6).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(6).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setCountry(val);
                } else {
                    route.setCountry("");
                }
            } else {
                route.setCountry("");
            }

            if (addressColumns.get(7).selected_column > -1) {
                String val = object.optString(columns.get(addressColumns.get(7).selected_column).getColumn_name());
                if (val != null && !val.isEmpty()) {
                    route.setPostal_code(val);
                } else {
                    route.setPostal_code("");
                }
            } else {
                route.setPostal_code("");
            }

            if (fromFavourite) {
                if (addressColumns.get(8).selected_column > -1) {
                    String val = object.optString(columns.get(addressColumns.get(8).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setName(val);
                    } else {
                        route.setName("");
                    }
                } else {
                    route.setName("");
                }
            } else {
                route.setName("");
            }

            // Same emptiness rule as the CSV path: only location fields keep a row.
            if (route.getAddress().isEmpty() && route.getLatitude() == 0.0 && route.getLongitude() == 0.0 && route.getH_no().isEmpty() &&
                    route.getStreet().isEmpty() && route.getLocality().isEmpty() && route.getCity().isEmpty() && route.getState().isEmpty() && route.getCountry().isEmpty()
                    && route.getPostal_code().isEmpty()) {

            } else {
                if (customerColumns.get(0).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(0).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setCustomer_name(val);
                    } else {
                        route.setCustomer_name("");
                    }
                } else {
                    route.setCustomer_name("");
                }

                if (customerColumns.get(1).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(1).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty() && AppConstant.isValidPhone(val)) {
                        route.setCustomer_mobile_number(val);
                    } else {
                        route.setCustomer_mobile_number("");
                    }
                } else {
                    route.setCustomer_mobile_number("");
                }

                if (customerColumns.get(2).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(2).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty() && AppConstant.isValidEmail(val)) {
                        route.setCustomer_email(val);
                    } else {
                        route.setCustomer_email("");
                    }
                } else {
                    route.setCustomer_email("");
                }

                if (customerColumns.get(3).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(3).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setNotes(val);
                    } else {
                        route.setNotes("");
                    }
                } else {
                    route.setNotes("");
                }

                route.setOptimize_status("normal");

                if (customerColumns.get(4).selected_column > -1) {
                    // Times go through the same parseTime, formatTime and isValidTime steps as CSV
                    // cells, using serverName from the reply.
                    String val = object.optString(columns.get(customerColumns.get(4).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty() && !val.equalsIgnoreCase("0")) {
                        val = AppConstant.formatTime(AppConstant.parseTime(serverName, val));
                    }
                    if (val != null && !val.isEmpty() && AppConstant.isValidTime(val)) {
                        route.setArrive_start(val);
                    } else {
                        route.setArrive_start("now");
                    }
                } else {
                    route.setArrive_start("now");
                }

                if (customerColumns.get(5).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(5).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty() && !val.equalsIgnoreCase("0")) {
                        val = AppConstant.formatTime(AppConstant.parseTime(serverName, val));
                    }
                    if (val != null && !val.isEmpty() && AppConstant.isValidTime(val)) {
                        route.setArrive_end(val);
                    } else {
                        route.setArrive_end("anytime");
                    }
                } else {
                    route.setArrive_end("anytime");
                }

                if (customerColumns.get(6).selected_column > -1) {
                    try {
                        String val = object.optString(columns.get(customerColumns.get(6).selected_column).getColumn_name());
                        if (val != null && !val.isEmpty()) {
                            route.setStop_duration(Long.valueOf(val));
                            // Marked only when the duration came from the sheet, not from the
                            // preference or the default of 2.
                            route.stopDurationUpdated = true;
                        } else if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY).isEmpty()) {
                            route.setStop_duration(2L);
                        } else {
                            long duration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY));
                            route.setStop_duration(duration);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY).isEmpty()) {
                            route.setStop_duration(2L);
                        } else {
                            long duration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY));
                            route.setStop_duration(duration);
                        }
                    }
                } else if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY).isEmpty()) {
                    route.setStop_duration(2L);
                } else {
                    long duration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION_KEY));
                    route.setStop_duration(duration);
                }

                if (customerColumns.get(7).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(7).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setStop_type(val);
                    } else {
                        route.setStop_type("");
                    }
                } else {
                    route.setStop_type("");
                }

                if (customerColumns.get(8).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(8).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        try {
                            route.setParcel_count(Long.valueOf(val));
                        } catch (Exception e) {
                            route.setParcel_count(1L);
                        }
                    } else {
                        route.setParcel_count(1L);
                    }
                } else {
                    route.setParcel_count(1L);
                }

                if (customerColumns.get(9).selected_column > -1) {
                    String val = object.optString(columns.get(customerColumns.get(9).selected_column).getColumn_name());
                    if (val != null && !val.isEmpty()) {
                        route.setOrder_number(val);
                    } else {
                        route.setOrder_number("");
                    }
                } else {
                    route.setOrder_number("");
                }

                try {

                    List metadata = new ArrayList();
                    for (int i = 0; i < meta.size(); i++) {
                        ColumnModel model = (ColumnModel) meta.get(i);
                        if (model.is_selected) {
                            MetaModel metaModel = new MetaModel();
                            metaModel.setKey(model.getColumn_name());
                            // The metadata key is the column name, and the value is looked up in
                            // the row under that same name.
                            String metaValue = object.optString(columns.get(model.getColumn_no()).getColumn_name());
                            metaModel.setValue(metaValue);
                            metadata.add(metaModel);
                        }
                    }
                    route.setList_metadata(metadata);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Server rows are tagged "excel", also when the uploaded file was a CSV.
                route.setStop_source("excel");
                routes.add(route);
            }
        } catch (Exception e) {
            // Logs and skips the row.
            e.printStackTrace();
        }
    }

    /**
     * Dispatcher callback. Code 342 is the reply to the file upload; every other code, including
     * 204 from sendSpreadsheetUrl, is parsed as a spreadsheet reply carrying header and stops.
     */
    public void onResponse(int requestCode, String response) {
        if (requestCode == 342) {
            StatusModel model = null;
            try {
                Gson gson = new Gson();
                // On success the reply's URL becomes url and the spreadsheet request follows; a
                // 401 shows a message dialog, and other failures close the loader and show the
                // message. A parse error only closes the loader.
                model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    url = model.getDataModel().getUrl();
                    handleUploadResult(file, fileType);
                } else if (model.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                } else {
                    ((MainActivity) listener).dismissLoadingDialog();
                    Toast.makeText(listener, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ((MainActivity) listener).dismissLoadingDialog();
                e.printStackTrace();
            }

        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Code 200 with status true means the sheet was read, code 200 with status false
                // opens SorryFragment, 401 shows a message dialog and any other code shows a
                // toast.
                if (jsonObject.optInt("code") == 200) {
                    if (jsonObject.optBoolean("status")) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        // Header names in sheet order; each becomes one ColumnModel.
                        JSONArray header = data.getJSONArray("header");
                        for (int i = 0; i < header.length(); i++) {
                            // Index i becomes the column number, which keeps each column number
                            // equal to its position in columns.
                            ColumnModel model = new ColumnModel(header.getString(i), i);
                            columns.add(model);
                        }

                        JSONArray stops = data.getJSONArray("stops");
                        // Kept for submitImport, which then prefers these rows over the local
                        // file.
                        this.stops = stops;

                        // preview of each column built from the first four rows
                        for (int i = 0; i < columns.size(); i++) {
                            String val = "";
                            for (int j = 0; j < stops.length() && j < 4; j++) {
                                JSONObject object = stops.getJSONObject(j);
                                if (object.optString(columns.get(i).getColumn_name()) != null && !object.optString(columns.get(i).getColumn_name()).isEmpty()
                                        && !object.optString(columns.get(i).getColumn_name()).equalsIgnoreCase("null")) {
                                    // Each kept cell is followed by " ,", so cells "A" and "B"
                                    // give "A ,B ,". Empty cells and the literal text "null" are
                                    // left out.
                                    val = val + object.optString(columns.get(i).getColumn_name()) + " ,";
                                }
                            }
                            columns.get(i).few_entry = val;
                        }

                        // serverName is stored after the mapping is built; it is first used when
                        // rows are converted in submitImport.
                        setupColumnMapping();
                        this.serverName = data.optString("server_name");

                        // The loading dialog closes after a 200 ms delay through a Handler on the
                        // current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).dismissLoadingDialog();
                            }
                        }, 200);
                    } else {
                        ((MainActivity) getActivity()).dismissLoadingDialog();
                        // A reply with code 200 but status false means the sheet could not be
                        // read.
                        Fragment fragment = new SorryFragment();
                        AppConstant.addFragment(getFragmentManager(), fragment, "SorryFragment");
                    }
                } else if (jsonObject.optInt("code") == 401) {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    ((MainActivity) listener).showMessageDialog(jsonObject.getString("message"), true);
                } else {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    Toast.makeText(listener, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs after a successful upload. A non-empty url triggers the spreadsheet request with no new
     * loader, since the upload's loading dialog is still open; an empty url closes it and opens
     * SorryFragment. The catch makes the same choice again.
     */
    public final void handleUploadResult(File file, String file_format) {
        try {
            if (!url.isEmpty()) {
                sendSpreadsheetUrl(false, false);
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                Fragment fragment = new SorryFragment();
                AppConstant.addFragment(getFragmentManager(), fragment, "SorryFragment");
            }
        } catch (Exception e) {
            if (!url.isEmpty()) {
                sendSpreadsheetUrl(false, false);
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                Fragment fragment = new SorryFragment();
                AppConstant.addFragment(getFragmentManager(), fragment, "SorryFragment");
            }
            e.printStackTrace();
        }
    }

    /**
     * Posts url to the spreadsheet endpoint as JSON with a gsheet flag, and the reply returns
     * under request code 204. Nothing is sent once the fragment has no activity.
     */
    public final void sendSpreadsheetUrl(boolean google_sheet, boolean show_loader) {
        if (getActivity() != null) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(204, this, show_loader);
            try {
                JSONObject postdata = new JSONObject();
                postdata.put("gsheet", google_sheet);
                // Only the exact text "#gid=0" is removed from the URL; other gid values are sent
                // as they are.
                postdata.put("spreadsheet_url", url.replace("#gid=0", ""));
                dispatcher.sendPostJson(listener, ApiEndpoints.SPREADSHEET_URL, postdata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the bundled mapping asset as UTF-8 text, sizing the buffer from available(). Returns
     * null on an IOException; setupColumnMapping then fails on toLowerCase inside its try, so no
     * auto mapping and no button refresh happen.
     */
    public final String readMappingAsset() {
        try {
            InputStream inputStream =getActivity().getAssets().open("excel_mapping.json");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rebuilds the address and coordinate slot lists with new adapters, fills the customer slots
     * once, then auto-maps headers whose lowercase names appear in the asset's alias lists. Each
     * slot starts at -1, which means unmapped.
     */
    public final void setupColumnMapping() {

        // With no headers the slot lists are left as they are, and the auto-map loop below runs
        // over nothing.
        if (columns != null && columns.size() > 0) {
            addressColumns = new ArrayList<>();
            ArrayList names = new ArrayList();
            names.add(getResources().getString(R.string.label_address_line_1));
            names.add(getResources().getString(R.string.label_address_line_2));
            names.add(getResources().getString(R.string.txt_street));
            names.add(getResources().getString(R.string.landmark));
            names.add(getResources().getString(R.string.city));
            names.add(getResources().getString(R.string.txt_state));
            names.add(getResources().getString(R.string.country));
            names.add(getResources().getString(R.string.postal_code));

            // Adds a ninth slot at index 8, which the row builders read only when fromFavourite.
            if (fromFavourite) {
                names.add(getResources().getString(R.string.nick_name));
            }

            for (int i = 0; i < names.size(); i++) {
                ColumnData data = new ColumnData();
                data.column_header = (String) names.get(i);
                data.selected_column = -1;
                addressColumns.add(data);
            }
            // Mode 1 tells the adapter and onColumnSelected to work on addressColumns.
            addressAdapter = new AddressAdapter(addressColumns, 1);
            rec_address.setAdapter(addressAdapter);

            latLongColumns = new ArrayList();
            ArrayList names_latlong = new ArrayList();
            names_latlong.add(getResources().getString(R.string.latitude));
            names_latlong.add(getResources().getString(R.string.longitude));


            for (int i = 0; i < names_latlong.size(); i++) {
                ColumnData data = new ColumnData();
                data.column_header = (String) names_latlong.get(i);
                data.selected_column = -1;
                latLongColumns.add(data);
            }
            // Mode 2 works on latLongColumns.
            latLongAdapter = new AddressAdapter(latLongColumns, 2);
            rec_lat_long.setAdapter(latLongAdapter);

            // Filled only while empty, so entries already present are kept across calls.
            if (customerColumns.size() == 0) {
                ArrayList names_customer_info = new ArrayList();
                names_customer_info.add(getResources().getString(R.string.customer_name));
                names_customer_info.add(getResources().getString(R.string.customer_mobile));
                names_customer_info.add(getResources().getString(R.string.customer_email));
                names_customer_info.add(getResources().getString(R.string.notes));
                names_customer_info.add(getResources().getString(R.string.start_time));
                names_customer_info.add(getResources().getString(R.string.end_time));
                names_customer_info.add(getResources().getString(R.string.stop_duration));
                names_customer_info.add(getResources().getString(R.string.stop_type));
                names_customer_info.add(getResources().getString(R.string.parcel_count));
                names_customer_info.add(getResources().getString(R.string.order_number));

                for (int i = 0; i < names_customer_info.size(); i++) {
                    ColumnData data = new ColumnData();
                    data.column_header = (String) names_customer_info.get(i);
                    data.selected_column = -1;
                    customerColumns.add(data);
                }
            }

        }

        try {
            Gson gson = new Gson();
            // The whole asset is lowercased before parsing, so its alias lists match the
            // lowercased header names checked below.
            autoMap = gson.fromJson(readMappingAsset().toLowerCase(), AutoMapModel.class);

            // The checks run in a fixed order, and a header fills only the first field whose alias
            // list contains it. When two headers match the same field, the later one's column
            // number replaces the earlier one in that slot.
            for (int i = 0; i < columns.size(); i++) {

                if (autoMap.getFullAddress().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(0).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getHouseNumber().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(1).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getStreetAddress().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(2).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getLocality().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(3).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getCity().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(4).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getState().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(5).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getCountry().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(6).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getPincode().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(7).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getNickname().contains(columns.get(i).getColumn_name().toLowerCase()) && fromFavourite) {
                    columns.get(i).is_mapped = true;
                    addressColumns.get(8).selected_column = columns.get(i).getColumn_no();
                    addressAdapter.notifyDataSetChanged();
                } else if (autoMap.getLatitude().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    latLongColumns.get(0).selected_column = columns.get(i).getColumn_no();
                    latLongAdapter.notifyDataSetChanged();
                } else if (autoMap.getLongitude().contains(columns.get(i).getColumn_name().toLowerCase())) {
                    columns.get(i).is_mapped = true;
                    latLongColumns.get(1).selected_column = columns.get(i).getColumn_no();
                    latLongAdapter.notifyDataSetChanged();
                }

            }
            // Updates Proceed after auto mapping; skipped if any step above throws.
            refreshProceedState(ImportAddressFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Static entry that updates the button state of the given fragment.
     */
    public static void refreshProceedState(ImportAddressFragment addressFragment) {
        addressFragment.updateProceedButton();
    }

    /**
     * Enables Proceed when any address slot is mapped, or when both latitude and longitude are.
     * One coordinate alone is not enough: mapping only latitude keeps the button disabled.
     */
    private void updateProceedButton() {
        boolean valid = false;

        for (int i = 0; i < addressColumns.size(); i++) {
            ColumnData data = addressColumns.get(i);
            if (data.selected_column != -1) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            if (latLongColumns.get(0).selected_column != -1 && latLongColumns.get(1).selected_column != -1) {
                valid = true;
            }
        }
        if (valid) {
            btn_proceed.setEnabled(true);
            btn_proceed.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btn_proceed.setEnabled(false);
            btn_proceed.setTextColor(Color.parseColor("#3693FF"));
        }
    }

    /**
     * Applies a picked header: column_number indexes columns, selected_text indexes the slot list,
     * and list_type 1 picks addressColumns while any other value picks latLongColumns. The header
     * is marked mapped and the button state is updated.
     */
    public void onColumnSelected(int column_number, int list_type, int selected_text) {
        if (list_type == 1) {
            columns.get(column_number).is_mapped = true;
            addressColumns.get(selected_text).selected_column =  columns.get(column_number).getColumn_no();
            addressAdapter.notifyDataSetChanged();
        } else {
            columns.get(column_number).is_mapped = true;
            latLongColumns.get(selected_text).selected_column =  columns.get(column_number).getColumn_no();
            latLongAdapter.notifyDataSetChanged();
        }
        refreshProceedState(ImportAddressFragment.this);
    }

    /**
     * Leaves without importing by popping the back stack.
     */
    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Posts the header name chosen for each field, or an empty string for an unmapped one, under
     * request code 213 and without a loader.
     */
    public final void sendColumnMapping() {
        try {
            JSONObject postdata = new JSONObject();
            // selected_column holds a column number, which equals the header's index in columns,
            // so the name is looked up directly.
            postdata.put("full_address", addressColumns.get(0).selected_column != -1 ? columns.get(addressColumns.get(0).selected_column).getColumn_name() : "");
            postdata.put("house_number", addressColumns.get(1).selected_column != -1 ? columns.get(addressColumns.get(1).selected_column).getColumn_name() : "");
            postdata.put("street_address", addressColumns.get(2).selected_column != -1 ? columns.get(addressColumns.get(2).selected_column).getColumn_name() : "");
            postdata.put("locality", addressColumns.get(3).selected_column != -1 ? columns.get(addressColumns.get(3).selected_column).getColumn_name() : "");
            postdata.put("city", addressColumns.get(4).selected_column != -1 ? columns.get(addressColumns.get(4).selected_column).getColumn_name() : "");
            postdata.put("state", addressColumns.get(5).selected_column != -1 ? columns.get(addressColumns.get(5).selected_column).getColumn_name() : "");
            postdata.put("country", addressColumns.get(6).selected_column != -1 ? columns.get(addressColumns.get(6).selected_column).getColumn_name() : "");
            postdata.put("pincode", addressColumns.get(7).selected_column != -1 ? columns.get(addressColumns.get(7).selected_column).getColumn_name() : "");
            postdata.put("latitude", latLongColumns.get(0).selected_column != -1 ? columns.get(latLongColumns.get(0).selected_column).getColumn_name() : "");
            postdata.put("longitude", latLongColumns.get(1).selected_column != -1 ? columns.get(latLongColumns.get(1).selected_column).getColumn_name() : "");

            postdata.put("customer_name", customerColumns.get(0).selected_column != -1 ? columns.get(customerColumns.get(0).selected_column).getColumn_name() : "");
            postdata.put("customer_mobile", customerColumns.get(1).selected_column != -1 ? columns.get(customerColumns.get(1).selected_column).getColumn_name() : "");
            postdata.put("customer_email", customerColumns.get(2).selected_column != -1 ? columns.get(customerColumns.get(2).selected_column).getColumn_name() : "");
            postdata.put("notes", customerColumns.get(3).selected_column != -1 ? columns.get(customerColumns.get(3).selected_column).getColumn_name() : "");

            postdata.put("start_time", customerColumns.get(4).selected_column != -1 ? columns.get(customerColumns.get(4).selected_column).getColumn_name() : "");
            postdata.put("end_time", customerColumns.get(5).selected_column != -1 ? columns.get(customerColumns.get(5).selected_column).getColumn_name() : "");
            postdata.put("stop_duration", customerColumns.get(6).selected_column != -1 ? columns.get(customerColumns.get(6).selected_column).getColumn_name() : "");
            postdata.put("stop_type", customerColumns.get(7).selected_column != -1 ? columns.get(customerColumns.get(7).selected_column).getColumn_name() : "");
            postdata.put("parcel_count", customerColumns.get(8).selected_column != -1 ? columns.get(customerColumns.get(8).selected_column).getColumn_name() : "");
            postdata.put("order_number", customerColumns.get(9).selected_column != -1 ? columns.get(customerColumns.get(9).selected_column).getColumn_name() : "");
            // No loader is shown, since the screen has already been popped.
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(213, this, false);
            dispatcher.sendPostJson(listener, ApiEndpoints.COLUMN_MAPPING, postdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per field slot, with either a prompt to pick a column or the chosen header and
     * its preview. list is the same object as the fragment's slot list, so slot changes made by
     * the fragment appear after a notify call.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

        public List list;
        /**
         * 1 for address slots and 2 for coordinates; forwarded to SelectColumnFragment.
         */
        public int mode;

        public AddressAdapter(List list, int mode) {
            this.list = list;
            this.mode = mode;
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImportAddressFragment.this.getActivity()).inflate(R.layout.import_column_item, parent, false);
            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int pos) {
            final ColumnData data = (ColumnData) list.get(pos);

            holder.txt_column_name.setText(data.column_header);

            if (!data.column_header.equalsIgnoreCase(getResources().getString(R.string.label_address_line_1))) {
                holder.lin_orsection.setVisibility(View.GONE);
            } else {
                holder.lin_orsection.setVisibility(View.VISIBLE);
            }

            // A mapped slot shows its header name and the preview of its first rows built in
            // onResponse.
            if (data.selected_column != -1) {
                holder.lin_selected.setVisibility(View.VISIBLE);
                holder.lin_not_selected.setVisibility(View.GONE);
                holder.txt_column_name_selected.setText(columns.get(data.selected_column).getColumn_name());
                holder.txt_few_entry.setText(columns.get(data.selected_column).few_entry);
            } else {
                holder.lin_selected.setVisibility(View.GONE);
                holder.lin_not_selected.setVisibility(View.VISIBLE);
            }

            holder.lin_not_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the picker with the field label, all headers, this adapter's mode and
                    // this row's position.
                    AppConstant.addFragment(getFragmentManager(), new SelectColumnFragment(data.column_header, columns, mode, pos), "SelectColumnFragment");
                }
            });

            holder.rel_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unmaps the header and empties the slot, then updates Proceed and redraws
                    // only this row.
                    columns.get(data.selected_column).is_mapped = false;
                    data.selected_column = -1;
                    refreshProceedState(ImportAddressFragment.this);
                    notifyItemChanged(pos);
                }
            });
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row's views; ButterKnife fills the annotated fields when the holder is
         * constructed.
         */
        public class AddressViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_column_name)
            TextView txt_column_name;

            @BindView(R.id.txt_column_name_selected)
            TextView txt_column_name_selected;

            @BindView(R.id.lin_not_selected)
            LinearLayout lin_not_selected;

            @BindView(R.id.lin_selected)
            LinearLayout lin_selected;

            @BindView(R.id.lin_orsection)
            LinearLayout lin_orsection;

            @BindView(R.id.rel_remove)
            RelativeLayout rel_remove;

            @BindView(R.id.txt_few_entry)
            TextView txt_few_entry;

            public AddressViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }
}
