/*
 * Wires RewindSlidesFragment to its inflated layout. It assigns the fragment's twelve view fields
 * and attaches debounced click listeners to five views: share, start, back, next and close. Each
 * listener calls the matching handler. Every clickable view is kept in a field so that unbind can
 * detach its listener after nulling the fragment's fields. ButterKnife.bind in onCreateView
 * creates this binding, so the fields are usable from then on, for example in
 * adjustBottomAreaWidth.
 */
package com.galtezo.zeocircuit.rewind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RewindSlidesFragment_ViewBinding implements Unbinder {
  public RewindSlidesFragment target;

  public View shareView;

  public View startRewindView;

  public View backView;

  public View nextView;

  public View closeView;

  @UiThread
  public RewindSlidesFragment_ViewBinding(final RewindSlidesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type.
    target.rel_bottom_area = Utils.findRequiredViewAsType(source, R.id.rel_bottom_area, "field 'rel_bottom_area'", RelativeLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.lin_content_layout = Utils.findRequiredViewAsType(source, R.id.lin_content_layout, "field 'lin_content_layout'", LinearLayout.class);
    target.txt_you_title = Utils.findRequiredViewAsType(source, R.id.txt_you_title, "field 'txt_you_title'", TextView.class);
    target.txt_number_value = Utils.findRequiredViewAsType(source, R.id.txt_number_value, "field 'txt_number_value'", TextView.class);
    target.txt_topic_value = Utils.findRequiredViewAsType(source, R.id.txt_topic_value, "field 'txt_topic_value'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    // A view that is both a field and a click target is looked up once. castView then checks its
    // type before the field is set, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onShareClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_rewind, "field 'btn_start_rewind' and method 'onStartRewind'");
    target.btn_start_rewind = Utils.castView(view, R.id.btn_start_rewind, "field 'btn_start_rewind'", Button.class);
    startRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartRewind();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txt_back' and method 'onBackTxtClick'");
    target.txt_back = Utils.castView(view, R.id.txt_back, "field 'txt_back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'txt_next' and method 'onNextTxtClick'");
    target.txt_next = Utils.castView(view, R.id.txt_next, "field 'txt_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTxtClick();
      }
    });
    target.rel_screenshot = Utils.findRequiredViewAsType(source, R.id.rel_screenshot, "field 'rel_screenshot'", RelativeLayout.class);
    // txt_close has no field in the fragment, so only its listener is set and the view is kept in
    // closeView.
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'onBackPress'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewindSlidesFragment target = this.target;
    // unbind works once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so no fragment method that touches them may
    // run again.
    target.rel_bottom_area = null;
    target.img_bg = null;
    target.lin_content_layout = null;
    target.txt_you_title = null;
    target.txt_number_value = null;
    target.txt_topic_value = null;
    target.txt_desc = null;
    target.btn_share = null;
    target.btn_start_rewind = null;
    target.txt_back = null;
    target.txt_next = null;
    target.rel_screenshot = null;

    // Clearing the listeners stops these views from calling back into the fragment, and nulling
    // the fields drops the binding's references to them.
    shareView.setOnClickListener(null);
    shareView = null;
    startRewindView.setOnClickListener(null);
    startRewindView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
