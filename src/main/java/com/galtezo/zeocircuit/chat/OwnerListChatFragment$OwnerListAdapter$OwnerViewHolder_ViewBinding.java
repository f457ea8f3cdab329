package com.galtezo.zeocircuit.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds fields only, with no listeners. The adapter sets the row and call-icon click handlers
 * itself on every bind.
 */
public class OwnerListChatFragment$OwnerListAdapter$OwnerViewHolder_ViewBinding implements Unbinder {
  public OwnerListChatFragment.OwnerListAdapter.OwnerViewHolder target;

  public OwnerListChatFragment$OwnerListAdapter$OwnerViewHolder_ViewBinding(
      OwnerListChatFragment.OwnerListAdapter.OwnerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the view or holds it as another type.
    target.lin_row = Utils.findRequiredViewAsType(source, 2131362939, "field 'lin_row'", LinearLayout.class);
    target.img_user = Utils.findRequiredViewAsType(source, 2131362723, "field 'img_user'", ImageView.class);
    target.txt_username = Utils.findRequiredViewAsType(source, 2131364542, "field 'txt_username'", TextView.class);
    target.txt_phone_no = Utils.findRequiredViewAsType(source, 2131364308, "field 'txt_phone_no'", TextView.class);
    target.txt_unread_count = Utils.findRequiredViewAsType(source, 2131364532, "field 'txt_unread_count'", TextView.class);
    target.txt_call_icon = Utils.findRequiredViewAsType(source, 2131363987, "field 'txt_call_icon'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerListChatFragment.OwnerListAdapter.OwnerViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_row = null;
    target.img_user = null;
    target.txt_username = null;
    target.txt_phone_no = null;
    target.txt_unread_count = null;
    target.txt_call_icon = null;
  }
}
