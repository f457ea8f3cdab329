/*
 * Binds the fleet screen's three text views to fields and connects three clickable views to
 * FleetFragment's handlers. unbind clears the fields and detaches the listeners, and it can run
 * only once.
 */
package com.galtezo.zeocircuit.fleet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FleetFragment_ViewBinding implements Unbinder {
  public FleetFragment target;

  public View viewTxtKnowMore;

  public View viewWebSite;

  public View viewFleet;

  public FleetFragment_ViewBinding(final FleetFragment target, View source) {
    this.target = target;

    View view;
    target.txt_manage = Utils.findRequiredViewAsType(source, R.id.txt_manage, "field 'txt_manage'", TextView.class);
    target.txt_operation = Utils.findRequiredViewAsType(source, R.id.txt_operation, "field 'txt_operation'", TextView.class);
    // The know-more text is both a field and a click source. The found view is cast for the field
    // and kept raw so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.txt_know_more, "field 'txt_know_more' and method 'onKnowMoreClick'");
    target.txt_know_more = Utils.castView(view, R.id.txt_know_more, "field 'txt_know_more'", TextView.class);
    viewTxtKnowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnowMoreClick();
      }
    });
    // The website and card views are bound only for their clicks. No field on the fragment
    // receives them.
    view = Utils.findRequiredView(source, R.id.lin_website, "method 'onWebSiteClick'");
    viewWebSite = view;
    // Debounced, so a repeated tap before the reset runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebSiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView, "method 'onFleetClick'");
    viewFleet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFleetClick();
      }
    });
  }

  @Override
  public void unbind() {
    FleetFragment target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_manage = null;
    target.txt_operation = null;
    target.txt_know_more = null;

    // Detaching the listeners drops the anonymous classes that captured the fragment.
    viewTxtKnowMore.setOnClickListener(null);
    viewTxtKnowMore = null;
    viewWebSite.setOnClickListener(null);
    viewWebSite = null;
    viewFleet.setOnClickListener(null);
    viewFleet = null;
  }
}
