/*
 * Connects the stop sheet's count label and list to its fields and sends clicks on the back view
 * to onBackPress. The constructor finds each view by id under the sheet's root view. unbind clears
 * the fields, removes the click listener and can run only once.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LinkStopFragment_ViewBinding implements Unbinder {
  public LinkStopFragment target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  public View backView;

  public LinkStopFragment_ViewBinding(final LinkStopFragment target, View source) {
    this.target = target;

    View view;
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
    target.rec_link_stop = Utils.findRequiredViewAsType(source, R.id.rec_link_stop, "field 'rec_link_stop'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    // The debounced listener passes one click through and drops repeats that arrive before it
    // re-enables, so a quick double tap calls onBackPress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    LinkStopFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_delivery_count = null;
    target.rec_link_stop = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
