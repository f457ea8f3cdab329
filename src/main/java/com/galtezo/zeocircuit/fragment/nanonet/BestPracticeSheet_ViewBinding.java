/*
 * Binds a BestPracticeSheet. It stores the sheet's pager and three dot images, and routes clicks
 * on the back, pick-image and camera views to onBackPress, onPickImageClick and onCameraImageClick
 * through debounced listeners. The three clickable views are held in fields so that unbind can
 * detach their listeners, which capture the sheet. unbind clears target first, so calling it twice
 * throws, and then nulls the four view fields on the sheet.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class BestPracticeSheet_ViewBinding implements Unbinder {
  public BestPracticeSheet target;

  public View backView;

  public View pickImageView;

  public View cameraImageView;

  @UiThread
  public BestPracticeSheet_ViewBinding(final BestPracticeSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is missing from the sheet
    // layout or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager,"field 'viewPager'",ViewPager .class);
    target.img_d1 = Utils.findRequiredViewAsType(source, R.id.img_d1,"field 'img_d1'",ImageView .class);
    target.img_d2 = Utils.findRequiredViewAsType(source, R.id.img_d2,"field 'img_d2'",ImageView .class);
    target.img_d3 = Utils.findRequiredViewAsType(source, R.id.img_d3,"field 'img_d3'",ImageView .class);
    // Required views carry the method name in their error message, so a missing id reports which
    // click handler could not be bound.
    view = Utils.findRequiredView(source, R.id.lin_back,"method 'onBackPress'");
    backView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not call dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_image,"method 'onPickImageClick'");
    pickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_image,"method 'onCameraImageClick'");
    cameraImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    BestPracticeSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the check above instead of
    // touching the views again.
    this.target = null;

    target.viewPager = null;
    target.img_d1 = null;
    target.img_d2 = null;
    target.img_d3 = null;

    // Removing each listener releases the sheet that the anonymous listener captured, so the views
    // no longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    pickImageView.setOnClickListener(null);
    pickImageView = null;
    cameraImageView.setOnClickListener(null);
    cameraImageView = null;
  }
}
