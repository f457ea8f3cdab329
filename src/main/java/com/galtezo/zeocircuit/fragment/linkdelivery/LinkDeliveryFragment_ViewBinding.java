/*
 * Connects the fragment's view fields to views in its inflated layout and gives six of those views
 * debounced click actions, and unbind undoes that work. The constructor looks up each required
 * view by id, checks its type, and stores it in the matching fragment field. It keeps each
 * clickable view in view2 to view7 so unbind can remove the listeners later. The click actions
 * read the fragment's fields and activity when the click happens, so they depend on the binding
 * still being in place.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.support.helpers.views.ViewTinter;
import com.galtezo.zeocircuit.helper.AppConstant;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.MapAddressFrag;

public class LinkDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, and that null marks the binding as
   * already released.
   */
  private LinkDeliveryFragment target;
  /**
   * Fields view2 to view7 keep the views that received listeners, so unbind can take each listener
   * off again.
   */
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;

  /**
   * Utils.findRequiredView throws when an id is missing from the layout, so every id used here
   * must exist in the inflated view; the quoted text only describes the binding in that error.
   */
  public LinkDeliveryFragment_ViewBinding(final LinkDeliveryFragment fragment, View view) {
    this.target = fragment;
    view2 = Utils.findRequiredView(view, R.id.linear_voice_search, "field 'linear_voice_search' and method 'openVoiceSearch'");
    fragment.linear_voice_search = Utils.castView(view2, R.id.linear_voice_search, "field 'linear_voice_search'", LinearLayout.class);
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // quick repeated taps run the action once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.openVoiceSearch();
      }
    });

    fragment.edt_search = Utils.findRequiredViewAsType(view, R.id.edt_search, "field 'edt_search'", EditText.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rvAddress, "field 'recyclerView'", RecyclerView.class);
    fragment.stop_recycle = Utils.findRequiredViewAsType(view, R.id.stop_recycle, "field 'stop_recycle'", RecyclerView.class);
    fragment.favourite_recycle = Utils.findRequiredViewAsType(view, R.id.favourite_recycle, "field 'favourite_recycle'", RecyclerView.class);
    fragment.progress_bar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // The cast checks the view's type, but the RelativeLayout stays a local variable, so the
    // fragment gets no field for it, only the click behaviour.
    view3 = Utils.findRequiredView(view, R.id.relative_main, "field 'relative_main' and method 'request'");
    RelativeLayout relativeMain = Utils.castView(view3, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Focus the search field and show the soft keyboard
        fragment.edt_search.requestFocus();
        fragment.edt_search.requestFocus();
        ((InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fragment.edt_search, 0);
      }
    });

    fragment.rel_parent = Utils.findRequiredViewAsType(view, R.id.rel_parent, "field 'rel_parent'", RelativeLayout.class);
    fragment.card_search = Utils.findRequiredViewAsType(view, R.id.card_search, "field 'card_search'", CardView.class);
    fragment.nested_scroll = Utils.findRequiredViewAsType(view, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
    fragment.txtAddressTitle = Utils.findRequiredViewAsType(view, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    fragment.txt_address_secondline = Utils.findRequiredViewAsType(view, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);

    // Both the done button and the back image pop the fragment manager's back stack and call no
    // method on the fragment.
    view4 = Utils.findRequiredView(view, R.id.btn_done, "method 'onBackPress'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.getFragmentManager().popBackStack();
      }
    });
    view5 = Utils.findRequiredView(view, R.id.imgBack, "method 'onBackPress'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.getFragmentManager().popBackStack();
      }
    });
    view6 = Utils.findRequiredView(view, R.id.img_close, "method 'onCloseClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Close the screen when the search is empty, otherwise clear it
        if (ViewTinter.isEmpty(fragment.edt_search)) {
          fragment.getFragmentManager().popBackStack();
        } else {
          fragment.edt_search.setText("");
        }
      }
    });
    view7 = Utils.findRequiredView(view, R.id.linear_map_search, "method 'onMapSearch'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The host activity must be attached
        if ((MainActivity) fragment.activity == null) {
          throw null;
        }
        // Adds the map screen under the tag "MapAddressFrag", built for "stop" with both
        // coordinates at 0.0 and an empty string.
        AppConstant.addFragment(fragment.getFragmentManager(), new MapAddressFrag("stop", 0.0, 0.0, ""), "MapAddressFrag");
      }
    });
  }

    /**
     * Sets every field the constructor assigned back to null and removes all six listeners, so
     * neither the fragment nor the views keep references to each other through this binding.
     */
    @Override
    public void unbind() {
      LinkDeliveryFragment target = this.target;
      // A second call returns here, because the first call has already set target to null.
      if (target == null) {
        return;
      }
      this.target = null;

      target.linear_voice_search = null;
      target.edt_search = null;
      target.recyclerView = null;
      target.stop_recycle = null;
      target.favourite_recycle = null;
      target.progress_bar = null;
      target.rel_parent = null;
      target.card_search = null;
      target.nested_scroll = null;
      target.txtAddressTitle = null;
      target.txt_address_secondline = null;

      // Each listener is removed before its reference is dropped, because the view may still sit
      // in the hierarchy and take clicks.
      view2.setOnClickListener(null);
      view2 = null;
      view3.setOnClickListener(null);
      view3 = null;
      view4.setOnClickListener(null);
      view4 = null;
      view5.setOnClickListener(null);
      view5 = null;
      view6.setOnClickListener(null);
      view6 = null;
      view7.setOnClickListener(null);
      view7 = null;
    }
}
