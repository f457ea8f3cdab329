/*
 * Finds the row layout, radio button and label of one reason item and stores them on a
 * ReasonViewHolder; unbind nulls those three fields. No click listener is attached here, because
 * the adapter sets the row's listener each time it binds a row. Each lookup throws if the item
 * layout lacks the id or the view has another type. A second unbind throws because the target is
 * already cleared.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UnsubscribeReasonSheet$ReasonAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
  public UnsubscribeReasonSheet.ReasonAdapter.ReasonViewHolder target;

  public UnsubscribeReasonSheet$ReasonAdapter$ReasonViewHolder_ViewBinding(
      UnsubscribeReasonSheet.ReasonAdapter.ReasonViewHolder target, View source) {
    this.target = target;

    // lin_row is the whole tappable row, which the adapter later uses for its click listener.
    target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
    target.radio_btn = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'radio_btn'", RadioButton.class);
    target.txt_reason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txt_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    UnsubscribeReasonSheet.ReasonAdapter.ReasonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_row = null;
    target.radio_btn = null;
    target.txt_reason = null;
  }
}
