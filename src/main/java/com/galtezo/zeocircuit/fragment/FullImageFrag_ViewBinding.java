/*
 * Connects a FullImageFrag to its inflated layout. The constructor looks up the pager and tab
 * strip by id into the fragment's fields and wires the close view to onBackPress. unbind undoes
 * each of these steps.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

public class FullImageFrag_ViewBinding implements Unbinder {
  public FullImageFrag target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  public View backView;

  public FullImageFrag_ViewBinding(final FullImageFrag target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.viewPager_images = Utils.findRequiredViewAsType(source, R.id.viewPager_images, "field 'viewPager_images'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    FullImageFrag target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager_images = null;
    target.tab_layout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
