/*
 * Connects CouponTransactionsFragment to its layout. The constructor stores the transaction list,
 * the available and not-available containers, the referral and coupon tab texts, the main
 * container and the search field. It routes taps on the two tabs and the back view to the
 * fragment. unbind reverses this and throws if it is called twice.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CouponTransactionsFragment_ViewBinding implements Unbinder {
  public CouponTransactionsFragment target;

  /**
   * referralsView and couponsView are the same objects as txt_referrals and txt_coupons. They are
   * held here so unbind can still detach the listeners after the fragment's fields are nulled.
   */
  public View referralsView;

  public View couponsView;

  public View backView;

  public CouponTransactionsFragment_ViewBinding(final CouponTransactionsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_transactions, "field 'recyclerView'", RecyclerView.class);
    // Both the not-available and the available containers are required, so binding fails if either
    // id is missing from the layout.
    target.linear_transaction_not_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_not_available, "field 'linear_transaction_not_available'", LinearLayout.class);
    target.linear_transaction_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_available, "field 'linear_transaction_available'", LinearLayout.class);
    // A single lookup supplies both the TextView field and the click target. castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.txt_referrals, "field 'txt_referrals' and method 'onReferralClick'");
    target.txt_referrals = Utils.castView(view, R.id.txt_referrals, "field 'txt_referrals'", TextView.class);
    referralsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferralClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_coupons, "field 'txt_coupons' and method 'onCouponsClick'");
    target.txt_coupons = Utils.castView(view, R.id.txt_coupons, "field 'txt_coupons'", TextView.class);
    couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponsClick();
      }
    });
    target.linear_main = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linear_main'", LinearLayout.class);
    // The search field is stored with no listener attached here.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // ll_back is only a click target and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    CouponTransactionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind throw instead of repeating the cleanup.
    this.target = null;

    target.recyclerView = null;
    target.linear_transaction_not_available = null;
    target.linear_transaction_available = null;
    target.txt_referrals = null;
    target.txt_coupons = null;
    target.linear_main = null;
    target.edt_search = null;

    // Listeners are removed after the fields are cleared, which works because this object keeps
    // its own references to the clickable views.
    referralsView.setOnClickListener(null);
    referralsView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
