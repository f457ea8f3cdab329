/*
 * Implements ButterKnife's Unbinder for the editable card holder: the constructor looks up each
 * card view by id in the inflated card and stores it in the matching holder field, and unbind
 * clears every stored field and drops the holder reference. The lookups are required ones, so the
 * card layout must contain every id listed here with a compatible view type, or binding fails with
 * the quoted field description. The card shares several ids with the compact row, but each binding
 * runs against its own layout.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.R;

import butterknife.internal.Utils;

public class PickAdapter$StopAdditemViewHolder_ViewBinding implements Unbinder {
  private PickAdapter.StopAdditemViewHolder target;

  public PickAdapter$StopAdditemViewHolder_ViewBinding(PickAdapter.StopAdditemViewHolder target,
      View source) {
    this.target = target;

    // Collapsed summary views come first: the summary container and its title, second line, type,
    // schedule and minutes labels, which onBindViewHolder fills and separates with the dot
    // resource.
    target.rel_collaps = Utils.findRequiredViewAsType(source, R.id.rel_collaps, "field 'rel_collaps'", RelativeLayout.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
    // Expanded-panel copies of the title and second line, then the panel itself and the
    // link-deliveries button, which the adapter shows only for pickup stops on the pick screen.
    target.txtAddressTitle_expand = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle_expand, "field 'txtAddressTitle_expand'", TextView.class);
    target.txt_address_secondline_expand = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline_expand, "field 'txt_address_secondline_expand'", TextView.class);
    target.lin_expands = Utils.findRequiredViewAsType(source, R.id.lin_expands, "field 'lin_expands'", LinearLayout.class);
    target.rel_link_deliveries = Utils.findRequiredViewAsType(source, R.id.rel_link_deliveries, "field 'rel_link_deliveries'", RelativeLayout.class);
    // The priority toggle pair; the adapter restyles both buttons on every bind so exactly one of
    // them looks selected.
    target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linearNormal, "field 'linearNormal'", LinearLayout.class);
    target.txtNormal = Utils.findRequiredViewAsType(source, R.id.txtNormal, "field 'txtNormal'", TextView.class);
    target.linearAsap = Utils.findRequiredViewAsType(source, R.id.linearAsap, "field 'linearAsap'", LinearLayout.class);
    target.txtAsap = Utils.findRequiredViewAsType(source, R.id.txtAsap, "field 'txtAsap'", TextView.class);
    // Start and end times are shown in plain TextViews; taps on the containers linear_first and
    // linear_second open the time pickers that write them.
    target.edtStartTime = Utils.findRequiredViewAsType(source, R.id.edtStartTime, "field 'edtStartTime'", TextView.class);
    target.edtEndTime = Utils.findRequiredViewAsType(source, R.id.edtEndTime, "field 'edtEndTime'", TextView.class);
    target.linear_first = Utils.findRequiredViewAsType(source, R.id.linear_first, "field 'linear_first'", LinearLayout.class);
    target.linear_second = Utils.findRequiredViewAsType(source, R.id.linear_second, "field 'linear_second'", LinearLayout.class);
    // edtNotes, edt_parcel_count and edt_stop_time are the three EditTexts; the holder constructor
    // attaches one text watcher to each of them.
    target.edtNotes = Utils.findRequiredViewAsType(source, R.id.edtNotes, "field 'edtNotes'", EditText.class);
    target.txt_collaps = Utils.findRequiredViewAsType(source, R.id.txt_collaps, "field 'txt_collaps'", TextView.class);
    // Delete button, add-detail link and the customer info row with its text, each wired to its
    // own listener in onBindViewHolder.
    target.lin_delete_stop = Utils.findRequiredViewAsType(source, R.id.lin_delete_stop, "field 'lin_delete_stop'", LinearLayout.class);
    target.txt_add_detail = Utils.findRequiredViewAsType(source, R.id.txt_add_detail, "field 'txt_add_detail'", TextView.class);
    LinearLayout lin_stopextra = Utils.findRequiredViewAsType(source, R.id.lin_stopextra, "field 'lin_stopextra'", LinearLayout.class);
    target.lin_customer_info = Utils.findRequiredViewAsType(source, R.id.lin_customer_info, "field 'lin_customer_info'", LinearLayout.class);
    target.txt_customer_info = Utils.findRequiredViewAsType(source, R.id.txt_customer_info, "field 'txt_customer_info'", TextView.class);
    target.linearDelivery = Utils.findRequiredViewAsType(source, R.id.linearDelivery, "field 'linearDelivery'", LinearLayout.class);
    target.txtDelivery = Utils.findRequiredViewAsType(source, R.id.txtDelivery, "field 'txtDelivery'", TextView.class);
    // The delivery and pickup toggle pair, restyled together the same way as the priority pair.
    target.linearPickup = Utils.findRequiredViewAsType(source, R.id.linearPickup, "field 'linearPickup'", LinearLayout.class);
    target.txtPickup = Utils.findRequiredViewAsType(source, R.id.txtPickup, "field 'txtPickup'", TextView.class);
    // Parcel count field with its minus and plus buttons; the adapter keeps the minus button from
    // going below 1.
    target.edt_parcel_count = Utils.findRequiredViewAsType(source, R.id.edt_parcel_count, "field 'edt_parcel_count'", EditText.class);
    target.txt_minus_parcel = Utils.findRequiredViewAsType(source, R.id.txt_minus_parcel, "field 'txt_minus_parcel'", TextView.class);
    target.txt_plus_parcel = Utils.findRequiredViewAsType(source, R.id.txt_plus_parcel, "field 'txt_plus_parcel'", TextView.class);
    // Stop duration field with its own minus and plus buttons; minus also stops at 1 minute.
    target.edt_stop_time = Utils.findRequiredViewAsType(source, R.id.edt_stop_time, "field 'edt_stop_time'", EditText.class);
    target.txt_minus_duration = Utils.findRequiredViewAsType(source, R.id.txt_minus_duration, "field 'txt_minus_duration'", TextView.class);
    target.txt_plus_duration = Utils.findRequiredViewAsType(source, R.id.txt_plus_duration, "field 'txt_plus_duration'", TextView.class);
    TextView txt_add_more = Utils.findRequiredViewAsType(source, R.id.txt_add_more, "field 'txt_add_more'", TextView.class);
    LinearLayout lin_more = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'lin_more'", LinearLayout.class);
    // Placement row and its summary text, followed by the favourite heart, the photo container and
    // the image Glide loads into.
    target.lin_parcel_position = Utils.findRequiredViewAsType(source, R.id.lin_parcel_position, "field 'lin_parcel_position'", LinearLayout.class);
    target.edtParcelPosition = Utils.findRequiredViewAsType(source, R.id.edtParcelPosition, "field 'edtParcelPosition'", TextView.class);
    target.img_heart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'img_heart'", ImageView.class);
    target.rel_box_picture = Utils.findRequiredViewAsType(source, R.id.rel_box_picture, "field 'rel_box_picture'", RelativeLayout.class);
    target.img_box_picture = Utils.findRequiredViewAsType(source, R.id.img_box_picture, "field 'img_box_picture'", ImageView.class);
    target.rel_link_counter = Utils.findRequiredViewAsType(source, R.id.rel_link_counter, "field 'rel_link_counter'", RelativeLayout.class);
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
    // Looked up as a LinearLayout here, while the compact row binding expects a RelativeLayout
    // under the same id, since each binding searches its own layout.
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickAdapter.StopAdditemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first makes any later unbind hit the null check above and
    // throw IllegalStateException.
    this.target = null;

    // Every field the constructor assigned is cleared, so the holder no longer references the
    // card's views after unbind.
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
    target.edtStartTime = null;
    target.edtEndTime = null;
    target.linear_first = null;
    target.linear_second = null;
    target.edtNotes = null;
    target.txt_collaps = null;
    target.lin_delete_stop = null;
    target.txt_add_detail = null;
    target.lin_customer_info = null;
    target.txt_customer_info = null;
    target.linearDelivery = null;
    target.txtDelivery = null;
    target.linearPickup = null;
    target.txtPickup = null;
    target.edt_parcel_count = null;
    target.txt_minus_parcel = null;
    target.txt_plus_parcel = null;
    target.edt_stop_time = null;
    target.txt_minus_duration = null;
    target.txt_plus_duration = null;
    target.lin_parcel_position = null;
    target.edtParcelPosition = null;
    target.img_heart = null;
    target.rel_box_picture = null;
    target.img_box_picture = null;
    target.rel_link_counter = null;
    target.txt_delivery_count = null;
    target.linearMain = null;
  }
}
