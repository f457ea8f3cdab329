/*
 * Connects the scan-result screen's layout to GeminiFragment. The constructor fills four view
 * fields, one of them a pager indicator from an external library, and routes taps on six controls
 * to the fragment's methods through debouncing listeners. unbind nulls the fields, then detaches
 * each click listener and drops its view, so those listeners no longer hold the fragment. A second
 * unbind throws.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Set for the binding's life and cleared first in unbind, which is how a repeat unbind is
 * detected.
 */
public class GeminiFragment_ViewBinding implements Unbinder {
  public GeminiFragment target;

  /**
   * One field per click target, kept only so unbind can remove each listener.
   */
  public View oldMethodView;
  public View doneView;
  public View editListView;
  public View scanMoreView;
  public View backView;
  public View helpView;

  @UiThread
  public GeminiFragment_ViewBinding(GeminiFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time and names the field, so the
    // layout and the fragment must change together.
    target.txt_stop_count = Utils.findRequiredViewAsType(source, R.id.txt_stop_count, "field 'txt_stop_count'", TextView.class);
    target.rec_horizontal_img = Utils.findRequiredViewAsType(source, R.id.rec_horizontal_img, "field 'rec_horizontal_img'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    target.rec_nano_result = Utils.findRequiredViewAsType(source, R.id.rec_nano_result, "field 'rec_nano_result'", RecyclerView.class);
    View view;
    // The lookup message names only the method because these controls have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rel_show_old_method, "method 'onOldMethodClick'");
    oldMethodView = view;
    // Repeat taps are dropped until the main thread has handled the first, so a handler such as
    // onScanMoreClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOldMethodClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_edit_list, "method 'onEditListClick'");
    editListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_scan_more, "method 'onScanMoreClick'");
    scanMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeminiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_stop_count = null;
    target.rec_horizontal_img = null;
    target.indicator = null;
    target.rec_nano_result = null;

    // Each listener is removed before its view reference is dropped; the fragment fields were
    // cleared above.
    oldMethodView.setOnClickListener(null);
    oldMethodView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    editListView.setOnClickListener(null);
    editListView = null;
    scanMoreView.setOnClickListener(null);
    scanMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
