/*
 * Connects StartUpFragment's views to its fields and wires six clickable views. Two of them open a
 * WebViewFragment with the privacy or terms page when the network is up, two start Facebook or
 * Google login through the host MainActivity, and two open the registration or login fragment.
 * Each clicked view is kept in a field so that unbind can remove its listener and drop the
 * fragment reference.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.WebViewFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.galtezo.zeocircuit.helper.AppConstant;

public class StartUpFragment_ViewBinding implements Unbinder {
  private StartUpFragment target;

  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;

  /**
   * Each findRequiredView call needs its id in the inflated layout, and the description string
   * names the field or method in the error raised when the id is missing.
   */
  public StartUpFragment_ViewBinding(StartUpFragment h, View view) {
    this.target = h;
    h.txtUserName = Utils.findRequiredViewAsType(view, R.id.txtUserName, "field 'txtUserName'", TextView.class);

    LinearLayout lin_parent = Utils.findRequiredViewAsType(view, R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);

    View view2 = Utils.findRequiredView(view, R.id.txt_privacy_policy, "field 'txt_privacy_policy' and method 'onPrivacyPolicyClick'");
    h.txt_privacy_policy = Utils.findRequiredViewAsType(view2, R.id.txt_privacy_policy, "field 'txt_privacy_policy'", TextView.class);
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap adds
    // only one fragment.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        // When the network is down the tap does nothing, with no message to the user.
        if (AppConstant.isNetworkAvailable(h.activity)) {
          // The second WebViewFragment argument selects the page, "privacy_policy" here and
          // "terms_and_condition" for the terms link below.
          AppConstant.addFragment(h.getFragmentManager(),
              new WebViewFragment(h.getResources().getString(R.string.termscondition), "privacy_policy"),
              "WebViewFragment");
        }
      }
    });

    View view3 = Utils.findRequiredView(view, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    h.txt_terms_condition = Utils.findRequiredViewAsType(view3, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        if (AppConstant.isNetworkAvailable(h.activity)) {
          AppConstant.addFragment(h.getFragmentManager(),
              new WebViewFragment(h.getResources().getString(R.string.termscondition), "terms_and_condition"),
              "WebViewFragment");
        }
      }
    });

    View view4 = Utils.findRequiredView(view, R.id.card_facebook, "method 'fbLogin'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      // Facebook login is handled entirely by MainActivity, which this cast requires as the host.
      public void doClick(View view) {
        ((MainActivity)h.getActivity()).loginWithFacebook();
      }
    });

    View view5 = Utils.findRequiredView(view, R.id.card_normal, "method 'googleLogin'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        MainActivity activity = (MainActivity)h.getActivity();
        // loginType is set before sign-in starts, so the activity can tell which provider produced
        // the result that comes back.
        activity.loginType = "Google";
        // Clear any previous Google session before starting a new sign-in
        GoogleSignInClient googleAuthHelper = activity.googleAuthHelper;
        if (googleAuthHelper != null) {
          googleAuthHelper.signOut();
        }
        // The Google result comes back to MainActivity's onActivityResult under
        // googleSignInRequestCode, not to this fragment.
        activity.startActivityForResult(activity.googleSignInIntent, activity.googleSignInRequestCode);
      }
    });

    View view6 = Utils.findRequiredView(view, R.id.txtSignIn, "method 'onSingUpClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        // A new RegistrationFragment is added on every tap, with "RegistrationFragment" as its
        // tag.
        AppConstant.addFragment(h.getFragmentManager(), new RegistrationFragment(), "RegistrationFragment");
      }
    });

    View view7 = Utils.findRequiredView(view, R.id.btnLogin, "method 'onLoginClick'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        AppConstant.addFragment(h.getFragmentManager(), new LoginFragment(), "LoginFragment");
      }
    });

    // The locals above shadow these fields, so they must be copied here or unbind would
    // dereference nulls.
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  public void unbind() {
    // Reading target into a local and returning when it is null makes a second unbind call a
    // no-op.
    StartUpFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.txtUserName = null;
    target.txt_privacy_policy = null;
    target.txt_terms_condition = null;

    // Removing each listener releases the anonymous listener's reference to the fragment h, so a
    // view that outlives the binding does not keep the fragment alive.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
