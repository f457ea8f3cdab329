/*
 * Connects OnBoardingSixFrag to its inflated view. The constructor finds the four option rows and
 * four labels, stores them in the fragment, and forwards taps on the rows, on back and on next to
 * the matching handlers. unbind clears those fields and detaches every listener. The fragment's
 * ButterKnife.bind call produces this binder inside onCreateView, so all fields are set before
 * applySavedSelections calls the handlers that use them.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingSixFrag_ViewBinding implements Unbinder {
  public OnBoardingSixFrag target;

  /**
   * These hold each view that got a listener, so unbind can reach them later. The back and next
   * views exist only here, because the fragment keeps no field for them.
   */
  public View linProofYesView;
  public View linProofNoView;
  public View linNoteYesView;
  public View linNoteNoView;
  public View backButtonView;
  public View nextButtonView;

  public OnBoardingSixFrag_ViewBinding(OnBoardingSixFrag target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks the id, and the description names the field and handler
    // in the error, so a renamed id fails when the view is created rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.lin_proof_yes, "field 'lin_proof_yes' and method 'onproof_yes'");
    target.lin_proof_yes = Utils.castView(view, R.id.lin_proof_yes, "field 'lin_proof_yes'", LinearLayout.class);
    linProofYesView = view;
    // The debouncing listener ignores a tap that closely follows another, so a fast double tap
    // does not save and restyle twice. It calls the captured constructor argument directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onproof_yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_proof_no, "field 'lin_proof_no' and method 'onproof_no'");
    target.lin_proof_no = Utils.castView(view, R.id.lin_proof_no, "field 'lin_proof_no'", LinearLayout.class);
    linProofNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onproof_no();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_note_yes, "field 'lin_note_yes' and method 'onnote_yes'");
    target.lin_note_yes = Utils.castView(view, R.id.lin_note_yes, "field 'lin_note_yes'", LinearLayout.class);
    linNoteYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onnote_yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_note_no, "field 'lin_note_no' and method 'onnote_no'");
    target.lin_note_no = Utils.castView(view, R.id.lin_note_no, "field 'lin_note_no'", LinearLayout.class);
    linNoteNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onnote_no();
      }
    });
    // The labels are only recolored and never clicked, so they get a typed lookup and no listener.
    target.txt_proof_yes = Utils.findRequiredViewAsType(source, R.id.txt_proof_yes, "field 'txt_proof_yes'", TextView.class);
    target.txt_proof_no = Utils.findRequiredViewAsType(source, R.id.txt_proof_no, "field 'txt_proof_no'", TextView.class);
    target.txt_note_yes = Utils.findRequiredViewAsType(source, R.id.txt_note_yes, "field 'txt_note_yes'", TextView.class);
    target.txt_note_no = Utils.findRequiredViewAsType(source, R.id.txt_note_no, "field 'txt_note_no'", TextView.class);
    // Back and next are bound only for their clicks and are not written into the fragment.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_next, "method 'onNextClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingSixFrag target = this.target;
    // Clearing target before the cleanup makes a second unbind throw instead of reaching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any late call to a handler such as onproof_yes would hit a null view,
    // so no handler may run after unbind.
    target.lin_proof_yes = null;
    target.lin_proof_no = null;
    target.lin_note_yes = null;
    target.lin_note_no = null;
    target.txt_proof_yes = null;
    target.txt_proof_no = null;
    target.txt_note_yes = null;
    target.txt_note_no = null;

    // Each listener captured the fragment, so detaching it here is what releases the fragment from
    // views that may outlive it.
    linProofYesView.setOnClickListener(null);
    linProofYesView = null;
    linProofNoView.setOnClickListener(null);
    linProofNoView = null;
    linNoteYesView.setOnClickListener(null);
    linNoteYesView = null;
    linNoteNoView.setOnClickListener(null);
    linNoteNoView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
