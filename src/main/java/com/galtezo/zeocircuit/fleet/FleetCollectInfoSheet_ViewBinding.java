/*
 * Binds the fleet info sheet's views to fields on the sheet and routes five clickable views to its
 * handler methods. The constructor looks up each view by id in the inflated source and assigns it
 * to the target. It also keeps every clickable view in one of the fields below. unbind reverses
 * this: it clears the target's view fields and detaches each listener. Create one binding per
 * inflated view and call unbind only once.
 */
package com.galtezo.zeocircuit.fleet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release its view references and click
 * listeners when the view goes away.
 */
public class FleetCollectInfoSheet_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what makes a second unbind call fail.
   */
  public FleetCollectInfoSheet target;

  /**
   * Each of these fields holds a clickable view only so unbind can detach its listener. The
   * pick-contact and back views have no field on the target, so these fields are their only
   * reference here.
   */
  public View viewTxtPrevious;

  public View viewTxtAddNew;

  public View viewBtnSubmit;

  public View viewPickContact;

  public View viewBack;

  public FleetCollectInfoSheet_ViewBinding(final FleetCollectInfoSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is missing from the layout
    // or the view is of another type. The quoted description goes into that error message.
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    target.edt_fleet_company = Utils.findRequiredViewAsType(source, R.id.edt_fleet_company, "field 'edt_fleet_company'", EditText.class);
    target.edt_point_contact_nm = Utils.findRequiredViewAsType(source, R.id.edt_point_contact_nm, "field 'edt_point_contact_nm'", EditText.class);
    target.spinner_country_code = Utils.findRequiredViewAsType(source, R.id.spinner_country_code, "field 'spinner_country_code'", Spinner.class);
    target.edt_point_contact = Utils.findRequiredViewAsType(source, R.id.edt_point_contact, "field 'edt_point_contact'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.switch_reference = Utils.findRequiredViewAsType(source, R.id.switch_reference, "field 'switch_reference'", SwitchCompat.class);
    // A view that is both a target field and a click source is looked up once, then cast for the
    // field. The raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.txt_previous, "field 'txt_previous' and method 'onPreviousClick'");
    target.txt_previous = Utils.castView(view, R.id.txt_previous, "field 'txt_previous'", TextView.class);
    viewTxtPrevious = view;
    // The debouncing listener drops clicks that arrive before its reset is posted back on the main
    // thread, so a quick double tap calls onPreviousClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_new, "field 'txt_add_new' and method 'onAddNewClick'");
    target.txt_add_new = Utils.castView(view, R.id.txt_add_new, "field 'txt_add_new'", TextView.class);
    viewTxtAddNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewClick();
      }
    });
    target.lin_form = Utils.findRequiredViewAsType(source, R.id.lin_form, "field 'lin_form'", LinearLayout.class);
    target.rec_fleet_request = Utils.findRequiredViewAsType(source, R.id.rec_fleet_request, "field 'rec_fleet_request'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    // This view is bound only for its click. No field on the sheet receives it.
    view = Utils.findRequiredView(source, R.id.lin_pick_contact, "method 'onPickContactClick'");
    viewPickContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FleetCollectInfoSheet target = this.target;
    // A second unbind throws here. The target is cleared before the other steps so that this check
    // holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected even while the sheet object stays alive.
    target.coordinator_snack = null;
    target.edt_fleet_company = null;
    target.edt_point_contact_nm = null;
    target.spinner_country_code = null;
    target.edt_point_contact = null;
    target.edt_email = null;
    target.switch_reference = null;
    target.txt_previous = null;
    target.txt_add_new = null;
    target.lin_form = null;
    target.rec_fleet_request = null;
    target.btn_submit = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // referencing the sheet.
    viewTxtPrevious.setOnClickListener(null);
    viewTxtPrevious = null;
    viewTxtAddNew.setOnClickListener(null);
    viewTxtAddNew = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewPickContact.setOnClickListener(null);
    viewPickContact = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
