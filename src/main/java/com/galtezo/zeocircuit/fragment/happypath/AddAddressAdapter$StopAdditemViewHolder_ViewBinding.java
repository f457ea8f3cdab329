/*
 * Fills every @BindView field of AddAddressAdapter.StopAdditemViewHolder from the expanded stop
 * card's view tree, and clears them again on unbind. The constructor runs inside ButterKnife.bind,
 * the first call after super in the holder's constructor. The holder's constructor can therefore
 * use these fields straight away, as it does for linearAsap and the link and picker rows. Lookups
 * happen once per holder, and rebinding the card to other stops reuses the same references.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddAddressAdapter$StopAdditemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are assigned. It is null after unbind, which marks the binding as spent.
   */
  public AddAddressAdapter.StopAdditemViewHolder target;

  /**
   * source is the root view of the card, and each lookup searches its descendants by id.
   */
  public AddAddressAdapter$StopAdditemViewHolder_ViewBinding(
      AddAddressAdapter.StopAdditemViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched widget class makes findRequiredViewAsType throw, so the layout
    // and the field types here must change together. The quoted field name appears in that error.
    target.rel_collaps = Utils.findRequiredViewAsType(source, R.id.rel_collaps, "field 'rel_collaps'", RelativeLayout.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
    target.txtAddressTitle_expand = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle_expand, "field 'txtAddressTitle_expand'", TextView.class);
    target.txt_address_secondline_expand = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline_expand, "field 'txt_address_secondline_expand'", TextView.class);
    // lin_expands and rel_collaps are the two states that the adapter switches between through its
    // expanded flag.
    target.lin_expands = Utils.findRequiredViewAsType(source, R.id.lin_expands, "field 'lin_expands'", LinearLayout.class);
    target.rel_link_deliveries = Utils.findRequiredViewAsType(source, R.id.rel_link_deliveries, "field 'rel_link_deliveries'", RelativeLayout.class);
    // The normal/ASAP pair here and the delivery/pickup pair below each hold a container and its
    // label. The adapter recolours both halves of each pair on every bind.
    target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linearNormal, "field 'linearNormal'", LinearLayout.class);
    target.txtNormal = Utils.findRequiredViewAsType(source, R.id.txtNormal, "field 'txtNormal'", TextView.class);
    target.linearAsap = Utils.findRequiredViewAsType(source, R.id.linearAsap, "field 'linearAsap'", LinearLayout.class);
    target.txtAsap = Utils.findRequiredViewAsType(source, R.id.txtAsap, "field 'txtAsap'", TextView.class);
    target.txt_collaps = Utils.findRequiredViewAsType(source, R.id.txt_collaps, "field 'txt_collaps'", TextView.class);
    target.linearDelivery = Utils.findRequiredViewAsType(source, R.id.linearDelivery, "field 'linearDelivery'", LinearLayout.class);
    target.txtDelivery = Utils.findRequiredViewAsType(source, R.id.txtDelivery, "field 'txtDelivery'", TextView.class);
    target.linearPickup = Utils.findRequiredViewAsType(source, R.id.linearPickup, "field 'linearPickup'", LinearLayout.class);
    target.txtPickup = Utils.findRequiredViewAsType(source, R.id.txtPickup, "field 'txtPickup'", TextView.class);
    // Heart icon, which the adapter tints by whether the stop's address matches a favourite.
    target.img_heart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'img_heart'", ImageView.class);
    target.rel_link_counter = Utils.findRequiredViewAsType(source, R.id.rel_link_counter, "field 'rel_link_counter'", RelativeLayout.class);
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
    // In this layout linearMain is a LinearLayout, unlike in the compact row's binding. The
    // requested class must match or the lookup throws.
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    // Each of the four detail rows from here on is paired with a tick label, which the adapter
    // shows only when the stop has data for that row.
    target.rel_note = Utils.findRequiredViewAsType(source, R.id.rel_note, "field 'rel_note'", RelativeLayout.class);
    target.txt_tick_note = Utils.findRequiredViewAsType(source, R.id.txt_tick_note, "field 'txt_tick_note'", TextView.class);
    target.rel_customer = Utils.findRequiredViewAsType(source, R.id.rel_customer, "field 'rel_customer'", RelativeLayout.class);
    target.txt_tick_customer = Utils.findRequiredViewAsType(source, R.id.txt_tick_customer, "field 'txt_tick_customer'", TextView.class);
    target.rel_parcel = Utils.findRequiredViewAsType(source, R.id.rel_parcel, "field 'rel_parcel'", RelativeLayout.class);
    target.txt_tick_parcel = Utils.findRequiredViewAsType(source, R.id.txt_tick_parcel, "field 'txt_tick_parcel'", TextView.class);
    target.rel_time_slot = Utils.findRequiredViewAsType(source, R.id.rel_time_slot, "field 'rel_time_slot'", RelativeLayout.class);
    target.txt_tick_timeslot = Utils.findRequiredViewAsType(source, R.id.txt_tick_timeslot, "field 'txt_tick_timeslot'", TextView.class);
    target.rel_stop_area = Utils.findRequiredViewAsType(source, R.id.rel_stop_area, "field 'rel_stop_area'", RelativeLayout.class);
    // lin_delivery_pickup and rel_link_delivery are shown or hidden once, by the holder's
    // constructor, according to the adapter's mode.
    target.lin_delivery_pickup = Utils.findRequiredViewAsType(source, R.id.lin_delivery_pickup, "field 'lin_delivery_pickup'", LinearLayout.class);
    target.rel_link_delivery = Utils.findRequiredViewAsType(source, R.id.rel_link_delivery, "field 'rel_link_delivery'", RelativeLayout.class);
    target.lin_ancher = Utils.findRequiredViewAsType(source, R.id.lin_ancher, "field 'lin_ancher'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAddressAdapter.StopAdditemViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind sees the spent state.
    this.target = null;

    // Fields are set to null in the order they were bound. The holder's view references stay null
    // until a new binding fills them.
    target.rel_collaps = null;
    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_stop_type = null;
    target.txt_delivery_type = null;
    target.txt_time_mode = null;
    target.txtAddressTitle_expand = null;
    target.txt_address_secondline_expand = null;
    target.lin_expands = null;
    target.rel_link_deliveries = null;
    target.linearNormal = null;
    target.txtNormal = null;
    target.linearAsap = null;
    target.txtAsap = null;
    target.txt_collaps = null;
    target.linearDelivery = null;
    target.txtDelivery = null;
    target.linearPickup = null;
    target.txtPickup = null;
    target.img_heart = null;
    target.rel_link_counter = null;
    target.txt_delivery_count = null;
    target.linearMain = null;
    target.rel_note = null;
    target.txt_tick_note = null;
    target.rel_customer = null;
    target.txt_tick_customer = null;
    target.rel_parcel = null;
    target.txt_tick_parcel = null;
    target.rel_time_slot = null;
    target.txt_tick_timeslot = null;
    target.rel_stop_area = null;
    target.lin_delivery_pickup = null;
    target.rel_link_delivery = null;
    target.lin_ancher = null;
  }
}
