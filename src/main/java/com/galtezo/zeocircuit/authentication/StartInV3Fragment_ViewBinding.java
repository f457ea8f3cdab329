/*
 * Looks up StartInV3Fragment's views and attaches four click handlers. The sign-in text opens
 * RegistrationFragment. The Facebook and Google cards call the matching login method on the host
 * MainActivity. The sign-up button opens LoginFragment. Each handler is a
 * DebouncingOnClickListener, so a quick second tap while one click is being handled is dropped.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.helper.AppConstant;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

public class StartInV3Fragment_ViewBinding implements Unbinder {
  public StartInV3Fragment_ViewBinding(final StartInV3Fragment target, View source) {
    // A required lookup throws if the layout has no view with this id or it is not a TextView,
    // rather than leaving the field null.
    target.txt_welcome = Utils.findRequiredViewAsType(source, R.id.txt_welcome, "field 'txt_welcome'", TextView.class);
    TextView txtSignupNow = Utils.findRequiredViewAsType(source, R.id.txt_signup_now, "field 'txt_signup_now'", TextView.class);
    // A single lookup serves both the field cast and the listener, so the same view object gets
    // the click handler.
    View view = Utils.findRequiredView(source, R.id.txtSignIn, "field 'txtSignIn' and method 'onSignInClick'");
    TextView txtSignIn = Utils.castView(view, R.id.txtSignIn, "field 'txtSignIn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment manager is read from the target at click time, not at bind time.
        AppConstant.openFragment(target.getFragmentManager(), new RegistrationFragment(),"RegistrationFragment");
      }
    });
    // The view variable is reused for each further clickable view. These lookups only need the
    // listener, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.card_facebook, "method 'fbLogin'");
    // The host activity must be a MainActivity, or the cast throws ClassCastException on click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ((MainActivity)target.getActivity()).loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_normal, "method 'googleLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ((MainActivity)target.getActivity()).loginWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signupWithEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppConstant.openFragment(target.getFragmentManager(), new LoginFragment(),"LoginFragment");
      }
    });
  }

  @Override
  public void unbind() {
  }
}
