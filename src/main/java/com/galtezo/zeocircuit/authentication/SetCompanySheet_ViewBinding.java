/*
 * Connects SetCompanySheet to its layout. edt_company goes into the sheet's field, and debouncing
 * listeners on img_back and btn_save call onBack and btnSave. unbind clears the field and removes
 * both listeners, and it throws on a second call because target is already null.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SetCompanySheet_ViewBinding implements Unbinder {
  public SetCompanySheet target;

  /**
   * Save and back have no field on the sheet; these fields are the only references to the views,
   * kept so unbind can remove their listeners.
   */
  public View viewSave;

  public View viewBack;

  public SetCompanySheet_ViewBinding(final SetCompanySheet target, View source) {
    this.target = target;

    View view;
    // The layout must contain edt_company as an EditText, or the lookup throws.
    target.edt_company = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'edt_company'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    SetCompanySheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_company = null;

    // Removing the listeners drops their references to the sheet, so a view that lives longer
    // cannot call btnSave or onBack on it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
