/*
 * Binds SignatureFragment's signature pad, clear link and complete button from the given view, and
 * routes clicks on the latter two to eraseSignature and onSubmit. unbind clears those fields and
 * listeners, and throws if run twice.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.galtezo.zeocircuit.R;

public class SignatureFragment_ViewBinding implements Unbinder {
  public SignatureFragment target;

  public View clearView;

  public View completeView;

  public SignatureFragment_ViewBinding(final SignatureFragment target, View source) {
    this.target = target;

    View view;
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
    // The clear link is both a field and a click target, so it is looked up once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.txt_clear, "field 'txt_clear' and method 'eraseSignature'");
    target.txt_clear = Utils.castView(view, R.id.txt_clear, "field 'txt_clear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eraseSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'onSubmit'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SignatureFragment target = this.target;
    // Nulling target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;
    target.txt_clear = null;
    target.btn_complete = null;

    // Removing the listeners releases the fragment reference each one captures.
    clearView.setOnClickListener(null);
    clearView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
