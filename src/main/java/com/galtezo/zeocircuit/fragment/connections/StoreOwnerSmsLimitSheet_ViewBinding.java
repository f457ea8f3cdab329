/*
 * Connects a StoreOwnerSmsLimitSheet to its layout: it fills the sheet's text and container fields
 * and routes taps on three views to the sheet's handlers. unbind clears those fields and listeners
 * exactly once, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class StoreOwnerSmsLimitSheet_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a repeated unbind fail.
   */
  public StoreOwnerSmsLimitSheet target;

  /**
   * Kept so unbind can detach listeners after nulling the sheet's fields; doneView has no matching
   * field on the sheet.
   */
  public View messageView;
  public View callNowView;
  public View doneView;

    public StoreOwnerSmsLimitSheet_ViewBinding(final StoreOwnerSmsLimitSheet target, View source) {
        this.target = target;
        View view;
        target.txt_dialog_title = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txt_dialog_title'", TextView.class);
        target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
        target.txt_owner_mobile = Utils.findRequiredViewAsType(source, R.id.txt_owner_mobile, "field 'txt_owner_mobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_message, "field 'rel_message' and method 'onWhatsAppClick'");
        target.rel_message = Utils.castView(view, R.id.rel_message, "field 'rel_message'", RelativeLayout.class);
        this.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhatsAppClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_callnow, "field 'rel_callnow' and method 'onCallClick'");
        target.rel_callnow = Utils.castView(view, R.id.rel_callnow, "field 'rel_callnow'", RelativeLayout.class);
        this.callNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallClick();
            }
        });
        // Only a click is bound here; the sheet holds no field for btn_done.
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
        this.doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        StoreOwnerSmsLimitSheet target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so the binding counts as released before any view is touched.
            this.target = null;
            target.txt_dialog_title = null;
            target.txt_owner_name = null;
            target.txt_owner_mobile = null;
            target.rel_message = null;
            target.rel_callnow = null;
            // Detaching each listener ends the views' references to the sheet.
            this.messageView.setOnClickListener(null);
            this.messageView = null;
            this.callNowView.setOnClickListener(null);
            this.callNowView = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
        }
    }
}
