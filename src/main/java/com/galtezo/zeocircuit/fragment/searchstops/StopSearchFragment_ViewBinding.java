/*
 * Binds StopSearchFragment's views and click handlers inside a given root view, and undoes that in
 * unbind. The constructor fills the fragment's two RecyclerViews and its search EditText. It then
 * wires three clickable views: the barcode button calls onClick, and both the back image and the
 * cancel view call onBackPress. Each listener is a DebouncingOnClickListener, which suppresses
 * rapid repeat clicks. unbind may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StopSearchFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's view fields. It becomes null after unbind, which is how
   * a repeated unbind is detected.
   */
  public StopSearchFragment target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  public View scanBarcodeView;

  public View imgBackView;

  public View cancelView;

  @UiThread
  public StopSearchFragment_ViewBinding(final StopSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks this id or the view has another type, and the
    // quoted text names the field in that error.
    target.rec_stops = Utils.findRequiredViewAsType(source, R.id.rec_stops, "field 'rec_stops'", RecyclerView.class);
    target.rec_search = Utils.findRequiredViewAsType(source, R.id.rec_search, "field 'rec_search'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_barcode, "method 'onClick'");
    scanBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // img_back and cancel both call onBackPress, so the two controls behave the same.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onBackPress'");
    cancelView = view;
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
    StopSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_stops = null;
    target.rec_search = null;
    target.edt_search = null;

    // Removing the listeners drops the anonymous handlers' reference to the fragment.
    scanBarcodeView.setOnClickListener(null);
    scanBarcodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
