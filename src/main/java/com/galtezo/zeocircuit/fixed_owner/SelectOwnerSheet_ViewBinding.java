/*
 * Binds the sheet's recycler view and connects the back and select buttons to onBackClick and
 * onStoreOwnerSelectClick. It uses debouncing listeners, which ignore further clicks until the
 * main thread resets them. unbind reverses all of this and throws if it is called twice.
 */
package com.galtezo.zeocircuit.fixed_owner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SelectOwnerSheet_ViewBinding implements Unbinder {
  public SelectOwnerSheet target;

  /**
   * Both buttons are kept as fields so unbind can detach their listeners.
   */
  public View backButton;

  public View selectButton;

  public SelectOwnerSheet_ViewBinding(final SelectOwnerSheet target, View source) {
    this.target = target;

    View view;
    target.rec_owner = Utils.findRequiredViewAsType(source, R.id.rec_owner, "field 'rec_owner'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.butn_back, "method 'onBackClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.butn_select, "method 'onStoreOwnerSelectClick'");
    selectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreOwnerSelectClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectOwnerSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_owner = null;

    // The listeners are removed before the references are dropped, so a click after unbind no
    // longer reaches the sheet.
    backButton.setOnClickListener(null);
    backButton = null;
    selectButton.setOnClickListener(null);
    selectButton = null;
  }
}
