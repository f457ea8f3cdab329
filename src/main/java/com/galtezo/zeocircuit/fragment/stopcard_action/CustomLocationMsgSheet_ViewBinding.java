/*
 * Connects CustomLocationMsgSheet's fields and click handlers to a view tree, and releases them in
 * unbind. The constructor fills edtmsg and txt_char_count. It then routes txt_update to
 * onUpdateMsgClick and img_back to onBackClick through debouncing listeners. unbind clears those
 * fields and listeners, and it throws if called a second time.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CustomLocationMsgSheet_ViewBinding implements Unbinder {
  public CustomLocationMsgSheet target;

  public View updateView;

  public View imgBackView;

  @UiThread
  public CustomLocationMsgSheet_ViewBinding(final CustomLocationMsgSheet target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is absent or the view is not an EditText.
    target.edtmsg = Utils.findRequiredViewAsType(source, R.id.edtmsg, "field 'edtmsg'", EditText.class);
    target.txt_char_count = Utils.findRequiredViewAsType(source, R.id.txt_char_count, "field 'txt_char_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_update, "method 'onUpdateMsgClick'");
    // Kept in updateView so unbind can detach the listener.
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateMsgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomLocationMsgSheet target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtmsg = null;
    target.txt_char_count = null;

    updateView.setOnClickListener(null);
    updateView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
