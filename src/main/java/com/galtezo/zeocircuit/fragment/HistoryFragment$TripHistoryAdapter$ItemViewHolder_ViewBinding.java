/*
 * Fills all twenty-one view fields of one trip-history row holder from the inflated row view, each
 * found by id and cast to the class named in its call. unbind reverses this: it drops the stored
 * target first and then nulls every field it filled, so the holder no longer references the row's
 * views.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HistoryFragment$TripHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public HistoryFragment.TripHistoryAdapter.ItemViewHolder target;

  public HistoryFragment$TripHistoryAdapter$ItemViewHolder_ViewBinding(
      HistoryFragment.TripHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when its id is absent from the row layout or its view has a different
    // class. The quoted string names the holder field in that error, so a layout change that
    // removes or retypes a view shows up as soon as a row is bound.
    target.txtRouteName = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txtRouteName'", TextView.class);
    target.txtHomeAddress = Utils.findRequiredViewAsType(source, R.id.txt_home_address, "field 'txtHomeAddress'", TextView.class);
    target.txtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'txtEndAddress'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTotalStop = Utils.findRequiredViewAsType(source, R.id.txt_total_stop, "field 'txtTotalStop'", TextView.class);
    // The field linear_saving is filled from the id lin_saving, so the field name and the layout
    // id differ.
    target.linear_saving = Utils.findRequiredViewAsType(source, R.id.lin_saving, "field 'linear_saving'", LinearLayout.class);
    target.txt_saved_kms = Utils.findRequiredViewAsType(source, R.id.txt_saved_kms, "field 'txt_saved_kms'", TextView.class);
    target.txt_saved_time = Utils.findRequiredViewAsType(source, R.id.txt_saved_time, "field 'txt_saved_time'", TextView.class);
    target.txt_saved_cost = Utils.findRequiredViewAsType(source, R.id.txt_saved_cost, "field 'txt_saved_cost'", TextView.class);
    // imgMoreHome and imgDeleteMenu are looked up as LinearLayout, and btn_summary further down as
    // TextView. The class passed here must stay equal to or a supertype of the view in the layout,
    // and assignable to the holder's declared field type.
    target.imgMoreHome = Utils.findRequiredViewAsType(source, R.id.img_more_home, "field 'imgMoreHome'", LinearLayout.class);
    target.imgDeleteMenu = Utils.findRequiredViewAsType(source, R.id.img_delete_menu, "field 'imgDeleteMenu'", LinearLayout.class);
    target.radio_delete = Utils.findRequiredViewAsType(source, R.id.radio_delete, "field 'radio_delete'", RadioButton.class);
    target.linear_continue = Utils.findRequiredViewAsType(source, R.id.linear_continue, "field 'linear_continue'", LinearLayout.class);
    target.linear_completed = Utils.findRequiredViewAsType(source, R.id.linear_completed, "field 'linear_completed'", LinearLayout.class);
    target.btn_continue_the_trip = Utils.findRequiredViewAsType(source, R.id.btn_continue_the_trip, "field 'btn_continue_the_trip'", Button.class);
    target.btn_restart = Utils.findRequiredViewAsType(source, R.id.btn_restart, "field 'btn_restart'", Button.class);
    target.btn_summary = Utils.findRequiredViewAsType(source, R.id.btn_summary, "field 'btn_summary'", TextView.class);
    target.btn_ride_again = Utils.findRequiredViewAsType(source, R.id.btn_ride_again, "field 'btn_ride_again'", Button.class);
    target.lin_owner_detail = Utils.findRequiredViewAsType(source, R.id.lin_owner_detail, "field 'lin_owner_detail'", LinearLayout.class);
    target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment.TripHistoryAdapter.ItemViewHolder target = this.target;
    // A null target means the bindings were already released, and a second unbind call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast. The local copy is still used to
    // null the fields below.
    this.target = null;

    // The fields cleared here must match the list assigned in the constructor. A field added there
    // but not here would keep its view alive after unbind.
    target.txtRouteName = null;
    target.txtHomeAddress = null;
    target.txtEndAddress = null;
    target.txtTime = null;
    target.txtTotalStop = null;
    target.linear_saving = null;
    target.txt_saved_kms = null;
    target.txt_saved_time = null;
    target.txt_saved_cost = null;
    target.imgMoreHome = null;
    target.imgDeleteMenu = null;
    target.radio_delete = null;
    target.linear_continue = null;
    target.linear_completed = null;
    target.btn_continue_the_trip = null;
    target.btn_restart = null;
    target.btn_summary = null;
    target.btn_ride_again = null;
    target.lin_owner_detail = null;
    target.txt_owner_name = null;
    target.txt_date = null;
  }
}
