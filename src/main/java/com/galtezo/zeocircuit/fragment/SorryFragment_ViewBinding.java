/*
 * Wires SorryFragment's back row and its title view so that a click on either calls onBackPress.
 * The fragment receives no view fields, and unbind only detaches the two listeners, throwing if
 * called twice.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SorryFragment_ViewBinding implements Unbinder {
  public SorryFragment target;

  public View backView;

  public View titleView;

  public SorryFragment_ViewBinding(final SorryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linBack, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    // The title is a second tap target for going back; if the layout lacks the title id, binding
    // fails.
    view = Utils.findRequiredView(source, R.id.title, "method 'onBackPress'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    SorryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
