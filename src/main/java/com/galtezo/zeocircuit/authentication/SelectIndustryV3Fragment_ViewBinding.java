/*
 * Connects SelectIndustryV3Fragment to its layout: rec_industry and btn_proceed go into the
 * fragment's fields. Debouncing listeners on proceed and skip call callApi and onSkipClick. unbind
 * clears both fields and removes both listeners, and it throws if called again.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SelectIndustryV3Fragment_ViewBinding implements Unbinder {
  public SelectIndustryV3Fragment target;

  /**
   * Proceed and skip are kept only so unbind can remove their listeners.
   */
  public View viewProceed;

  public View viewSkip;

  public SelectIndustryV3Fragment_ViewBinding(final SelectIndustryV3Fragment target,
      View source) {
    this.target = target;

    View view;
    target.rec_industry = Utils.findRequiredViewAsType(source, R.id.rec_industry, "field 'rec_industry'", RecyclerView.class);
    // btn_proceed is both a field and a click target, so it is found once, cast into the field,
    // and then kept.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btn_proceed' and method 'callApi'");
    target.btn_proceed = Utils.castView(view, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    viewProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callApi();
      }
    });
    // btn_skip has no fragment field; it is looked up only to attach the onSkipClick listener.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectIndustryV3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_industry = null;
    target.btn_proceed = null;

    // Removing the listeners drops each view's reference to the fragment held by the listener
    // closure.
    viewProceed.setOnClickListener(null);
    viewProceed = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
