package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.roundedhorizontalprogress.RoundedHorizontalProgressBar;

/**
 * Each field is looked up by id and type-checked. A missing or wrong-typed view fails here with
 * the quoted field name in the message.
 */
public class MonthlyReportFragment$TripsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public MonthlyReportFragment.TripsAdapter.ItemViewHolder target;

    public MonthlyReportFragment$TripsAdapter$ItemViewHolder_ViewBinding(MonthlyReportFragment.TripsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.txtTripMonth = Utils.findRequiredViewAsType(source, 2131363918, "field 'txtTripMonth'", TextView.class);
        target.txtTotalDrives = Utils.findRequiredViewAsType(source, 2131363911, "field 'txtTotalDrives'", TextView.class);
        target.txtTotalMiles = Utils.findRequiredViewAsType(source, 2131363913, "field 'txtTotalMiles'", TextView.class);
        target.txt_total_savings = Utils.findRequiredViewAsType(source, 2131364514, "field 'txt_total_savings'", TextView.class);
        target.linearMain = Utils.findRequiredViewAsType(source, 2131363014, "field 'linearMain'", LinearLayout.class);
        target.progress_unclassify = Utils.findRequiredViewAsType(source, 2131363389, "field 'progress_unclassify'", RoundedHorizontalProgressBar.class);
        target.progress_personal = Utils.findRequiredViewAsType(source, 2131363388, "field 'progress_personal'", RoundedHorizontalProgressBar.class);
        target.progress_business = Utils.findRequiredViewAsType(source, 2131363383, "field 'progress_business'", RoundedHorizontalProgressBar.class);
        target.linear_chart = Utils.findRequiredViewAsType(source, 2131363055, "field 'linear_chart'", LinearLayout.class);
        target.txtBusiness = Utils.findRequiredViewAsType(source, 2131363850, "field 'txtBusiness'", TextView.class);
        target.txtPersonal = Utils.findRequiredViewAsType(source, 2131363886, "field 'txtPersonal'", TextView.class);
        target.txtUnclassified = Utils.findRequiredViewAsType(source, 2131363923, "field 'txtUnclassified'", TextView.class);
        target.linear_classify = Utils.findRequiredViewAsType(source, 2131363057, "field 'linear_classify'", LinearLayout.class);
        target.linear_download = Utils.findRequiredViewAsType(source, 2131363075, "field 'linear_download'", LinearLayout.class);
        target.linear_edit = Utils.findRequiredViewAsType(source, 2131363078, "field 'linear_edit'", LinearLayout.class);
        target.txt_savings_icon = Utils.findRequiredViewAsType(source, 2131364405, "field 'txt_savings_icon'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthlyReportFragment.TripsAdapter.ItemViewHolder target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        // Every view reference is nulled, so the holder no longer keeps the row's views.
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
