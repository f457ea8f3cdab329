/*
 * Connects each widget of a route row layout to the matching field of the route row holder, and
 * later lets go of them. The constructor looks up every id inside the row's root view and stores
 * the typed view in the holder. unbind then sets the same sixteen fields back to null, so the
 * holder no longer refers to those views. Binding happens once per holder. unbind works only once,
 * because it drops its own reference to the holder before clearing anything.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReRouteFragment$RoutesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  public ReRouteFragment.RoutesAdapter.ItemViewHolder target;

  public ReRouteFragment$RoutesAdapter$ItemViewHolder_ViewBinding(ReRouteFragment.RoutesAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup uses the required form. A missing id, or a view of another class, fails here
    // with the field name in the message, instead of showing up later as a null or a bad cast.
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
    target.linear_start = Utils.findRequiredViewAsType(source, R.id.linear_start, "field 'linear_start'", LinearLayout.class);
    target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
    target.img_image = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'img_image'", ImageView.class);
    target.img_swap = Utils.findRequiredViewAsType(source, R.id.img_swap, "field 'img_swap'", ImageView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    target.dot_icon = Utils.findRequiredViewAsType(source, R.id.dot_icon, "field 'dot_icon'", ImageView.class);
    target.linear_note = Utils.findRequiredViewAsType(source, R.id.linear_note, "field 'linear_note'", LinearLayout.class);
    target.txt_start_end_time = Utils.findRequiredViewAsType(source, R.id.txt_start_end_time, "field 'txt_start_end_time'", TextView.class);
    target.txt_stop_duration = Utils.findRequiredViewAsType(source, R.id.txt_stop_duration, "field 'txt_stop_duration'", TextView.class);
    target.linear_filled_unfilled = Utils.findRequiredViewAsType(source, R.id.linear_filled_unfilled, "field 'linear_filled_unfilled'", LinearLayout.class);
    // view_1 and view are kept as plain View, so no cast is done for these two.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.img_dot_duration = Utils.findRequiredViewAsType(source, R.id.img_dot_duration, "field 'img_dot_duration'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReRouteFragment.RoutesAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call finds null and throws instead of clearing again.
    this.target = null;

    target.txtAddressTitle = null;
    target.txt_stop_type = null;
    target.relativeMain = null;
    target.linear_start = null;
    target.txt_number = null;
    target.img_image = null;
    target.img_swap = null;
    target.txt_notes = null;
    target.dot_icon = null;
    target.linear_note = null;
    target.txt_start_end_time = null;
    target.txt_stop_duration = null;
    target.linear_filled_unfilled = null;
    target.view_1 = null;
    target.view = null;
    target.img_dot_duration = null;
  }
}
