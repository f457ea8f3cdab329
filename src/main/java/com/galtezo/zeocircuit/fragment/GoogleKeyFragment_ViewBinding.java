/*
 * Attaches a GoogleKeyFragment to its layout. The list, key input and root layout are looked up by
 * id into the fragment's fields. Three views get click listeners that call howToGetMapKey,
 * onBackPress and validateKey. Each clicked view is kept, so unbind can detach its listener after
 * nulling the fields.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class GoogleKeyFragment_ViewBinding implements Unbinder {
  public GoogleKeyFragment target;

  public View howToGetMapKeyView;

  public View backView;

  public View validateKeyView;

  /**
   * Every lookup throws if its id is absent, so the layout must contain all six ids.
   */
  public GoogleKeyFragment_ViewBinding(final GoogleKeyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_coupon = Utils.findRequiredViewAsType(source, R.id.edt_coupon, "field 'edt_coupon'", EditText.class);
    target.linear_main = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linear_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_how_to_get_map_key, "method 'howToGetMapKey'");
    howToGetMapKeyView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.howToGetMapKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_validate_key, "method 'validateKey'");
    validateKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateKey();
      }
    });
  }

  @Override
  public void unbind() {
    GoogleKeyFragment target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edt_coupon = null;
    target.linear_main = null;

    howToGetMapKeyView.setOnClickListener(null);
    howToGetMapKeyView = null;
    backView.setOnClickListener(null);
    backView = null;
    validateKeyView.setOnClickListener(null);
    validateKeyView = null;
  }
}
