/*
 * Connects DeleteStopSheet to its layout. The constructor assigns rec_stops and attaches click
 * listeners to the three cards that call onRemoveClick, onRestartClick and onBackClick. The three
 * card views are kept in fields so that unbind can detach their listeners and drop every
 * reference.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DeleteStopSheet_ViewBinding implements Unbinder {
  public DeleteStopSheet target;

  public View viewRemove;

  public View viewRestart;

  public View viewBack;

  public DeleteStopSheet_ViewBinding(final DeleteStopSheet target, View source) {
    this.target = target;

    View view;
    target.rec_stops = Utils.findRequiredViewAsType(source, R.id.rec_stops, "field 'rec_stops'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.card_cash, "method 'onRemoveClick'");
    viewRemove = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not pass the
    // stops list to HomeFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_bank, "method 'onRestartClick'");
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteStopSheet target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_stops = null;

    // The listeners are removed before the fields are nulled, so the cards stop holding a
    // reference to the sheet.
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
