/*
 * Wires AccountSettings' three click-only views, back, password and delete account, to its
 * handlers through debounced listeners, and keeps each view so unbind() can detach its listener;
 * the fragment has no view fields to fill or clear. unbind() works once and throws on a second
 * call.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AccountSettings_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); null marks the bindings as cleared.
   */
  public AccountSettings target;

  public View viewImgBack;

  public View viewPassword;

  public View viewDeleteAccount;

  /**
   * Each lookup throws if its id is missing from source.
   */
  public AccountSettings_ViewBinding(final AccountSettings target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "method 'onPasswordClick'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account, "method 'onDeleteAccountClick'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountClick();
      }
    });
  }

  /**
   * Listeners capture the constructor's target, so they are removed here; nulling the target field
   * alone would leave clicks still reaching the fragment.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
  }
}
