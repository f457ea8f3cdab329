/*
 * Fills the six view fields of an owner row holder from its row layout and clears them on unbind.
 * No clicks are wired here; the adapter sets its own listeners in bindOwner.
 */
package com.galtezo.zeocircuit.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class OwnerListChatFragment$OwnerListAdapter$OwnerViewHolder_ViewBinding implements Unbinder {
  public OwnerListChatFragment.OwnerListAdapter.OwnerViewHolder target;

  public OwnerListChatFragment$OwnerListAdapter$OwnerViewHolder_ViewBinding(
      OwnerListChatFragment.OwnerListAdapter.OwnerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if owner_row_chat lacks the ID or holds another view type, so the row
    // layout must contain all six views.
    target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", TextView.class);
    target.txt_phone_no = Utils.findRequiredViewAsType(source, R.id.txt_phone_no, "field 'txt_phone_no'", TextView.class);
    target.txt_unread_count = Utils.findRequiredViewAsType(source, R.id.txt_unread_count, "field 'txt_unread_count'", TextView.class);
    target.txt_call_icon = Utils.findRequiredViewAsType(source, R.id.txt_call_icon, "field 'txt_call_icon'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerListChatFragment.OwnerListAdapter.OwnerViewHolder target = this.target;
    // Unbinding twice throws. The holder's fields are cleared through the local copy after target
    // is nulled.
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
