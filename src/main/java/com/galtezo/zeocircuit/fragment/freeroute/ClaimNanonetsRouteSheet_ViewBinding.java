/*
 * Connects ClaimNanonetsRouteSheet's annotated fields and claim handler to the views under a given
 * root, and releases them in unbind. The constructor resolves each id in source, stores the view
 * in the sheet's matching field and routes btn_claim taps to onBtnClaimClick. unbind undoes each
 * of these steps and may run only once.
 */
package com.galtezo.zeocircuit.fragment.freeroute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ClaimNanonetsRouteSheet_ViewBinding implements Unbinder {
  /**
   * The sheet being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  public ClaimNanonetsRouteSheet target;

  /**
   * Kept so that unbind can detach the listener installed on it.
   */
  public View btnClaimView;

  @UiThread
  public ClaimNanonetsRouteSheet_ViewBinding(ClaimNanonetsRouteSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has a different type. The
    // quoted label names the field in that error.
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_top_title_one = Utils.findRequiredViewAsType(source, R.id.txt_top_title_one, "field 'txt_top_title_one'", TextView.class);
    target.txt_top_title_two = Utils.findRequiredViewAsType(source, R.id.txt_top_title_two, "field 'txt_top_title_two'", TextView.class);
    target.txt_top_title_three = Utils.findRequiredViewAsType(source, R.id.txt_top_title_three, "field 'txt_top_title_three'", TextView.class);
    target.txt_desc_1 = Utils.findRequiredViewAsType(source, R.id.txt_desc_1, "field 'txt_desc_1'", TextView.class);
    target.txt_desc_2 = Utils.findRequiredViewAsType(source, R.id.txt_desc_2, "field 'txt_desc_2'", TextView.class);
    target.lin_nanonets_desc = Utils.findRequiredViewAsType(source, R.id.lin_nanonets_desc, "field 'lin_nanonets_desc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_claim, "method 'onBtnClaimClick'");
    btnClaimView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap claims only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClaimClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimNanonetsRouteSheet target = this.target;
    // Calling unbind twice fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the sheet's view fields so they no longer refer to the discarded view tree.
    target.txt_customer_name = null;
    target.txt_top_title_one = null;
    target.txt_top_title_two = null;
    target.txt_top_title_three = null;
    target.txt_desc_1 = null;
    target.txt_desc_2 = null;
    target.lin_nanonets_desc = null;

    btnClaimView.setOnClickListener(null);
    btnClaimView = null;
  }
}
