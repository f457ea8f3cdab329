/*
 * Binds the month-name text view for a PAdapter holder. The constructor looks the view up, keeps
 * no reference to it, and then throws, while unbind throws unconditionally.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ViewYTDReportFragment$ProgressAdapter$PAdapter_ViewBinding implements Unbinder {

  @UiThread
  public ViewYTDReportFragment$ProgressAdapter$PAdapter_ViewBinding(
      ViewYTDReportFragment$ProgressAdapter$PAdapter target, View source) {
    // The result is discarded. The lookup still throws first if the id is missing from the source
    // view or the view is not a TextView.
    Utils.findRequiredViewAsType(source, R.id.txt_month_name,"field 'txt_month_name'" ,TextView.class);
    // The holder has no field to receive the view, so binding always fails here
    throw null;
  }

  @Override
  public void unbind() {
    // No target is ever stored, so there is nothing to clear and every call reports the bindings
    // as cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
