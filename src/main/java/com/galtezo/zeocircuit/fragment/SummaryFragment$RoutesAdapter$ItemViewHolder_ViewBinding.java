/*
 * Connects each view field of the route list's row holder to its view in an inflated row, and
 * later lets go of those views. The constructor looks up every field by id in the row view, and
 * unbind clears the same fields. Both methods must list the same fields as the holder's annotated
 * fields, and unbind may run only once per binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SummaryFragment$RoutesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  public SummaryFragment.RoutesAdapter.ItemViewHolder target;

  /**
   * Runs on the UI thread with the row view as the source. If any id is missing from the layout,
   * or a view has the wrong type, the ButterKnife lookup throws naming the field, so the layout
   * and the holder must agree.
   */
  @UiThread
  public SummaryFragment$RoutesAdapter$ItemViewHolder_ViewBinding(
      SummaryFragment.RoutesAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_address_title, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.img_image = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'img_image'", ImageView.class);
    // view_1 and view_2 are kept as plain View, so no cast is done; the adapter only toggles their
    // visibility.
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
    target.lin_proof_area = Utils.findRequiredViewAsType(source, R.id.lin_proof_area, "field 'lin_proof_area'", LinearLayout.class);
    target.rel_signature = Utils.findRequiredViewAsType(source, R.id.rel_signature, "field 'rel_signature'", RelativeLayout.class);
    target.rel_photograph = Utils.findRequiredViewAsType(source, R.id.rel_photograph, "field 'rel_photograph'", RelativeLayout.class);
    target.txt_photo_count = Utils.findRequiredViewAsType(source, R.id.txt_photo_count, "field 'txt_photo_count'", TextView.class);
    target.img_signature_picture = Utils.findRequiredViewAsType(source, R.id.img_signature_picture, "field 'img_signature_picture'", ImageView.class);
    target.img_photograph = Utils.findRequiredViewAsType(source, R.id.img_photograph, "field 'img_photograph'", ImageView.class);
    target.txt_delivery_note = Utils.findRequiredViewAsType(source, R.id.txt_delivery_note, "field 'txt_delivery_note'", TextView.class);
    target.lin_failed_delivery = Utils.findRequiredViewAsType(source, R.id.lin_failed_delivery, "field 'lin_failed_delivery'", LinearLayout.class);
    target.txt_failed_reason = Utils.findRequiredViewAsType(source, R.id.txt_failed_reason, "field 'txt_failed_reason'", TextView.class);
    target.txt_postal_code = Utils.findRequiredViewAsType(source, R.id.txt_postal_code, "field 'txt_postal_code'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, so the holder's references are always cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment.RoutesAdapter.ItemViewHolder target = this.target;
    // A second unbind hits the null target and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_end_time = null;
    target.img_image = null;
    target.view_2 = null;
    target.view_1 = null;
    target.relativeMain = null;
    target.lin_proof_area = null;
    target.rel_signature = null;
    target.rel_photograph = null;
    target.txt_photo_count = null;
    target.img_signature_picture = null;
    target.img_photograph = null;
    target.txt_delivery_note = null;
    target.lin_failed_delivery = null;
    target.txt_failed_reason = null;
    target.txt_postal_code = null;
  }
}
