/*
 * Binds the month-row views of the trip report list into an ItemViewHolder and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id in the inflated row and stores it in the matching holder field. unbind clears the stored
 * target first and then every one of those fields. The constructor must run once per holder,
 * before the adapter reads any field, and unbind at most once afterward.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.roundedhorizontalprogress.RoundedHorizontalProgressBar;

public class MonthlyReportFragment$TripsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, and that is how a second unbind call is
     * detected.
     */
    public MonthlyReportFragment.TripsAdapter.ItemViewHolder target;

    public MonthlyReportFragment$TripsAdapter$ItemViewHolder_ViewBinding(MonthlyReportFragment.TripsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so a row layout missing any of these sixteen views fails here rather than
        // later at bind time; the quoted text names the field in that error.
        target.txtTripMonth = Utils.findRequiredViewAsType(source, R.id.txtTripMonth, "field 'txtTripMonth'", TextView.class);
        // The id used here is the same one the holder's @BindView gives txtTotalDrives, so both
        // binding paths stay in step.
        target.txtTotalDrives = Utils.findRequiredViewAsType(source, R.id.pageImageExample, "field 'txtTotalDrives'", TextView.class);
        target.txtTotalMiles = Utils.findRequiredViewAsType(source, R.id.txtTotalMiles, "field 'txtTotalMiles'", TextView.class);
        target.txt_total_savings = Utils.findRequiredViewAsType(source, R.id.txt_total_savings, "field 'txt_total_savings'", TextView.class);
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
        target.progress_unclassify = Utils.findRequiredViewAsType(source, R.id.progress_unclassify, "field 'progress_unclassify'", RoundedHorizontalProgressBar.class);
        target.progress_personal = Utils.findRequiredViewAsType(source, R.id.progress_personal, "field 'progress_personal'", RoundedHorizontalProgressBar.class);
        target.progress_business = Utils.findRequiredViewAsType(source, R.id.progress_business, "field 'progress_business'", RoundedHorizontalProgressBar.class);
        target.linear_chart = Utils.findRequiredViewAsType(source, R.id.linear_chart, "field 'linear_chart'", LinearLayout.class);
        target.txtBusiness = Utils.findRequiredViewAsType(source, R.id.txtBusiness, "field 'txtBusiness'", TextView.class);
        target.txtPersonal = Utils.findRequiredViewAsType(source, R.id.txtPersonal, "field 'txtPersonal'", TextView.class);
        target.txtUnclassified = Utils.findRequiredViewAsType(source, R.id.txtUnclassified, "field 'txtUnclassified'", TextView.class);
        target.linear_classify = Utils.findRequiredViewAsType(source, R.id.linear_classify, "field 'linear_classify'", LinearLayout.class);
        target.linear_download = Utils.findRequiredViewAsType(source, R.id.linear_download, "field 'linear_download'", LinearLayout.class);
        target.linear_edit = Utils.findRequiredViewAsType(source, R.id.linear_edit, "field 'linear_edit'", LinearLayout.class);
        target.txt_savings_icon = Utils.findRequiredViewAsType(source, R.id.txt_savings_icon, "field 'txt_savings_icon'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthlyReportFragment.TripsAdapter.ItemViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call fails loudly instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields is what makes any later call hit the check
        // above.
        this.target = null;

        // Dropping every view reference lets the row views be collected even while the holder
        // object itself is still held.
        target.txtTripMonth = null;
        target.txtTotalDrives = null;
        target.txtTotalMiles = null;
        target.txt_total_savings = null;
        target.linearMain = null;
        target.progress_unclassify = null;
        target.progress_personal = null;
        target.progress_business = null;
        target.linear_chart = null;
        target.txtBusiness = null;
        target.txtPersonal = null;
        target.txtUnclassified = null;
        target.linear_classify = null;
        target.linear_download = null;
        target.linear_edit = null;
        target.txt_savings_icon = null;
    }
}
