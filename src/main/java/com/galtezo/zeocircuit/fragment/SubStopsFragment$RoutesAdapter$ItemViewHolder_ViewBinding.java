/*
 * Connects each row view of the SubStopsFragment routes list to the public fields of
 * RoutesAdapter.ItemViewHolder, and later detaches them. The constructor looks up every id under
 * the given source view, checks its widget class and writes it straight into the holder. unbind
 * reverses this by nulling the same fields. The holder is the shared state: this object keeps a
 * reference to it in target until unbind, so the constructor must run first and unbind may run
 * only once. Unlike the fragment bindings, it attaches no click listeners.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * One instance serves as the Unbinder for the single holder and inflated row passed to its
 * constructor.
 */
public class SubStopsFragment$RoutesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  public SubStopsFragment.RoutesAdapter.ItemViewHolder target;

  /**
   * source should be the root of the inflated row. Each lookup searches source and its descendants
   * by id, so passing some other view makes the constructor fail at the first id it cannot find.
   */
  public SubStopsFragment$RoutesAdapter$ItemViewHolder_ViewBinding(
      SubStopsFragment.RoutesAdapter.ItemViewHolder target, View source) {
    // Stored first so that unbind can later reach the same holder whose fields it has to clear.
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. A
    // missing id or a view of another class throws IllegalStateException, and the quoted field
    // text goes into the message. For example, if the row layout lacks txt_error, construction
    // stops at that lookup with a message naming field 'txt_error'.
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_tripStart_lable = Utils.findRequiredViewAsType(source, R.id.txt_tripStart_lable, "field 'txt_tripStart_lable'", TextView.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.linearNavigationView = Utils.findRequiredViewAsType(source, R.id.linearNavigationView, "field 'linearNavigationView'", LinearLayout.class);
    // The class passed in decides the check, not the field's prefix. linearDone is read as a
    // RelativeLayout, while linearUndo and linearRemoveStop are read as TextView, so those ids
    // must point to those widget classes or their subclasses in the layout.
    target.linearDone = Utils.findRequiredViewAsType(source, R.id.linearDone, "field 'linearDone'", RelativeLayout.class);
    target.linearUndo = Utils.findRequiredViewAsType(source, R.id.linearUndo, "field 'linearUndo'", TextView.class);
    target.rel_failed_stop = Utils.findRequiredViewAsType(source, R.id.rel_failed_stop, "field 'rel_failed_stop'", RelativeLayout.class);
    target.linearRemoveStop = Utils.findRequiredViewAsType(source, R.id.linearRemoveStop, "field 'linearRemoveStop'", TextView.class);
    target.rel_make_next = Utils.findRequiredViewAsType(source, R.id.rel_make_next, "field 'rel_make_next'", RelativeLayout.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    // The cast only needs the view to be an instance of the requested class, so a subclass of
    // ImageView in the layout also passes here.
    target.img_dot_time = Utils.findRequiredViewAsType(source, R.id.img_dot_time, "field 'img_dot_time'", ImageView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.txt_next_day = Utils.findRequiredViewAsType(source, R.id.txt_next_day, "field 'txt_next_day'", TextView.class);
    target.txtETA = Utils.findRequiredViewAsType(source, R.id.txtETA, "field 'txtETA'", TextView.class);
    target.linear_bottom_powered = Utils.findRequiredViewAsType(source, R.id.linear_bottom_powered, "field 'linear_bottom_powered'", LinearLayout.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    target.txt_google = Utils.findRequiredViewAsType(source, R.id.txt_google, "field 'txt_google'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    // relativeMain is bound like every other field, with nothing special about its place in the
    // order. Every lookup runs against the same source, so reordering these lines does not change
    // the result, except for which missing id is reported first.
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
    target.linear_start = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'linear_start'", LinearLayout.class);
    target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
    target.img_image = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'img_image'", ImageView.class);
    target.img_dot_delivery = Utils.findRequiredViewAsType(source, R.id.img_dot_delivery, "field 'img_dot_delivery'", ImageView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    target.txt_nick_name = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txt_nick_name'", TextView.class);
    target.linear_note = Utils.findRequiredViewAsType(source, R.id.linear_note, "field 'linear_note'", LinearLayout.class);
    target.txt_start_end_time = Utils.findRequiredViewAsType(source, R.id.txt_start_end_time, "field 'txt_start_end_time'", TextView.class);
    target.txt_stop_duration = Utils.findRequiredViewAsType(source, R.id.txt_stop_duration, "field 'txt_stop_duration'", TextView.class);
    target.linear_filled_unfilled = Utils.findRequiredViewAsType(source, R.id.linear_filled_unfilled, "field 'linear_filled_unfilled'", LinearLayout.class);
    target.linear_distance_duration = Utils.findRequiredViewAsType(source, R.id.linear_distance_duration, "field 'linear_distance_duration'", LinearLayout.class);
    target.linear_customer = Utils.findRequiredViewAsType(source, R.id.linear_customer, "field 'linear_customer'", LinearLayout.class);
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    // img_call and img_send_location are looked up as LinearLayout despite the img_ prefix. The
    // layout must declare them as LinearLayout or a subclass, and turning either into an ImageView
    // in the layout would throw at this point.
    target.img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'img_call'", LinearLayout.class);
    target.img_send_location = Utils.findRequiredViewAsType(source, R.id.img_send_location, "field 'img_send_location'", LinearLayout.class);
    // findRequiredView only checks that the id exists and does no cast. view_1, view_2, view_note,
    // view_3 and view_parcel_separator are therefore accepted as any View class.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.txt_extra = Utils.findRequiredViewAsType(source, R.id.txt_extra, "field 'txt_extra'", TextView.class);
    target.view_note = Utils.findRequiredView(source, R.id.view_note, "field 'view_note'");
    target.img_start_end_time = Utils.findRequiredViewAsType(source, R.id.img_start_end_time, "field 'img_start_end_time'", ImageView.class);
    target.img_stop_duration = Utils.findRequiredViewAsType(source, R.id.img_stop_duration, "field 'img_stop_duration'", ImageView.class);
    // The done and skipped summary views bound from here to txt_linear_hide_show are required like
    // all the others. A row layout that omits them fails at bind time, not when they are first
    // used.
    target.relative_done_hide_show = Utils.findRequiredViewAsType(source, R.id.relative_done_hide_show, "field 'relative_done_hide_show'", RelativeLayout.class);
    target.rel_done_skipped = Utils.findRequiredViewAsType(source, R.id.rel_done_skipped, "field 'rel_done_skipped'", RelativeLayout.class);
    target.txt_show_skipped = Utils.findRequiredViewAsType(source, R.id.txt_show_skipped, "field 'txt_show_skipped'", TextView.class);
    target.txt_show_all = Utils.findRequiredViewAsType(source, R.id.txt_show_all, "field 'txt_show_all'", TextView.class);
    target.txt_total_completed = Utils.findRequiredViewAsType(source, R.id.txt_total_completed, "field 'txt_total_completed'", TextView.class);
    target.txt_total_completed_sub = Utils.findRequiredViewAsType(source, R.id.txt_total_completed_sub, "field 'txt_total_completed_sub'", TextView.class);
    target.txt_linear_hide_show = Utils.findRequiredViewAsType(source, R.id.txt_linear_hide_show, "field 'txt_linear_hide_show'", TextView.class);
    target.linear_hide_show = Utils.findRequiredViewAsType(source, R.id.linear_hide_show, "field 'linear_hide_show'", LinearLayout.class);
    target.lin_tripcomplete = Utils.findRequiredViewAsType(source, R.id.lin_tripcomplete, "field 'lin_tripcomplete'", LinearLayout.class);
    target.txt_complete_text = Utils.findRequiredViewAsType(source, R.id.txt_complete_text, "field 'txt_complete_text'", TextView.class);
    // btn_tripdone is the only Button lookup. This binding sets no listener on it or on any other
    // view, so taps on these views are handled elsewhere or not at all.
    target.btn_tripdone = Utils.findRequiredViewAsType(source, R.id.btn_tripdone, "field 'btn_tripdone'", Button.class);
    target.txt_card_action = Utils.findRequiredViewAsType(source, R.id.txt_card_action, "field 'txt_card_action'", TextView.class);
    target.lin_parcel_boxpicture = Utils.findRequiredViewAsType(source, R.id.lin_parcel_boxpicture, "field 'lin_parcel_boxpicture'", LinearLayout.class);
    target.txt_unique_stop = Utils.findRequiredViewAsType(source, R.id.txt_unique_stop, "field 'txt_unique_stop'", TextView.class);
    target.lin_parcel_section = Utils.findRequiredViewAsType(source, R.id.lin_parcel_section, "field 'lin_parcel_section'", LinearLayout.class);
    target.lin_parcel_position = Utils.findRequiredViewAsType(source, R.id.lin_parcel_position, "field 'lin_parcel_position'", LinearLayout.class);
    target.txt_parcel_position = Utils.findRequiredViewAsType(source, R.id.txt_parcel_position, "field 'txt_parcel_position'", TextView.class);
    // view_parcel_separator is bound as a plain View, in the same way as the other view_ fields.
    target.view_parcel_separator = Utils.findRequiredView(source, R.id.view_parcel_separator, "field 'view_parcel_separator'");
    target.lin_parcel_count = Utils.findRequiredViewAsType(source, R.id.lin_parcel_count, "field 'lin_parcel_count'", LinearLayout.class);
    target.txt_total_parcel = Utils.findRequiredViewAsType(source, R.id.txt_total_parcel, "field 'txt_total_parcel'", TextView.class);
    target.rel_box_picture = Utils.findRequiredViewAsType(source, R.id.rel_box_picture, "field 'rel_box_picture'", RelativeLayout.class);
    target.img_box_picture = Utils.findRequiredViewAsType(source, R.id.img_box_picture, "field 'img_box_picture'", ImageView.class);
    target.rel_signature = Utils.findRequiredViewAsType(source, R.id.rel_signature, "field 'rel_signature'", RelativeLayout.class);
    target.img_signature_picture = Utils.findRequiredViewAsType(source, R.id.img_signature_picture, "field 'img_signature_picture'", ImageView.class);
    target.lin_proof_area = Utils.findRequiredViewAsType(source, R.id.lin_proof_area, "field 'lin_proof_area'", LinearLayout.class);
    target.rel_photograph = Utils.findRequiredViewAsType(source, R.id.rel_photograph, "field 'rel_photograph'", RelativeLayout.class);
    target.img_photograph = Utils.findRequiredViewAsType(source, R.id.img_photograph, "field 'img_photograph'", ImageView.class);
    target.txt_photo_count = Utils.findRequiredViewAsType(source, R.id.txt_photo_count, "field 'txt_photo_count'", TextView.class);
    // From here down, the reminder, failed-delivery, early-arrival and customer-note views are
    // bound. Each one must still exist in every row layout this binding is used with, even if it
    // is rarely shown.
    target.rel_link_counter = Utils.findRequiredViewAsType(source, R.id.rel_link_counter, "field 'rel_link_counter'", RelativeLayout.class);
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
    target.rel_reminder_full = Utils.findRequiredViewAsType(source, R.id.rel_reminder_full, "field 'rel_reminder_full'", RelativeLayout.class);
    target.txt_full_title = Utils.findRequiredViewAsType(source, R.id.txt_full_title, "field 'txt_full_title'", TextView.class);
    target.txt_sendReminder_full = Utils.findRequiredViewAsType(source, R.id.txt_sendReminder_full, "field 'txt_sendReminder_full'", TextView.class);
    target.txt_dismiss_fullInline = Utils.findRequiredViewAsType(source, R.id.txt_dismiss_fullInline, "field 'txt_dismiss_fullInline'", TextView.class);
    target.rel_reminder_half = Utils.findRequiredViewAsType(source, R.id.rel_reminder_half, "field 'rel_reminder_half'", RelativeLayout.class);
    target.txt_half_title = Utils.findRequiredViewAsType(source, R.id.txt_half_title, "field 'txt_half_title'", TextView.class);
    target.txt_sendReminder_half = Utils.findRequiredViewAsType(source, R.id.txt_sendReminder_half, "field 'txt_sendReminder_half'", TextView.class);
    target.txt_dismiss_halfInline = Utils.findRequiredViewAsType(source, R.id.txt_dismiss_halfInline, "field 'txt_dismiss_halfInline'", TextView.class);
    target.lin_failed_delivery = Utils.findRequiredViewAsType(source, R.id.lin_failed_delivery, "field 'lin_failed_delivery'", LinearLayout.class);
    target.txt_failed_reason = Utils.findRequiredViewAsType(source, R.id.txt_failed_reason, "field 'txt_failed_reason'", TextView.class);
    target.lin_reach_early = Utils.findRequiredViewAsType(source, R.id.lin_reach_early, "field 'lin_reach_early'", LinearLayout.class);
    target.txt_reach_early = Utils.findRequiredViewAsType(source, R.id.txt_reach_early, "field 'txt_reach_early'", TextView.class);
    target.txt_icon_partial = Utils.findRequiredViewAsType(source, R.id.txt_icon_partial, "field 'txt_icon_partial'", TextView.class);
    target.lin_landscape_no = Utils.findRequiredViewAsType(source, R.id.lin_landscape_no, "field 'lin_landscape_no'", LinearLayout.class);
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.txt_order_number = Utils.findRequiredViewAsType(source, R.id.txt_order_number, "field 'txt_order_number'", TextView.class);
    target.lin_customer_note = Utils.findRequiredViewAsType(source, R.id.lin_customer_note, "field 'lin_customer_note'", LinearLayout.class);
    target.txt_customer_note = Utils.findRequiredViewAsType(source, R.id.txt_customer_note, "field 'txt_customer_note'", TextView.class);
    // This is the last lookup. Each required lookup either returns a view or throws, so once this
    // line completes, every field listed above holds a non-null view of the checked class.
    target.img_cust_note_present = Utils.findRequiredViewAsType(source, R.id.img_cust_note_present, "field 'img_cust_note_present'", ImageView.class);
  }

  /**
   * Detaches the holder from its row views. It must be called at most once per instance.
   */
  @Override
  public void unbind() {
    // Copied to a local first, so the field can be nulled while the local still reaches the holder
    // for the clearing below.
    SubStopsFragment.RoutesAdapter.ItemViewHolder target = this.target;
    // Worked case: the first call sees a non-null target, nulls this.target and clears every view
    // field. A second call finds null here and throws with this message instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing, so the binding stops referring to the holder even though
    // the holder's fields are cleared afterwards.
    this.target = null;

    // Nulling each field drops the holder's own references to the row's views. Any code that reads
    // these fields after unbind gets null.
    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_tripStart_lable = null;
    target.txt_error = null;
    target.linearNavigationView = null;
    target.linearDone = null;
    target.linearUndo = null;
    target.rel_failed_stop = null;
    target.linearRemoveStop = null;
    target.rel_make_next = null;
    target.txtDistance = null;
    target.img_dot_time = null;
    target.txtDuration = null;
    target.txt_next_day = null;
    target.txtETA = null;
    target.linear_bottom_powered = null;
    target.txt_powered_by = null;
    target.txt_google = null;
    target.txt_stop_type = null;
    target.txt_end_time = null;
    target.relativeMain = null;
    target.linear_start = null;
    target.txt_number = null;
    target.img_image = null;
    target.img_dot_delivery = null;
    target.txt_notes = null;
    target.txt_nick_name = null;
    target.linear_note = null;
    target.txt_start_end_time = null;
    target.txt_stop_duration = null;
    target.linear_filled_unfilled = null;
    target.linear_distance_duration = null;
    target.linear_customer = null;
    target.txt_customer_name = null;
    target.txt_customer_mobile = null;
    target.img_call = null;
    target.img_send_location = null;
    // Plain View fields bound without a cast are cleared here in the same way as the typed ones.
    target.view_1 = null;
    target.view_2 = null;
    target.txt_extra = null;
    target.view_note = null;
    target.img_start_end_time = null;
    target.img_stop_duration = null;
    target.relative_done_hide_show = null;
    target.rel_done_skipped = null;
    target.txt_show_skipped = null;
    target.txt_show_all = null;
    target.txt_total_completed = null;
    target.txt_total_completed_sub = null;
    target.txt_linear_hide_show = null;
    target.linear_hide_show = null;
    target.lin_tripcomplete = null;
    target.txt_complete_text = null;
    target.btn_tripdone = null;
    target.txt_card_action = null;
    target.lin_parcel_boxpicture = null;
    target.txt_unique_stop = null;
    target.lin_parcel_section = null;
    target.lin_parcel_position = null;
    target.txt_parcel_position = null;
    target.view_parcel_separator = null;
    target.lin_parcel_count = null;
    target.txt_total_parcel = null;
    target.rel_box_picture = null;
    target.img_box_picture = null;
    target.rel_signature = null;
    target.img_signature_picture = null;
    target.lin_proof_area = null;
    target.rel_photograph = null;
    target.img_photograph = null;
    target.txt_photo_count = null;
    target.rel_link_counter = null;
    target.txt_delivery_count = null;
    target.rel_reminder_full = null;
    target.txt_full_title = null;
    target.txt_sendReminder_full = null;
    target.txt_dismiss_fullInline = null;
    target.rel_reminder_half = null;
    target.txt_half_title = null;
    target.txt_sendReminder_half = null;
    target.txt_dismiss_halfInline = null;
    target.lin_failed_delivery = null;
    target.txt_failed_reason = null;
    target.lin_reach_early = null;
    target.txt_reach_early = null;
    target.txt_icon_partial = null;
    target.lin_landscape_no = null;
    target.view_3 = null;
    target.txt_order_number = null;
    target.lin_customer_note = null;
    target.txt_customer_note = null;
    // The fields cleared here match, one for one, those assigned in the constructor. Keeping the
    // two lists in step is what lets unbind undo every binding.
    target.img_cust_note_present = null;
  }
}
