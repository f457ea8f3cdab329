/*
 * Looks up the icon text, name text and click area of one stop action row and stores them in
 * StopActionViewHolder's fields. unbind clears those fields and throws if it is called a second
 * time.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StopCardActionSheet$StopActionAdapter$StopActionViewHolder_ViewBinding implements Unbinder {
  public StopCardActionSheet.StopActionAdapter.StopActionViewHolder target;

  @UiThread
  public StopCardActionSheet$StopActionAdapter$StopActionViewHolder_ViewBinding(StopCardActionSheet.StopActionAdapter.StopActionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so stop_action_item must define all three
    // views.
    target.txt_action_icon = Utils.findRequiredViewAsType(source, R.id.txt_action_icon, "field 'txt_action_icon'", TextView.class);
    target.txt_action_name = Utils.findRequiredViewAsType(source, R.id.txt_action_name, "field 'txt_action_name'", TextView.class);
    target.lin_action = Utils.findRequiredViewAsType(source, R.id.lin_action, "field 'lin_action'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopCardActionSheet.StopActionAdapter.StopActionViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the holder's references to the row views.
    target.txt_action_icon = null;
    target.txt_action_name = null;
    target.lin_action = null;
  }
}
