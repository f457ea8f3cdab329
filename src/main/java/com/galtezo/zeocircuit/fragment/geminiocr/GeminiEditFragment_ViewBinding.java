/*
 * Connects the edit screen's layout to GeminiEditFragment. The constructor fills four view fields
 * and routes taps on the delete area, Select All, back and Done to the matching fragment methods.
 * unbind clears the fields and detaches all four click listeners, and it throws if called a second
 * time.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class GeminiEditFragment_ViewBinding implements Unbinder {
  public GeminiEditFragment target;

  /**
   * These keep the clicked views so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  public View deleteView;
  public View selectAllView;
  public View backView;
  public View doneView;

  @UiThread
  public GeminiEditFragment_ViewBinding(GeminiEditFragment target, View source) {
    this.target = target;

    target.rec_nano_result = Utils.findRequiredViewAsType(source, R.id.rec_nano_result, "field 'rec_nano_result'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rel_delete, "field 'rel_delete' and method 'onDeleteClick'");
    // rel_delete is both a field and a click target, so one lookup serves both and is checked
    // against RelativeLayout.
    target.rel_delete = Utils.castView(view, R.id.rel_delete, "field 'rel_delete'", RelativeLayout.class);
    deleteView = view;
    // The debouncing listener ignores further taps until the main thread has handled the first
    // one, so a double tap opens one confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.txt_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txt_delete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btn_select_all' and method 'onSelectAll'");
    target.btn_select_all = Utils.castView(view, R.id.btn_select_all, "field 'btn_select_all'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll();
      }
    });
    // Back and Done have a click handler but no field, so their views are kept only in backView
    // and doneView.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    GeminiEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_nano_result = null;
    target.rel_delete = null;
    target.txt_delete = null;
    target.btn_select_all = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
