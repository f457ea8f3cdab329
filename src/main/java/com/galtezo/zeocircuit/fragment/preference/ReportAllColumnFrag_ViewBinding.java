/*
 * Wires the fragment's views and buttons. The constructor looks up the list, the count label and
 * the search field by id. It then attaches click listeners to the set-default, clear, proceed and
 * back buttons, and each listener forwards to the matching fragment method.
 * DebouncingOnClickListener drops rapid repeat clicks. The four button views are kept so that
 * unbind can detach their listeners, clear the fragment's view fields and drop every reference.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReportAllColumnFrag_ViewBinding implements Unbinder {
  public ReportAllColumnFrag target;

  /**
   * Kept only so unbind can remove the listener; the other three button fields serve the same
   * purpose.
   */
  public View setDefaultView;

  public View clearView;

  public View proceedView;

  public View backView;

  public ReportAllColumnFrag_ViewBinding(final ReportAllColumnFrag target, View source) {
    this.target = target;

    View view;
    target.rec_report_column = Utils.findRequiredViewAsType(source, R.id.rec_report_column, "field 'rec_report_column'", RecyclerView.class);
    target.txt_column_count = Utils.findRequiredViewAsType(source, R.id.txt_column_count, "field 'txt_column_count'", TextView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // findRequiredView fails at bind time if the layout lacks the button, so all four button ids
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btnSetDefault, "method 'setDefaultClick'");
    setDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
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
    ReportAllColumnFrag target = this.target;
    // A second unbind throws, since the first call cleared target; by then the button fields are
    // also null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_report_column = null;
    target.txt_column_count = null;
    target.edt_search = null;

    // Detaching the listeners keeps a later click from calling methods on a fragment whose view
    // fields are already null.
    setDefaultView.setOnClickListener(null);
    setDefaultView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
