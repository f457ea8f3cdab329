/*
 * Binds an admin chat row's views to the holder's fields, and later clears them. The constructor
 * keeps the holder as target and looks up eight views by id inside the given row view. Each lookup
 * requires the id to exist and the view to have the stated class. unbind clears target before it
 * clears the view fields. A second unbind therefore finds target null and throws
 * IllegalStateException instead of touching the holder again.
 */
package com.galtezo.zeocircuit.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ChatConversationFragment$ConversationAdapter$ChatAdminViewHolder_ViewBinding implements Unbinder {
  public ChatConversationFragment.ConversationAdapter.ChatAdminViewHolder target;

  @UiThread
  public ChatConversationFragment$ConversationAdapter$ChatAdminViewHolder_ViewBinding(
      ChatConversationFragment.ConversationAdapter.ChatAdminViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view class there, so
    // the holder's fields are never left null after construction.
    target.txtmsg = Utils.findRequiredViewAsType(source, R.id.txtmsg, "field 'txtmsg'", TextView.class);
    target.timestamp_text_view = Utils.findRequiredViewAsType(source, R.id.timestamp_text_view, "field 'timestamp_text_view'", TextView.class);
    target.img_seen = Utils.findRequiredViewAsType(source, R.id.img_seen, "field 'img_seen'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    // The date separator is the one LinearLayout; the other fields are TextViews and ImageViews,
    // and the class argument must match the layout's view.
    target.lin_date_separator = Utils.findRequiredViewAsType(source, R.id.lin_date_separator, "field 'lin_date_separator'", LinearLayout.class);
    target.txt_conversation_date = Utils.findRequiredViewAsType(source, R.id.txt_conversation_date, "field 'txt_conversation_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationFragment.ConversationAdapter.ChatAdminViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast at the check
    // above.
    this.target = null;

    target.txtmsg = null;
    target.timestamp_text_view = null;
    target.img_seen = null;
    target.image = null;
    target.img_user = null;
    target.txt_user_name = null;
    target.lin_date_separator = null;
    target.txt_conversation_date = null;
  }
}
