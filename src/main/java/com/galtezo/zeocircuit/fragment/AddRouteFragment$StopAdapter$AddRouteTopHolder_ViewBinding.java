/*
 * Looks up each view of the stop list's top row by its resource id inside the given row view and
 * stores it in the matching field of an AddRouteTopHolder. unbind reverses this by setting every
 * one of those fields back to null. The constructor does all lookups at once. unbind may run only
 * once per binding: the target field goes null on the first call and doubles as the "already
 * cleared" flag, so a second call throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddRouteFragment$StopAdapter$AddRouteTopHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; set to null by unbind, and a null here is how unbind
   * detects that it already ran.
   */
  public AddRouteFragment.StopAdapter.AddRouteTopHolder target;

  /**
   * Each findRequiredViewAsType call fails with an exception if the id is missing from source or
   * the view is not of the given class. The quoted string names the field in that error, so a
   * layout change that drops or retypes a view shows up here when the row is created.
   */
  public AddRouteFragment$StopAdapter$AddRouteTopHolder_ViewBinding(AddRouteFragment.StopAdapter.AddRouteTopHolder target,
      View source) {
    this.target = target;

    // Lookups are independent of one another, so their order does not matter. If one fails, the
    // fields assigned before it stay set on the holder.
    target.card_outerLayout = Utils.findRequiredViewAsType(source, R.id.card_outerLayout, "field 'card_outerLayout'", CardView.class);
    target.edt_route_title = Utils.findRequiredViewAsType(source, R.id.edt_route_title, "field 'edt_route_title'", EditText.class);
    target.lin_start_location = Utils.findRequiredViewAsType(source, R.id.lin_start_location, "field 'lin_start_location'", LinearLayout.class);
    target.txtHomeHint = Utils.findRequiredViewAsType(source, R.id.txtHomeHint, "field 'txtHomeHint'", TextView.class);
    target.rel_start_icon = Utils.findRequiredViewAsType(source, R.id.rel_start_icon, "field 'rel_start_icon'", RelativeLayout.class);
    target.txt_start_location_icon = Utils.findRequiredViewAsType(source, R.id.txt_start_location_icon, "field 'txt_start_location_icon'", TextView.class);
    // Bound with findRequiredView and no class, so the holder field is held as a plain View and
    // any view type with this id is accepted.
    target.view_end_address = Utils.findRequiredView(source, R.id.view_end_address, "field 'view_end_address'");
    target.rel_end_icon = Utils.findRequiredViewAsType(source, R.id.rel_end_icon, "field 'rel_end_icon'", RelativeLayout.class);
    target.lin_end_location = Utils.findRequiredViewAsType(source, R.id.lin_end_location, "field 'lin_end_location'", LinearLayout.class);
    target.txtEndHint = Utils.findRequiredViewAsType(source, R.id.txtEndHint, "field 'txtEndHint'", TextView.class);
    target.txt_icon_start_time = Utils.findRequiredViewAsType(source, R.id.txt_icon_start_time, "field 'txt_icon_start_time'", TextView.class);
    target.lin_time_area = Utils.findRequiredViewAsType(source, R.id.lin_time_area, "field 'lin_time_area'", LinearLayout.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_return_home = Utils.findRequiredViewAsType(source, R.id.txt_return_home, "field 'txt_return_home'", TextView.class);
    target.txt_stop_count = Utils.findRequiredViewAsType(source, R.id.txt_stop_count, "field 'txt_stop_count'", TextView.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
    // Same untyped lookup as view_end_address: only the id has to exist.
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    target.txt_add = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txt_add'", TextView.class);
    target.txt_hide_show = Utils.findRequiredViewAsType(source, R.id.txt_hide_show, "field 'txt_hide_show'", TextView.class);
    // Untyped like view_separator; the owner line and the owner row below are bound whether or not
    // the row ends up showing them.
    target.view_owner_line = Utils.findRequiredView(source, R.id.view_owner_line, "field 'view_owner_line'");
    target.lin_route_owner = Utils.findRequiredViewAsType(source, R.id.lin_route_owner, "field 'lin_route_owner'", LinearLayout.class);
    target.txtRouteOwner = Utils.findRequiredViewAsType(source, R.id.txtRouteOwner, "field 'txtRouteOwner'", TextView.class);
    target.txt_remove_owner = Utils.findRequiredViewAsType(source, R.id.txt_remove_owner, "field 'txt_remove_owner'", TextView.class);
  }

  /**
   * Clears the holder's view references so the holder no longer points at this row's views after
   * unbinding.
   */
  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the holder can still be reached for
    // the clearing below.
    AddRouteFragment.StopAdapter.AddRouteTopHolder target = this.target;
    // A second unbind lands here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor must
    // also be cleared in this list, or the holder keeps that view after unbind.
    target.card_outerLayout = null;
    target.edt_route_title = null;
    target.lin_start_location = null;
    target.txtHomeHint = null;
    target.rel_start_icon = null;
    target.txt_start_location_icon = null;
    target.view_end_address = null;
    target.rel_end_icon = null;
    target.lin_end_location = null;
    target.txtEndHint = null;
    target.txt_icon_start_time = null;
    target.lin_time_area = null;
    target.txt_time = null;
    target.txt_return_home = null;
    target.txt_stop_count = null;
    target.txt_search = null;
    target.view_separator = null;
    target.txt_add = null;
    target.txt_hide_show = null;
    target.view_owner_line = null;
    target.lin_route_owner = null;
    target.txtRouteOwner = null;
    target.txt_remove_owner = null;
  }
}
