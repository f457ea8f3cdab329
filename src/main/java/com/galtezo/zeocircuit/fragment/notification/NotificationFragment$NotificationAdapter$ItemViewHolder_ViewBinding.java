/*
 * Binds the views of one notification row holder. The constructor finds each required view by id
 * in the row layout and stores it in the matching holder field, failing if a view is missing or of
 * the wrong type. unbind clears the same fields again.
 */
package com.galtezo.zeocircuit.fragment.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NotificationFragment$NotificationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public NotificationFragment.NotificationAdapter.ItemViewHolder target;

  public NotificationFragment$NotificationAdapter$ItemViewHolder_ViewBinding(
      NotificationFragment.NotificationAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The imgMoreHome view is a LinearLayout, not an ImageView. MoreMenuClickListener anchors its
    // popup to it.
    target.imgMoreHome = Utils.findRequiredViewAsType(source, R.id.imgMoreHome, "field 'imgMoreHome'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txt_description'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.rel_round = Utils.findRequiredViewAsType(source, R.id.rel_round, "field 'rel_round'", RelativeLayout.class);
    target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
    target.img_notification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'img_notification'", ImageView.class);
    target.lin_forground = Utils.findRequiredViewAsType(source, R.id.lin_forground, "field 'lin_forground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment.NotificationAdapter.ItemViewHolder target = this.target;
    // Unbinding twice is an error, because the first call sets target to null and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.imgMoreHome = null;
    target.txt_title = null;
    target.txt_description = null;
    target.txt_date = null;
    target.rel_round = null;
    target.txt_icon = null;
    target.img_notification = null;
    target.lin_forground = null;
  }
}
