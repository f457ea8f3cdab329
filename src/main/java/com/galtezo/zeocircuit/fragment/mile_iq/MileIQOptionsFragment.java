/*
 * Shows a bottom-sheet menu of trip report and tracking actions, labelled with one email address.
 * Most rows look up the fragment tagged "MileIQDashboardFragment" in the same fragment manager,
 * call one of its methods, and then dismiss the sheet; when no fragment has that tag, only the
 * dismissal happens. The import row instead opens ImportGoogleBottom, and several rows first log
 * an event through MainActivity. The address comes from the one-argument constructor and is
 * written to the saved state, so a sheet rebuilt through the no-argument constructor reads it back
 * in onCreateView.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class MileIQOptionsFragment extends BottomSheetDialogFragment {

    @BindView(R.id.txt_download_report)
    TextView txt_download_report;

    @BindView(R.id.txt_send_report)
    TextView txt_send_report;

    @BindView(R.id.txt_auto_tracking_notification)
    TextView txtAutoTrackingNotification;

    /**
     * Replaces the "###" placeholder in two labels. After recreation it is null until onCreateView
     * restores it from the saved state.
     */
    public String emailAddress;
    /**
     * Set in onAttach. Handlers cast it to MainActivity for event logging, and it is passed to
     * PrefsHelper, so the host must be a MainActivity.
     */
    public Context context;

    public MileIQOptionsFragment() {}

    /**
     * A fragment rebuilt by the system goes through the no-argument constructor, so the value
     * given here survives recreation only through onSaveInstanceState.
     */
    public MileIQOptionsFragment(String emailAddress) {
        super();
        this.emailAddress = emailAddress;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent is the container the sheet's layout sits in; making it transparent leaves
        // only this layout's own background visible.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView.
        outState.putString("emailAddress", emailAddress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mile_iq_options, container, false);
        ButterKnife.bind(this, view);

        // Saved state is used only when no address was supplied, so a freshly constructed sheet
        // keeps its constructor argument.
        if (emailAddress == null && savedInstanceState != null) {
            emailAddress = savedInstanceState.getString("emailAddress");
        }

        // Both string resources carry a "###" placeholder, and replace substitutes the address for
        // every occurrence.
        txt_download_report.setText(getResources().getString(R.string.text_download_for).replace("###", emailAddress));
        txt_send_report.setText(getResources().getString(R.string.text_send_to_email).replace("###", emailAddress));

        // When PREF_AUTO_TRACKING is on, the row offers to disable tracking; otherwise it offers
        // to enable it.
        if (PrefsHelper.getBoolean2(context, AppConstant.PREF_AUTO_TRACKING)) {
            txtAutoTrackingNotification.setText(getResources().getString(R.string.text_disable_auto_tracking));
        } else {
            txtAutoTrackingNotification.setText(getResources().getString(R.string.text_enable_auto_tracking));
        }
        return view;
    }

    @OnClick(R.id.backPress)
    public void onBackPress() {
        dismiss();
    }

    @OnClick(R.id.relative_download_month_report)
    public void relativeDownloadMonthReport() {
        ((MainActivity) context).logFirebaseEvent("trip_report_download", new Bundle());
        // The cast assumes this tag is only ever used for a MileIQDashboardFragment.
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            ((MileIQDashboardFragment) pFragment).reloadTrips();
        }
        // dismiss runs whether or not the dashboard was found.
        dismiss();
    }

    @OnClick(R.id.relative_send_month_report)
    public void relativeSendMonthReport() {
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            ((MileIQDashboardFragment) pFragment).fetchTripsForUser();
        }
        dismiss();
    }

    @OnClick(R.id.relative_download_year_report)
    public void relativeDownloadyearReport() {
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            ((MileIQDashboardFragment) pFragment).fetchYearReport();
        }
        dismiss();
    }

    @OnClick(R.id.relative_disable_tracking)
    public void relativeDisable() {
        ((MainActivity) context).logFirebaseEvent("disable_tracking", new Bundle());
        // The row's label was chosen from PREF_AUTO_TRACKING in onCreateView, and the tap itself
        // is handed to the dashboard's toggleNotification.
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            ((MileIQDashboardFragment) pFragment).toggleNotification();
        }
        dismiss();
    }

    @OnClick(R.id.view_all_trips)
    public void viewAllTrips() {
        ((MainActivity) context).logFirebaseEvent("view_all_trip", new Bundle());
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            ((MileIQDashboardFragment) pFragment).openMonthlyReport();
        }
        dismiss();
    }

    @OnClick(R.id.remove_google_fit)
    public void removeGoogleTrips() {
        ((MainActivity) context).logFirebaseEvent("remove_google_trip", new Bundle());
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            ((MileIQDashboardFragment) pFragment).fetchProfile();
        }
        dismiss();
    }

    @OnClick(R.id.import_google_fit)
    public void importGoogleTrips() {
        ((MainActivity) context).logFirebaseEvent("import_google_trip", new Bundle());
        // Does not involve the dashboard: it shows the import sheet on the same fragment manager
        // under its own tag, then dismisses this sheet.
        ImportGoogleBottom importGoogleBottom = new ImportGoogleBottom();
        importGoogleBottom.show(getFragmentManager(), "ImportGoogleBottom");
        dismiss();
    }
}
