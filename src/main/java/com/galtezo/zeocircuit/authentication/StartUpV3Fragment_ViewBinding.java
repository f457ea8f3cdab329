/*
 * Binds StartUpV3Fragment's views and click handlers in the ButterKnife style. The constructor
 * looks up each view in source, writes it into the fragment's package-visible fields and wires the
 * two login cards and the email button to their handlers. unbind reverses this one time: it nulls
 * the fragment fields and detaches the three listeners, and a second call throws.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StartUpV3Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  public StartUpV3Fragment target;

  /**
   * The click-target views are kept only so that unbind can detach their listeners.
   */
  public View viewCardNormal;

  public View viewCardFacebook;

  public View viewEmailSignup;

  @UiThread
  public StartUpV3Fragment_ViewBinding(final StartUpV3Fragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted description goes into
    // that error message.
    target.txt_welcome = Utils.findRequiredViewAsType(source, R.id.txt_welcome, "field 'txt_welcome'", TextView.class);
    target.txt_signup_now = Utils.findRequiredViewAsType(source, R.id.txt_signup_now, "field 'txt_signup_now'", TextView.class);
    // card_normal is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.card_normal, "field 'card_normal' and method 'googleLogin'");
    target.card_normal = Utils.castView(view, R.id.card_normal, "field 'card_normal'", RelativeLayout.class);
    viewCardNormal = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // debounced. This sits on top of the fragment's own 1000 ms lockout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.googleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_facebook, "field 'card_facebook' and method 'fbLogin'");
    target.card_facebook = Utils.castView(view, R.id.card_facebook, "field 'card_facebook'", RelativeLayout.class);
    viewCardFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fbLogin();
      }
    });
    target.viewPager_intro = Utils.findRequiredViewAsType(source, R.id.viewPager_intro, "field 'viewPager_intro'", ViewPager.class);
    target.img_tab1 = Utils.findRequiredViewAsType(source, R.id.img_tab1, "field 'img_tab1'", ImageView.class);
    target.img_tab2 = Utils.findRequiredViewAsType(source, R.id.img_tab2, "field 'img_tab2'", ImageView.class);
    target.img_tab3 = Utils.findRequiredViewAsType(source, R.id.img_tab3, "field 'img_tab3'", ImageView.class);
    // A method binding only: btn_email_signup has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_email_signup, "method 'signupWithEmail'");
    viewEmailSignup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signupWithEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartUpV3Fragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_welcome = null;
    target.txt_signup_now = null;
    target.card_normal = null;
    target.card_facebook = null;
    target.viewPager_intro = null;
    target.img_tab1 = null;
    target.img_tab2 = null;
    target.img_tab3 = null;

    // Detaching the listeners drops the views' references, through the anonymous classes, back to
    // the fragment.
    viewCardNormal.setOnClickListener(null);
    viewCardNormal = null;
    viewCardFacebook.setOnClickListener(null);
    viewCardFacebook = null;
    viewEmailSignup.setOnClickListener(null);
    viewEmailSignup = null;
  }
}
