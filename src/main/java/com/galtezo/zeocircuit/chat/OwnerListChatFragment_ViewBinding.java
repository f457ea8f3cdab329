/*
 * Assigns the owner list's RecyclerView and search field into OwnerListChatFragment. Clicks on
 * lin_back are routed to onBackPress through a debouncing listener. unbind, allowed once, clears
 * both fields and removes the listener.
 */
package com.galtezo.zeocircuit.chat;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class OwnerListChatFragment_ViewBinding implements Unbinder {
  public OwnerListChatFragment target;

  public View backView;

  public OwnerListChatFragment_ViewBinding(final OwnerListChatFragment target, View source) {
    this.target = target;

    View view;
    // Throws if either ID is absent or of another type, so initViews can rely on both fields being
    // set.
    target.recycle_user = Utils.findRequiredViewAsType(source, R.id.recycle_user, "field 'recycle_user'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    OwnerListChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_user = null;
    target.edt_search = null;

    // Removing the listener releases the anonymous class that holds the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
