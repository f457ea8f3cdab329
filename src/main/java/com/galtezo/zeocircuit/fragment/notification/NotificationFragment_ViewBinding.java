/*
 * Wires NotificationFragment to its inflated layout. It stores the list and no-data views in the
 * fragment and attaches a debounced click handler to the header title that calls onBackPress. On
 * unbind it clears those fields and removes the handler.
 */
package com.galtezo.zeocircuit.fragment.notification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  public NotificationFragment target;

  /**
   * Kept so that unbind can detach the click listener set on the header title.
   */
  public View backPressView;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    target.rec_notification = Utils.findRequiredViewAsType(source, R.id.rec_notification, "field 'rec_notification'", RecyclerView.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_headerTitle, "method 'onBackPress'");
    backPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_notification = null;
    target.txt_no_data = null;

    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
