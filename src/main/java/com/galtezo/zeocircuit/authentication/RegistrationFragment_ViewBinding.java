/*
 * Connects a RegistrationFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each required view by id and stores it in a field of the fragment. For
 * six views it also attaches a debouncing click listener that calls a fragment method, and it
 * keeps those views in its own fields. unbind clears the fragment's fields and removes those
 * listeners, so it depends on the constructor having run first. It may be called only once.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  public RegistrationFragment target;

  /**
   * The six views below are the ones that got click listeners; they are kept so unbind can remove
   * each listener without looking the ids up again.
   */
  public View viewShowHide;

  public View viewShowHideConfirm;

  public View viewSignUp;

  public View viewPrivacyPolicy;

  public View viewBack;

  public View viewLoginScreen;

  /**
   * source must contain every id looked up here with a matching type, or the ButterKnife Utils
   * lookups throw; the quoted text names the field or method in that error message.
   */
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.relativePassword = Utils.findRequiredViewAsType(source, R.id.relative_password, "field 'relativePassword'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, cast into the fragment field,
    // then kept here for unbind.
    view = Utils.findRequiredView(source, R.id.txt_show_hide, "field 'txt_show_hide' and method 'hideShow'");
    target.txt_show_hide = Utils.castView(view, R.id.txt_show_hide, "field 'txt_show_hide'", TextView.class);
    viewShowHide = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished,
    // so a fast double tap calls hideShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideShow();
      }
    });
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.relativeConfirmPassword = Utils.findRequiredViewAsType(source, R.id.relative_confirm_password, "field 'relativeConfirmPassword'", RelativeLayout.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_show_hide_con, "field 'txt_show_hide_con' and method 'hideShowConfirm'");
    target.txt_show_hide_con = Utils.castView(view, R.id.txt_show_hide_con, "field 'txt_show_hide_con'", TextView.class);
    viewShowHideConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideShowConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btnSignUp' and method 'onSignUpClick'");
    target.btnSignUp = Utils.castView(view, R.id.btn_signup, "field 'btnSignUp'", Button.class);
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_privacy_policy, "field 'txt_privacy_policy' and method 'onPrivacyPolicyClick'");
    target.txt_privacy_policy = Utils.castView(view, R.id.txt_privacy_policy, "field 'txt_privacy_policy'", TextView.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
    target.lin_conPass_layout = Utils.findRequiredViewAsType(source, R.id.lin_conPass_layout, "field 'lin_conPass_layout'", LinearLayout.class);
    target.lin_pass_rules_layout = Utils.findRequiredViewAsType(source, R.id.lin_pass_rules_layout, "field 'lin_pass_rules_layout'", LinearLayout.class);
    target.img_char_valid = Utils.findRequiredViewAsType(source, R.id.img_char_valid, "field 'img_char_valid'", ImageView.class);
    target.img_letter_valid = Utils.findRequiredViewAsType(source, R.id.img_letter_valid, "field 'img_letter_valid'", ImageView.class);
    target.img_digit_valid = Utils.findRequiredViewAsType(source, R.id.img_digit_valid, "field 'img_digit_valid'", ImageView.class);
    target.img_special_char_valid = Utils.findRequiredViewAsType(source, R.id.img_special_char_valid, "field 'img_special_char_valid'", ImageView.class);
    target.nested_scroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nested_scroll'", NestedScrollView.class);
    // back_icon and txt_already_signup have no field on the fragment; only the listener is set, so
    // this binding is the only holder of these views.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_already_signup, "method 'onLoginScreen'");
    viewLoginScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginScreen();
      }
    });
  }

  /**
   * Valid once after construction; a second call finds target already null and throws.
   */
  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated call fails at the null check instead
    // of clearing again.
    this.target = null;

    target.edtEmail = null;
    target.relativePassword = null;
    target.txt_show_hide = null;
    target.edtPassword = null;
    target.relativeConfirmPassword = null;
    target.edtConfirmPassword = null;
    target.txt_show_hide_con = null;
    target.btnSignUp = null;
    target.coordinator_snack = null;
    target.checkBox = null;
    target.txt_privacy_policy = null;
    target.lin_conPass_layout = null;
    target.lin_pass_rules_layout = null;
    target.img_char_valid = null;
    target.img_letter_valid = null;
    target.img_digit_valid = null;
    target.img_special_char_valid = null;
    target.nested_scroll = null;

    // Nulling the fields is not enough: each listener closes over the fragment, so a view that
    // lives longer than the binding would still call into it unless its listener is removed.
    viewShowHide.setOnClickListener(null);
    viewShowHide = null;
    viewShowHideConfirm.setOnClickListener(null);
    viewShowHideConfirm = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLoginScreen.setOnClickListener(null);
    viewLoginScreen = null;
  }
}
