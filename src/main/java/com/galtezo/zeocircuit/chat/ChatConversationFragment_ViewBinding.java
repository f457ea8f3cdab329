/*
 * Binds a ChatConversationFragment to its layout. Five views go into the fragment's fields:
 * message input, avatar, agent name, typing label and message list. Three controls get debounced
 * listeners that call onBackPress, onRelAttach and sendButtonClick. unbind, allowed once, sets
 * those five fields back to null and removes the listeners, so the fragment must not read the
 * fields after it.
 */
package com.galtezo.zeocircuit.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class ChatConversationFragment_ViewBinding implements Unbinder {
  public ChatConversationFragment target;

  public View backView;

  public View attachView;

  public View sendView;

  public ChatConversationFragment_ViewBinding(final ChatConversationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its ID is absent or has another view type. All field lookups run
    // before any click is wired, so a broken layout stops the constructor before a handler can be
    // reached.
    target.edt_input_msg = Utils.findRequiredViewAsType(source, R.id.edt_input_msg, "field 'edt_input_msg'", EditText.class);
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.txt_agentName = Utils.findRequiredViewAsType(source, R.id.txt_agentName, "field 'txt_agentName'", TextView.class);
    target.txt_typing = Utils.findRequiredViewAsType(source, R.id.txt_typing, "field 'txt_typing'", TextView.class);
    target.recycle_message = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recycle_message'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_attach, "method 'onRelAttach'");
    attachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelAttach();
      }
    });
    // The listener passes no text along; sendButtonClick must read the message from edt_input_msg
    // itself.
    view = Utils.findRequiredView(source, R.id.send, "method 'sendButtonClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable, so its fields can be cleared after this.target is
    // set to null.
    ChatConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input_msg = null;
    target.img_user = null;
    target.txt_agentName = null;
    target.txt_typing = null;
    target.recycle_message = null;

    // Dropping the listeners releases the anonymous classes that hold the fragment.
    backView.setOnClickListener(null);
    backView = null;
    attachView.setOnClickListener(null);
    attachView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
