/*
 * Connects CouponHistoryFragment to its layout. The constructor finds each required view by id,
 * stores display views in the fragment's fields, and attaches debouncing click listeners. These
 * listeners call the fragment's handlers for sharing, terms, viewing all transactions, going back,
 * coupon history, bank linking, the how-it-works view and scrolling. Some views are both stored
 * and clickable, while others are only click targets held in this object. unbind may run once; it
 * nulls every fragment field the constructor set and detaches every listener.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CouponHistoryFragment_ViewBinding implements Unbinder {
  public CouponHistoryFragment target;

  /**
   * The views from facebookView to scrollDownView exist here so unbind can remove their listeners.
   * Seven of them (back, coupon history, share link, bank account, WhatsApp, how it works, scroll)
   * have no field on the fragment at all.
   */
  public View facebookView;

  public View twitterView;

  public View linkedinView;

  public View smsView;

  public View emailView;

  public View termsConditionView;

  public View viewAllView;

  public View backView;

  public View couponHistoryView;

  public View shareLinkView;

  public View linkBankAccountView;

  public View whatsappView;

  public View howItWorksView;

  public View scrollDownView;

  public CouponHistoryFragment_ViewBinding(final CouponHistoryFragment target, View source) {
    this.target = target;

    // If any lookup throws because an id is missing, the views bound before it stay assigned with
    // their listeners attached, and construction fails.
    View view;
    // Id recycler_coupons goes into recycleView_availbale, while recycler_transactions further
    // down goes into recyclerView. Each call throws, naming the field, if the id is missing or the
    // type is wrong.
    target.recycleView_availbale = Utils.findRequiredViewAsType(source, R.id.recycler_coupons, "field 'recycleView_availbale'", RecyclerView.class);
    target.txt_available = Utils.findRequiredViewAsType(source, R.id.txt_available, "field 'txt_available'", TextView.class);
    target.nested_scroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
    // One lookup serves both the field and the listener. castView checks that the found view is an
    // ImageView, and that same view object then gets the click listener.
    view = Utils.findRequiredView(source, R.id.img_share_facebook, "field 'img_share_facebook' and method 'share_facebook'");
    target.img_share_facebook = Utils.castView(view, R.id.img_share_facebook, "field 'img_share_facebook'", ImageView.class);
    facebookView = view;
    // Repeat taps are ignored until the main thread re-enables the listener, so a double tap calls
    // share_facebook once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_twitter, "field 'img_twitter' and method 'share_twitter'");
    target.img_twitter = Utils.castView(view, R.id.img_twitter, "field 'img_twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_twitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_linkedin, "field 'img_linkedin' and method 'share_linkedIn'");
    target.img_linkedin = Utils.castView(view, R.id.img_linkedin, "field 'img_linkedin'", ImageView.class);
    linkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_linkedIn();
      }
    });
    // The SMS and email icons follow the same field-plus-listener pattern as the social icons
    // above.
    view = Utils.findRequiredView(source, R.id.img_sms, "field 'img_sms' and method 'openSMSapp'");
    target.img_sms = Utils.castView(view, R.id.img_sms, "field 'img_sms'", ImageView.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSMSapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_email, "field 'img_email' and method 'openEmailapp'");
    target.img_email = Utils.castView(view, R.id.img_email, "field 'img_email'", ImageView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEmailapp();
      }
    });
    // Stored only; this container gets no listener.
    target.linear_main = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linear_main'", LinearLayout.class);
    // The terms text is both a TextView field and a click target for onTermsConditionsClick.
    view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    termsConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClick();
      }
    });
    // From here to relative_transaction, views are stored for display only and get no listeners.
    target.txt_share_on = Utils.findRequiredViewAsType(source, R.id.txt_share_on, "field 'txt_share_on'", TextView.class);
    target.linear_coupons = Utils.findRequiredViewAsType(source, R.id.linear_coupons, "field 'linear_coupons'", LinearLayout.class);
    target.txt_total_earning = Utils.findRequiredViewAsType(source, R.id.txt_total_earning, "field 'txt_total_earning'", TextView.class);
    target.txt_total_coupons = Utils.findRequiredViewAsType(source, R.id.txt_total_coupons, "field 'txt_total_coupons'", TextView.class);
    target.linear_bank_account = Utils.findRequiredViewAsType(source, R.id.linear_bank_account, "field 'linear_bank_account'", LinearLayout.class);
    target.txt_share_title = Utils.findRequiredViewAsType(source, R.id.txt_share_title, "field 'txt_share_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_transactions, "field 'recyclerView'", RecyclerView.class);
    target.txt_transaction_title = Utils.findRequiredViewAsType(source, R.id.txt_transaction_title, "field 'txt_transaction_title'", TextView.class);
    target.linear_no_data = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linear_no_data'", LinearLayout.class);
    target.relative_transaction = Utils.findRequiredViewAsType(source, R.id.relative_transaction, "field 'relative_transaction'", RelativeLayout.class);
    // The "view all" text is kept on the fragment and also opens the transaction list via
    // openCouponTransaction.
    view = Utils.findRequiredView(source, R.id.txt_view_all, "field 'txt_view_all' and method 'openCouponTransaction'");
    target.txt_view_all = Utils.castView(view, R.id.txt_view_all, "field 'txt_view_all'", TextView.class);
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCouponTransaction();
      }
    });
    // These three are stored as plain View with no type check, so any view type under these ids is
    // accepted.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.txt_instruct = Utils.findRequiredViewAsType(source, R.id.txt_instruct, "field 'txt_instruct'", TextView.class);
    target.relative_offer = Utils.findRequiredViewAsType(source, R.id.relative_offer, "field 'relative_offer'", RelativeLayout.class);
    target.lin_earning_section = Utils.findRequiredViewAsType(source, R.id.lin_earning_section, "field 'lin_earning_section'", LinearLayout.class);
    // From here on, each view is only a click target, and the fragment's own fields never receive
    // it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupen_history, "method 'showCouponHistory'");
    couponHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCouponHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_link, "method 'shareLink'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_link_bank_account, "method 'linkBankAccount'");
    linkBankAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkBankAccount();
      }
    });
    // The WhatsApp icon is not stored on the fragment, unlike the other share icons above.
    view = Utils.findRequiredView(source, R.id.img_whatsapp, "method 'imgWhatsapp'");
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_how_it_work, "method 'openHowItWorks'");
    howItWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHowItWorks();
      }
    });
    // A tap on scroll_img calls the fragment's scrollDown handler.
    view = Utils.findRequiredView(source, R.id.scroll_img, "method 'scrollDown'");
    scrollDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollDown();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared, so a second call finds null and throws.
    CouponHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is being
    // discarded.
    target.recycleView_availbale = null;
    target.txt_available = null;
    target.nested_scroll = null;
    target.img_share_facebook = null;
    target.img_twitter = null;
    target.img_linkedin = null;
    target.img_sms = null;
    target.img_email = null;
    target.linear_main = null;
    target.txt_terms_condition = null;
    target.txt_share_on = null;
    target.linear_coupons = null;
    target.txt_total_earning = null;
    target.txt_total_coupons = null;
    target.linear_bank_account = null;
    target.txt_share_title = null;
    target.recyclerView = null;
    target.txt_transaction_title = null;
    target.linear_no_data = null;
    target.relative_transaction = null;
    target.txt_view_all = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.txt_instruct = null;
    target.relative_offer = null;
    target.lin_earning_section = null;

    // Each listener captured the fragment, so detaching it breaks the view-to-fragment reference.
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    linkedinView.setOnClickListener(null);
    linkedinView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    termsConditionView.setOnClickListener(null);
    termsConditionView = null;
    viewAllView.setOnClickListener(null);
    viewAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    couponHistoryView.setOnClickListener(null);
    couponHistoryView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    linkBankAccountView.setOnClickListener(null);
    linkBankAccountView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    howItWorksView.setOnClickListener(null);
    howItWorksView = null;
    scrollDownView.setOnClickListener(null);
    scrollDownView = null;
  }
}
