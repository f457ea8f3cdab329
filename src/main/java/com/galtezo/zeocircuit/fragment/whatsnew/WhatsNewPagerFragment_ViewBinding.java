/*
 * Connects the fragment's annotated fields and click handlers to the views in its inflated layout,
 * and releases them later. The constructor looks up each required view by id and assigns it to the
 * target. It then wires the try button to onStatusCheck and the back image to onBackPress through
 * debouncing listeners. unbind reverses this by clearing the target's fields and both listeners,
 * and it may run only once per binding.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WhatsNewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mark a binding that is
   * already cleared.
   */
  public WhatsNewPagerFragment target;

  /**
   * Kept so unbind can remove the listener set in the constructor.
   */
  public View tryButtonView;

  public View backButtonView;

  @UiThread
  public WhatsNewPagerFragment_ViewBinding(final WhatsNewPagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here rather than as a later null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.img_d1 = Utils.findRequiredViewAsType(source, R.id.img_d1, "field 'img_d1'", ImageView.class);
    target.img_d2 = Utils.findRequiredViewAsType(source, R.id.img_d2, "field 'img_d2'", ImageView.class);
    target.img_d3 = Utils.findRequiredViewAsType(source, R.id.img_d3, "field 'img_d3'", ImageView.class);
    target.img_d4 = Utils.findRequiredViewAsType(source, R.id.img_d4, "field 'img_d4'", ImageView.class);
    target.img_d5 = Utils.findRequiredViewAsType(source, R.id.img_d5, "field 'img_d5'", ImageView.class);
    target.relative_main = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    // btn_try needs both a field and a click handler, so the view is fetched once, then cast, and
    // the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_try, "field 'btn_try' and method 'onStatusCheck'");
    target.btn_try = Utils.castView(view, R.id.btn_try, "field 'btn_try'", Button.class);
    tryButtonView = view;
    // The debouncing listener drops further clicks that arrive before the first one is handled, so
    // a fast double tap calls onStatusCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStatusCheck();
      }
    });
    // imgBack only has a click handler and no matching field on the fragment.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsNewPagerFragment target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.img_d1 = null;
    target.img_d2 = null;
    target.img_d3 = null;
    target.img_d4 = null;
    target.img_d5 = null;
    target.relative_main = null;
    target.btn_try = null;

    tryButtonView.setOnClickListener(null);
    tryButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
