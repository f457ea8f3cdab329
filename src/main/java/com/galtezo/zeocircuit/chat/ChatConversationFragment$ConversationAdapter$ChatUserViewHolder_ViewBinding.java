/*
 * Binds a user chat row's seven views to the holder's fields, and later clears them. The lookups
 * match the admin row's binding except that there is no name field. The constructor keeps the
 * holder as target and requires every id to exist with the stated view class. unbind clears target
 * first, so a second call throws IllegalStateException. It then nulls each view field so the
 * holder stops referencing the row's views.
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

public class ChatConversationFragment$ConversationAdapter$ChatUserViewHolder_ViewBinding implements Unbinder {
  public ChatConversationFragment.ConversationAdapter.ChatUserViewHolder target;

  @UiThread
  public ChatConversationFragment$ConversationAdapter$ChatUserViewHolder_ViewBinding(
      ChatConversationFragment.ConversationAdapter.ChatUserViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes the lookup throw, so construction either fills
    // every field or fails.
    target.txtmsg = Utils.findRequiredViewAsType(source, R.id.txtmsg, "field 'txtmsg'", TextView.class);
    target.timestamp_text_view = Utils.findRequiredViewAsType(source, R.id.timestamp_text_view, "field 'timestamp_text_view'", TextView.class);
    target.img_seen = Utils.findRequiredViewAsType(source, R.id.img_seen, "field 'img_seen'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.lin_date_separator = Utils.findRequiredViewAsType(source, R.id.lin_date_separator, "field 'lin_date_separator'", LinearLayout.class);
    target.txt_conversation_date = Utils.findRequiredViewAsType(source, R.id.txt_conversation_date, "field 'txt_conversation_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationFragment.ConversationAdapter.ChatUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets the check above reject a repeated unbind.
    this.target = null;

    target.txtmsg = null;
    target.timestamp_text_view = null;
    target.img_seen = null;
    target.image = null;
    target.img_user = null;
    target.lin_date_separator = null;
    target.txt_conversation_date = null;
  }
}
