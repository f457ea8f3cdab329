/*
 * Binds the know-more page's nine view fields and nine click handlers to FleetKnowMoreSheet. Five
 * views act as both a field and a click source, and four are bound only for clicks. unbind nulls
 * every field on the target and detaches all nine listeners. It may run once, since it clears
 * target and a second call throws.
 */
package com.galtezo.zeocircuit.fleet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FleetKnowMoreSheet_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and that null value guards against a second call.
   */
  public FleetKnowMoreSheet target;

  /**
   * All nine view fields exist so unbind can detach listeners. The back, WhatsApp, copy and
   * how-it-works views have no target field, so these fields are their only reference here.
   */
  public View viewShareFacebook;

  public View viewTwitter;

  public View viewLinkedin;

  public View viewSms;

  public View viewEmail;

  public View viewBack;

  public View viewWhatsapp;

  public View viewShareLink;

  public View viewHowItWorks;

  public FleetKnowMoreSheet_ViewBinding(final FleetKnowMoreSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view is of another type.
    target.txt_zeo_feet_offer = Utils.findRequiredViewAsType(source, R.id.txt_zeo_feet_offer, "field 'txt_zeo_feet_offer'", TextView.class);
    target.txt_visitsite = Utils.findRequiredViewAsType(source, R.id.txt_visitsite, "field 'txt_visitsite'", TextView.class);
    target.txt_share_title = Utils.findRequiredViewAsType(source, R.id.txt_share_title, "field 'txt_share_title'", TextView.class);
    // Looked up once as a plain View, cast for the target's field, and kept raw for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.img_share_facebook, "field 'img_share_facebook' and method 'share_facebook'");
    target.img_share_facebook = Utils.castView(view, R.id.img_share_facebook, "field 'img_share_facebook'", ImageView.class);
    viewShareFacebook = view;
    // The debouncing listener ignores taps that arrive before its posted reset, so a quick double
    // tap calls share_facebook once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share_facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_twitter, "field 'img_twitter' and method 'share_twitter'");
    target.img_twitter = Utils.castView(view, R.id.img_twitter, "field 'img_twitter'", ImageView.class);
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share_twitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_linkedin, "field 'img_linkedin' and method 'share_linkedIn'");
    target.img_linkedin = Utils.castView(view, R.id.img_linkedin, "field 'img_linkedin'", ImageView.class);
    viewLinkedin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share_linkedIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sms, "field 'img_sms' and method 'openSMSapp'");
    target.img_sms = Utils.castView(view, R.id.img_sms, "field 'img_sms'", ImageView.class);
    viewSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSMSapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_email, "field 'img_email' and method 'openEmailapp'");
    target.img_email = Utils.castView(view, R.id.img_email, "field 'img_email'", ImageView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEmailapp();
      }
    });
    // The referral area is not clickable, so only a typed lookup is needed and no listener field
    // is kept.
    target.lin_referal_area = Utils.findRequiredViewAsType(source, R.id.lin_referal_area, "field 'lin_referal_area'", LinearLayout.class);
    // Bound only for its click. The sheet has no field for the back button.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWhatsapp, "method 'imgWhatsapp'");
    viewWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCopy, "method 'shareLink'");
    viewShareLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareLink();
      }
    });
    // Bound only for its click, which opens the how-it-works page.
    view = Utils.findRequiredView(source, R.id.txt_zeo_refer, "method 'openHowItWorks'");
    viewHowItWorks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHowItWorks();
      }
    });
  }

  @Override
  public void unbind() {
    FleetKnowMoreSheet target = this.target;
    // target is read into a local first so the fields can still be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the old view tree be collected while the sheet object lives on.
    target.txt_zeo_feet_offer = null;
    target.txt_visitsite = null;
    target.txt_share_title = null;
    target.img_share_facebook = null;
    target.img_twitter = null;
    target.img_linkedin = null;
    target.img_sms = null;
    target.img_email = null;
    target.lin_referal_area = null;

    // Each listener is detached before its field is nulled, and this drops the anonymous classes
    // that captured the sheet.
    viewShareFacebook.setOnClickListener(null);
    viewShareFacebook = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewLinkedin.setOnClickListener(null);
    viewLinkedin = null;
    viewSms.setOnClickListener(null);
    viewSms = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWhatsapp.setOnClickListener(null);
    viewWhatsapp = null;
    viewShareLink.setOnClickListener(null);
    viewShareLink = null;
    viewHowItWorks.setOnClickListener(null);
    viewHowItWorks = null;
  }
}
