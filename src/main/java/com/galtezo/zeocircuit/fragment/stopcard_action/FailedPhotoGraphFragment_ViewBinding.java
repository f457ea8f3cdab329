/*
 * Attaches FailedPhotoGraphFragment's pager and tab fields and its three actions to a view tree,
 * and detaches them in unbind. The delete, complete and add-images views call onDeleteClick,
 * onImageComplete and onAddMoreClick through debouncing listeners. These listeners keep a quick
 * double tap from running an action twice, such as deleting two photos. Each bind builds a new
 * binding, so after the fragment rebinds on a configuration change, the new layout's views get
 * their own listeners.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

public class FailedPhotoGraphFragment_ViewBinding implements Unbinder {
  public FailedPhotoGraphFragment target;

  public View deleteView;

  public View completeView;

  public View addImagesView;

  @UiThread
  public FailedPhotoGraphFragment_ViewBinding(final FailedPhotoGraphFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the layout has no ViewPager with this id, so the
    // layout must keep it.
    target.viewPager_images = Utils.findRequiredViewAsType(source, R.id.viewPager_images, "field 'viewPager_images'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_delete, "method 'onDeleteClick'");
    // Kept only so unbind can clear this view's listener.
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_complete, "method 'onImageComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_images, "method 'onAddMoreClick'");
    addImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FailedPhotoGraphFragment target = this.target;
    // A null target marks a binding already released, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager_images = null;
    target.tab_layout = null;

    // Detaching the listeners ends the views' hold on the fragment through the anonymous handlers.
    deleteView.setOnClickListener(null);
    deleteView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    addImagesView.setOnClickListener(null);
    addImagesView = null;
  }
}
