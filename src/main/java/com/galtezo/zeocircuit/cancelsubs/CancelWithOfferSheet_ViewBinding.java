/*
 * Connects CancelWithOfferSheet to its offer text view and its three buttons, and undoes that on
 * unbind. Continue, cancel and back each get a debounced listener that calls onContinueClick,
 * onCancelSubscriptionClick or onBackClick on the target. The buttons are kept in fields so unbind
 * can remove their listeners. unbind may run only once.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CancelWithOfferSheet_ViewBinding implements Unbinder {
  public CancelWithOfferSheet target;

  /**
   * Continue button, held so unbind can remove its listener.
   */
  public View view2131361965;

  public View view2131361959;

  public View view2131362567;

  public CancelWithOfferSheet_ViewBinding(CancelWithOfferSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no txt_offer_msg or that view is not a TextView.
    target.txt_offer_msg = Utils.findRequiredViewAsType(source, R.id.txt_offer_msg, "field 'txt_offer_msg'", TextView.class);
    // Continue leads to onContinueClick, which starts checkout for the offered plan instead of
    // cancelling.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelSubscriptionClick'");
    view2131361959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSubscriptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackClick'");
    view2131362567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CancelWithOfferSheet target = this.target;
    // Calling unbind again throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_offer_msg = null;

    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
    view2131362567.setOnClickListener(null);
    view2131362567 = null;
  }
}
