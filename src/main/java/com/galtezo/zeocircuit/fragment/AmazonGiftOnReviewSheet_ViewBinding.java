/*
 * Gives AmazonGiftOnReviewSheet its three text views and sends taps on btn_submit to
 * onReviewSubmitClick through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and throws if called a second time.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AmazonGiftOnReviewSheet_ViewBinding implements Unbinder {
  public AmazonGiftOnReviewSheet target;

  /**
   * Submit button with the click listener attached, kept only so unbind can remove that listener;
   * the sheet has no field for it.
   */
  public View submitView;

  public AmazonGiftOnReviewSheet_ViewBinding(final AmazonGiftOnReviewSheet target, View source) {
    this.target = target;

    // Each text view must exist under its id and be a TextView, or binding fails with the field's
    // name in the error.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_once_you_submit = Utils.findRequiredViewAsType(source, R.id.txt_once_you_submit, "field 'txt_once_you_submit'", TextView.class);
    target.txt_incase_query = Utils.findRequiredViewAsType(source, R.id.txt_incase_query, "field 'txt_incase_query'", TextView.class);
    View view;
    // Bound for its click only. The debouncing listener lets a rapid second tap through only after
    // the first has been handled, so onReviewSubmitClick and its dismiss run once per tap burst.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onReviewSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    AmazonGiftOnReviewSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.txt_title = null;
    target.txt_once_you_submit = null;
    target.txt_incase_query = null;

    // Removing the listener stops a tap after unbind from calling into the sheet.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
