/*
 * Binds a MileIQOptionsFragment to the layout inflated in its onCreateView using ButterKnife.
 * Three label TextViews go into the fragment's fields, and eight rows get debounced click
 * listeners that each call the matching menu method on the fragment. The clickable rows are held
 * only in this class's fields, since the fragment has no reference to them. unbind clears both the
 * labels and the listeners. A missing or mistyped id throws IllegalStateException at bind time,
 * and so does a second unbind.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileIQOptionsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public MileIQOptionsFragment target;

    /**
     * One field per clickable row, held only so unbind can remove that row's listener.
     */
    public View viewBackPress;

    public View viewDownloadYearReport;

    public View viewViewAllTrips;

    public View viewImportGoogleFit;

    public View viewDownloadMonthReport;

    public View viewRemoveGoogleFit;

    public View viewDisableTracking;

    public View viewSendMonthReport;

    public MileIQOptionsFragment_ViewBinding(final MileIQOptionsFragment target, View source) {
        this.target = target;

        View view;
        // onCreateView writes the email address and the auto-tracking text into these labels right
        // after binding, so they must exist with these types or binding throws
        // IllegalStateException naming the field.
        target.txt_download_report = Utils.findRequiredViewAsType(source, R.id.txt_download_report, "field 'txt_download_report'", TextView.class);
        target.txt_send_report = Utils.findRequiredViewAsType(source, R.id.txt_send_report, "field 'txt_send_report'", TextView.class);
        target.txtAutoTrackingNotification = Utils.findRequiredViewAsType(source, R.id.txt_auto_tracking_notification, "field 'txtAutoTrackingNotification'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backPress, "method 'onBackPress'");
        viewBackPress = view;
        // A second tap before the main thread runs its next posted task is ignored, so handlers
        // that act and then dismiss do not fire twice on a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.import_google_fit, "method 'importGoogleTrips'");
        viewImportGoogleFit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.importGoogleTrips();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_all_trips, "method 'viewAllTrips'");
        viewViewAllTrips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewAllTrips();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_google_fit, "method 'removeGoogleTrips'");
        viewRemoveGoogleFit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeGoogleTrips();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_download_month_report, "method 'relativeDownloadMonthReport'");
        viewDownloadMonthReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeDownloadMonthReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_send_month_report, "method 'relativeSendMonthReport'");
        viewSendMonthReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeSendMonthReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_download_year_report, "method 'relativeDownloadyearReport'");
        viewDownloadYearReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeDownloadyearReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_disable_tracking, "method 'relativeDisable'");
        viewDisableTracking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeDisable();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared first, so a later call fails the null check
        // instead of repeating the work.
        MileIQOptionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_download_report = null;
        target.txt_send_report = null;
        target.txtAutoTrackingNotification = null;

        // Removing each listener drops its captured reference to the fragment, so the rows no
        // longer keep it reachable.
        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
        viewImportGoogleFit.setOnClickListener(null);
        viewImportGoogleFit = null;
        viewViewAllTrips.setOnClickListener(null);
        viewViewAllTrips = null;
        viewRemoveGoogleFit.setOnClickListener(null);
        viewRemoveGoogleFit = null;
        viewDownloadMonthReport.setOnClickListener(null);
        viewDownloadMonthReport = null;
        viewSendMonthReport.setOnClickListener(null);
        viewSendMonthReport = null;
        viewDownloadYearReport.setOnClickListener(null);
        viewDownloadYearReport = null;
        viewDisableTracking.setOnClickListener(null);
        viewDisableTracking = null;
    }
}
