/*
 * Connects IntroFragment's bound fields and click handler to its inflated view. The constructor
 * looks up each required view by id and fails if one is missing or has the wrong type. Both
 * clickable views call introDone through debouncing listeners. unbind clears the fields and
 * listeners and may run only once.
 */
package com.galtezo.zeocircuit.fragment.introFlow;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

public class IntroFragment_ViewBinding implements Unbinder {
  public IntroFragment target;

  public View viewTxtGetStarted;

  public View viewLinSkip;

  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager_intro = Utils.findRequiredViewAsType(source, R.id.viewPager_intro, "field 'viewPager_intro'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // One lookup serves two uses: it supplies the txt_get_started field and is also the view whose
    // click triggers introDone.
    view = Utils.findRequiredView(source, R.id.txt_get_started, "field 'txt_get_started' and method 'introDone'");
    target.txt_get_started = Utils.castView(view, R.id.txt_get_started, "field 'txt_get_started'", TextView.class);
    viewTxtGetStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_skip_intro, "method 'introDone'");
    viewLinSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introDone();
      }
    });
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager_intro = null;
    target.tabLayout = null;
    target.txt_get_started = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    viewTxtGetStarted.setOnClickListener(null);
    viewTxtGetStarted = null;
    viewLinSkip.setOnClickListener(null);
    viewLinSkip = null;
  }
}
