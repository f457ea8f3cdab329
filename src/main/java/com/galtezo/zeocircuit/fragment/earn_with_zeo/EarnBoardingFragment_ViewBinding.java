/*
 * Connects EarnBoardingFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and routes clicks on the back and bank account views
 * to onBackPress and linkBankAccount. unbind reverses this, nulling the fields and removing the
 * listeners.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EarnBoardingFragment_ViewBinding implements Unbinder {
  public EarnBoardingFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View backView;

  public View linkBankAccountView;

  public EarnBoardingFragment_ViewBinding(final EarnBoardingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.img_d1 = Utils.findRequiredViewAsType(source, R.id.txtd1, "field 'img_d1'", ImageView.class);
    target.img_d2 = Utils.findRequiredViewAsType(source, R.id.txtd2, "field 'img_d2'", ImageView.class);
    target.img_d3 = Utils.findRequiredViewAsType(source, R.id.txtd3, "field 'img_d3'", ImageView.class);
    target.relative_main = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_w_zeo_back, "method 'onBackPress'");
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_bank_account, "method 'linkBankAccount'");
    linkBankAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linkBankAccount();
      }
    });
  }

  @Override
  public void unbind() {
    EarnBoardingFragment target = this.target;
    // A second unbind finds target already null and throws, since the fields were cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.img_d1 = null;
    target.img_d2 = null;
    target.img_d3 = null;
    target.relative_main = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment.
    backView.setOnClickListener(null);
    backView = null;
    linkBankAccountView.setOnClickListener(null);
    linkBankAccountView = null;
  }
}
