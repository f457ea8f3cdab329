/*
 * Drives a mileage dashboard: monthly totals, a tabbed trip list whose rows hold a map, note and
 * vehicle panel, trip classification, report download or email, and import of a zipped location
 * history. loadDashboard calls loadTrips, which posts any trips still in the local database before
 * it requests the trip page. Every network call carries a numeric request code, and handleResponse
 * switches on that code to update fields, counts and adapters. The lists, currency and
 * selectedPosition are shared by both adapters and handleResponse. File work (unzip, rezip, move,
 * download) runs in AsyncTask subclasses under the app's files directory.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.customcalendar.CalendarFormats;
import com.galtezo.zeocircuit.fragment.customcalendar.CustomCalendarView2;
import com.galtezo.zeocircuit.fragment.customcalendar.DateClickListener;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.TaskModel;
import com.galtezo.zeocircuit.model.TripModel;
import com.galtezo.zeocircuit.model.VehicleModel;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.binding.MainBinding;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.rambler.libs.swipe_layout.SwipeLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

public class MileIQDashboardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View binding for the whole screen. It is set in onCreateView and nulled in onDestroyView, so
     * every method that touches it assumes the view exists at that moment.
     */
    public MainBinding binding;

    /**
     * Payload of the last successful trip-page reply (request code 286). updateTotals reads from
     * it, and refreshMeasureUnit skips the totals while it is still null.
     */
    public DataModel dashboardData;

    /**
     * Sent unchanged as the user_trip_type query value in every trip-page request.
     */
    public String userTripType = "native";
    public TripsAdapter tripsAdapter;
    public VehicleAdapter vehicleAdapter;
    /**
     * Raw lists shared with both adapters and handleResponse. trips holds TripModel items for the
     * current tab. vehicles holds VehicleModel items with an extra add entry placed last once a
     * page arrives. tasks comes from the payload and is handed to the task sheet and the detail
     * screen.
     */
    public List trips, vehicles, tasks;

    /**
     * Query range for the trip page. It is taken from getMonthRange or getDayRange, whose result
     * is a start and an end joined by '~' and split here by index.
     */
    public String periodStart = "", periodEnd = "";

    /**
     * Rounded background drawable for the trip type of the row being bound. It is rewritten on
     * every bindTrip call before that row's active panel tab uses it.
     */
    public int selectedBackgroundRes;
    /**
     * Resolved from the theme attribute colorDrawableTint in loadDashboard. It colours the note
     * and vehicle tabs of a trip that has no note or no vehicle yet.
     */
    public int hintColor;
    /**
     * Row index shared by the row click handlers, VehicleAdapter and the 247 and 284 branches of
     * handleResponse. Each caller sets it before starting a request, so the reply updates the row
     * the request was about.
     */
    public int selectedPosition;
    /**
     * Currency prefix from the last dashboard payload, placed in front of every amount shown on
     * screen.
     */
    public String currency = "";

    public boolean showList = true;
    public Calendar calendar;
    public CustomCalendarView2 calendarView;
    /**
     * Tapped day, formatted with CalendarFormats.DATE_FORMAT. It keeps its value between dialog
     * openings, and the OK button in showCalendarDialog parses it.
     */
    public String selectedDate = "";

    /**
     * Loader flag from the most recent updateTrip call.
     */
    public boolean showLoader;
    /**
     * Paging values sent with each trip-page request. With the starting values a request sends
     * offset 0 and limit 50.
     */
    public int offset = 0;
    public int pageSize = 50;
    public long totalCount = 0;
    /**
     * True after a short tap on a day, which means the whole month; false after a long press, or
     * when the dialog opens, which means a single day. The OK button picks the range from this
     * flag.
     */
    public boolean rangeMode = false;
    /**
     * When true, a successful classify reply opens the task sheet for a trip that has no task. The
     * flag then clears itself, so the sheet appears only once per setting.
     */
    public boolean showTaskPrompt = false;

    /**
     * Classified and unclassified trip counts from the payload. Each time an unclassified trip is
     * classified, one moves from the unclassified count to the classified count.
     */
    public long classifiedCount = 0, unclassifiedCount = 0;
    /**
     * Running amount shown in detailBold. updateTotals resets it from the payload, and the
     * classify reply adjusts it locally.
     */
    public double savings = 0;

    /**
     * Report range derived from periodStart with getReportRange. A click on labelMedium downloads
     * the report for this range.
     */
    public String displayStart = "", displayEnd = "";

    public DbHelper dbHelper;

    /**
     * Zip that uploadLocationHistory sent. It is deleted once the upload reply (code 345)
     * succeeds.
     */
    public File uploadFile;
    /**
     * Tab filter sent as trip_type. The value unclassified reads the unclassified list from the
     * payload; any other value reads the classified list.
     */
    public String tripType = "unclassified";

    /**
     * Handed to the calendar in showCalendarDialog. It only records the chosen day and the range
     * mode; the dialog's OK button acts on them.
     */
    public final DateClickListener calendarListener = new DateClickListener() {

        @Override
        public void onDateClick(@NonNull Date date) {
            @SuppressLint("SimpleDateFormat")
            DateFormat dateFormat = new SimpleDateFormat(CalendarFormats.DATE_FORMAT, Locale.getDefault());

            // A short tap selects the whole month that contains the date.
            rangeMode = true;
            selectedDate = dateFormat.format(date);

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);
        }

        @Override
        public void onDateLongClick(@NonNull Date date) {

            // A long press selects only that day.
            rangeMode = false;
            @SuppressLint("SimpleDateFormat")
            DateFormat dateFormat = new SimpleDateFormat(CalendarFormats.DATE_FORMAT, Locale.getDefault());
            selectedDate = dateFormat.format(date);


            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);

        }
    };

    /**
     * Clears the map of a row being recycled and sets it to MAP_TYPE_NONE. A reused holder then
     * shows nothing of the earlier trip until MapMarkerTask draws the new one and sets the saved
     * map type again.
     */
    public RecyclerView.RecyclerListener recyclerListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

            TripsAdapter.ItemViewHolder itemViewHolder = (TripsAdapter.ItemViewHolder) holder;
            if (itemViewHolder != null) {
                if (itemViewHolder.map != null) {
                    itemViewHolder.map.clear();
                    itemViewHolder.map.setMapType(GoogleMap.MAP_TYPE_NONE);
                }
            }
        }
    };


    /**
     * Opens a system chooser for any file type with request code 100, the code that
     * onActivityResult checks.
     */
    public void chooseFile() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("*/*");
        chooseFile = Intent.createChooser(chooseFile, "ChooseFile");
        startActivityForResult(chooseFile, 100);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request code 100 that carries data is handled. A cancelled
        // pick does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {

            String fileName = getFileName(data.getData());
            // Picked files are copied into files/MyDownload, which is created if it is missing.
            File file = new File(listener.getFilesDir() + "/MyDownload/");
            if (!file.exists()) {
                file.mkdirs();
            }
            File dst;
            // The copy is named trip_file plus the original extension: takeout.zip becomes
            // trip_file.zip. A name with no dot keeps its original name. An earlier copy with the
            // same name is deleted first.
            if (fileName.contains(".")) {
                dst = new File(file, "trip_file" + fileName.substring(fileName.lastIndexOf(".")));
            } else {
                dst = new File(file, fileName);
            }
            if (dst.exists()) {
                dst.delete();
            }
            try {

                String outpath = copyUriToFile(data.getData(), dst).getAbsolutePath();
                // Only a path that contains .zip, in any letter case, goes on to UnzipTask. Any
                // other file shows the location_history_unable snackbar.
                if (outpath != null && outpath.toLowerCase().contains(".zip")) {
                    new UnzipTask().execute(outpath);
                } else {
                    AppConstant.showSnackbar(binding.layoutG, listener.getResources().getString(R.string.location_history_unable));
                }
            } catch (IOException e) {
                // A failed copy is logged and shows the "unable" snackbar.
                e.printStackTrace();
                AppConstant.showSnackbar(binding.layoutG, listener.getResources().getString(R.string.location_history_unable));
            }
        }
    }

    /**
     * Reads OpenableColumns.DISPLAY_NAME from the first row of the content resolver query. An
     * empty result closes the cursor and throws IllegalArgumentException with a message.
     */
    private String getFileName(Uri uri) {
        Cursor cursor = listener.getContentResolver()
                .query(uri, null, null, null, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            throw new IllegalArgumentException("Can't obtain file name, cursor is empty");
        }
        cursor.moveToFirst();
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        cursor.close();
        return fileName;
    }

    /**
     * Streams the URI into dstFile in 25600-byte chunks, replacing any existing content. Both
     * streams are closed by try-with-resources, and a null stream from the resolver becomes an
     * IOException.
     */
    private File copyUriToFile(Uri uri, File dstFile) throws IOException {
        InputStream inputStream = listener.getContentResolver().openInputStream(uri);
        if (inputStream == null) throw new IOException("Unable to obtain input stream from URI");
        try (InputStream in = inputStream; FileOutputStream outputStream = new FileOutputStream(dstFile, false)) {
            byte[] buffer = new byte[25600]; // buffer size
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return dstFile;
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before loadDashboard runs, because that method wires every view
        // and starts the first load.
        binding = MainBinding.inflate(inflater, container, false);

        loadDashboard();


        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding, adapters, lists and payload together with the view. onCreateView
        // rebuilds all of them through loadDashboard.
        super.onDestroyView();

        binding = null;
        tripsAdapter = null;
        vehicleAdapter = null;
        calendarView = null;
        trips = null;
        vehicles = null;
        tasks = null;
        dashboardData = null;
        uploadFile = null;
    }

    /**
     * Sets up the screen for the current month and starts loading. Order matters here: dbHelper
     * and the period fields must be set before loadTrips, and the trips list, the adapter and the
     * recycler listener must exist before any reply reaches handleResponse. primaryButton calls
     * this method again, which rebuilds the adapter and registers every listener again.
     */
    public void loadDashboard() {

        // Theme preference "1" always uses the gradient icons. An empty value or "2" follows the
        // system night mode and uses them only at night. Any other value keeps the layout's own
        // icons.
        if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("1")) {
            binding.iconFirst.setImageResource(R.drawable.color_gradient_background_tab);
            binding.iconSecond.setImageResource(R.drawable.color_gradient_background_tab);
        } else if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("2")) {
            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    binding.iconFirst.setImageResource(R.drawable.color_gradient_background_tab);
                    binding.iconSecond.setImageResource(R.drawable.color_gradient_background_tab);
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    break;

                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    break;
            }
        }


        //noinspection ConstantConditions
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        // With resolveRefs set to true, the resolved colour ends up in typedValue.data.
        theme.resolveAttribute(R.attr.colorDrawableTint, typedValue, true);

        hintColor = typedValue.data;

        vehicles = new ArrayList<>();
        dbHelper = DbHelper.getInstance(listener);

        // getMonthRange is called twice and split each time, once for the start half and once for
        // the end half.
        periodStart = AppConstant.getMonthRange(new Date()).split("~")[0];
        periodEnd = AppConstant.getMonthRange(new Date()).split("~")[1];

        // The report range is derived from the period start alone.
        displayStart = AppConstant.getReportRange(periodStart).split("~")[0];
        displayEnd = AppConstant.getReportRange(periodStart).split("~")[1];

        binding.monthlyReportText.setText(Html.fromHtml(getResources().getString(R.string.my_monthly_report_html)));
        binding.titleText.setText(Html.fromHtml("<u>" + AppConstant.formatMonthTitle(new Date()) + "</u>"));
        binding.labelMedium.setText(getResources().getString(R.string.last_day_month_average).replace("###", AppConstant.getMonthName(periodStart)));

        // INVISIBLE hides the header while mileage tracking is off but keeps its space in the
        // layout.
        if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_MILEAGE_ENABLED)) {
            binding.headerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.headerLayout.setVisibility(View.INVISIBLE);
        }

        // These views share the onClick method below, which tells them apart by object identity.
        binding.labelMedium.setOnClickListener(this);
        binding.actionIcon.setOnClickListener(this);
        binding.monthlyReportText.setOnClickListener(this);
        binding.secondaryButton.setOnClickListener(this);
        binding.headerLayout.setOnClickListener(this);
        binding.layoutD.setOnClickListener(this);

        trips = new ArrayList<>();
        binding.itemList.setLayoutManager(new LinearLayoutManager(listener));
        // Without an item animator, notifyItemChanged rebinds rows with no change animation.
        binding.itemList.setItemAnimator(null);
        tripsAdapter = new TripsAdapter();
        binding.itemList.setAdapter(tripsAdapter);
        // recyclerListener clears the map of each recycled row.
        binding.itemList.setRecyclerListener(recyclerListener);
        // Nested scrolling is turned off for the trip list.
        ViewCompat.setNestedScrollingEnabled(binding.itemList, false);

        // Starts the load for the current month without changing the title, because applyFilter is
        // false.
        loadTrips(periodStart, periodEnd, "", false);

        // The default badge text shows 7 days. updateAccountBadge replaces it with the
        // AccountFragment's value when that fragment exists.
        binding.labelText.setText(Html.fromHtml(listener.getResources().getString(R.string.never_miss_trip).replace("###", "7")));

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentFragmentManager().popBackStack();
            }
        });

        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel that showImportedView shows, then rebuilds the whole screen.
                binding.layoutE.setVisibility(View.GONE);
                loadDashboard();
            }
        });

        binding.unclassifiedTab.setOnClickListener(this);
        binding.businessTab.setOnClickListener(this);
        binding.personalTab.setOnClickListener(this);

        binding.layoutF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFile();
            }
        });

        updateAccountBadge();

        binding.priceText.setOnClickListener(this);
    }

    /**
     * Looks up the fragment tagged AccountFragment in the parent fragment manager; without it the
     * badge stays as it is. A positive mileDaysLeft shows layoutA and puts that number in place of
     * ### in never_miss_trip. Zero or less hides layoutA.
     */
    public final void updateAccountBadge() {

        Fragment fragment = getParentFragmentManager().findFragmentByTag("AccountFragment");
        if (fragment != null) {
            AccountFragment accountFragment = (AccountFragment) fragment;

            if (accountFragment.mileDaysLeft > 0) {
                binding.layoutA.setVisibility(View.VISIBLE);
                binding.labelText.setText(Html.fromHtml(listener.getResources().getString(R.string.never_miss_trip).replace("###", "" + accountFragment.mileDaysLeft)));
            } else {
                binding.layoutA.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the live list from the last payload. It is null before the first page arrives and
     * after the view is destroyed.
     */
    public List getTasks() {
        return this.tasks;
    }

    /**
     * Each branch compares v by identity with one bound view. The checks are separate ifs, so only
     * the branch for the clicked view runs.
     */
    @Override
    public void onClick(View v) {

        if (v == binding.actionIcon) {
            MileSettingsFragment settingsFragment = new MileSettingsFragment();
            AppConstant.addFragment(getFragmentManager(), settingsFragment, "MileSettingsFragment");
        }

        if (v == binding.secondaryButton) {

            // Tracking is enabled only for a logged-in user, and the analytics event is logged
            // before the request.
            if (PrefsHelper.getBoolean2(listener, "is_login")) {
                Bundle params = new Bundle();
                params.putString("screen_name", "MileIQDashboardFragment");
                ((MainActivity) listener).logFirebaseEvent("Permission_granted", params);
                enableTracking();
            }
        }


        if (v == binding.headerLayout) {
            // The options sheet receives the current title text, which is the period shown right
            // now.
            new MileIQOptionsFragment(binding.titleText.getText().toString()).show(getFragmentManager(), "MileIQOptionsFragment");
        }
        if (v == binding.layoutD) {

            showCalendarDialog();
        }
        if (v == binding.labelMedium) {
            // Downloads the report for displayStart to displayEnd. The reply (code 245) starts
            // DownloadReportTask.
            fetchReport(displayStart, displayEnd);
        }
        if (v == binding.monthlyReportText) {
            MonthlyReportFragment reportFragment = new MonthlyReportFragment();
            AppConstant.addFragment(getFragmentManager(), reportFragment, "MonthlyReportFragment");
        }

        // Each tab click sets tripType, restyles the three tabs and requests the page again with
        // the new trip_type.
        if (v == binding.unclassifiedTab) {
            ((MainActivity) listener).logFirebaseEvent("unclassified_click", new Bundle());
            tripType = "unclassified";
            highlightUnclassifiedTab();
            loadTripsPage();
        }

        if (v == binding.businessTab) {
            ((MainActivity) listener).logFirebaseEvent("business_click", new Bundle());
            tripType = "business";
            highlightBusinessTab();
            loadTripsPage();
        }

        if (v == binding.personalTab) {
            ((MainActivity) listener).logFirebaseEvent("personal_click", new Bundle());
            tripType = "personal";
            highlightPersonalTab();
            loadTripsPage();
        }

        if (v == binding.priceText) {
            ((MainActivity) listener).requestCountryList();
        }

    }

    /**
     * Marks unclassifiedTab as selected. Theme "1" and the system night mode use the day_myreport
     * pair with black_text_night text. Theme "0" and the system day mode use the night reverse
     * drawables with black_text text. An undefined night mode leaves the tabs unchanged.
     */
    public final void highlightUnclassifiedTab() {

        if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("1")) {

            binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
            binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));

            binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.white));
            binding.businessTab.setTextColor(getResources().getColor(R.color.black_text_night));
            binding.personalTab.setTextColor(getResources().getColor(R.color.black_text_night));

        } else if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("0")) {

            binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
            binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));

            binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.white));
            binding.businessTab.setTextColor(getResources().getColor(R.color.black_text));
            binding.personalTab.setTextColor(getResources().getColor(R.color.black_text));

        } else {

            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
                    binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
                    binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));

                    binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.white));
                    binding.businessTab.setTextColor(getResources().getColor(R.color.black_text_night));
                    binding.personalTab.setTextColor(getResources().getColor(R.color.black_text_night));
                    break;

                case Configuration.UI_MODE_NIGHT_NO:

                    binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
                    binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
                    binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));

                    binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.white));
                    binding.businessTab.setTextColor(getResources().getColor(R.color.black_text));
                    binding.personalTab.setTextColor(getResources().getColor(R.color.black_text));
                    break;

                case Configuration.UI_MODE_NIGHT_UNDEFINED:

                    break;
            }

        }
    }

    /**
     * Same theme rules as highlightUnclassifiedTab, with personalTab as the selected tab.
     */
    public final void highlightPersonalTab() {

        if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("1")) {

            binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
            binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));

            binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text_night));
            binding.businessTab.setTextColor(getResources().getColor(R.color.black_text_night));
            binding.personalTab.setTextColor(getResources().getColor(R.color.white));

        } else if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("0")) {

            binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
            binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));

            binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text));
            binding.businessTab.setTextColor(getResources().getColor(R.color.black_text));
            binding.personalTab.setTextColor(getResources().getColor(R.color.white));

        } else {

            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
                    binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
                    binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));

                    binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text_night));
                    binding.businessTab.setTextColor(getResources().getColor(R.color.black_text_night));
                    binding.personalTab.setTextColor(getResources().getColor(R.color.white));
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
                    binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
                    binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));

                    binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text));
                    binding.businessTab.setTextColor(getResources().getColor(R.color.black_text));
                    binding.personalTab.setTextColor(getResources().getColor(R.color.white));
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:

                    break;
            }

        }
    }

    /**
     * Same theme rules as highlightUnclassifiedTab, with businessTab as the selected tab.
     */
    public final void highlightBusinessTab() {

        if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("1")) {

            binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
            binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));

            binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text_night));
            binding.businessTab.setTextColor(getResources().getColor(R.color.white));
            binding.personalTab.setTextColor(getResources().getColor(R.color.black_text_night));

        } else if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("0")) {

            binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
            binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
            binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));

            binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text));
            binding.businessTab.setTextColor(getResources().getColor(R.color.white));
            binding.personalTab.setTextColor(getResources().getColor(R.color.black_text));

        } else {

            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));
                    binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
                    binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_day_myreport));

                    binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text_night));
                    binding.businessTab.setTextColor(getResources().getColor(R.color.white));
                    binding.personalTab.setTextColor(getResources().getColor(R.color.black_text_night));
                    break;

                case Configuration.UI_MODE_NIGHT_NO:

                    binding.unclassifiedTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));
                    binding.businessTab.setBackground(getResources().getDrawable(R.drawable.item_background_day_myreport));
                    binding.personalTab.setBackground(getResources().getDrawable(R.drawable.item_background_reverse_night_myreport));

                    binding.unclassifiedTab.setTextColor(getResources().getColor(R.color.black_text));
                    binding.businessTab.setTextColor(getResources().getColor(R.color.white));
                    binding.personalTab.setTextColor(getResources().getColor(R.color.black_text));
                    break;

                case Configuration.UI_MODE_NIGHT_UNDEFINED:

                    break;
            }

        }
    }

    /**
     * Sets the period and, when mileage tracking is enabled, loads trips. Trips still in the local
     * database are first posted with syncTrips; its successful reply deletes them locally and then
     * requests the page. With no stored trips the page is requested directly. With tracking off it
     * only shows layoutI in place of the list. In every case it resets the tab to unclassified.
     */
    public void loadTrips(String startDate, String endDate, String type, boolean applyFilter) {

        tripType = "unclassified";
        highlightUnclassifiedTab();


        // When applyFilter is true, the title also shows type, and the report range is recomputed
        // from startDate.
        if (applyFilter) {
            //noinspection ConstantConditions
            binding.titleText.setText(Html.fromHtml("<u>" + type + "</u>"));
            binding.labelMedium.setText(getResources().getString(R.string.last_day_month_average).replace("###", AppConstant.getMonthName(startDate)));

            displayStart = AppConstant.getReportRange(startDate).split("~")[0];
            displayEnd = AppConstant.getReportRange(startDate).split("~")[1];
        }

        periodStart = startDate;
        periodEnd = endDate;

        if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_MILEAGE_ENABLED)) {
            binding.layoutI.setVisibility(View.GONE);
            binding.layoutL.setVisibility(View.VISIBLE);

            List list = dbHelper.getTrips();
            if (list.size() > 0) {
                syncTrips(list);
            } else {
                loadTripsPage();
            }

        } else {
            binding.layoutI.setVisibility(View.VISIBLE);
            binding.layoutL.setVisibility(View.GONE);
        }


    }


    /**
     * Builds a GET query from the paging fields, the period, the tab, the user id and the country
     * code, and sends it with request code 286. With no network nothing is sent, and the list
     * keeps its old content.
     */
    public void loadTripsPage() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(286, this, true);
            String endPoint = ApiEndpoints.TRIPS +
                    "?offset=" + offset +
                    "&limit=" + pageSize +
                    "&start_date=" + periodStart +
                    "&end_date=" + periodEnd +
                    "&trip_type=" + tripType +
                    "&user_trip_type=" + userTripType +
                    "&user_id=" + PrefsHelper.getLong(listener, "user_id") +
                    "&country_code_name=" + PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY_CODE);
            apiRequestDispatcher.sendGetRequest(listener, endPoint, false);

        }
    }

    /**
     * Sends a DELETE to MILEAGE_RESET for the stored user with code 253. The 253 branch of
     * handleResponse only reports failures.
     */
    public void fetchProfile() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(253, this, true);

            String endPoint = ApiEndpoints.MILEAGE_RESET +
                    "?user_id=" + PrefsHelper.getLong(listener, "user_id");

            apiRequestDispatcher.sendDeleteRequest(listener, endPoint, false);
        }
    }

    /**
     * Asks for the trip report of the current period to go to the stored email address (code 248).
     * The reply's message is shown as a toast whether it succeeds or fails.
     */
    public void fetchTripsForUser() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(248, this, true);

            String endPoint = ApiEndpoints.EMAIL_TRIP_REPORT +
                    "?start_date=" + periodStart +
                    "&end_date=" + periodEnd +
                    "&trip_type=" + "" +
                    "&user_id=" + PrefsHelper.getLong(listener, "user_id") +
                    "&email=" + PrefsHelper.getString2(listener, "email");

            apiRequestDispatcher.sendGetRequest(listener, endPoint, false);
        }
    }

    /**
     * For the current year Y, requests the report from Y-01-01 to Y-12-31.
     */
    public void fetchYearReport() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String start = year + "-01-01";
        String end = year + "-12-31";

        fetchReport(start, end);
    }

    /**
     * GET on TRIP_REPORT with an empty trip_type. The 245 reply carries a link, which
     * DownloadReportTask downloads.
     */
    public void fetchReport(String startDate, String endDate) {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(245, this, true);

            String endPoint = ApiEndpoints.TRIP_REPORT +
                    "?start_date=" + startDate +
                    "&end_date=" + endDate +
                    "&trip_type=" + "" +
                    "&user_id=" + PrefsHelper.getLong(listener, "user_id");

            apiRequestDispatcher.sendGetRequest(listener, endPoint, false);
        }
    }

    /**
     * Posts enable_tracking_flag true with code 241. KEY_MILEAGE_ENABLED is written only when that
     * reply succeeds, not at this point.
     */
    public void enableTracking() {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(241, this, true);
                JSONObject js = new JSONObject();
                try {
                    js.put("enable_tracking_flag", true);
                    apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.MILEAGE_SETTINGS, js);
                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the negation of the stored notification flag (code 252). The 252 reply then flips the
     * stored flag, so the preference changes only after the server accepts.
     */
    public void toggleNotification() {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(252, this, true);
                JSONObject js = new JSONObject();
                try {
                    js.put("mileq_notification_flag", !PrefsHelper.getBoolean2(listener, AppConstant.KEY_MILEAGE_NOTIFICATION));
                    apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.MILEAGE_SETTINGS, js);
                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the trip report for the current period through fetchReport (code 245).
     */
    public void reloadTrips() {
        fetchReport(periodStart, periodEnd);
    }

    /**
     * Redraws the totals and the trip rows in the distance unit just chosen in the mileage
     * settings.
     */
    public void refreshMeasureUnit() {
        if (dashboardData != null) {
            updateTotals();
        }
        if (tripsAdapter != null) {
            tripsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts every locally stored trip as all_trips, together with the notification flag and the
     * user id (code 243). Each TripModel is copied field by field, and distance is sent as
     * distance_in_km. A failure while building the JSON is logged before sendPostJson runs, so
     * nothing is sent.
     */
    public final void syncTrips(List list) {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(243, this, true);
            JSONObject js = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();

                for (int l = 0; l < list.size(); l++) {
                    TripModel trip = (TripModel) list.get(l);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("amount_in_dollars", trip.getAmountInDollars());
                    jsonObject.put("start_latitude", trip.getStartLatitude());
                    jsonObject.put("start_longitude", trip.getStartLongitude());
                    jsonObject.put("start_address", trip.getStartAddress());
                    jsonObject.put("end_latitude", trip.getEndLatitude());
                    jsonObject.put("end_longitude", trip.getEndLongitude());
                    jsonObject.put("end_address", trip.getEndAddress());
                    jsonObject.put("date", trip.getDate());
                    jsonObject.put("distance_in_km", trip.getDistanceInKm());
                    jsonObject.put("start_time", trip.getStartTime());
                    jsonObject.put("end_time", trip.getEndTime());
                    jsonObject.put("activity_type", trip.getActivity_type());
                    jsonObject.put("duration_in_minutes", trip.getDurationInMinutes());
                    jsonObject.put("json_response", trip.getJson_response());

                    jsonArray.put(jsonObject);
                }

                js.put("all_trips", jsonArray);
                js.put("status", PrefsHelper.getBoolean2(listener, AppConstant.KEY_MILEAGE_NOTIFICATION));
                js.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.SYNC_TRIPS, js);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * PUTs trip_id, trip_type and the user id with code 247; an id of 0 is ignored. The caller
     * must set selectedPosition to the row first, because the 247 reply reads trips at
     * selectedPosition and removes that row.
     */
    public final void classifyTrip(long userTripId, String tripType) {
        if (userTripId != 0) {
            if (AppConstant.isNetworkAvailable(listener)) {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(247, this, true);
                try {
                    RequestParams js = new RequestParams();
                    js.put("trip_id", userTripId);
                    js.put("trip_type", tripType);
                    js.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                    apiRequestDispatcher.sendPutWithParams(listener, ApiEndpoints.CLASSIFY_TRIP, js);

                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            }
        }
    }

    /**
     * PUTs only the fields passed as non-empty strings, so a vehicle change sends vehicle_id
     * alone. The trip id and the user id are always sent. The 284 reply returns the row at
     * selectedPosition to its map panel.
     */
    public void updateTrip(long tripId, String taskId, String vehicleId, String note, boolean showLoader) {

        this.showLoader = showLoader;
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(284, this, showLoader);
            try {
                RequestParams js = new RequestParams();
                js.put("user_trip_id", tripId);

                if (!taskId.isEmpty()) {
                    js.put("task_id", taskId);
                }
                if (!vehicleId.isEmpty()) {
                    js.put("vehicle_id", vehicleId);
                }
                if (!note.isEmpty()) {
                    js.put("notes", note);
                }
                if (!note.isEmpty()) {
                    js.put("notes", note);
                }

                js.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                apiRequestDispatcher.sendPutWithParams(listener, ApiEndpoints.UPDATE_TRIP, js);

            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * Opens the monthly report screen in the same way as a click on monthlyReportText.
     */
    public void openMonthlyReport() {
        MonthlyReportFragment reportFragment = new MonthlyReportFragment();
        AppConstant.addFragment(getFragmentManager(), reportFragment, "MonthlyReportFragment");
    }

    /**
     * Inserts the new vehicle just before the add entry so that entry stays last: [A, add] becomes
     * [A, B, add]. It needs a non-empty vehicles list and an existing vehicleAdapter.
     */
    public void addVehicle(VehicleModel vehicleModel) {
        VehicleModel model = (VehicleModel) vehicles.get(vehicles.size() - 1);
        vehicles.remove(vehicles.size() - 1);

        vehicles.add(vehicleModel);
        vehicles.add(model);

        vehicleAdapter.notifyDataSetChanged();
    }

    /**
     * An id of 0 means the id of the trip at pos is used. The row shows the task name at once, and
     * selectedPosition is set so that the 284 reply closes that row's panel. The request runs
     * without a loader.
     */
    public void assignTask(int pos, TaskModel taskModel, long id) {

        long tripId = id == 0 ? ((TripModel) trips.get(pos)).getId() : id;

        selectedPosition = pos;
        ((TripModel) trips.get(pos)).setTask_name(taskModel.getName());
        ((TripModel) trips.get(pos)).setTaskId("" + taskModel.getId());
        tripsAdapter.notifyItemChanged(pos);

        updateTrip(tripId, "" + taskModel.getId(), "", "", false);
    }

    /**
     * Handles a server reply according to the request code it was sent with. Every branch parses a
     * StatusModel with Gson. On failure, code 401 opens the activity's message dialog and any
     * other code shows a toast; branch 345 shows only the dialog. Parse and runtime errors are
     * printed and otherwise ignored.
     */
    public void handleResponse(int responseCode, String response) {
        if (responseCode == 253) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (!statusModel.getStatus()) {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 243) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // Synced trips are removed locally with deleteTrips(0L) before the page is
                    // fetched, so the next loadTrips does not post them again.
                    dbHelper.deleteTrips(0L);
                    loadTripsPage();
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 241) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    // Tracking counts as enabled only from this point. After that, permissions are
                    // requested, the imported panel is shown and AccountFragment is told.
                    PrefsHelper.putBoolean(listener, AppConstant.KEY_MILEAGE_ENABLED, true);

                    ((MainActivity) getActivity()).requestStartupPermissions();
                    showImportedView();

                    refreshAccount();


                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 286) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    dashboardData = statusModel.getDataModel();

                    classifiedCount = dashboardData.getClassified_trips_size();
                    unclassifiedCount = dashboardData.getUnclassified_trips_size();

                    // The server's vehicle list gets a trailing add entry. VehicleAdapter treats
                    // that last position as the add button, and addVehicle keeps it last.
                    vehicles = new ArrayList<>();
                    vehicles = dashboardData.getVehicles();

                    VehicleModel addButton = new VehicleModel();
                    addButton.setNickname(getResources().getString(R.string.add));
                    addButton.setVehicle_icon("\uf5e4");
                    vehicles.add(addButton);


                    tasks = new ArrayList<>();
                    tasks = dashboardData.getTasklist();

                    trips = new ArrayList<>();
                    // The unclassified tab reads the unclassified list; every other tab reads the
                    // classified list.
                    if (tripType.equals("unclassified")) {
                        trips = dashboardData.getUnclassified_trips();
                    } else {
                        trips = dashboardData.getClassified_trips();
                    }

                    // layoutH shows when the tab has no trips, and layoutM shows when it has some.
                    if (trips.size() > 0) {
                        binding.layoutH.setVisibility(View.GONE);
                        binding.layoutM.setVisibility(View.VISIBLE);
                    } else {

                        binding.layoutH.setVisibility(View.VISIBLE);
                        binding.layoutM.setVisibility(View.GONE);
                    }

                    updateTotals();


                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 284) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    // A saved note, task or vehicle closes the row back to its map panel.
                    hideKeyboard();
                    ((TripModel) trips.get(selectedPosition)).current_selection = 0;
                    tripsAdapter.notifyItemChanged(selectedPosition);

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 247) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    DataModel dataModel = statusModel.getDataModel();
                    TripModel tripModel = dataModel.getUser_trip_hash();

                    // The old type is read here, before the row is removed further down.
                    String tripType = ((TripModel) trips.get(selectedPosition)).getTripType();

                    // Example: savings of 12 and a newly classified trip worth 3.5 gives 15.5.
                    // Reclassifying a trip first subtracts its old amount, so 15.5 with an old
                    // amount of 3.5 and a new one of 4 gives 16.
                    if (tripType.equalsIgnoreCase("unclassified")) {
                        unclassifiedCount = unclassifiedCount - 1;
                        classifiedCount = classifiedCount + 1;

                        savings = savings + tripModel.getAmountInDollars();
                        binding.detailBold.setText(currency + new DecimalFormat("##.##").format(savings));

                    } else {
                        savings = savings - ((TripModel) trips.get(selectedPosition)).getAmountInDollars();
                        savings = savings + tripModel.getAmountInDollars();
                        binding.detailBold.setText(currency + new DecimalFormat("##.##").format(savings));

                    }

                    // The task sheet opens only while the flag is set and only for a trip with no
                    // task. It receives the row index and the trip id before the row is removed.
                    if (showTaskPrompt && ((TripModel) trips.get(selectedPosition)).getTaskId().isEmpty()) {
                        TaskListBottomFragment taskListBottomFragment = new TaskListBottomFragment(((TripModel) trips.get(selectedPosition)).getTripType(), tasks, selectedPosition, ((TripModel) trips.get(selectedPosition)).getId());
                        taskListBottomFragment.show(getFragmentManager(), "TaskListBottomFragment");
                        showTaskPrompt = false;
                    }
                    // The row always leaves the list after a classification. The range update
                    // rebinds the rows below it, so their click handlers get the new positions.
                    trips.remove(selectedPosition);
                    tripsAdapter.notifyItemRemoved(selectedPosition);
                    tripsAdapter.notifyItemRangeChanged(selectedPosition, trips.size() - selectedPosition);

                    Bundle params = new Bundle();
                    params.putString("screen_name", "MileIQDashboardFragment");
                    params.putString("Type_of_Trip", tripModel.getTripType());
                    params.putString("Savings", currency + new DecimalFormat("##.##").format(savings));


                    // When metric is off, the analytics distance converts km to miles by dividing
                    // by 1.6: 8 km is logged as 5 miles.
                    String polar = PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT) ? getResources().getString(R.string.km) : getResources().getString(R.string.miles);
                    double distance = PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT) ? tripModel.getDistanceInKm() : tripModel.getDistanceInKm() / 1.6;

                    params.putString("Distance", new DecimalFormat("##.##").format(distance) + " " + polar);
                    params.putString("Time", tripModel.getDurationInMinutes() + " " + "Minute");
                    params.putLong("Trip_ID", tripModel.getId());
                    params.putString("Vehicle", tripModel.getVehicle_name());
                    ((MainActivity) listener).logFirebaseEvent("Trip_Classified", params);

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 245) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    // The report link is downloaded in the background and then offered for
                    // viewing.
                    new DownloadReportTask().execute(statusModel.getDataModel().getLink());

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 248) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {


                    Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 242) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    // After a successful import, the current period is loaded again from the
                    // start.
                    loadTrips(periodStart, periodEnd, "", false);

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 252) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    // Flips the stored flag to match the negated value that toggleNotification
                    // sent.
                    if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_MILEAGE_NOTIFICATION)) {
                        PrefsHelper.putBoolean(listener, AppConstant.KEY_MILEAGE_NOTIFICATION, false);
                    } else {
                        PrefsHelper.putBoolean(listener, AppConstant.KEY_MILEAGE_NOTIFICATION, true);
                    }

                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (responseCode == 345) {
            try {

                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);

                if (statusModel.getStatus()) {

                    DataModel dataModel = statusModel.getDataModel();

                    // The local zip from the upload is removed before the returned URL is
                    // submitted for import (code 242).
                    if (uploadFile.exists()) {
                        uploadFile.delete();
                    }
                    submitFileLink(dataModel.getUrl());

                } else {

                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    /**
     * Posts the uploaded file URL to IMPORT_LOCATION_HISTORY with code 242. A successful reply to
     * that request reloads the trips.
     */
    public final void submitFileLink(String historyUrl) {

        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(242, this, true);
            JSONObject js = new JSONObject();
            try {
                js.put("file", historyUrl);
                js.put("user_id", PrefsHelper.getLong(listener, "user_id"));

                apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.IMPORT_LOCATION_HISTORY, js);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * Posts the zip as a multipart file with code 345. The file name is built from the
     * location-history prefix plus a .zip suffix, and the zip is kept in uploadFile so it can be
     * deleted after success.
     */
    private void uploadLocationHistory(File file) {

        try {
            if (AppConstant.isNetworkAvailable(listener)) {

                ((MainActivity) listener).logFirebaseEvent("location_his_upload", new Bundle());

                uploadFile = file;
                String name = AppConstant.buildFileName(listener, "location-history") + AppConstant.buildFileSuffix(listener, ".zip");

                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(345, this, true);
                RequestParams params = new RequestParams();
                params.put("files", file);
                params.put("file_name", name);

                apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_FILE, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the range picker in single-day mode on the current month, with Monday as the first day
     * and no overflow days. OK parses selectedDate and sets the period to that day or to its
     * month. It then requests that range while the current tab stays selected.
     */
    public void showCalendarDialog() {

        rangeMode = false;

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calendar_range);

        calendarView = dialog.findViewById(R.id.calendar_view);
        TextView buttonOK = dialog.findViewById(R.id.button_ok);
        ImageView buttonClose = dialog.findViewById(R.id.icon_close);

        calendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.updateCalendar(calendar);
        calendarView.setCalendarListener2(calendarListener);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Calendar mCalendar = Calendar.getInstance();
                    @SuppressLint("SimpleDateFormat")
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    // selectedDate is parsed with dd-MM-yyyy. An empty or unparsable value throws,
                    // and the catch only closes the dialog, so the period stays unchanged.
                    Date date = dateFormat.parse(selectedDate);
                    mCalendar.setTime(date);

                    if (rangeMode) {
                        binding.titleText.setText(Html.fromHtml("<u>" + AppConstant.formatMonthTitle(date) + "</u>"));
                        // In month mode, both the period and the report range come from the month
                        // that contains the date.
                        periodStart = AppConstant.getMonthRange(date).split("~")[0];
                        periodEnd = AppConstant.getMonthRange(date).split("~")[1];

                        displayStart = AppConstant.getReportRange(periodStart).split("~")[0];
                        displayEnd = AppConstant.getReportRange(periodStart).split("~")[1];

                        binding.labelMedium.setText(getResources().getString(R.string.last_day_month_average).replace("###", AppConstant.getMonthName(periodStart)));
                    } else {
                        binding.titleText.setText(Html.fromHtml("<u>" + AppConstant.formatDayTitle(date) + "</u>"));
                        // In day mode the period is a single day, but the report range still comes
                        // from getReportRange of that day.
                        periodStart = AppConstant.getDayRange(date).split("~")[0];
                        periodEnd = AppConstant.getDayRange(date).split("~")[1];

                        displayStart = AppConstant.getReportRange(periodStart).split("~")[0];
                        displayEnd = AppConstant.getReportRange(periodStart).split("~")[1];

                        binding.labelMedium.setText(getResources().getString(R.string.last_day_month_average).replace("###", AppConstant.getMonthName(periodStart)));
                    }

                    loadTripsPage();

                    dialog.dismiss();
                } catch (Exception ignore) {
                    dialog.dismiss();
                }

            }
        });
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    public final void showImportedView() {
        binding.layoutI.setVisibility(View.GONE);
        binding.layoutE.setVisibility(View.VISIBLE);
    }

    /**
     * Tells AccountFragment that tracking is on, then refreshes the badge. Without that fragment,
     * only the badge refresh runs.
     */
    public final void refreshAccount() {

        Fragment fragment = getParentFragmentManager().findFragmentByTag("AccountFragment");
        if (fragment != null) {
            AccountFragment accountFragment = (AccountFragment) fragment;
            accountFragment.enableMileTracking();
        }
        updateAccountBadge();
    }

    /**
     * Copies the count, currency and savings from dashboardData into fields and views, then
     * redraws the list. Distance is shown in km, or divided by 1.6 for miles: a total of 20 km
     * reads 12.5 miles. It needs both dashboardData and tripsAdapter to be non-null.
     */
    public void updateTotals() {

        totalCount = dashboardData.getTotal_count();
        currency = dashboardData.getCurrency();

        binding.totalTripsText.setText(dashboardData.getTotalTrips() + "");


        double distance;
        if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT)) {
            distance = dashboardData.getTotalDistance();
            binding.detailText.setText(getResources().getString(R.string.km_total));
        } else {
            distance = dashboardData.getTotalDistance() / 1.6;
            binding.detailText.setText(getResources().getString(R.string.miles_total));
        }

        // The pattern "##.##" drops trailing zeros and keeps at most two decimals: 12.0 shows as
        // 12 and 3.14159 as 3.14.
        binding.footerText.setText("" + new DecimalFormat("##.##").format(distance));


        savings = dashboardData.getSaving();


        binding.detailBold.setText(currency + new DecimalFormat("##.##").format(savings));


        tripsAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            // Hides the keyboard through the fragment's view window token, and only while the
            // fragment is attached to an activity.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    /**
     * Takes the path of the copied zip and unzips it. It then looks for <first item>/Location
     * History/Semantic Location History with a folder for this year or for last year. If one
     * exists, it zips only those years again and moves that zip into files/AllZipFiles.
     * onPostExecute uploads the result or shows the unable snackbar.
     */
    public class UnzipTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public File unzippedFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener, R.style.carbon_Theme_Light_Dialog_Alert);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        public File doInBackground(Object[] objects) {
            String[] pathParts = ((String) objects[0]).split("/");
            File folder = new File(listener.getFilesDir() + "/AllUnZip");
            String folderName = pathParts[pathParts.length - 1];
            // The folder name drops its last four characters, which removes .zip: trip_file.zip
            // unzips into AllUnZip/trip_file.
            String unzipFolderName = folderName.substring(0, folderName.length() - 4);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File inFile = new File((String) objects[0]);
            File outFile;
            try {
                // Delete existing Files
                File dir = new File(listener.getFilesDir() + "/AllUnZip");
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    for (String child : children) {
                        new File(dir, child).delete();
                    }
                }

                // Unzip into the target directory
                outFile = new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName);
                unzipFile(inFile, outFile);

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName).exists()) {
                File[] list = new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName).listFiles();
                // Only the first child returned by listFiles is checked as the export's root
                // folder.
                String inner = "/" + list[0].getName();
                if (new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner).exists()) {
                    if (new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner + "/Location History").exists()) {
                        File locationHistoryFolder = new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner + "/Location History");
                        if (new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner + "/Location History/" + "Semantic Location History").exists()) {
                            File semanticHistoryFolder = new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner + "/Location History/" + "Semantic Location History");
                            // Year folders are found by name: for year Y, the folders named Y and
                            // Y-1.
                            int year = Calendar.getInstance().get(Calendar.YEAR);


                            File thisYearFolder = new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner + "/Location History/" + "Semantic Location History/"
                                    + year);

                            File lastYearFolder = new File(listener.getFilesDir() + "/AllUnZip/" + unzipFolderName + inner + "/Location History/" + "Semantic Location History/"
                                    + (year - 1));

                            thisYearFolder.exists();

                            if (thisYearFolder.exists() || lastYearFolder.exists()) {

                                // The new zip is written into the Location History folder, the
                                // parent of semanticHistoryFolder, which is exactly where moveFile reads it from
                                // below.
                                File zipHistory = zipHistoryFolder(semanticHistoryFolder);


                                File latestFolder = new File(listener.getFilesDir() + "/AllZipFiles");
                                if (!latestFolder.exists()) {
                                    latestFolder.mkdirs();
                                }

                                //Move latest file
                                boolean isMoved = MileIQDashboardFragment.moveFile(locationHistoryFolder.getAbsolutePath() + "/",
                                        "history_" + year + ".zip", latestFolder.getAbsolutePath() + "/");

                                // unzippedFile stays null unless the move succeeded, and a null
                                // result makes onPostExecute show the unable snackbar.
                                if (isMoved) {
                                    String path = latestFolder.getAbsoluteFile() + "/history_" + year + ".zip";
                                    unzippedFile = new File(path);
                                }
                            }
                        }

                    }
                }
            }

            return unzippedFile;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            progressDialog.dismiss();


            File file = (File) o;
            // o is the File that doInBackground returned. It is null when the history folders were
            // not found or the move failed.
            if (file != null && file.exists()) {
                uploadLocationHistory(file);
            } else {
                AppConstant.showSnackbar(binding.layoutG, listener.getResources().getString(R.string.location_history_unable));
            }

        }
    }

    /**
     * Extracts every entry under unzipTo with an 8192-byte buffer and creates directories as
     * needed. The stream is closed in finally, including when extraction fails.
     */
    public final void unzipFile(File inputFile, File unzipTo) throws IOException {
        int BUFFER = 8192;

        ZipEntry entry;
        int entrySize;
        ZipInputStream in = new ZipInputStream(
                new BufferedInputStream(
                        new FileInputStream(inputFile)));
        try {
            byte[] data = new byte[BUFFER];
            String targetPath = unzipTo.getCanonicalPath();

            while ((entry = in.getNextEntry()) != null) {
                File destinationFilePath = new File(unzipTo, entry.getName());
                String entryPath = destinationFilePath.getCanonicalPath();
                // Each entry's canonical path must equal unzipTo's canonical path or start with it
                // plus a separator. An entry such as ../a.txt resolves outside and aborts with an
                // IOException. The separator suffix also stops a sibling folder such as unzipTo2
                // from passing the prefix test.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator))
                    throw new IOException("Entry is outside of the target directory: " +
                            entry.getName());
                // A directory entry only creates its own folder; a file entry creates its parent
                // folder.
                File dir = entry.isDirectory() ? destinationFilePath : destinationFilePath.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());

                if (entry.isDirectory())
                    continue;


                // Each file entry is written in full, replacing any existing file, before the next
                // entry is read.
                try (FileOutputStream out = new FileOutputStream(destinationFilePath)) {
                    while ((entrySize = in.read(data)) != -1)
                        out.write(data, 0, entrySize);
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Downloads the report link into files/MyDownload/Trip_report.xlsx. If the file exists
     * afterwards, it offers to open it.
     */
    public class DownloadReportTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public File reportFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity(), R.style.carbon_Theme_Light_Dialog_Alert);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();


            Calendar.getInstance();

            File file = new File(listener.getFilesDir() + "/MyDownload/");

            if (!file.exists()) {
                file.mkdirs();
            }

            reportFile = new File(file, "Trip_report" + ".xlsx");

            // The previous report is removed here, so a failed download leaves no file and
            // onPostExecute shows nothing.
            if (reportFile.exists()) {
                reportFile.delete();
            }
        }

        @Override
        public File doInBackground(Object[] objects) {
            try {
                URL url = new URL((String) objects[0]);
                URLConnection conn =  (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.connect();

                int lengthOfFile = conn.getContentLength();

                // The body is read through a second stream opened on the same URL. A failure
                // anywhere deletes the partial file, but reportFile is still returned.
                try (InputStream in = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url),
                        8192);
                     OutputStream out = new FileOutputStream(reportFile)) {

                    byte[] data = new byte[1024];
                    int count;
                    while ((count = in.read(data)) != -1) {
                        out.write(data, 0, count);
                    }

                    out.flush();
                    out.close();
                    in.close();
                }

            } catch (Exception e ) {
                e.printStackTrace();
                if (reportFile.exists()) {
                    reportFile.delete();
                }
            }

            return reportFile;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            progressDialog.dismiss();

            // Whether the file exists, not just the returned object, decides whether the dialog
            // appears.
            if (o != null) {
                File file = (File) o;
                if (file != null && file.exists()) {
                    AlertDialog.Builder dlgalert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

                    dlgalert.setTitle(getResources().getString(R.string.successful));
                    dlgalert.setMessage(getResources().getString(R.string.file_sucessfully_download) + " " + file.getAbsolutePath() + "\n" +
                            getResources().getString(R.string.do_you_want_to_view_report));

                    dlgalert.setPositiveButton(getResources().getString(R.string.view), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {



                                // The file is shared through the app's FileProvider authority with
                                // a read grant and opened as an xlsx spreadsheet. If that fails,
                                // for example when no app can open it, the excel_unable_to_open
                                // toast shows.
                                Uri uri = FileProvider.getUriForFile(listener, "com.galtezo.zeocircuit.fileprovider", file);
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                target.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                target.putExtra(Intent.EXTRA_STREAM, uri);

                                startActivity(target);
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.excel_unable_to_open), Toast.LENGTH_LONG).show();
                                } catch (Exception ignore) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.excel_unable_to_open), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

                    dlgalert.setNegativeButton(getResources().getString(R.string.no), null);


                    dlgalert.show();
                }
            }


        }
    }

    /**
     * Copies inputPath+inputFile to outputPath+inputFile in 1024-byte chunks, creating the output
     * folder first, then deletes the source. Paths are joined by plain string concatenation, so
     * both directories must end in a separator. It returns true when the destination exists
     * afterwards, and errors are only logged.
     */
    public static boolean moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }


        if (new File(outputPath + inputFile).exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Writes history_<current year>.zip in the parent folder of inputPath, with entry names
     * relative to inputPath. It returns null if writing fails.
     */
    public final File zipHistoryFolder(File inputPath) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String path = inputPath.getParent();
        String ZIP_NAME = String.format("%s.zip", "history_" + year);
        File zipFile = new File(path, ZIP_NAME);

        try {
            FileOutputStream dest = new FileOutputStream(zipFile);
            ZipOutputStream out = new ZipOutputStream(dest);
            // Each entry name is cut after this prefix plus one separator character.
            int prefixLength = inputPath.getPath().length();
            // start the recursion
            addFilesToZip(out, inputPath, prefixLength);
            out.close();

            return zipFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds the files that sit directly in dir, and recurses only into subfolders named the current
     * or the previous year; the same filter applies at every depth. Example: with the prefix
     * .../Semantic Location History, the file .../Semantic Location History/Y/a.json becomes the
     * entry Y/a.json.
     */
    public final void addFilesToZip(ZipOutputStream out, File dir, int prefixLength) throws IOException {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int lastYear = (year - 1);
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // recursive call
                if (file.getName().equalsIgnoreCase(String.valueOf(year)) || file.getName().equalsIgnoreCase(String.valueOf(lastYear))) {
                    addFilesToZip(out, file, prefixLength);
                }

            } else {
                // write file
                final int BUFFER = 2048;
                BufferedInputStream origin = null;

                String path = file.getPath();
                String name = path.substring(prefixLength + 1);

                FileInputStream fi = new FileInputStream(path);
                origin = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(file.lastModified()); // to keep modification time after unzipping

                out.putNextEntry(entry);
                int count;
                byte[] data = new byte[BUFFER];
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
                out.closeEntry();
            }
        }
    }

    /**
     * Binds trips to dashboard_item rows. Each row has a map, note and vehicle panel chosen by the
     * trip's current_selection, plus classify buttons and swipe gestures. The handlers keep the
     * position from bind time and set selectedPosition before any request.
     */
    public class TripsAdapter extends RecyclerView.Adapter {
        /*
         * This method is invoked by the layout manager to create the RecyclerView.ViewHolder
         */
        @NotNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_item, parent, false);


            return new ItemViewHolder(itemView);
        }

        public void bindTrip(ItemViewHolder holder, int position) {
            TripModel tripModel = (TripModel) trips.get(position);

            holder.txtHomeAddress.setText(tripModel.getStartAddress());
            holder.txtEndAddress.setText(tripModel.getEndAddress());


            holder.txtStartTime.setText(AppConstant.formatTime(listener, tripModel.getStartTime()));
            holder.txtEndTime.setText(AppConstant.formatTime(listener, tripModel.getEndTime()));

            // Units follow PREF_METRIC_UNIT at bind time, so the notifyDataSetChanged call in
            // refreshMeasureUnit redraws them.
            String units = PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT) ? getResources().getString(R.string.km) : getResources().getString(R.string.miles);
            double distance = PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT) ? tripModel.getDistanceInKm() : tripModel.getDistanceInKm() / 1.6;

            holder.txt_saved_kms.setText(new DecimalFormat("##.##").format(distance) + " " + units);
            holder.txt_saved_cost.setText(currency + new DecimalFormat("##.##").format(tripModel.getAmountInDollars()));
            holder.txtTripName.setText(AppConstant.formatTripDate(listener, tripModel.getDate()));
            holder.edt_note.setText(tripModel.getNotes());


            if (tripModel.getTaskId().isEmpty()) {
                holder.linear_attach_business.setVisibility(View.GONE);
                holder.linear_attach_personal.setVisibility(View.GONE);

            } else {

                holder.linear_attach_business.setVisibility(View.GONE);
                holder.linear_attach_personal.setVisibility(View.GONE);
            }


            // The trip is handed to the holder's map before styling, so the route loads now if the
            // map is already ready.
            holder.bindTripModel(tripModel);

            // The trip type picks the label colours and selectedBackgroundRes: gray for
            // unclassified, blue for personal, turq for anything else.
            if (tripModel.getTripType().equalsIgnoreCase("unclassified")) {
                holder.txtPersonal.setTextColor(getResources().getColor(R.color.black_medium));
                holder.txtBusiness.setTextColor(getResources().getColor(R.color.black_medium));
                holder.txtTripName.setTextColor(getResources().getColor(R.color.btn_text_blue));
                holder.txtTripName.setBackgroundResource(R.drawable.item_background_day_reverse_with_stroke);
                selectedBackgroundRes = R.drawable.shape_rounded_gray;
            } else if (tripModel.getTripType().equalsIgnoreCase("personal")) {
                holder.txtPersonal.setTextColor(getResources().getColor(R.color.btn_blue));
                holder.txtBusiness.setTextColor(getResources().getColor(R.color.black_medium));
                holder.txtTripName.setTextColor(getResources().getColor(R.color.btn_blue));
                holder.txtTripName.setBackgroundResource(R.drawable.item_background_reverse_day_with_stroke);
                selectedBackgroundRes = R.drawable.shape_rounded_blue;

            } else {
                holder.txtPersonal.setTextColor(getResources().getColor(R.color.black_medium));
                holder.txtBusiness.setTextColor(getResources().getColor(R.color.btn_turq));
                holder.txtTripName.setTextColor(getResources().getColor(R.color.btn_turq));
                holder.txtTripName.setBackgroundResource(R.drawable.item_background_orange_with_stroke);
                selectedBackgroundRes = R.drawable.shape_rounded_turq;
            }

            holder.txtMap.setBackgroundResource(selectedBackgroundRes);

            // current_selection 0 shows the map panel, 1 the note editor and 2 the vehicle picker.
            // The active tab gets selectedBackgroundRes with white text, and an inactive tab gets
            // hintColor when its value is empty.
            if (tripModel.current_selection == 0) {

                holder.txtMap.setBackgroundResource(selectedBackgroundRes);
                holder.txtMap.setTextColor(getResources().getColor(R.color.white));

                holder.txtNote.setBackground(null);
                if (tripModel.getNotes().isEmpty()) {
                    holder.txtNote.setTextColor(hintColor);
                } else {
                    holder.txtNote.setTextColor(getResources().getColor(R.color.btn_text_blue));
                }


                holder.txtVehicles.setBackground(null);
                if (tripModel.getVehicle_name().isEmpty()) {
                    holder.txtVehicles.setTextColor(hintColor);
                } else {
                    holder.txtVehicles.setTextColor(getResources().getColor(R.color.btn_text_blue));
                }

                holder.linear_map.setVisibility(View.VISIBLE);
                holder.linear_note.setVisibility(View.GONE);
                holder.linear_vehicle.setVisibility(View.GONE);

            } else if (tripModel.current_selection == 1) {

                holder.txtNote.setBackgroundResource(selectedBackgroundRes);
                holder.txtNote.setTextColor(getResources().getColor(R.color.white));

                holder.txtMap.setBackground(null);
                holder.txtMap.setTextColor(getResources().getColor(R.color.btn_text_blue));

                holder.txtVehicles.setBackground(null);
                if (tripModel.getVehicle_name().isEmpty()) {
                    holder.txtVehicles.setTextColor(hintColor);
                } else {
                    holder.txtVehicles.setTextColor(getResources().getColor(R.color.btn_text_blue));
                }

                holder.linear_map.setVisibility(View.GONE);
                holder.linear_note.setVisibility(View.VISIBLE);
                holder.linear_vehicle.setVisibility(View.GONE);
                holder.edt_note.requestFocus();

                holder.edt_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        //detect event when Done is pressed.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Done saves the trimmed note locally and on the server with a loader.
                            // The 284 reply then returns the row to its map panel.
                            tripModel.setNotes(holder.edt_note.getText().toString().trim());
                            trips.set(position, tripModel);
                            updateTrip(tripModel.getId(), "", "", holder.edt_note.getText().toString().trim(), true);
                            return true;
                        }
                        return false;
                    }

                });

            } else if (tripModel.current_selection == 2) {

                holder.txtVehicles.setBackgroundResource(selectedBackgroundRes);
                holder.txtVehicles.setTextColor(getResources().getColor(R.color.white));

                holder.txtMap.setBackground(null);
                holder.txtMap.setTextColor(getResources().getColor(R.color.btn_text_blue));

                holder.txtNote.setBackground(null);
                if (tripModel.getNotes().isEmpty()) {
                    holder.txtNote.setTextColor(hintColor);
                } else {
                    holder.txtNote.setTextColor(getResources().getColor(R.color.btn_text_blue));
                }

                holder.linear_map.setVisibility(View.GONE);
                holder.linear_note.setVisibility(View.GONE);
                holder.linear_vehicle.setVisibility(View.VISIBLE);

                // A new VehicleAdapter is built on each bind. Its constructor sets
                // selectedPosition to this row, which bindVehicle uses to find the trip's vehicle.
                holder.recycle_vehicle.setLayoutManager(new LinearLayoutManager(getActivity(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
                vehicleAdapter = new VehicleAdapter(position);
                holder.recycle_vehicle.setAdapter(vehicleAdapter);


            }

            holder.txtMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab clicks change only the model's current_selection and rebind that row.
                    selectedPosition = position;
                    ((TripModel) trips.get(selectedPosition)).current_selection = 0;
                    notifyItemChanged(position);
                }
            });


            holder.txtNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    ((TripModel) trips.get(selectedPosition)).current_selection = 1;
                    notifyItemChanged(position);
                }
            });


            holder.txtVehicles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    ((TripModel) trips.get(selectedPosition)).current_selection = 2;
                    notifyItemChanged(position);
                }
            });

            holder.txtPersonal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    classifyTrip(tripModel.getId(), "personal");
                }
            });

            holder.txtBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    classifyTrip(tripModel.getId(), "business");
                }
            });

            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // Passing 0 as the id makes assignTask use the trip at the given position.
                    TaskListBottomFragment taskListBottomFragment = new TaskListBottomFragment(tripModel.getTripType(), tasks, selectedPosition, 0L);
                    taskListBottomFragment.show(getFragmentManager(), "TaskListBottomFragment");
                }
            });

            holder.linearMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen only while the map panel is showing.
                    if (tripModel.current_selection == 0) {
                        selectedPosition = position;
                        MileIQDetailFragment detailFragment = new MileIQDetailFragment(currency, tripModel, vehicles, tasks, selectedPosition);
                        AppConstant.addFragment(getFragmentManager(), detailFragment, "MileIQDetailFragment");
                    }
                }
            });

            holder.swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout layout, boolean moveToRight) {

                }

                @Override
                public void onLeftStickyEdge(SwipeLayout layout, boolean moveToRight) {

                }

                @Override
                public void onSwipeClampReached(SwipeLayout layout, boolean moveToRight) {

                    selectedPosition = position;
                    // A swipe to the right classifies the trip as business and a swipe to the left
                    // as personal; the swipe layout then snaps back.
                    if (moveToRight) {
                        tripsAdapter.classifyAt(position, 1);
                    } else {
                        tripsAdapter.classifyAt(position, 0);
                    }

                    holder.swipeLayout.reset();
                }

                @Override
                public void onRightStickyEdge(SwipeLayout layout, boolean moveToRight) {

                }
            });
        }


        /*
         * This methods returns the size of the list
         */
        @Override
        public int getItemCount() {
            return trips.size();
        }


        /**
         * pos is the row index. A value of 0 for position means personal, and any other value
         * means business.
         */
        public void classifyAt(int pos, int position) {
            selectedPosition = pos;
            if (position == 0) {
                classifyTrip(((TripModel) trips.get(pos)).getId(), "personal");
            } else {
                classifyTrip(((TripModel) trips.get(pos)).getId(), "business");
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTrip((ItemViewHolder) holder, position);
        }

        /**
         * Cache of the children views for a list item.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

            /**
             * Set in onMapReady. It stays null until then, and loadMapRoute does nothing while it
             * is null.
             */
            public GoogleMap map;

            @BindView(R.id.relative_main)
            RelativeLayout relative_main;
            @BindView(R.id.relative_left)
            public RelativeLayout relative_left;
            @BindView(R.id.relative_right)
            public RelativeLayout relative_right;
            @BindView(R.id.linear_main)
            public LinearLayout linearMain;
            @BindView(R.id.txt_home_address)
            TextView txtHomeAddress;
            @BindView(R.id.txt_end_address)
            TextView txtEndAddress;
            @BindView(R.id.txt_start_time)
            TextView txtStartTime;
            @BindView(R.id.txt_end_time)
            TextView txtEndTime;
            @BindView(R.id.txt_saved_kms)
            TextView txt_saved_kms;
            @BindView(R.id.txt_saved_cost)
            TextView txt_saved_cost;
            @BindView(R.id.txt_trip_name)
            TextView txtTripName;
            @BindView(R.id.linear_map)
            public LinearLayout linear_map;
            @BindView(R.id.map_view)
            MapView mapView;
            @BindView(R.id.txt_map)
            TextView txtMap;
            @BindView(R.id.linear_personal)
            LinearLayout linear_personal;
            @BindView(R.id.txt_personal)
            TextView txtPersonal;
            @BindView(R.id.linear_business)
            LinearLayout linear_business;
            @BindView(R.id.txt_business)
            TextView txtBusiness;
            @BindView(R.id.txt_more)
            TextView txtMore;
            @BindView(R.id.txt_vehicle)
            TextView txtVehicles;
            @BindView(R.id.linear_vehicle)
            LinearLayout linear_vehicle;
            @BindView(R.id.recycle_vehicle)
            RecyclerView recycle_vehicle;
            @BindView(R.id.linear_note)
            LinearLayout linear_note;
            @BindView(R.id.txt_note)
            TextView txtNote;
            @BindView(R.id.edt_note)
            EditText edt_note;
            @BindView(R.id.linear_attach_personal)
            LinearLayout linear_attach_personal;
            @BindView(R.id.linear_attach_business)
            LinearLayout linear_attach_business;
            public View rootView;
            @BindView(R.id.swipe_layout)
            SwipeLayout swipeLayout;

            /**
             * onCreate(null) and onResume are called once when the holder is created. getMapAsync
             * delivers the map to onMapReady later.
             */
            public ItemViewHolder(View v) {
                super(v);

                ButterKnife.bind(this, v);

                rootView = v;

                if (mapView != null) {
                    // Initialise the MapView
                    mapView.onCreate(null);
                    mapView.onResume();
                    // Set the map ready callback to receive the GoogleMap object
                    MapsInitializer.initialize(listener);
                    mapView.getMapAsync(this);
                }

            }


            /**
             * Stores the trip on mapView. Whichever of bind and onMapReady runs second then draws
             * the current trip through loadMapRoute.
             */
            public final void bindTripModel(@NonNull TripModel model) {
                // Store a reference to the model item in the child view so we can retrieve it in the onMapReady callback
                rootView.setTag(this);
                mapView.setTag(model);

                loadMapRoute();
            }

            /**
             * Draws only when the map is ready, a trip is tagged on mapView and that trip's
             * record_type is 0.
             */
            public final void loadMapRoute() {


                if (map != null) {

                    TripModel model = (TripModel) mapView.getTag();

                    if (model != null) {

                        if (model.record_type == 0) {
                            try {
                                new MapMarkerTask(model, map).execute();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
            }


            /**
             * Styles the map. Theme "1" uses me_json. An empty value or "2" follows the night
             * mode: me_json at night, mi_json otherwise. Any other value uses mi_json. A missing
             * style resource is ignored.
             */
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {

                map = googleMap;
                try {
                    if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("1")) {
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.me_json));
                    } else if (PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.KEY_THEME).equalsIgnoreCase("2")) {
                        switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.me_json));
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.mi_json));
                                break;
                            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.mi_json));
                                break;
                        }
                    } else {
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.mi_json));
                    }
                } catch (Resources.NotFoundException ignore) {
                }

                try {
                    if (map != null) {

                        // The stored map type preference is offset by one, so a stored 0 becomes
                        // 1, which is GoogleMap.MAP_TYPE_NORMAL.
                        map.setMapType(PrefsHelper.getInt2(listener, AppConstant.KEY_MAP_TYPE) + 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loadMapRoute();

            }


        }
    }

    /**
     * Lists vehicles for the trip at selectedPosition. The selected vehicle is the one whose id,
     * as a string, equals the trip's vehicleId.
     */
    public class VehicleAdapter extends RecyclerView.Adapter {

        /**
         * This writes the fragment-wide selectedPosition, not a field of the adapter.
         */
        public VehicleAdapter(int position) {
            selectedPosition = position;
        }

        @NotNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vehicle_item, parent, false);


            return new ItemViewHolder(itemView);
        }

        public void bindVehicle(ItemViewHolder holder, int position) {
            VehicleModel vehicleModel = (VehicleModel) vehicles.get(position);

            holder.txt_vehicle_name.setText(vehicleModel.getNickname());

            // Types are matched ignoring case, and a null type shows the same glyph as Two
            // wheeler.
            if (vehicleModel.getVehicle_type() != null) {
                if (vehicleModel.getVehicle_type().equalsIgnoreCase("Two wheeler")) {
                    holder.txt_vehicle_image.setText("\uf21c");
                } else if (vehicleModel.getVehicle_type().equalsIgnoreCase("Car")) {
                    holder.txt_vehicle_image.setText("\uf5e4");
                } else if (vehicleModel.getVehicle_type().equalsIgnoreCase("Delivery truck")) {
                    holder.txt_vehicle_image.setText("\uf0d1");
                } else if (vehicleModel.getVehicle_type().equalsIgnoreCase("Pickup truck")) {
                    holder.txt_vehicle_image.setText("\uf63c");
                }
            } else {
                holder.txt_vehicle_image.setText("\uf21c");
            }

            // The string vehicleId is compared with "" + id: "12" matches a vehicle whose id is
            // 12.
            if (((TripModel) trips.get(selectedPosition)).getVehicleId().equalsIgnoreCase("" + vehicleModel.getId())) {
                holder.relative_row.setBackgroundResource(R.drawable.bg_vehicle_selected);
                holder.txt_vehicle_image.setTextColor(getResources().getColor(R.color.btn_text_blue));
                holder.txt_vehicle_name.setTextColor(getResources().getColor(R.color.btn_text_blue));
                holder.txt_select.setVisibility(View.VISIBLE);
            } else {
                holder.relative_row.setBackgroundResource(R.drawable.bg_vehicle_default);
                holder.txt_vehicle_image.setTextColor(getResources().getColor(R.color.black_medium));
                holder.txt_vehicle_name.setTextColor(getResources().getColor(R.color.black_medium));
                holder.txt_select.setVisibility(View.GONE);
            }

            holder.relative_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the last entry is the "add vehicle" button
                    if (position == vehicles.size() - 1) {
                        AddVehicleFragment addVehicleFragment = new AddVehicleFragment();
                        AppConstant.addFragment(getFragmentManager(), addVehicleFragment, "AddVehicleFragment");
                        return;
                    }

                    // Choosing the vehicle the trip already has does nothing. Otherwise both lists
                    // redraw and only vehicle_id is sent.
                    if (!((TripModel) trips.get(selectedPosition)).getVehicleId().equalsIgnoreCase("" + vehicleModel.getId())) {
                        ((TripModel) trips.get(selectedPosition)).setVehicleId("" + vehicleModel.getId());
                        ((TripModel) trips.get(selectedPosition)).setVehicle_name("" + vehicleModel.getVehicle_type());
                        tripsAdapter.notifyItemChanged(selectedPosition);
                        notifyDataSetChanged();
                        updateTrip(((TripModel) trips.get(selectedPosition)).getId(), "", "" + vehicleModel.getId(), "", false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindVehicle((ItemViewHolder) holder, position);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.relative_row)
            RelativeLayout relative_row;
            @BindView(R.id.txt_select)
            TextView txt_select;
            @BindView(R.id.txt_vehicle_image)
            TextView txt_vehicle_image;
            @BindView(R.id.txt_vehicle_name)
            TextView txt_vehicle_name;

            public ItemViewHolder(View v) {
                super(v);

                ButterKnife.bind(this, v);
            }
        }
    }


    /**
     * Builds the start and end markers in the background. On the main thread it then adds them,
     * draws the decoded route and fits the camera to both points with 60 px of padding.
     */
    public class MapMarkerTask extends AsyncTask {

        public TripModel trip;
        public GoogleMap map;

        public MapMarkerTask(TripModel model, GoogleMap map) {
            trip = model;
            this.map = map;
        }

        @Override
        public List doInBackground(Object[] objects) {

            List markers = new ArrayList();

            // Type "0" inflates the home marker layout; any other type, here "0.1", inflates the
            // trip layout.
            Bitmap smallMarker = createMarkerBitmap("0", "", false, false);

            MarkerOptions markerStart = new MarkerOptions()
                    .position(new LatLng(trip.getStartLatitude(), trip.getStartLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

            smallMarker = createMarkerBitmap("0.1", "", false, false);
            MarkerOptions markerEnd = new MarkerOptions().position(new LatLng(trip.getEndLatitude(), trip.getEndLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

            markers.add(markerStart);
            markers.add(markerEnd);


            return markers;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Marker 0 is the start and marker 1 is the end; the bounds need both.
            List<MarkerOptions> markers = (List<MarkerOptions>) o;
            if (markers != null && markers.size() > 0) {
                try {
                    if (map != null) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(markers.get(1).getPosition());
                        builder.include(markers.get(0).getPosition());

                        map.addMarker(markers.get(0));
                        map.addMarker(markers.get(1));

                        PolylineOptions polylineOptions = new PolylineOptions();

                        polylineOptions.geodesic(true);
                        polylineOptions.addAll(decodePolyline(trip.getPolyline()));
                        polylineOptions.width(getResources().getDimension(R.dimen.view_stroke_border));
                        polylineOptions.color(ContextCompat.getColor(listener, R.color.route_line));
                        map.addPolyline(polylineOptions);

                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 60);

                        map.moveCamera(cu);

                        // Restores the saved map type after drawing, replacing the MAP_TYPE_NONE
                        // set when the row was recycled. Any exception here, such as
                        // newLatLngBounds on a map that has no size yet, is swallowed, and the row
                        // stays without a route.
                        map.setMapType(PrefsHelper.getInt2(listener, AppConstant.KEY_MAP_TYPE) + 1);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Decodes the encoded polyline format. Each value is read in 5-bit chunks offset by 63, and
     * 0x20 marks that another chunk follows. The low bit gives the sign, and the value is a delta
     * added to the previous coordinate, scaled by 1e5. Truncated or null input stops at the error
     * and returns the points read so far.
     */
    private List decodePolyline(String encodedString) {

        List poly = new ArrayList();
        try {

            int index = 0, len = encodedString.length();
            int lat = 0, lng = 0;

            while (index < len) {
                int b, shift = 0, result = 0;

                do {

                    b = encodedString.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                // Worked example: '?' gives b = 0, so the delta is 0. 'A' gives b = 2, which is
                // even, so the delta is 1, or 0.00001 degrees. '@' gives b = 1, which is odd, so
                // the delta is ~0, that is -1.
                int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lat += dlat;

                shift = 0;
                result = 0;
                do {
                    b = encodedString.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);


                int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                LatLng p = new LatLng((double) lat / 1E5, (double) lng / 1E5);
                poly.add(p);


            }

        } catch (Exception e) {
        }

        return poly;


    }

    /**
     * Inflates a marker layout, measures it at its natural size, lays it out and draws it into an
     * ARGB_8888 bitmap of that size. It returns null on any failure.
     */
    private Bitmap createMarkerBitmap(String type, String label, boolean isSelected, boolean isHighlighted) {

        try {

            AppCompatActivity host = listener;
            if (host == null) {
                listener = host;
            }

            View markerLayout;
            if (type.equals("0")) {
                markerLayout = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_marker_home, null);
            } else {
                markerLayout = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_marker_trip, null);
            }

            ImageView markerTheme = markerLayout.findViewById(R.id.guitar);

            markerTheme.setImageResource(R.drawable.guitar);

            // Measure and layout must run before drawing; otherwise the view has zero size and
            // createBitmap throws.
            markerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

            markerLayout.buildDrawingCache();
            Bitmap markerBitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(),
                    markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(markerBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable drawable = markerLayout.getBackground();
            if (drawable != null)
                drawable.draw(canvas);
            markerLayout.draw(canvas);

            return markerBitmap;

        } catch (Exception e) {
            return null;
        }

    }
}
