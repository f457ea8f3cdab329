/*
 * Connects CollectPaymentSheet to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the sheet; views with handlers also get a
 * debounced click listener that calls the matching sheet method and are kept here so their
 * listeners can be detached. unbind reverses both steps and can run only once.
 */
package com.galtezo.zeocircuit.fragment.pod;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CollectPaymentSheet_ViewBinding implements Unbinder {
  public CollectPaymentSheet target;

  /**
   * Each view field here holds the clicked view for one handler and is used only by unbind to
   * detach its listener.
   */
  public View viewCash;

  public View viewOnline;

  public View viewLater;

  public View viewPick;

  public View viewBack;

  public View viewDone;

  public CollectPaymentSheet_ViewBinding(final CollectPaymentSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent; the same view then
    // serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.txt_cash, "field 'txt_cash' and method 'onCashClick'");
    target.txt_cash = Utils.castView(view, R.id.txt_cash, "field 'txt_cash'", TextView.class);
    viewCash = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_online, "field 'txt_online' and method 'onOnlineClick'");
    target.txt_online = Utils.castView(view, R.id.txt_online, "field 'txt_online'", TextView.class);
    viewOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_paylater, "field 'txt_paylater' and method 'onLaterClick'");
    target.txt_paylater = Utils.castView(view, R.id.txt_paylater, "field 'txt_paylater'", TextView.class);
    viewLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    // Views without handlers are found and cast in one step.
    target.lin_cash_layout = Utils.findRequiredViewAsType(source, R.id.lin_cash_layout, "field 'lin_cash_layout'", LinearLayout.class);
    target.lin_online_layout = Utils.findRequiredViewAsType(source, R.id.lin_online_layout, "field 'lin_online_layout'", LinearLayout.class);
    target.lin_later_layout = Utils.findRequiredViewAsType(source, R.id.lin_later_layout, "field 'lin_later_layout'", LinearLayout.class);
    target.edt_amount_received = Utils.findRequiredViewAsType(source, R.id.edt_amount_received, "field 'edt_amount_received'", EditText.class);
    target.edt_txn_id = Utils.findRequiredViewAsType(source, R.id.edt_txn_id, "field 'edt_txn_id'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rel_pick_image, "field 'rel_pick_image' and method 'onPickClick'");
    target.rel_pick_image = Utils.castView(view, R.id.rel_pick_image, "field 'rel_pick_image'", RelativeLayout.class);
    viewPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickClick();
      }
    });
    target.rec_horizontal_img = Utils.findRequiredViewAsType(source, R.id.rec_horizontal_img, "field 'rec_horizontal_img'", RecyclerView.class);
    target.edt_payment_note = Utils.findRequiredViewAsType(source, R.id.edt_payment_note, "field 'edt_payment_note'", EditText.class);
    // iv_back and btn_donePayment have no field on the sheet; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_donePayment, "method 'onDonePaymentClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonePaymentClick();
      }
    });
  }

  @Override
  public void unbind() {
    CollectPaymentSheet target = this.target;
    // target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled so the sheet keeps no references to the old layout.
    target.txt_cash = null;
    target.txt_online = null;
    target.txt_paylater = null;
    target.lin_cash_layout = null;
    target.lin_online_layout = null;
    target.lin_later_layout = null;
    target.edt_amount_received = null;
    target.edt_txn_id = null;
    target.rel_pick_image = null;
    target.rec_horizontal_img = null;
    target.edt_payment_note = null;

    // Listeners are removed from the stored views, dropping their references to the sheet, and the
    // stored views are released.
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewOnline.setOnClickListener(null);
    viewOnline = null;
    viewLater.setOnClickListener(null);
    viewLater = null;
    viewPick.setOnClickListener(null);
    viewPick = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
