/*
 * Connects NanonetFragment's four view fields and six clickable views to its layout, and undoes
 * all of it in unbind. The constructor looks up each id and fails if a view is missing or has the
 * wrong type. It then attaches to each clickable view a debouncing listener that calls the
 * matching fragment method. The six views are kept only in this object, so unbind can remove their
 * listeners after clearing the fragment's fields. unbind may run only once.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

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

public class NanonetFragment_ViewBinding implements Unbinder {
  public NanonetFragment target;

  /**
   * Several ids differ from their handler names: txt_old_ocr calls onOldMethodClick,
   * lin_edit_address calls onEditListClick and txt_try_again calls onScanMoreClick.
   */
  public View viewOldMethod;

  public View viewDone;

  public View viewEditList;

  public View viewScanMore;

  public View viewBack;

  public View viewHelp;

  @UiThread
  public NanonetFragment_ViewBinding(final NanonetFragment target, View source) {
    this.target = target;

    View view;
    // The fields are assigned directly, so the fragment must declare them with at least package
    // access.
    target.txt_stop_count = Utils.findRequiredViewAsType(source, R.id.txt_stop_count, "field 'txt_stop_count'", TextView.class);
    target.rec_horizontal_img = Utils.findRequiredViewAsType(source, R.id.rec_horizontal_img, "field 'rec_horizontal_img'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    target.rec_nano_result = Utils.findRequiredViewAsType(source, R.id.rec_nano_result, "field 'rec_nano_result'", RecyclerView.class);
    // Found only as a plain View, since the fragment keeps no field for it, just the click
    // handler.
    view = Utils.findRequiredView(source, R.id.txt_old_ocr, "method 'onOldMethodClick'");
    viewOldMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOldMethodClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.lin_edit_address, "method 'onEditListClick'");
    viewEditList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditListClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.txt_try_again, "method 'onScanMoreClick'");
    viewScanMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanMoreClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
        }
    });
    view = Utils.findRequiredView(source, R.id.img_txt_help, "method 'onHelpClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NanonetFragment target = this.target;
    // A second call finds the target cleared and fails instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_stop_count = null;
    target.rec_horizontal_img = null;
    target.indicator = null;
    target.rec_nano_result = null;

    // Each listener is detached before its view reference is cleared, so the views stop holding
    // the fragment.
    viewOldMethod.setOnClickListener(null);
    viewOldMethod = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewEditList.setOnClickListener(null);
    viewEditList = null;
    viewScanMore.setOnClickListener(null);
    viewScanMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
