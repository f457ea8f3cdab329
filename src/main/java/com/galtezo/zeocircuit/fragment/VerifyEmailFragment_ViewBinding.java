/*
 * Connects a VerifyEmailFragment to its inflated layout. The constructor finds each required view
 * in source and stores it in the fragment's fields. It also sends clicks on the verify,
 * verify-later and back views to the matching fragment methods. unbind undoes all of this and may
 * run only once: target becomes null, so a second call throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class VerifyEmailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public VerifyEmailFragment target;

  /**
   * Click views are kept so unbind can remove their listeners; back has no fragment field of its
   * own.
   */
  public View viewBtnVerify;

  public View viewVerifyLater;

  public View viewBack;

  @UiThread
  public VerifyEmailFragment_ViewBinding(final VerifyEmailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if view_snack is missing or is not a CoordinatorLayout; the string names the field in
    // that error.
    target.viewSnack = Utils.findRequiredViewAsType(source, R.id.view_snack, "field 'viewSnack'", CoordinatorLayout.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);
    target.relativeOtp = Utils.findRequiredViewAsType(source, R.id.relativeOtp, "field 'relativeOtp'", RelativeLayout.class);
    target.edt_otp = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'edt_otp'", EditText.class);
    // One lookup serves both the btn_verify field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onVerifyClick'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
    viewBtnVerify = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_verify_later, "field 'txt_verify_later' and method 'VerifyLater'");
    target.txt_verify_later = Utils.castView(view, R.id.txt_verify_later, "field 'txt_verify_later'", TextView.class);
    viewVerifyLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VerifyLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSnack = null;
    target.edt_email = null;
    target.txt_message = null;
    target.relativeOtp = null;
    target.edt_otp = null;
    target.btn_verify = null;
    target.txt_verify_later = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous handlers.
    viewBtnVerify.setOnClickListener(null);
    viewBtnVerify = null;
    viewVerifyLater.setOnClickListener(null);
    viewVerifyLater = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
