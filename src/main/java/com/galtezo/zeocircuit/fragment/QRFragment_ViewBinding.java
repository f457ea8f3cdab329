/*
 * Connects QRFragment's fields to the views of its inflated layout and wires its buttons, finding
 * each view by id as a required view and attaching debouncing click listeners. Back pops the
 * fragment back stack, and edit and redo both call onRedoClick. The list icon opens
 * QRAddressListFrag on the scanned stops, and done hands the scanned stops to AddRouteFragment
 * before closing. unbind clears the stored target and each view field, and returns at once if
 * already unbound.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.Stop;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.ArrayList;
import java.util.List;

public class QRFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's view fields; it is null once unbound.
   */
  private QRFragment target;

  public QRFragment_ViewBinding(final QRFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBackPress'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    // The debouncing listener guards against rapid repeat clicks, so a quick double tap does not
    // pop the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFragmentManager().popBackStack();
      }
    });
    target.txt_stop_count = Utils.findRequiredViewAsType(source, R.id.txt_stop_count, "field 'txt_stop_count'", TextView.class);
    target.lin_result = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'lin_result'", LinearLayout.class);
    target.lin_last_scanned = Utils.findRequiredViewAsType(source, R.id.lin_last_scanned, "field 'lin_last_scanned'", LinearLayout.class);
    target.img_right_wrong = Utils.findRequiredViewAsType(source, R.id.img_right_wrong, "field 'img_right_wrong'", ImageView.class);
    target.img_action_button = Utils.findRequiredViewAsType(source, R.id.img_action_button, "field 'img_action_button'", ImageView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'img_edit' and method 'onRedoClick'");
    // The cast result is not stored; the call only checks that img_edit is an ImageView.
    Utils.castView(view, R.id.img_edit, "field 'img_edit'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoClick();
      }
    });
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_last_scane = Utils.findRequiredViewAsType(source, R.id.edt_last_scane, "field 'edt_last_scane'", EditText.class);
    target.rel_bottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'rel_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDoneClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        final QRFragment qRFragment = target;
        // The route screen is found by its tag. If it is absent, the scanned stops are not passed
        // anywhere and the screen still closes.
        Fragment fragment = qRFragment.getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (fragment != null) {
          AddRouteFragment addRouteFragment = (AddRouteFragment) fragment;
          List stops = new ArrayList();
          for (Stop stop : qRFragment.scannedStops) {
            // Each stop is converted with toRoutesModel, in scan order, before the list is handed
            // over.
            stops.add(stop.toRoutesModel());
          }
          // Scanned stops are appended after the existing ones in scan order; duplicates are not
          // filtered. A shared route becomes "share_modify" there.
          addRouteFragment.addStops(stops);
          Gson gson = new Gson();
          // Saved after addStops, so the JSON stored under stop_list includes the newly added
          // stops.
          PrefsHelper.putString(addRouteFragment.activity, "stop_list", gson.toJson(addRouteFragment.stops));
        }
        qRFragment.getFragmentManager().popBackStack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_redo, "method 'onRedoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qr_list, "method 'onQrListClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        QRFragment qRFragment = target;
        // The list screen receives the scannedStops object itself, not a copy, so any change it
        // makes to its list is seen here too.
        AppConstant.openFragment(qRFragment.getFragmentManager(), new QRAddressListFrag(qRFragment.scannedStops), "QRAddressListFrag");
      }
    });
  }

  @Override
  public void unbind() {
    QRFragment target = this.target;
    // Because target is cleared first, a second unbind call returns here without touching the
    // fields.
    if (target == null) return;
    this.target = null;
    target.img_back = null;
    target.txt_stop_count = null;
    target.lin_result = null;
    target.lin_last_scanned = null;
    target.img_right_wrong = null;
    target.img_action_button = null;
    target.img_delete = null;
    target.edt_address = null;
    target.edt_last_scane = null;
    target.rel_bottom = null;
    target.btn_done = null;
  }
}
